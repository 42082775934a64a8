/*
 * Hosts a follow tab whose toolbar title and child pager are built lazily. initTitleBar inflates a
 * centered title, the menu and an optional back arrow. The ViewPager and its child fragments are
 * created once, on the first visible change or the first updateToolbar run, whichever comes first,
 * guarded by pagerInitialized. updateToolbar later replaces the centered toolbar view with either
 * a plain title (paging off) or a sliding tab strip bound to the pager (paging on). The shared
 * fragments list feeds the pager adapter and the refresh calls in onStateChanged and
 * updateToolbar, and requestReset defers a jump back to page 0 until the next onResume.
 */
package com.fentaren.tips.user.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.constants.Numbers;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注界面
 */
@Deprecated
public class MainFollowFragment extends MainTabFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Id passed to the notification settings route; when empty it is filled from the first cached
     * login record and then kept.
     */
    String customId;

    /**
     * Set only when createToolbarView builds the tab strip, and reassigned on each such rebuild.
     */
    private SlidingTabLayout tabLayout;
    private ScrollViewPager viewPager;
    /**
     * Built once by buildFragments and shared with the pager adapter; null until the pager is
     * initialized, which is why onStateChanged checks it.
     */
    private List<Fragment> fragments;

    /**
     * View with id follow; it is visible only while page 0 is current.
     */
    private View followView;
    private Toolbar toolbar;

    /**
     * Read from the arguments in handleBundle; when true, initTitleBar adds a back arrow that
     * finishes the activity.
     */
    private boolean showNavigationIcon = false;
    /**
     * Lets the first updateToolbar run skip reloading DigitalFollowFragment pages; every later run
     * reloads them.
     */
    private boolean firstToolbarUpdate = true;
    /**
     * Ensures the pager and its child fragments are created once, on the first visible change
     * after the view exists or on an earlier updateToolbar run.
     */
    private boolean pagerInitialized;
    /**
     * Set by requestReset and cleared on the next onResume, so one request causes at most one jump
     * to page 0.
     */
    private boolean resetOnResume =false;

    /**
     * Stores the flag under the same key that handleBundle reads, so the two key strings must stay
     * in step.
     */
    public static MainFollowFragment newInstance(boolean showNavigationIcon) {
        Bundle args = new Bundle();
        args.putBoolean("showNavigationIcon", showNavigationIcon);

        MainFollowFragment fragment = new MainFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MainFollowFragment newDefaultInstance() {
        return newInstance(false);
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        showNavigationIcon = bundle.getBoolean("showNavigationIcon", false);
    }

    /**
     * Only marks the flag; the page switch happens in onResume, so a call made while already
     * resumed waits for the next resume.
     */
    public void requestReset() {
        resetOnResume=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(resetOnResume){
            resetOnResume=false;
            // The flag is cleared before these checks, so a request made before the pager exists,
            // or while page 0 is already showing, is dropped rather than kept for later.
            if (viewPager == null)
                return;

            if (viewPager.getCurrentItem() == 0)
                return;

            // Posted to the pager's queue, so the switch runs after the current work on the main
            // thread; followView is shown together with page 0, matching what the page listener
            // does for position 0.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    followView.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(0, false);
                }
            });
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_new_main_follow;
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        // Reloads every child page when the network comes back. Nothing happens before the pager
        // has built the fragment list.
        if (hasNetwork) {
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MatchFollowFragment) {
                        ((MatchFollowFragment) fragment).refresh();
                    } else if (fragment instanceof DigitalFollowFragment) {
                        ((DigitalFollowFragment) fragment).reload();
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initTitleBar(@NonNull View root) {
        super.initTitleBar(root);
        View statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            // The cast requires the status bar view to sit in a LinearLayout; its height is set to
            // the device status bar height so the toolbar starts below it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBar.setLayoutParams(layoutParams);
            ViewCompat.setElevation(statusBar, 0);
            ViewCompat.setTranslationZ(statusBar, 0);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // Inflated with a null parent (hence the lint suppression) and added centered;
        // updateToolbar later removes this view and adds its own.
        View toolbarContentView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
        TextView titleView = (TextView) toolbarContentView.findViewById(R.id.title);
        titleView.setText(getString(R.string.main_tab_follow));
        ToolBarHelper.addCustomView(toolbar, toolbarContentView, Gravity.CENTER);
        // Menu clicks come back through onMenuItemClick, which this class implements.
        toolbar.inflateMenu(R.menu.menu_follow);
        toolbar.setOnMenuItemClickListener(this);

        followView = findViewById(R.id.follow);

        if (showNavigationIcon)
            setupNavigationIcon();
    }

    private void setupNavigationIcon() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null if the fragment is detached when the click arrives.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }

    @Override
    protected void initViews(@NonNull View root) {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Builds the pager at most once, and only after the view exists; a visible change that
        // comes before view creation is ignored, and the next one does the work.
        if (isVisible && isViewCreated() && !pagerInitialized) {
            pagerInitialized = true;
            initViewPager();
        }
    }

    private void initViewPager() {
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);

        // The adapter gets the shared list, so the same fragment instances later receive the
        // refresh and reload calls.
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), buildFragments());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so all child pages stay alive while
        // switching; with two pages, neither is torn down.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
                // followView is shown only on the first page: selecting position 1 hides it, and
                // returning to 0 shows it again.
                if (followView != null) {
                    if (position == 0) {
                        followView.setVisibility(View.VISIBLE);
                    } else {
                        followView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the cached list if present, so a repeated initViewPager reuses the same fragments.
     * Page 0 is always MatchFollowFragment, and a DigitalFollowFragment page is added only for the
     * promotion build, giving one or two pages.
     */
    private List<Fragment> buildFragments() {
        if (fragments != null) {
            return fragments;
        }
        fragments = new ArrayList<>();
        fragments.add(MatchFollowFragment.newInstance());
        if (ChannelHelper.isPromotionVersion()) {
            fragments.add(DigitalFollowFragment.Factory.create());
        }
        return fragments;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.follow) {
            // customId is looked up only when empty; if there is no cached record it stays empty
            // and is still passed to the route.
            if (TextUtils.isEmpty(customId)) {
                LoginRecordEntity entity = CacheRecordUtils.findFirst();
                if (entity != null) {
                    customId = entity.getUserId();
                }
            }
            ARouter.getInstance().build("/push/setting/notify").withString("customId", customId).navigation();
        }
        // Returns true for every item, including ids other than follow.
        return true;
    }

    /**
     * Does nothing until initTitleBar has set toolbar. The work is posted to the toolbar's queue:
     * it ensures the pager exists, strips the custom views and installs a new centered view chosen
     * from followGameFlag.
     */
    public void updateToolbar(int followGameFlag) {
        if (toolbar == null)
            return;

        toolbar.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.error("99999","MainFollowFragment-updateToolbar");
                // The title binds to the pager, which may not be built yet if the tab was never shown.
                if (!pagerInitialized) {
                    pagerInitialized = true;
                    initViewPager();
                }
                // Walks the children backwards so removals don't shift indexes not yet visited;
                // the action menu and image buttons such as the back arrow are kept, and every
                // other child, including the previous centered title, is removed.
                for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
                    View child = toolbar.getChildAt(i);
                    if (child instanceof ActionMenuView || child instanceof AppCompatImageButton) {
                    } else {
                        toolbar.removeView(child);
                    }
                }

                boolean isPromotion = false;
                // The tab strip appears only when the flag equals Numbers' third value and the
                // build is a promotion version; any other flag gives the plain title.
                if (followGameFlag == Numbers.INSTANCE.getThirdValue()) {
                    isPromotion = ChannelHelper.isPromotionVersion();
                } else {
                    isPromotion = false;
                }

                View toolbarView = createToolbarView(isPromotion);
                ToolBarHelper.addCustomView(toolbar, toolbarView, Gravity.CENTER);
                // The first run only builds the title; each later run also reloads every
                // DigitalFollowFragment, and fragments is non-null here because initViewPager has
                // already run above.
                if (firstToolbarUpdate) {
                    firstToolbarUpdate = false;
                } else {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof DigitalFollowFragment) {
                            ((DigitalFollowFragment) fragment).loadContent();
                        }
                    }
                }
            }
        });
    }

    /**
     * Both branches set the pager's paging to match the view, so swiping is enabled only when the
     * tab strip is shown.
     */
    private View createToolbarView(boolean isPromotion) {
        View titleContainer;
        if (isPromotion) {
            titleContainer = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
            tabLayout = (SlidingTabLayout) titleContainer.findViewById(R.id.tab_indicator);

            String[] title = null;
            // SlidingTabLayout needs as many titles as the pager has pages; here the promotion
            // build has two pages, matching the two-entry arrays, and the pair chosen depends on
            // whether this is the sports version.
            if (MultiVersion.isVersionForSports()) {
                title = new String[]{"体育", "选号"};
            } else {
                title = new String[]{"竞技彩", "数字彩"};
            }

            tabLayout.setViewPager(viewPager, title);

            TabLayoutUtils.boldTitle(tabLayout);
            viewPager.setPagingEnabled(true);
        } else {
            viewPager.setPagingEnabled(false);
            titleContainer = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView titleView = (TextView) titleContainer.findViewById(R.id.title);
            titleView.setText(getString(com.fentaren.common.R.string.main_tab_follow));
        }
        return titleContainer;
    }
}
