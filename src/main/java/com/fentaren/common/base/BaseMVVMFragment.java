/*
 * Fragment base that binds its already-inflated root view with data binding, lets the subclass
 * create its view model, and sends that model's HTTP errors to the shared exception handler. Data
 * loading is left to initData, which runs from onViewCreated.
 */
package com.fentaren.common.base;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fentaren.common.http.exception.HttpException;

import org.jetbrains.annotations.NotNull;

/**
 * description : 使用MVVM设计模式的Fragment基类
 */
public abstract class BaseMVVMFragment<T extends ViewDataBinding,VM extends BaseViewModel> extends BaseFragment{
    @NotNull
    protected VM vm;

    protected T mBinding;

    /**
     * Binding happens before initViewModel, so a subclass can use mBinding there. initViewModel
     * must assign vm before the observer below is registered.
     */
    @Override
    protected void initViews(@NonNull View rootView) {
        //替代setContentView
        mBinding = DataBindingUtil.bind(rootView);
        //初始化 viewModel
        initViewModel();
        //获取错误信息
        vm.getErrorLiveData().observe(this, new Observer<HttpException>() {
            @Override
            public void onChanged(@Nullable HttpException e) {
                getMvpViewHelper().handleException(e);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData runs only after the superclass's onViewCreated has returned.
        super.onViewCreated(view, savedInstanceState);
        //这里初始化数据
        initData();
    }

    /**
     * 子类实现,进行vm的初始化 viewModel(必须实现)
     */
    protected abstract void initViewModel();

    /**
     * 子类实现,初始化数据
     */
    protected abstract void initData();
}
