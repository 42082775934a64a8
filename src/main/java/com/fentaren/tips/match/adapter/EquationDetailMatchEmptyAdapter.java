/*
 * Shows a single empty-state row whose message depends on the type string: "1" gives the no-model
 * text, "0" gives the no-tool text. Any other type leaves the layout's own text. After binding it
 * measures where the row sits in the window and grows its minimum height. The row then reaches the
 * bottom of the screen and is at least 400dp tall.
 */
package com.fentaren.tips.match.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.match.R;

public class EquationDetailMatchEmptyAdapter extends BaseDelegateAdapter<Void> {


    private String type;

    public EquationDetailMatchEmptyAdapter(String type) {
        super(new LinearLayoutHelper(), 1, null, 5);
        this.type = type;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_common_overall_empty;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        if (TextUtils.equals(type, "1")) {
            helper.setText(R.id.tv_des, "暂无适配模型的比赛");
        } else if (TextUtils.equals(type, "0")) {
            helper.setText(R.id.tv_des, "暂无适配工具的比赛");
        }

        final View view = helper.getItemView();
        // The work is posted so the window position is read after the bind, once the view has been
        // placed. Read during the bind, the position may not be final yet.
        view.post(new Runnable() {
            @Override
            public void run() {
                // stretch the empty view down to the bottom of the screen
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // When the row's top is at or below the screen height, the height is left alone.
                if (screenHeight > location[1]) {
                    // The larger of 400dp and the space below the row wins. For example, with a
                    // 1920px screen, a top at 1200 and a density of 3, it compares 720 with 1200
                    // and keeps 1200.
                    int maxHeight = Math.max(DisplayUtils.dpToPx(getContext(), 400.0F), screenHeight - location[1]);
                    view.setMinimumHeight(maxHeight);
                }
            }
        });
    }
}
