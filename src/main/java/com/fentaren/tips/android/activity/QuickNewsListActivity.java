/*
 * Screen that hosts QuickNewsListFragment in a plain frame-layout container, with a title chosen
 * by build flavor.
 */
package com.fentaren.tips.android.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.activity.QuickNewsListFragment;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.BuildFlavor;
import com.fentaren.tips.android.R;

/**
 * des: 快报界面
 */
@Route(path = "/app/ylkb")
public class QuickNewsListActivity extends BaseMVPActivity {

    @Override
    protected CharSequence title() {
        return BuildFlavor.isFlavorOne() ? "示例快报" : "资讯";
    }

    @Override
    protected void initViews() {
        // Replace rather than add keeps a single list fragment in the container;
        // commitAllowingStateLoss lets the commit go ahead even if state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, QuickNewsListFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }
}
