/*
 * Activity base that builds its content from a data-binding layout and feeds the view model's
 * error stream into the shared exception handler. setContentView inflates the binding and sets up
 * the toolbar. initViews then asks the subclass for its view model and observes its errors.
 */
package com.fentaren.common.base;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.widget.ToolBarHelper;

import org.jetbrains.annotations.NotNull;

/**
 * description : 使用MVVM设计模式的Activity基类
 */
public abstract class BaseMVVMActivity<T extends ViewDataBinding ,VM extends BaseViewModel> extends BaseActivity{
    @NotNull
    protected VM vm;

    protected T mBinding;

    @Override
    public void setContentView(int layoutResID) {
        //替代setContentView
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), getContentLayoutId(), null, false);
        super.setContentView(mBinding.getRoot());
        toolBarHelper = new ToolBarHelper(this);
        toolBarHelper.setTitle("", "");
        toolBarHelper.setNavigation(navigationIcon(), hideHomeUp());
        initToolBar(toolBarHelper);
        setStatusBarDarkFont();
    }

    @Override
    protected void initViews() {
        //初始化 viewModel
        initViewModel();

        // initViewModel must have assigned vm by this point, or this dereference fails.
        vm.getErrorLiveData().observe(this, new Observer<HttpException>() {
            @Override
            public void onChanged(@Nullable HttpException e) {
                getMvpViewHelper().handleException(e);
            }
        });
    }

    /**
     * 子类实现,进行vm的初始化 viewModel(必须初始化)
     */
    protected abstract void initViewModel();
}
