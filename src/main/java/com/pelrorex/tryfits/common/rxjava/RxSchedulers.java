/*
 * Static helpers that build RxJava 2 streams and subscribe a project observer to them. Most
 * helpers subscribe on the io scheduler, dispose upstream on io as well, and deliver on the
 * Android main thread, then route everything through subscribeObservable, which adapts the four
 * lambda callbacks onto a BaseObserver. subscribeFlowable and subscribeCompletable do the same for
 * Flowable and Completable but apply no schedulers themselves, so the caller picks the threads,
 * for example with flowableTransformer. Each helper returns the subscription's Disposable, which
 * the caller disposes to cancel the work.
 */
package com.pelrorex.tryfits.common.rxjava;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class RxSchedulers {

    /**
     * Transformer for Observable.compose: upstream work and its disposal run on io, and downstream
     * callbacks run on the main thread.
     */
    public static <T> ObservableTransformer<T, T> singleTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Flowable counterpart of the transformer above, with the same three scheduler choices.
     */
    public static <T> FlowableTransformer<T, T> flowableTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(@NonNull Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * single
     */
    public static <T> Disposable subscribeSingle(ObservableOnSubscribe<T> single, BaseObserver<T> subscriber) {
        // The ObservableOnSubscribe body runs on an io thread once per subscription, and its
        // emitter calls reach the observer on the main thread.
        Observable<T> observable = Observable.create(single).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * single with retry
     */
    public static <T> Disposable subscribeSingleWithRetry(ObservableOnSubscribe<T> single, Function<? super Observable<Throwable>, ? extends ObservableSource<?>> handler, BaseObserver<T> subscriber) {
        // retryWhen sits before subscribeOn, so each resubscription re-runs the body on io. The
        // handler receives the stream of errors; each item it emits triggers a retry, while its
        // completion or error ends the sequence with that outcome.
        Observable<T> observable = Observable.create(single)
                .retryWhen(handler)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);

    }

    /**
     * array
     */
    public static <T> Disposable subscribeArray(BaseObserver<T> subscriber, final T... item) {
        // Items are emitted in array order; with no items the observer gets only onComplete.
        Observable<T> observable = Observable.fromArray(item)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * iterable
     */
    public static <T> Disposable subscribeIterable(Iterable<T> items, BaseObserver<T> subscriber) {
        // The iterable is read on the io thread, and an empty one yields just onComplete.
        Observable<T> observable = Observable.fromIterable(items)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);

    }

    /**
     * iterable and map
     */
    public static <T, R> Disposable subscribeIterableMapped(Iterable<T> items, Function<T, R> handler, BaseObserver<R> subscriber) {
        // The mapping function runs on io for each item; if it throws or returns null, the stream
        // ends with onError.
        Observable<R> observable = Observable.fromIterable(items)
                .map(handler)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);

    }

    /**
     * iterable, map and filter
     */
    public static <T, R> Disposable subscribeIterableMappedFiltered(Iterable<T> items, Function<T, R> handler, Predicate<R> predicate, BaseObserver<R> subscriber) {
        // The filter runs after the map, so the predicate sees mapped values, and items it rejects
        // are dropped without any callback.
        Observable<R> observable = Observable.fromIterable(items)
                .map(handler)
                .filter(predicate)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);

    }

    /**
     * timer
     */
    public static Disposable subscribeTimer(long time, TimeUnit timeUnit, BaseObserver<Long> subscriber) {
        // The timer and interval chains use Schedulers.computation() where the other helpers use
        // Schedulers.io().
        Observable<Long> observable = Observable.timer(time, timeUnit)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * interval
     */
    public static Disposable subscribeInterval(long interval, TimeUnit timeUnit, BaseObserver<Long> subscriber) {
        // The period also serves as the initial delay, so the first tick (value 0) comes after one
        // full period; for example, 5 SECONDS gives 0 at 5 s and 1 at 10 s.
        return subscribeIntervalRange(interval, interval, timeUnit, subscriber);
    }

    /**
     * interval
     */
    public static Disposable subscribeIntervalRange(long start, long interval, TimeUnit timeUnit, BaseObserver<Long> subscriber) {
        // Emits 0, 1, 2 and so on, the first after start and then one every interval, and never
        // completes on its own; for example, start 0 with a one-second interval gives 0 at once
        // and 1 a second later, so the returned Disposable must be disposed to stop it.
        Observable<Long> observable = Observable.interval(start, interval, timeUnit)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * sources
     */
    public static <T> Disposable subscribeSources(BaseObserver<T> subscriber, Iterable<? extends ObservableSource<? extends T>> sources) {
        // merge subscribes to all sources at once and interleaves their items as they arrive; the
        // first error from any source ends the whole stream.
        Observable<T> observable = Observable.merge(sources)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * sources
     */
    public static <T> Disposable subscribeSourcesArray(BaseObserver<T> subscriber, ObservableSource<? extends T>... sources) {
        // Array form of the merge above, with the same interleaving and error behaviour.
        Observable<T> observable = Observable.mergeArray(sources)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * Filter
     */
    public static <T> Disposable subscribeFiltered(Iterable<T> items, Predicate<T> predicate, BaseObserver<T> subscriber) {
        Observable<T> observable = Observable.fromIterable(items)
                .filter(predicate)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * flatMap subscribes to each inner source as soon as its item is mapped, so results for
     * different items can interleave instead of following input order.
     */
    public static <T, R> Disposable subscribeFlatMapped(Iterable<T> items, Function<? super T, ? extends ObservableSource<? extends R>> mapper, BaseObserver<R> subscriber) {
        Observable<R> observable = Observable.fromIterable(items)
                .flatMap(mapper)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * nested sources
     */
    public static <T> Disposable subscribeNested(BaseObserver<T> subscriber, ObservableSource<? extends ObservableSource<? extends T>> source) {
        // concat subscribes to the inner sources one at a time, in the order the outer source
        // emits them, so output order follows source order.
        Observable<T> observable = Observable.concat(source)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    public static <T> Disposable subscribeConcatArray(BaseObserver<T> subscriber, ObservableSource<? extends T>... sources) {
        // Sources run one after another in array order, and each starts only after the previous
        // one completes.
        Observable<T> observable = Observable.concatArray(sources)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return subscribeObservable(observable, subscriber);
    }

    /**
     * Flowable
     */
    public static <T> Disposable subscribeFlowable(Flowable<T> upstream, final BaseSubscriber<T> observer) {
        // Each callback checks observer for null, so a null observer still subscribes and consumes
        // the stream but drops every signal.
        return upstream.subscribe(new Consumer<T>() {
            @Override
            public void accept(@NonNull T value) throws Exception {
                if (observer != null) {
                    observer.onNext(value);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                if (observer != null) {
                    observer.onError(e);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                if (observer != null) {
                    observer.onComplete();
                }
            }
        }, new Consumer<Subscription>() {
            public void accept(@NonNull Subscription subscription) {
                // Unbounded demand is requested before the observer sees the subscription, so
                // backpressure never throttles items here and any further request by the observer
                // adds nothing.
                subscription.request(Long.MAX_VALUE);
                if (observer != null) {
                    observer.onSubscribe(subscription);
                }
            }
        });
    }

    /**
     * Observable
     */
    public static <T> Disposable subscribeObservable(Observable<T> upstream, final BaseObserver<T> observer) {
        // The observer first gets onSubscribe with the lambda observer's Disposable, then onNext,
        // onError and onComplete; RxJava routes an exception thrown from observer.onNext to the
        // error callback after disposing upstream.
        return upstream.subscribe(new Consumer<T>() {
            @Override
            public void accept(@NonNull T value) throws Exception {
                if (observer != null) {
                    observer.onNext(value);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
                if (observer != null) {
                    observer.onError(e);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                if (observer != null) {
                    observer.onComplete();
                }
            }
        }, new Consumer<Disposable>() {
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (observer != null) {
                    observer.onSubscribe(disposable);
                }
            }
        });
    }

    /**
     * Completable
     */
    public static Disposable subscribeCompletable(Completable completable, final BaseCompletableObserver observer) {
        // Completable's two-callback subscribe has no subscription hook, so doOnSubscribe hands
        // the Disposable to the observer before any completion or error.
        Disposable d = completable.doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) throws Exception {
                if (observer != null) {
                    observer.onSubscribe(disposable);
                }
            }
        }).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                if (observer != null) {
                    observer.onComplete();
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                if (observer != null) {
                    observer.onError(throwable);
                }
            }
        });
        return d;
    }
}
