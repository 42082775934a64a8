package com.pelrorex.tryfits.common.http.converter;

import android.support.annotation.NonNull;

import com.pelrorex.tryfits.common.http.exception.ConverterIOException;
import com.pelrorex.tryfits.common.http.exception.HttpException;

import io.reactivex.a_2;
import io.reactivex.c.h;
import io.reactivex.j;
import io.reactivex.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Only return types whose raw type is j, a_2 or z get an error-rewriting wrapper. The wrapper
 * turns ConverterIOException into HttpException with the call's request and the raw body text
 * attached. Every other type is handled by the delegate unchanged.
 */
public class ErrorCallAdapterFactory extends CallAdapter.Factory {

	private final RxJava2CallAdapterFactory delegate;

	public static CallAdapter.Factory create() {
		return new ErrorCallAdapterFactory();
	}

	private ErrorCallAdapterFactory() {
		delegate = RxJava2CallAdapterFactory.a();
	}

	@Override
	public CallAdapter<?, ?> get(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
		// A null type goes straight to the delegate, so getRawType is never called with null.
		if (type == null) {
			return delegate.get(type, annotations, retrofit);
		}
		// Matching uses the raw type only, so every parameterisation of a matched type gets the
		// same wrapper.
		Class rawType = getRawType(type);
		if (rawType == j.class) {
			return new FlowableCallAdapter(delegate.get(type, annotations, retrofit));
		}
		if (rawType == a_2.class) {
			return new SingleCallAdapter(delegate.get(type, annotations, retrofit));
		}
		if (rawType == z.class) {
			return new ObservableCallAdapter(delegate.get(type, annotations, retrofit));
		}
		return delegate.get(type, annotations, retrofit);
	}

	private class SingleCallAdapter<R> implements CallAdapter<R, a_2> {

		private final CallAdapter<?, ?> delegate;

		private SingleCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type a() {
			return delegate.a();
		}

		@Override
		public a_2 adapt(@NonNull final Call call) {
			// This cast depends on the delegate adapting to the same raw type that selected this
			// wrapper.
			a_2 rxSingle = (a_2) delegate.adapt(call);

			return rxSingle.a(new h<Object, io.reactivex.g>() {
				@Override
				public io.reactivex.g apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public io.reactivex.g handleError(Throwable throwable) throws Exception {
					// Only conversion failures are rewritten; every other error is passed on as it
					// came.
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.f());
						// If the ConverterIOException was built without a body, the response
						// content stays null.
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							httpException.setResponseContent(body.source().c().E().a(Charset.forName("UTF-8")));
						}
						return a_2.a(httpException);
					} else {
						return a_2.a(throwable);
					}
				}
			});
		}
	}

	/**
	 * Same rewrite as SingleCallAdapter, for the type matched as j.
	 */
	private static class FlowableCallAdapter<R> implements CallAdapter<R, j<?>> {

		private final CallAdapter<?, ?> delegate;

		FlowableCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type a() {
			return delegate.a();
		}

		@Override
		public j<?> adapt(@NonNull final Call call) {
			j rxSingle = (j) this.delegate.adapt(call);
			return rxSingle.v(new h<Object, org.a.b>() {
				@Override
				public org.a.b apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public org.a.b handleError(Throwable throwable) throws Exception {
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.f());
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							httpException.setResponseContent(body.source().c().E().a(Charset.forName("UTF-8")));
						}
						return j.a(httpException);
					} else {
						return j.a(throwable);
					}
				}
			});
		}
	}

	/**
	 * Same rewrite as SingleCallAdapter, for the type matched as z.
	 */
	private static class ObservableCallAdapter<R> implements CallAdapter<R, z<?>> {

		private final CallAdapter<?, ?> delegate;

		ObservableCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type a() {
			return delegate.a();
		}

		@Override
		public z<?> adapt(@NonNull final Call call) {
			z rxSingle = (z) this.delegate.adapt(call);
			return rxSingle.v(new h<Object, io.reactivex.ae>() {
				@Override
				public io.reactivex.ae apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public io.reactivex.ae handleError(Throwable throwable) throws Exception {
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.f());
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							httpException.setResponseContent(body.source().c().E().a(Charset.forName("UTF-8")));
						}
						return z.a(httpException);
					} else {
						return z.a(throwable);
					}
				}
			});
		}
	}
}
