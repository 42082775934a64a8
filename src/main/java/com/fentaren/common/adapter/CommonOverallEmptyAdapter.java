/*
 * Renders a single empty-state row in a vlayout-based list. The message given at construction
 * becomes the description text, with a default string used when it is null or empty, and the sport
 * type picks one of three status images.
 */
package com.fentaren.common.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class CommonOverallEmptyAdapter extends BaseDelegateAdapter<String> {
    /**
     * Sport type from the three-argument constructor; the shorter constructors leave it null.
     */
    private String sportType;

    public CommonOverallEmptyAdapter() {
        this(null, null);
    }

    public CommonOverallEmptyAdapter(String msg) {
        this(msg, null);
    }

    public CommonOverallEmptyAdapter(String msg, String sportType) {
        // The item count is fixed at 1, so exactly one empty row is shown whatever the message.
        super(new LinearLayoutHelper(), 1, msg, VLayoutItemType.TYPE_EMPTY);
        this.sportType = sportType;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_common_overall_empty;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        String msg = getData();
        holder.setText(R.id.tv_des, TextUtils.isEmpty(msg) ? "暂无内容~" : msg);
        // Football is checked before basketball, and a type that matches neither gets the generic
        // empty icon.
        if (GameKeys.isFootballType(sportType)) {
            holder.setImageRes(R.id.iv_status, R.drawable.icon_status_empty_football);
        } else if (GameKeys.isBasketballType(sportType)) {
            holder.setImageRes(R.id.iv_status, R.drawable.icon_status_empty_basketball);
        } else {
            holder.setImageRes(R.id.iv_status, R.drawable.icon_status_empty);
        }
    }
}
