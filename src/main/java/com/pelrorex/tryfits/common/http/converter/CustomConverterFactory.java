/*
 * Wraps the Retrofit converters from BaseConverterFactory so that an IOException raised while
 * turning a call's argument into a request body, or a response body into its result type, is
 * rethrown as ConverterIOException. The factory only picks the delegate converter for each type,
 * and the two inner wrappers do the catching. On the response side the raw ResponseBody goes into
 * the exception, which lets ErrorCallAdapterFactory later read the unparsed text.
 */
package com.pelrorex.tryfits.common.http.converter;

import android.support.annotation.NonNull;

import com.pelrorex.tryfits.common.http.exception.ConverterIOException;
import com.pelrorex.tryfits.common.http.factory.BaseConverterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomConverterFactory extends Converter.Factory {
	private final BaseConverterFactory delegate;

	public static CustomConverterFactory create() {
		return new CustomConverterFactory();
	}

	private CustomConverterFactory() {
		// The delegate is built once per factory and serves every type Retrofit asks about.
		delegate = BaseConverterFactory.create();
	}


	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		return new RequestBodyConverter<>(
				delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit));
	}


	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		return new ResponseBodyConverter<>(delegate.responseBodyConverter(type, annotations, retrofit));
	}

	private static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {


		private final Converter<ResponseBody, T> delegate;

		ResponseBodyConverter(Converter<ResponseBody, T> delegate) {
			this.delegate = delegate;
		}

		@Override
		public T convert(@NonNull ResponseBody value) throws IOException {
			try {
				return delegate.convert(value);
			} catch (IOException e) {
				throw new ConverterIOException(e, value); // forward raw response
			}
		}

	}

	private static class RequestBodyConverter<T> implements Converter<T, RequestBody> {

		private final Converter<T, RequestBody> delegate;

		RequestBodyConverter(Converter<T, RequestBody> delegate) {
			this.delegate = delegate;
		}

		@Override
		public RequestBody convert(@NonNull T value) throws IOException {
			try {
				return delegate.convert(value);
			} catch (IOException e) {
				// The request side has no response body yet, so only the cause is passed on.
				throw new ConverterIOException(e);
			}
		}
	}
}
