/*
 * Static helpers that run RxJava 2 chains in the background, deliver their results on the Android
 * main thread, and subscribe TaskObserver or BaseSubscriber callbacks to them. Most methods take a
 * source, such as a create callback, array, iterable, timer, interval, merge or concat. They may
 * map, filter, flatMap or retry it, then set subscribeOn and unsubscribeOn to a worker scheduler
 * and observeOn to the main thread. subscribeObservable receives the result, forwards the four
 * Observer events and returns the Disposable that cancels the chain. The two transformer factories
 * give the same scheduling for use with compose.
 */
package com.fentaren.common.rxjava;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> ObservableTransformer<T, T> singleTransformer() {
        // Meant for compose(): the upstream is subscribed on the io pool, and every emission and
        // terminal event is moved to the main thread.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // unsubscribeOn(io) moves upstream teardown to io, so disposing from the main
                // thread does not run it there.
                return upstream.unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> FlowableTransformer<T, T> flowableTransformer() {
        // Flowable form of singleTransformer with the same three scheduling steps.
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(@NonNull Flowable<T> upstream) {
                return upstream.unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeSingle(ObservableOnSubscribe<T> single, TaskObserver<T> observer) {
        // The ObservableOnSubscribe runs on an io thread once per subscription, and its emitter
        // calls reach the observer on the main thread.
        return subscribeObservable(Observable.create(single)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeSingleWithRetry(ObservableOnSubscribe<T> single,
                                                          Function<? super Observable<Throwable>, ? extends ObservableSource<?>> repeatWhenFunction,
                                                          TaskObserver<T> observer) {
        // retryWhen gets a stream of upstream errors: each item the returned source emits re-runs
        // the create callback, and its completion or error becomes the observer's terminal event,
        // so the observer sees only the final outcome.
        return subscribeObservable(Observable.create(single)
                .retryWhen(repeatWhenFunction)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeArray(TaskObserver<T> observer, T... datas) {
        // Elements are emitted in array order; an empty array completes at once, so only
        // onSubscribe and onComplete reach the observer.
        return subscribeObservable(Observable.fromArray(datas)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeIterable(Iterable<T> values, TaskObserver<T> observer) {
        // The iterable is walked on an io thread, so it must not be changed by other threads while
        // this runs.
        return subscribeObservable(Observable.fromIterable(values)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T, R> Disposable subscribeMapped(Iterable<T> iterable, final Function<T, R> function, TaskObserver<R> observer) {
        // map runs on io; if the function throws, the stream ends with onError and later elements
        // are skipped.
        return subscribeObservable(Observable.fromIterable(iterable)
                .map(function)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T, R> Disposable subscribeMappedFiltered(Iterable<T> iterable, final Function<T, R> function,
                                                            final Predicate<R> predicate, TaskObserver<R> observer) {
        // map comes before filter, so the predicate tests mapped values: mapping items to ids and
        // keeping ids above 0 emits only positive ids.
        return subscribeObservable(Observable.fromIterable(iterable)
                .map(function)
                .filter(predicate)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.computation() => 主线程
     */
    public static Disposable subscribeTimer(long delay, TimeUnit unit, TaskObserver<Long> observer) {
        // Emits a single 0L after the delay, then completes; both subscription and disposal use
        // the computation scheduler.
        return subscribeObservable(Observable.timer(delay, unit)
                .unsubscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.computation() => 主线程
     */
    public static Disposable subscribeInterval(long period, TimeUnit unit, TaskObserver<Long> observer) {
        // The same value serves as first delay and spacing: period 2 seconds emits 0, 1, 2 at 2 s,
        // 4 s and 6 s, and so on until disposed.
        return subscribeIntervalRange(period, period, unit, observer);
    }

    /**
     * 线程调度: Schedulers.computation() => 主线程
     */
    public static Disposable subscribeIntervalRange(long initialDelay, long period, TimeUnit unit, TaskObserver<Long> observer) {
        // interval never completes by itself, so onComplete and onFinish never fire; the chain
        // keeps ticking until the returned Disposable is disposed.
        return subscribeObservable(Observable.interval(initialDelay, period, unit)
                .unsubscribeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeMerge(TaskObserver<T> observer, Iterable<? extends ObservableSource<? extends T>> values) {
        // merge subscribes to all sources at once and interleaves their items; the first error
        // from any source ends the whole stream.
        return subscribeObservable(Observable.merge(values)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }


    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeMergeArray(TaskObserver<T> observer, ObservableSource<? extends T>... values) {
        // Array form of subscribeMerge, with the same interleaving and error rule.
        return subscribeObservable(Observable.mergeArray(values)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeFiltered(Iterable<T> iterable, final Predicate<T> predicate, TaskObserver<T> observer) {
        // Only elements that pass the predicate reach onNext; onComplete still arrives when
        // nothing passes.
        return subscribeObservable(Observable.fromIterable(iterable)
                .filter(predicate)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 将每个对象转换为 ObservableSource, 可以发送多个数据
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T, R> Disposable subscribeFlatMapped(Iterable<T> iterable, final Function<? super T, ? extends ObservableSource<? extends R>> function,
                                                        TaskObserver<R> observer) {
        // Each element's inner source is subscribed as soon as it is mapped, so items from
        // different elements may interleave; completion waits for every inner source.
        return subscribeObservable(Observable.fromIterable(iterable)
                .flatMap(function)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeConcat(TaskObserver<T> observer, ObservableSource<? extends ObservableSource<? extends T>> sources) {
        // concat subscribes to one inner source at a time, starting the next only after the
        // previous completes, so items keep source order.
        return subscribeObservable(Observable.concat(sources)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 线程调度: Schedulers.io() => 主线程
     */
    public static <T> Disposable subscribeConcatArray(TaskObserver<T> observer, ObservableSource<? extends T>... sources) {
        // Array form of subscribeConcat, with the same one-at-a-time order.
        return subscribeObservable(Observable.concatArray(sources)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), observer);
    }

    /**
     * 订阅 Flowable, 并请求全部数据
     */
    public static <T> Disposable subscribeFlowable(Flowable<T> flowable, final BaseSubscriber<T> baseSubscriber) {
        // Unlike the Observable path, no schedulers are applied here; the flowable runs on
        // whatever threads it was already given.
        return flowable.subscribe(new Consumer<T>() {
            @Override
            public void accept(@NonNull T t) throws Exception {
                if (baseSubscriber != null) {
                    baseSubscriber.onNext(t);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (baseSubscriber != null) {
                    baseSubscriber.onError(throwable);
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                if (baseSubscriber != null) {
                    baseSubscriber.onComplete();
                }
            }
        }, new Consumer<Subscription>() {
            @Override
            public void accept(@NonNull Subscription subscription) throws Exception {
                // Requesting Long.MAX_VALUE turns off backpressure, so baseSubscriber never has to
                // call request itself.
                subscription.request(Long.MAX_VALUE);

                if (baseSubscriber != null) {
                    baseSubscriber.onSubscribe(subscription);
                }
            }
        });
    }

    /**
     * 将 Observable 的事件转发给 observer
     *
     * @return Disposable
     */
    public static <T> Disposable subscribeObservable(Observable<T> observable, final TaskObserver<T> observer) {
        // Each callback checks observer for null, so passing null still runs the chain and drops
        // every event.
        return observable.subscribe(new Consumer<T>() {
            @Override
            public void accept(@NonNull T t) throws Exception {
                if (observer != null) {
                    observer.onNext(t);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                if (observer != null) {
                    observer.onError(throwable);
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
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                // The forwarded disposable is the LambdaObserver that subscribe creates here, so
                // disposing it through the TaskObserver cancels the same chain as the returned
                // Disposable.
                if (observer != null) {
                    observer.onSubscribe(disposable);
                }

            }
        });
    }


}
