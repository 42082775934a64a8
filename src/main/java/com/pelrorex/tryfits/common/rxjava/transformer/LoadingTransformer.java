package com.pelrorex.tryfits.common.rxjava.transformer;

/**
 * 带加载状态的请求：io线程请求，主线程交付结果
 */
public class LoadingTransformer<T> extends MapToResult<T> {
}
