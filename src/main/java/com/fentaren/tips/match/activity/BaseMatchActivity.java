/*
 * Base screen that hosts a single fragment. Subclasses supply the title through getMatchTitle and
 * the fragment through getFragment, and initViews places that fragment into the content container
 * of the shared frame layout.
 */
package com.fentaren.tips.match.activity;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.tips.match.R;

/**
 * 比赛 基类
 *
 */

public abstract class BaseMatchActivity extends BaseMVPActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    /**
     * 获取标题
     */
    @Override
    protected CharSequence title() {
        return getMatchTitle();
    }

    @Override
    protected void initViews() {
        BaseMVPFragment baseMVPFragment = getFragment();
        // commitAllowingStateLoss lets the swap run even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_container, baseMVPFragment).commitAllowingStateLoss();
    }

    /**
     * 获取标题
     */
    public abstract String getMatchTitle();

    /**
     * 获取Fragment
     */
    public abstract BaseMVPFragment getFragment();

}
