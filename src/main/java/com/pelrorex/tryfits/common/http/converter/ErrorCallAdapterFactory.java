/*
 * Sits between Retrofit and RxJava2CallAdapterFactory: for each service method return type it asks
 * that delegate for the adapter, and for the three reactive types it checks, it wraps that
 * adapter. Each wrapper forwards responseType unchanged, lets the delegate build the stream from
 * the Call, then adds onErrorResumeNext. A conversion failure flows like this: a converter from
 * CustomConverterFactory or JsonConverterFactory throws ConverterIOException, the delegate's
 * stream emits it as an error, and the wrapper swaps it for an HttpException before subscribers
 * see it.
 */
package com.pelrorex.tryfits.common.http.converter;

import android.support.annotation.NonNull;

import com.pelrorex.tryfits.common.http.exception.ConverterIOException;
import com.pelrorex.tryfits.common.http.exception.HttpException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Only return types whose raw type is j, Completable or z get an error-rewriting wrapper. The wrapper
 * turns ConverterIOException into HttpException with the call's request and the raw body text
 * attached. Every other type is handled by the delegate unchanged.
 */
public class ErrorCallAdapterFactory extends CallAdapter.Factory {

	/**
	 * One RxJava2CallAdapterFactory holds the real adapter logic, and this class only decorates
	 * what it returns.
	 */
	private final RxJava2CallAdapterFactory delegate;

	public static CallAdapter.Factory create() {
		return new ErrorCallAdapterFactory();
	}

	private ErrorCallAdapterFactory() {
		delegate = RxJava2CallAdapterFactory.create();
	}

	@Override
	public CallAdapter<?, ?> get(@NonNull Type type, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
		if (type == null) {
			return delegate.get(type, annotations, retrofit);
		}
		// getRawType strips generics, so Flowable<User> and Flowable<List<User>> both match
		// Flowable.class here.
		Class rawType = getRawType(type);
		if (rawType == Flowable.class) {
			return new FlowableCallAdapter(delegate.get(type, annotations, retrofit));
		}
		if (rawType == Completable.class) {
			// Completable return types are wrapped by SingleCallAdapter.
			return new SingleCallAdapter(delegate.get(type, annotations, retrofit));
		}
		if (rawType == Observable.class) {
			return new ObservableCallAdapter(delegate.get(type, annotations, retrofit));
		}
		return delegate.get(type, annotations, retrofit);
	}

	private class SingleCallAdapter<R> implements CallAdapter<R, Completable> {

		private final CallAdapter<?, ?> delegate;

		private SingleCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type responseType() {
			// Returning the delegate's response type keeps Retrofit choosing the same body
			// converter it would choose without the wrapper.
			return delegate.responseType();
		}

		@Override
		public Completable adapt(@NonNull final Call call) {
			// The cast holds because get obtained this delegate for a Completable return type.
			Completable rxSingle = (Completable) delegate.adapt(call);

			// onErrorResumeNext replaces the failing stream with the one handleError returns, so
			// subscribers see exactly one error, possibly rewritten.
			return rxSingle.onErrorResumeNext(new Function<Object, CompletableSource>() {
				@Override
				public CompletableSource apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public CompletableSource handleError(Throwable throwable) throws Exception {
					// Only conversion failures are rewritten; network and other errors pass
					// through as the same Throwable.
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.request());
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							// Decodes a clone of the source's buffer as UTF-8, so the buffered
							// bytes themselves stay unconsumed.
							httpException.setResponseContent(body.source().buffer().clone().readString(Charset.forName("UTF-8")));
						}
						return Completable.error(httpException);
					} else {
						return Completable.error(throwable);
					}
				}
			});
		}
	}

	private static class FlowableCallAdapter<R> implements CallAdapter<R, Flowable<?>> {

		private final CallAdapter<?, ?> delegate;

		FlowableCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type responseType() {
			return delegate.responseType();
		}

		@Override
		public Flowable<?> adapt(@NonNull final Call call) {
			// Applies the same rewrite as the Completable wrapper to the Flowable the delegate
			// builds, and re-emits the error through Flowable.error so the stream type stays
			// Flowable.
			Flowable rxSingle = (Flowable) this.delegate.adapt(call);
			return rxSingle.onErrorResumeNext(new Function<Object, Publisher>() {
				@Override
				public Publisher apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public Publisher handleError(Throwable throwable) throws Exception {
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.request());
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							httpException.setResponseContent(body.source().buffer().clone().readString(Charset.forName("UTF-8")));
						}
						return Flowable.error(httpException);
					} else {
						return Flowable.error(throwable);
					}
				}
			});
		}
	}

	private static class ObservableCallAdapter<R> implements CallAdapter<R, Observable<?>> {

		private final CallAdapter<?, ?> delegate;

		ObservableCallAdapter(CallAdapter<?, ?> delegate) {
			this.delegate = delegate;
		}

		@Override
		public Type responseType() {
			return delegate.responseType();
		}

		@Override
		public Observable<?> adapt(@NonNull final Call call) {
			// Applies the same rewrite again, this time to Observable streams.
			Observable rxSingle = (Observable) this.delegate.adapt(call);
			return rxSingle.onErrorResumeNext(new Function<Object, ObservableSource>() {
				@Override
				public ObservableSource apply(Object o) throws Exception {
					return handleError((Throwable) o);
				}

				public ObservableSource handleError(Throwable throwable) throws Exception {
					if (throwable instanceof ConverterIOException) {
						// replace exception with HttpException
						HttpException httpException = new HttpException(throwable, call.request());
						ResponseBody body = ((ConverterIOException) throwable).getResponseBody();
						if (body != null) {
							httpException.setResponseContent(body.source().buffer().clone().readString(Charset.forName("UTF-8")));
						}
						return Observable.error(httpException);
					} else {
						return Observable.error(throwable);
					}
				}
			});
		}
	}
}
