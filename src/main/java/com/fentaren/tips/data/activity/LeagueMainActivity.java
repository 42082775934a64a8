/*
 * Shows the league overview screen by placing a MainLeagueFragment in a frame container, with this
 * activity registered as that fragment's listener. When the fragment reports that its league list
 * is complete, it hands over a title view. That view replaces the toolbar's default title, so the
 * fixed "数据" text shows only until then.
 */
package com.fentaren.tips.data.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;
import com.fentaren.tips.data.fragment.MainLeagueFragment;

/**
 * 联赛主界面
 */
@Route(path = "/data/league/main")
public class LeagueMainActivity extends BaseActivity implements OnLeagueListCompleteListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LeagueMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, getFragment())
                .commitAllowingStateLoss();
    }

    /**
     * The listener is set before the fragment is committed, so the completion callback is wired
     * from the fragment's first use.
     */
    private MainLeagueFragment getFragment() {
        MainLeagueFragment fragment = MainLeagueFragment.newInstance();
        fragment.setListener(this);
        return fragment;
    }

    @Override
    protected CharSequence title() {
        return "数据";
    }

    @Override
    public void onLeagueListComplete(View titleView) {
        // Does nothing when there is no toolbar. Otherwise the view tagged "title" is removed
        // first, so the custom view does not appear beside the old title.
        Toolbar toolBar = getToolBar();
        if (toolBar != null) {
            // 获取默认的标题view
            View titleId = toolBar.findViewWithTag("title");
            if (titleId != null) {
                // 移除默认的标题view
                toolBar.removeView(titleId);
            }

            // 添加自定义的标题view
            ToolBarHelper.addCustomView(toolBar, titleView, Gravity.CENTER);
        }
    }
}
