/*
 * Base activity that runs a fixed startup sequence for subclasses from onCreate, in this order:
 * intent handling, layout inflation with toolbar setup, view init, event bus and status bar setup,
 * presenter wiring, then data loading. The presenter typed by the generic parameter is created
 * lazily. Its state, error and result streams are moved to the main thread and passed to
 * onLoading, onError and onSuccess, but only while the window is attached and the activity is
 * neither finishing nor destroyed. onDestroy releases the subscriptions, the progress dialog, the
 * presenter and the handler. A 200 ms debounce delays a hide that follows a show too closely.
 */
package com.pelrorex.tryfits.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelrorex.tryfits.common.R;
import com.pelrorex.tryfits.common.config.ProgressDialogProvider;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.utils.ActivityStack;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.GenericUtils;
import com.pelrorex.tryfits.common.utils.MainHandler;
import com.pelrorex.tryfits.common.utils.SchedulerProvider;
import com.pelrorex.tryfits.common.utils.StatusBarHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity<ViewModel extends BasePresenter> extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    private ViewModel mViewModel;

    /**
     * Set to this as the first step of onCreate, which is what getContext returns.
     */
    protected BaseActivity mContext;

    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow. Presenter callbacks and
     * isShowProgress check it, so events that arrive before the window is attached are dropped,
     * not queued.
     */
    protected boolean isWindowAttached;
    /**
     * Created lazily by getDisposable, then disposed and set to null in onDestroy, so a later
     * getDisposable call starts a fresh container.
     */
    private CompositeDisposable compositeDisposable = null;

    private ProgressDialogProvider dialogProvider = null;

    protected Toolbar mToolbar;

    //是否加入全局变量
    private boolean isAddTask;
    protected Menu menu;

    protected MainHandler mHandler;

    /**
     * True between onPause and onResume; isShowProgress treats a show request made while paused as
     * a hide request.
     */
    protected boolean isPause = false;

    /**
     * Time in ms of the last show in isShowProgress. A hide that comes within maxTime (200 ms) of
     * it is postponed rather than done at once.
     */
    private long lastShowTime = 0;
    private long maxTime = 200;
    /**
     * Pending delayed-hide timer. A new show removes it from the container, which also disposes it
     * and so cancels the hide.
     */
    private Disposable hideDisposable = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hook order matters for subclasses: handleIntent sees the intent before any view exists,
        // initView runs only when a layout id is given, and loadData runs after the presenter
        // streams are subscribed.
        mContext = this;
        super.onCreate(savedInstanceState);
        beforeSuper();
        Intent intent = getIntent();

        // Read once during creation; that value decides whether the activity is added to the
        // ActivityStack at the end of onCreate.
        isAddTask = isAddTask();

        if(intent != null){
            handleIntent(intent);
        }

        int layout = getContentViewId();
        // A layout id of 0 skips setContentView, handleBundle and initView. The event bus,
        // presenter and loadData steps still run.
        if(layout != 0){
            setContentView(layout);

            handleBundle(savedInstanceState);

            initView();
        }
        init(savedInstanceState);

        initViewModel();

        loadData();

        //是否加入全局变量
        if(isAddTask){
            ActivityStack.getInstance().addActivity(this);
        }
        Log.i("BaseActivity", getClass().getSimpleName());

    }

    protected void beforeSuper(){}

    protected void handleBundle(Bundle savedInstanceState) {}

    @Override
    public void setContentView(int layoutResID) {

        // hideToolBar always returns false, so initToolBar runs after every layout set by id. It
        // must come after super.setContentView because it looks the toolbar up in the inflated
        // layout.
        if(hideToolBar()) {

            super.setContentView(layoutResID);

        }else{

            super.setContentView(layoutResID);

            initToolBar();

        }
    }

    private boolean hideToolBar(){
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;

        TextUtils.isEmpty(getPageName());
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;

        TextUtils.isEmpty(getPageName());
    }

    @Override
    protected void onDestroy() {
        // Mirrors init: it unregisters only when useEventBus says registration happened, so an
        // override must return the same value at creation and destruction.
        if(useEventBus()) {
            EventBusUtils.unregister(this);
        }

        DensityUtils.release(this);

        if(dialogProvider != null){
            dialogProvider.dismiss();

            dialogProvider = null;
        }

        if(mViewModel != null){
            mViewModel.onDestroy();
            mViewModel = null;
        }

        if(mHandler != null){
            mHandler.clear();
        }

        // Disposing cancels the three presenter subscriptions and any pending delayed-hide timer
        // before teardown.
        if(compositeDisposable != null){
            if(!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
            compositeDisposable = null;
        }
        super.onDestroy();
    }


    /**
     * Called from onCreate after the layout and views exist, so event bus subscribers in
     * subclasses are registered only after initView.
     */
    private void init(@Nullable Bundle savedInstanceState) {
        if(useEventBus()) {
            EventBusUtils.register(this);
        }
        if(useTintStatusBar()){
            initStatusBar();
        }
    }

    /**
     * Intent中带的数据
     *
     * @param intent
     */
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new one, then
        // handleIntent takes the same path as in onCreate.
        setIntent(intent);
        if(intent != null){
            handleIntent(intent);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isWindowAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        isWindowAttached = false;
        super.onDetachedFromWindow();
    }

    /**
     * getViewModel creates the presenter on first call, and a null result leaves it unwired. The
     * raw Consumer receives Object, so accept casts to the expected event type before the
     * lifecycle check.
     */
    protected void initViewModel() {
        ViewModel viewModel = getViewModel();

        if(viewModel != null) {

            mViewModel.setContext(this);

            if(isCreateDialogProviderForViewModel()){
                mViewModel.setDialogProvider(getDialogProvider());
            }

            addDisposable(
                    mViewModel
                            .observeStates()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                public void handleLoading(LoadingEvent event) throws Exception {
                                    if(isWindowAttached() && !isDestroyed() && !isFinishing()) {
                                        onLoading(event);
                                    }
                                }

                                @Override
                                public void accept(Object o) throws Exception {
                                    handleLoading((LoadingEvent) o);
                                }
                            })
            );

            addDisposable(
                    mViewModel
                            .observeErrors()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                public void handleError(RequestError event) throws Exception {
                                    if(isWindowAttached() && !isDestroyed() && !isFinishing()) {
                                        onError(event);
                                    }
                                }

                                @Override
                                public void accept(Object o) throws Exception {
                                    handleError((RequestError) o);
                                }
                            })
            );

            addDisposable(
                    mViewModel
                            .observeResults()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                public void handleSuccess(SuccessEvent result) throws Exception {
                                    if(isWindowAttached() && !isDestroyed() && !isFinishing()) {
                                        onSuccess(result);
                                    }
                                }

                                @Override
                                public void accept(Object o) throws Exception {
                                    handleSuccess((SuccessEvent) o);
                                }
                            })
            );
        }
    }

    private void initStatusBar() {
        StatusBarHelper.setStatusBarColor(this, getStatusBarColor(), isFullScreen());
    }

    protected void initToolBar() {

        // The toolbar is optional: a layout without the R.id.mToolbar view leaves mToolbar null
        // and skips all toolbar setup.
        mToolbar = (Toolbar) findViewById(R.id.mToolbar);
        if (mToolbar == null) {
            return ;
        }

        int navigationIcon = getNavigationIcon();

        if(navigationIcon != 0) {
            mToolbar.setNavigationIcon(navigationIcon);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The menu is set up only for a non-zero menu resource. The popup theme is applied before
        // inflating, and item clicks go to onMenuItemClicked, whose default returns true and so
        // consumes each click.
        int menu = getMenuRes();
        if (menu != 0) {
            int theme = getMenuPopupTheme();
            if(theme != 0) {
                mToolbar.setPopupTheme(theme);
            }

            mToolbar.inflateMenu(menu);

            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onMenuItemClicked(item, item.getItemId());
                }
            });
        }

        // With the default isFullScreen of true, the toolbar takes system window insets as
        // padding.
        mToolbar.setFitsSystemWindows(isFullScreen());

        initToolbarView();
    }

    protected Toolbar getToolBar() {
        return mToolbar;
    }

    protected void initToolbarView() {}

    @MenuRes
    protected int getMenuRes() { return 0;}

    @StyleRes
    protected int getMenuPopupTheme() {
        return 0;
    }

    protected int getNavigationIcon() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    protected boolean isAddTask(){
        return false;
    }

    public void popAllActivitys() {
        ActivityStack stack = ActivityStack.getInstance();
        // Pops only when the stack exists and holds at least one activity.
        if (stack != null && stack.size() > 0) {
            stack.popAll();
        }
    }

    protected boolean useTintStatusBar() { return true;}

    protected boolean isFullScreen() {return true;}

    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    protected void setStatusBarColorRes(@ColorRes int color) {
        // Resolves the color resource to a color int and delegates to setStatusBarColor.
        setStatusBarColor(getResources().getColor(color));
    }

    protected void setStatusBarColor(@ColorInt int color) {
        StatusBarHelper.setStatusBarColor(this, color, isFullScreen());
    }

    protected abstract int getContentViewId();// 获取布局id

    protected abstract void initView();

    /**
     * 控件初始化完成后进行一些数据操作
     */
    protected void loadData() {
    }

    protected String title() {
        return "";
    }

    protected boolean useEventBus() {
        return true;
    }

    protected String getPageName(){
        return null;
    }

    protected Context getContext() {
        return mContext;
    }

    protected CompositeDisposable getDisposable() {
        if(compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    /**
     * Built from the generic type through GenericUtils on first call and then cached. onDestroy
     * nulls it, so a call after onDestroy makes a new instance.
     */
    protected final ViewModel getViewModel() {
        if (mViewModel == null) {
            mViewModel = (ViewModel) GenericUtils.newInstance(this, 0);
        }
        return mViewModel;
    }

    /**
     * Created lazily and made non-cancelable by back press and by outside touch, so it is closed
     * from code (hideProgress, finish, onDestroy) rather than by the user.
     */
    protected ProgressDialogProvider getDialogProvider() {
        if (dialogProvider == null) {
            dialogProvider = new ProgressDialogProvider(this);
            dialogProvider.setCancelable(false);
            dialogProvider.setCanceledOnTouchOutside(false);
        }
        return dialogProvider;
    }

    protected void onSuccess(final SuccessEvent result) {
    }

    protected void addDisposable(Disposable disposable) {
        getDisposable().add(disposable);
    }

    protected void onLoading(LoadingEvent event) {

    }

    protected void onError(RequestError error) {
    }

    public boolean isWindowAttached() {
        return isWindowAttached;
    }

    protected void showProgress() {
        getDialogProvider().show();
    }

    protected void hideProgress() {
        getDialogProvider().dismiss();
    }

    /**
     * A show cancels any pending delayed hide, records the time and shows the dialog. A hide
     * closes at once when more than maxTime has passed since the last show; otherwise it schedules
     * a hide after a full maxTime. Example: a show at t=1000 ms and a hide at t=1050 ms give a gap
     * of 50 ms, not above 200, so the dialog closes at about t=1250 ms. A show request while
     * paused falls into the hide branch.
     */
    protected  void isShowProgress(boolean isShow){
        if(!isWindowAttached() || isFinishing() || isDestroyed()){
            return;
        }

        if(isShow && !isPause){
            if(hideDisposable != null){
                getDisposable().remove(hideDisposable);
                hideDisposable = null;
            }
            lastShowTime = System.currentTimeMillis();

            showProgress();
        }else{
            // The absolute value keeps the gap non-negative if the system clock moved backwards.
            long disTime = Math.abs(System.currentTimeMillis() - lastShowTime);

            if(disTime > maxTime){
                hideProgress();
            }else{
                addDisposable(hideDisposable =
                        Flowable.timer(maxTime, TimeUnit.MILLISECONDS)
                                .compose(SchedulerProvider.applySchedulers())
                                .subscribe(new Consumer() {

                                    public void hideDelayed(Long aLong) throws Exception {
                                        hideProgress();
                                    }

                                    @Override
                                    public void accept(Object o) throws Exception {
                                         hideDelayed((Long) o);
                                    }
                                })
                );
            }
        }
    }

    /**
     * When overridden to return true, initViewModel hands this activity's dialog provider to the
     * presenter.
     */
    protected boolean isCreateDialogProviderForViewModel(){
        return false;
    }

    @Override
    public void finish() {
        // isProgressShow does not create the dialog provider, so finishing without ever showing
        // progress creates nothing.
        if(isProgressShow()){
            hideProgress();
        }
        super.finish();
    }

    protected boolean isProgressShow() {
        return dialogProvider != null && dialogProvider.isShowing();
    }

    protected boolean onMenuItemClicked(MenuItem menuItem, final int menuItemId) {
        return true;
    }
}
