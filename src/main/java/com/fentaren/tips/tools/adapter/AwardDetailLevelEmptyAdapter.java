/*
 * Shows one placeholder row for when no prize levels exist. After layout it stretches that row so
 * it fills the rest of the screen.
 */
package com.fentaren.tips.tools.adapter;

import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

public class AwardDetailLevelEmptyAdapter extends BaseDelegateAdapter<Void> {

    public AwardDetailLevelEmptyAdapter() {
        super(new LinearLayoutHelper(), 1, null, AwardResultAdapterType.TYPE_EMPTY);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_level_empty;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final View view = helper.getItemView();
        // Posting delays the measurement until the view has been placed, so getLocationInWindow
        // reports its real top position.
        view.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = ScreenUtils.getScreenHeight(getContext());
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Skipped when the view's top is at or below the screen bottom.
                if (screenHeight > location[1]) {
                    // Takes the larger of 360dp and the space from the view's top to the screen
                    // bottom less 10dp. For example, with a 2000px screen, a top at 1400px and
                    // 10dp = 30px, the space is 570px. At density 3, 360dp is 1080px, so 1080px is
                    // used.
                    int min = Math.max(DisplayUtils.dpToPx(getContext(), 360), screenHeight - location[1] - DisplayUtils.dpToPx(getContext(), 10));
                    view.setMinimumHeight(min);
                }
            }
        });

    }
}
