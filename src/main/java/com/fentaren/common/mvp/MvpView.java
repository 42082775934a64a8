/*
 * View contract a presenter relies on: a Context and an HTTP exception handler.
 */
package com.fentaren.common.mvp;

import android.content.Context;

import com.fentaren.common.http.exception.HttpException;

import io.reactivex.annotations.NonNull;

/**
 * MVP模式的View层顶级接口
 *
 */
public interface MvpView {

    Context getContext();

    void handleException(@NonNull HttpException t);
}
