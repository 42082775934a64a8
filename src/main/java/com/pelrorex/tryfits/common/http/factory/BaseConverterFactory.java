/*
 * A Retrofit converter factory that passes both request and response conversion to one
 * GsonConverterFactory. Every body in either direction therefore goes through Gson.
 */
package com.pelrorex.tryfits.common.http.factory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON(Gson) 转换
 */
public class BaseConverterFactory extends Converter.Factory {

    /**
     * Made with a default Gson instance, so no custom type adapters or naming policies apply.
     */
    private final GsonConverterFactory gson = GsonConverterFactory.create();

    public static BaseConverterFactory create() {
        return new BaseConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return gson.responseBodyConverter(type, annotations, retrofit);
    }
}
