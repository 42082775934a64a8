/*
 * Gives Retrofit Gson-based JSON converters and wraps each one so that an IOException during
 * conversion becomes ConverterIOException. It mirrors CustomConverterFactory but uses its own Gson
 * setup. Response-side failures keep the raw ResponseBody in the exception for
 * ErrorCallAdapterFactory to read.
 */
package com.pelrorex.tryfits.common.http.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrorex.tryfits.common.http.exception.ConverterIOException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverterFactory extends Converter.Factory {
	private final GsonConverterFactory delegate;

	public static JsonConverterFactory create() {
		return new JsonConverterFactory();
	}

	private JsonConverterFactory() {
		// serializeNulls writes null fields as JSON null, so a request with a null name sends
		// "name":null instead of leaving the key out. enableComplexMapKeySerialization writes a
		// map with object keys as an array of key/value pairs, for example [[{"x":1},"a"]], rather
		// than using the key's toString.
		Gson gson = new GsonBuilder()
				.serializeNulls()
				.enableComplexMapKeySerialization()
				.create();

		delegate = GsonConverterFactory.create(gson);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
		return new RequestBodyConverter<>(
				delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit));
	}

	@Nullable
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
		public RequestBody convert(@Nonnull T value) throws IOException {
			try {
				return delegate.convert(value);
			} catch (IOException e) {
				// The request side has no response body to attach, so only the cause is kept.
				throw new ConverterIOException(e);
			}
		}
	}
}
