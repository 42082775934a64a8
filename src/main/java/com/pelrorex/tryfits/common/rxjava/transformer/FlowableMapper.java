package com.pelrorex.tryfits.common.rxjava.transformer;

/**
 * 拦截错误的 Observable 订阅：io线程请求，主线程交付结果
 */
public class FlowableMapper<T> extends ObservableUnwrapper<T> {
}
