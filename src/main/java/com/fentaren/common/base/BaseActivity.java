/*
 * Base for screens. Subclasses fill in the hooks that onCreate drives, supply a layout that is
 * wrapped under a shared toolbar, and get the BaseView operations (toasts, loading dialog, status
 * layouts) through a lazily built ViewHelper. The toolbar's home item and the back key both lead
 * to onBackClick. A main-thread Handler holding the activity weakly passes messages to
 * handleMessage until the activity finishes. onDestroy undoes the EventBus registration,
 * receivers, pending messages and the immersion bar.
 */
package com.fentaren.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.R;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.mvp.BaseView;
import com.fentaren.common.mvp.ViewHelper;
import com.fentaren.common.widget.ToolBarHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

/**
 * Activity基类. onCreate runs, in this order: beforeSuper(), super.onCreate, ARouter injection of
 * the @Autowired fields, EventBus registration when useEventBus(), handleIntent(getIntent()),
 * init(savedInstanceState), setContentView(getContentLayoutId()) (which puts the toolbar above the
 * layout unless hideToolBar(), then calls initToolBar(ToolBarHelper) and setStatusBarDarkFont()),
 * initViews(), the toolbar's title(), the status layout around getContentView(), registerReceivers(),
 * loadData().
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView, StatusLayoutManager.OnRetryListener {

    /**
     * Uses the runtime class, so it holds the subclass's own simple name rather than BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    protected ToolBarHelper toolBarHelper;

    /**
     * Built on the first setStatusBarDarkFont call and destroyed in onDestroy.
     */
    protected ImmersionBar mImmersionBar;

    private ViewHelper mvpViewHelper;
    private Menu menu;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeSuper();
        super.onCreate(savedInstanceState);
        // Injected after super.onCreate and before handleIntent and init, so @Autowired fields are
        // already filled when those hooks run.
        ARouter.getInstance().inject(this);
        if (usePageAnimation()) {
            // Opening animation; finish() plays the mirror pair when usePageAnimation is true.
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
        if (useEventBus()) {
            EventBusHelper.register(this);
        }
        handleIntent(getIntent());
        init(savedInstanceState);
        // Resolves to the override below, which creates toolBarHelper; handleIntent and init run
        // before this line and must not touch the toolbar.
        setContentView(getContentLayoutId());
        initViews();
        // Runs after initViews, so a title() that reads state set up there works.
        toolBarHelper.setTitle(title(), null);
        if (getContentView() != null) {
            // Only screens returning a view from getContentView get a status layout. Any other
            // call to the show-layout methods then goes through a ViewHelper with no layout state
            // set.
            getMvpViewHelper().setLayoutState(createStatusLayoutManager());
        }
        registerReceivers();
        loadData();
    }

    /**
     * Runs before super.onCreate.
     */
    protected void beforeSuper() {
    }

    protected void handleIntent(@NonNull Intent intent) {
    }

    protected void init(Bundle savedInstanceState) {
    }

    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void initViews();

    protected void loadData() {
    }

    protected void registerReceivers() {
    }

    protected void unregisterReceivers() {
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean usePageAnimation() {
        return true;
    }

    /**
     * The view the empty, loading, error and network layouts replace; null for none.
     */
    protected View getContentView() {
        return null;
    }

    protected StatusLayoutManager createStatusLayoutManager() {
        // The activity is the retry listener, so retry clicks reach onRetryAction.
        return StatusLayoutBuilder.with(this).setContentView(getContentView()).setOnRetryListener(this).build();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating against a throwaway FrameLayout with attachToRoot false keeps the layout
        // root's layout_* attributes as FrameLayout.LayoutParams; a null parent would drop them.
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
        // A new helper on every call, so calling setContentView(int) again replaces the toolbar
        // helper.
        toolBarHelper = new ToolBarHelper(this);
        toolBarHelper.setNavigation(navigationIcon(), hideHomeUp());
        initToolBar(toolBarHelper);
        setStatusBarDarkFont();
    }

    /**
     * Puts the view into the content frame under the toolbar, unless hideToolBar().
     */
    @Override
    public void setContentView(View view) {
        if (hideToolBar()) {
            super.setContentView(view);
            return;
        }
        View root = getLayoutInflater().inflate(R.layout.activity_base_toolbar, null);
        ViewGroup content = root.findViewById(R.id.base_content);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Keeps the params from the inflated layout, and falls back to filling the frame when a
        // view arrives without any.
        content.addView(view, params != null ? params : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    /**************************** Toolbar ****************************/

    protected CharSequence title() {
        return null;
    }

    protected boolean hideToolBar() {
        return false;
    }

    protected boolean hideHomeUp() {
        return false;
    }

    /**
     * 0 shows the default back arrow.
     */
    @DrawableRes
    protected int navigationIcon() {
        return 0;
    }

    protected void initToolBar(ToolBarHelper toolBarHelper) {
    }

    public Toolbar getToolBar() {
        // Null until setContentView(int) has made the helper.
        return toolBarHelper != null ? toolBarHelper.getToolBar() : null;
    }

    /**
     * The navigation icon's click and the back key; finishes the activity.
     */
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @MenuRes
    protected int getMenuRes() {
        return 0;
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu resource of 0 means no items are inflated, but the menu is still stored for
        // getMenu.
        if (getMenuRes() != 0) {
            getMenuInflater().inflate(getMenuRes(), menu);
        }
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackClick();
            return true;
        }
        // The home item is handled first. Other items go to onMenuItemSelected, and to the
        // framework only when that returns false.
        return onMenuItemSelected(item, item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * A click on an item of getMenuRes(); true when handled.
     */
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        return false;
    }

    /**************************** Status bar ****************************/

    protected void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .navigationBarEnable(false);
        mImmersionBar.init();
        // With both defaults true, the status bar becomes fully transparent and the toolbar is the
        // view offset below it. toolBarHelper already exists here because setContentView(int)
        // creates it before calling setStatusBarDarkFont.
        if (useTintStatusBar() && isTranslucentForImageView()) {
            StatusBarUtil.setTranslucentForImageView(this, 0, getToolBar());
        }
    }

    /**
     * Sets up the status bar (initStatusBar) and gives it dark text when useStatusBarDarkFont().
     */
    protected void setStatusBarDarkFont() {
        // Lazy: the first call sets the bar up, and later calls only reapply the dark font.
        if (mImmersionBar == null) {
            initStatusBar();
        }
        if (mImmersionBar != null && useStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true, 0.2f).init();
        }
    }

    protected boolean useStatusBarDarkFont() {
        return false;
    }

    protected boolean useTintStatusBar() {
        return true;
    }

    protected boolean isTranslucentForImageView() {
        return true;
    }

    /**************************** Handler ****************************/

    public Handler getHandler() {
        // One handler per activity, made on first use.
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        return handler;
    }

    public void handleMessage(Message msg) {
    }

    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // posts.
            super(Looper.getMainLooper());
            // Held weakly, so a delayed message still queued does not keep a closed activity
            // alive.
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            // Messages that arrive after finish() or after the activity is collected are dropped.
            if (activity != null && !activity.isFinishing()) {
                activity.handleMessage(msg);
            }
        }
    }

    /**************************** BaseView ****************************/

    public ViewHelper getMvpViewHelper() {
        // Lazy: made in onCreate when there is a content view, otherwise on the first BaseView
        // call.
        if (mvpViewHelper == null) {
            mvpViewHelper = new ViewHelper(this);
        }
        return mvpViewHelper;
    }

    @Override
    public BaseActivity getContext() {
        return this;
    }

    @Override
    public void handleException(HttpException e) {
        getMvpViewHelper().handleException(e);
    }

    /**
     * A click on the error or network layout; shows the loading layout. Subclasses load again.
     */
    @Override
    public void onRetryAction(View view) {
        // Only switches to the loading layout; a subclass overrides this to actually reload.
        showLoadingLayout();
    }

    @Override
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        getMvpViewHelper().setRefreshLayout(refreshLayout);
    }

    @Override
    public void showToast(@StringRes int text) {
        getMvpViewHelper().showToast(text);
    }

    @Override
    public void showToast(CharSequence text) {
        getMvpViewHelper().showToast(text);
    }

    @Override
    public void showLoadingDialog() {
        getMvpViewHelper().showLoadingDialog();
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        getMvpViewHelper().showLoadingDialog(cancelable);
    }

    @Override
    public void showLoadingDialog(CharSequence message, boolean cancelable) {
        getMvpViewHelper().showLoadingDialog(message, cancelable);
    }

    @Override
    public void hideLoadingDialog() {
        getMvpViewHelper().hideLoadingDialog();
    }

    @Override
    public void showContentLayout() {
        getMvpViewHelper().showContentLayout();
    }

    @Override
    public void showEmptyLayout() {
        getMvpViewHelper().showEmptyLayout();
    }

    @Override
    public void showLoadingLayout() {
        getMvpViewHelper().showLoadingLayout();
    }

    @Override
    public void showErrorLayout() {
        getMvpViewHelper().showErrorLayout();
    }

    @Override
    public void showNetworkErrorLayout() {
        getMvpViewHelper().showNetworkErrorLayout();
    }

    @Override
    public void showNetworkPoorLayout() {
        getMvpViewHelper().showNetworkPoorLayout();
    }

    @Override
    public void restoreLayout() {
        getMvpViewHelper().restoreLayout();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition must be set right after super.finish() to replace the default exit
        // animation.
        if (usePageAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getMvpViewHelper is lazy, so a ViewHelper is built here if the screen never used one.
        hideLoadingDialog();
        unregisterReceivers();
        if (useEventBus()) {
            EventBusHelper.unregister(this);
        }
        if (handler != null) {
            // A null token removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
