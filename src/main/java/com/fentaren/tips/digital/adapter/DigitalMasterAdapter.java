/*
 * Renders a ranked list of digital experts as one delegate-adapter section, with one row per list
 * element. convert binds each position. The first three rows get a gold, silver or bronze
 * background instead of a number, and later rows show their 1-based rank as text. The colour of
 * the record line depends on the stateType given at construction. Tapping a row routes to the
 * expert detail screen with the expert's user id.
 */
package com.fentaren.tips.digital.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TextFormatUtils;
import com.fentaren.tips.digital.R;

import java.util.List;

public class DigitalMasterAdapter extends BaseDelegateAdapter<List<DigitalExpertInfo>> {

    /**
     * Compared only with "0" and "1" in convert; for any other value the record text and colour
     * are left as the recycled row view already had them.
     */
    private String stateType;
    private static final int zeroStateColor = Color.parseColor("");
    private static final int oneStateColor = Color.parseColor("");
    private ImageOptions avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);

    public DigitalMasterAdapter(LayoutHelper helper, List<DigitalExpertInfo> data, String stateType) {
        // The item count is taken from the list's size at the moment the adapter is built.
        super(helper, data.size(), data, 0x1007);
        this.stateType = stateType;
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_digital_master;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final DigitalExpertInfo expertInfo = getData().get(position);
        TextView tvRanking = (TextView) helper.findView(R.id.tv_ranking);
        // Text and background are cleared first because row views are recycled; without this, a
        // medal row reused at position 5 would keep its medal behind the rank number.
        tvRanking.setText("");
        tvRanking.setBackground(null);
        if (position == 0) {
            tvRanking.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gold));
        } else if (position == 1) {
            tvRanking.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.silver));
        } else if (position == 2) {
            tvRanking.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bronze));
        } else {
            // Rank is position + 1, so position 3 (the fourth row) shows 4.
            tvRanking.setText(StringUtils.format("", (position + 1)));
        }

        // 加载头像
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.riv_avatar), expertInfo.getUserPhoto(), avatarOptions);
        // The badge is hidden when the project count is zero, but its text is still set on the
        // next line.
        helper.setVisible(R.id.tv_red_num, expertInfo.getProjNum() != 0);
        helper.setText(R.id.tv_red_num, String.valueOf(expertInfo.getProjNum()));
        helper.setText(R.id.tv_name, expertInfo.getExpertNick());
        helper.setVisibility(R.id.tv_title, View.GONE);
        TextView tvRecord = (TextView) helper.findView(R.id.tv_record);
        int keepHit = expertInfo.getKeepHit();
        // Both branches format keepHit the same way and differ only in text colour.
        if ("0".equals(stateType)) {
            tvRecord.setTextColor(zeroStateColor);
            tvRecord.setText(StringUtils.format("", keepHit));
        } else if ("1".equals(stateType)) {
            tvRecord.setTextColor(oneStateColor);
            tvRecord.setText(StringUtils.format("", keepHit));
        }
        // 设置类型标签
        String playType = expertInfo.getPlayType();
        // The tag text comes from parsing the expert's play type string.
        helper.setText(R.id.tv_tag, TextFormatUtils.parsePlayType(playType).getTag());
        // 设置点击事件
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the expert detail route, passing the tapped expert's user id under the key
                // "expertId".
                ARouter.getInstance()
                        .build("/digital/expert/detail")
                        .withString("expertId", expertInfo.getUserId())
                        .navigation();
            }
        });
    }
}
