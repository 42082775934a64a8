/*
 * Base fragment that inflates its layout once and keeps the root view across view destruction, so
 * initView and presenter wiring run only the first time a layout is inflated. The presenter's
 * error, state and result streams pass through MapToResult and reach onError, onLoading and
 * onSuccess only while the view has been created and the fragment is added. Three flags track
 * visibility: userVisible from setUserVisibleHint, tabVisible set by a parent tab, and
 * pageVisible, which updatePageVisible changes on resume, pause and hint changes. The first
 * visibility signal triggers lazyLoad once, and onDestroy releases the disposables, the presenter
 * and the dialog.
 */
package com.pelrorex.tryfits.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelrorex.tryfits.common.config.ProgressDialogProvider;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.rxjava.transformer.MapToResult;
import com.pelrorex.tryfits.common.utils.GenericUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment<ViewModel extends BasePresenter> extends Fragment {
    private ViewModel viewModel;

    protected final String TAG = getClass().getSimpleName();
    private View rootView;
    /**
     * Set by onViewReady and not cleared by this class, because the root view outlives
     * onDestroyView.
     */
    protected boolean viewCreated;
    /**
     * True after a visible hint arrives once the root view exists; cleared when a hidden hint
     * follows a visible one.
     */
    protected boolean userVisible;
    private CompositeDisposable compositeDisposable = null;
    private ProgressDialogProvider dialogProvider = null;

    /**
     * Cleared by the first checkFirstVisible call, which makes lazyLoad a one-time action.
     */
    private boolean isFirstLoad = true;
    protected AppCompatActivity activity;
    protected boolean pageVisible = false;
    /**
     * Starts true so plain fragments are not held back by a tab; tab fragments set it false in
     * their constructor.
     */
    protected boolean tabVisible = true;

    private long lastShowTime = 0;
    private long maxTime = 200;
    private Disposable hideDisposable = null;

    /**
     * Runs once from onCreateView, after the views exist. The lifecycle check uses viewCreated,
     * which is set only after onCreateView returns, so events delivered before then are dropped.
     */
    protected void initViewModel() {
        viewModel = createViewModel();
        if(viewModel != null) {
            viewModel.setContext(getContext());

            if(isCreateDialogProviderForViewModel()){
                viewModel.setDialogProvider(getDialogProvider());
            }

            addDisposable(
                    viewModel
                            .observeErrors()
                            .compose(new MapToResult())
                            .subscribe(new Consumer() {
                                public void handleError(RequestError error) throws Exception {
                                    if (isViewCreated() && !isDetached() && isAdded()) {
                                        onError(error);
                                    }
                                }

                                @Override
                                public void accept(Object o) throws Exception {
                                    handleError((RequestError) o);
                                }
                            })
            );

            addDisposable(
                    viewModel
                            .observeStates()
                            .compose(new MapToResult())
                            .subscribe(new Consumer() {
                                public void handleLoading(LoadingEvent event) throws Exception {
                                    if (isViewCreated() && !isDetached() && isAdded()) {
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
                    viewModel
                            .observeResults()
                            .compose(new MapToResult())
                            .subscribe(new Consumer() {
                                public void handleSuccess(SuccessEvent result) throws Exception {
                                    if (isViewCreated() && !isDetached() && isAdded()) {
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

    protected final ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Overridable factory. The default builds an instance from the generic type through
     * GenericUtils, and returning null skips all presenter wiring.
     */
    protected ViewModel createViewModel() {
        return (ViewModel) GenericUtils.newInstance(this, 0);
    }

    /**
     * The parameter is not read: the first call, visible or not, runs lazyLoad and clears
     * isFirstLoad, and later calls do nothing.
     */
    public void checkFirstVisible(boolean isVisible) {

        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    @Override
    public Context getContext() {
        // Falls back from the host activity to the retained root view's context, then to the
        // framework context, so a context can be found while the root view exists even without an
        // activity.
        Context context = getActivity();
        if(context == null && rootView != null){
            context = rootView.getContext();
        }

        if(context == null){
            context = super.getContext();
        }

        return context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // dispatchVisibility ignores hints that arrive before the root view is inflated;
        // onViewReady reads the hint later through getUserVisibleHint.
        dispatchVisibility(isVisibleToUser);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so useEventBus must give the same answer
        // at both points.
        if(useEventBus()) {
            EventBusUtils.register(this);
        }

        Bundle args = getArguments();
        if(args != null){
            handleArguments(args);
        }
    }

    /**
     * Arguments中带的数据
     *
     * @param intent
     */
    protected void handleArguments(Bundle intent) {}

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the layout is inflated without a parent, so the root's layout_
        // attributes are not resolved against the container. A layout id of 0 falls back to
        // super.onCreateView and leaves rootView null, so a later call tries again.
        if (rootView == null) {
            activity = (AppCompatActivity) getActivity();
            int layoutId = getLayoutId();
            if (layoutId == 0) {
                return super.onCreateView(inflater, container, savedInstanceState);
            }

            rootView = inflater.inflate(layoutId, null);
            initView(rootView);

            initExtraViews(rootView);
            initViewModel();
        } else {
            // A reused root view may still be attached to its old container. It is removed first
            // because a view that already has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view);
    }

    @Override
    public void onDestroyView() {
        // The root view is detached but kept, which lets onCreateView reuse it and keeps initView
        // and initViewModel from running twice.
        if(rootView != null){
            ViewParent parent = rootView.getParent();
            if(parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePageVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        updatePageVisible(false);
    }

    @Override
    public void onDestroy() {
        if(useEventBus()) {
            EventBusUtils.unregister(this);
        }

        // clear disposes every subscription, including a pending delayed hide. The field is then
        // nulled so getDisposable would start a fresh container.
        if(compositeDisposable != null){
            compositeDisposable.clear();
            compositeDisposable = null;
        }

        // The presenter reference is kept after onDestroy, so getViewModel still returns it.
        if(viewModel != null){
            viewModel.onDestroy();
        }

        if(dialogProvider != null){
            if(dialogProvider.isShowing()){
                dialogProvider.dismiss();
            }
            dialogProvider = null;
        }
        super.onDestroy();
    }

    protected void lazyLoad() {
        onLazyLoad();
    }

    /**
     * 重新加载本页数据（宿主页面刷新时调用）
     */
    public void refreshData() {
        // Bypasses isFirstLoad and calls onLazyLoad directly, so it reloads on every call.
        onLazyLoad();
    }

    protected boolean isFirstLoad(){
        return isFirstLoad;
    }

    protected boolean isViewCreated() {
        return viewCreated;
    }

    protected void updatePageVisible(boolean pageVisible) {

        String pageName = getPageName();

        // Pages with an empty or null name, which is the default, are not tracked at all.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        // Changes only on a real transition, and only while both userVisible and tabVisible are
        // set. Example: with pageVisible false, userVisible true and tabVisible true, a call with
        // true records true; with tabVisible false the same call changes nothing.
        boolean visible = this.pageVisible != pageVisible && this.userVisible && this.tabVisible;

        if(visible){
            LogUtils.debug("BaseFragment", "updateVisibleStatus pageName = " + pageName + " " + pageVisible);

            this.pageVisible = pageVisible;
        }
    }

    protected void setTabVisible(boolean tabVisible) {
        if (this.tabVisible != tabVisible) {
            this.tabVisible = tabVisible;
        }
    }

    protected void dispatchVisibility(boolean visible) {
        if(rootView == null){
            return;
        }

        if (visible) {
            userVisible = true;
            checkFirstVisible(true);
            updatePageVisible(true);
        } else {
            if(userVisible){
                checkFirstVisible(false);
                updatePageVisible(false);
                userVisible = false;
            }
        }
    }

    /**
     * Runs on the first onViewCreated. A visible hint that came before the view existed is applied
     * here, which triggers the one-time lazyLoad.
     */
    protected void onViewReady(View rootView) {
        if (!viewCreated) {
            viewCreated = true;
            if(getUserVisibleHint()) {
                userVisible = true;
                checkFirstVisible(true);
            }
        }
    }

    protected abstract int getLayoutId();// 获取布局id

    protected abstract void initView(View rootView);

    protected void onSuccess(SuccessEvent result) {}

    protected void onLoading(LoadingEvent event) {

    }

    protected void onError(RequestError error) {

    }

    protected void initExtraViews(View rootView) {}

    /**
     * This dialog provider keeps whatever cancel settings ProgressDialogProvider starts with; the
     * activity version makes it non-cancelable.
     */
    protected ProgressDialogProvider getDialogProvider() {
        if (dialogProvider == null) {
            dialogProvider = new ProgressDialogProvider(getContext());
        }
        return dialogProvider;
    }

    protected CompositeDisposable getDisposable() {
        if(compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    protected void showProgress() {
        getDialogProvider().show();
    }

    protected void hideProgress() {
        getDialogProvider().dismiss();
    }

    /**
     * Same 200 ms debounce as the activity's isShowProgress: a show cancels a pending delayed
     * hide, and a hide within maxTime of the last show is postponed by a full maxTime. Requests
     * are ignored while the fragment is not added or is detached, and there is no pause check
     * here.
     */
    protected void showProgressDelayed(boolean isShow) {
        if(!isAdded() || isDetached()){
            return;
        }

        if(isShow){
            if(hideDisposable != null){
                getDisposable().remove(hideDisposable);
                hideDisposable = null;
            }
            lastShowTime = System.currentTimeMillis();

            showProgress();
            return;
        }else {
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

    protected void addDisposable(Disposable disposable) {
        getDisposable().add(disposable);
    }

    protected void onLazyLoad(){
    }

    protected String getPageName(){
        return null;
    }

    /**
     * Off by default, unlike the activity; subclasses with event bus subscribers must return true.
     */
    protected boolean useEventBus() {
        return false;
    }

    public void onReload() {

    }

    /**
     * When true, the presenter shares this fragment's dialog provider.
     */
    protected boolean isCreateDialogProviderForViewModel(){
        return false;
    }
}
