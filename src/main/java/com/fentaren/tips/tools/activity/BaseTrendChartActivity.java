/*
 * Base screen for trend charts: a subclass supplies the chart fragment through createFragment, and
 * this class adds a play-type title menu, a settings menu item and a back rule for landscape.
 * handleIntent reads the game id and starting tab. getFragment creates the fragment once on first
 * use and caches it, so playType must be set before that first call for the fragment to start on
 * that tab. When the fragment supports a menu, initToolBar builds a clickable title over a
 * DropGridMenu, and choosing an entry passes the new index to the fragment.
 */
package com.fentaren.tips.tools.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.listener.MenuSelectListener;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.widget.DropGridMenu;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.fragment.BaseTrendChartFragment;

public abstract class BaseTrendChartActivity extends BaseActivity implements MenuSelectListener {

    protected String mGameId;
    protected int playType;
    private BaseTrendChartFragment mFragment;

    private DropGridMenu mPalyTypeMenu;

    private View titleContainer;
    private TextView tvTitle;
    private ImageView ivArrow;

    protected abstract BaseTrendChartFragment createFragment();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_trend_setting;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        mGameId = intent.getStringExtra("game_gid");
        // A missing "tabIndex" extra means tab 0. The value is later used as an index into the
        // fragment's tab names, so it must be below their count.
        playType = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    protected void initToolBar(ToolBarHelper helper) {
        super.initToolBar(helper);
        // Without menu support no title view is made, so tvTitle stays null and setClickableTitle
        // does nothing.
        if (!showPlayType()) return;
        titleContainer = getLayoutInflater().inflate(R.layout.layout_toolbat_playtype_menu, null);
        tvTitle = titleContainer.findViewById(R.id.menu_title);
        ivArrow = titleContainer.findViewById(R.id.menu_arrow);
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGridMenu();
            }
        });
        helper.addTitleView(titleContainer, 17);
        setClickableTitle(getPalyMenus()[playType]);

        String[] menuNames = getPalyMenus();
        mPalyTypeMenu = helper.getDropGridMenu();
        mPalyTypeMenu.updateMenu(menuNames);
        mPalyTypeMenu.setArrowView(ivArrow);
        mPalyTypeMenu.setOnMenuSelectedCallback(this);
        // With fewer than three names, for example two, the grid uses two columns; otherwise
        // DropGridMenu keeps its own column count.
        if (menuNames != null && menuNames.length < 3) {
            mPalyTypeMenu.setNumColumns(2);
        }
        mPalyTypeMenu.setSelectedPosition(playType);
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, getFragment()).commitAllowingStateLoss();
    }

    /**
     * 走势图设置 listener
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item, int featureId) {
        if (featureId == R.id.trend_setting) {
            getFragment().showSetupMenu();
        }
        return super.onMenuItemSelected(item, featureId);
    }

    private void toggleGridMenu() {
        if (!showPlayType()) return;
        if (mPalyTypeMenu != null) {
            mPalyTypeMenu.toggle();
        }
    }

    @Override
    public void onMenuSelected(int position, View view) {
        setClickableTitle(getPalyMenus()[position]);
        // The title is refreshed on every pick, but the fragment is told only when the index
        // changes, so re-selecting the current tab does nothing else.
        if (this.playType != position) {
            this.playType = position;
            setPlayType(playType);
        }
    }

    protected void setClickableTitle(String title) {
        if (tvTitle == null) return;
        tvTitle.setText(title);
        ivArrow.setVisibility(View.VISIBLE);
        titleContainer.setEnabled(true);
    }

    protected boolean showPlayType() {
        return getFragment().isMenuSupported();
    }

    protected String[] getPalyMenus() {
        return getFragment().getTabNames();
    }

    protected BaseTrendChartFragment getFragment() {
        if (mFragment == null) {
            mFragment = createFragment();
        }
        return mFragment;
    }

    protected void setPlayType(int playType) {
        getFragment().setTabIndex(playType);
    }

    @Override
    public void onBackClick() {
        // In landscape, back first returns to portrait and notifies the fragment through
        // updateOrientation; only in portrait does back leave the screen.
        if (ScreenUtils.isLandscape(getContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getFragment().updateOrientation();
        } else {
            super.onBackClick();
        }
    }
}
