/*
 * Drives a plan's detail page: while offline it may first show a cached copy of the detail, then
 * it always requests the fresh detail and caches successful replies. It also runs the two-step
 * purchase, which calls orderProj, takes the orderid from its reply, calls buyProj with it and
 * hands the final reply to the view. The project id doubles as the cache key, linking the write
 * after a fetch to the offline read.
 */
package com.fentaren.tips.digital.presenter;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.digital.contract.DigitalRecommendDetailContract;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;
import com.fentaren.tips.digital.model.DigitalRecommendDetailModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DigitalRecommendDetailPresenter extends DigitalRecommendDetailContract.Presenter<DigitalRecommendDetailModel> {

    /**
     * Set on the first offline cache read and never cleared in this class, so one presenter
     * instance shows cached data at most once.
     */
    private boolean cacheShown;

    @Override
    public void loadRecommendDetail(final String projId) {
        // The cache attempt runs first and synchronously, so while offline the view can receive
        // cached data before the network reply or error arrives.
        loadCachedDetail(projId);
        subscribe(getModel().fetchRecommendDetail(projId), new HttpObserver<BaseEntity<DigitalRecommendDetail>>(getContext(),false) {

            @Override
            public void onNext(BaseEntity<DigitalRecommendDetail> response) {
                if (response.isSuccess()) {
                    // cached for one week (in seconds)
                    CacheHelper.getInstance(getContext())
                            .put(projId, JsonUtils.toJson(response.getData()), 604800);
                }
                getView().handleRecommendDetail(response.getCode(), response.getMessage(),response.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }
        });
    }

    // Shows the cached detail once while the network is unavailable.
    private void loadCachedDetail(String cacheKey) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }
        if (cacheShown) {
            return;
        }
        cacheShown = true;
        String cached = CacheHelper.getInstance(getContext()).getAsString(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            // The cached object goes through the same handler as a network reply, with code 0 and
            // an empty message.
            getView().handleRecommendDetail(0, "",
                    JsonUtils.fromJson(cached, DigitalRecommendDetail.class));
        }
    }

    @Override
    public void buyRecommend(final String projId) {
        // This chain subscribes directly rather than through subscribe(...). orderProj runs on an
        // io thread, the empty doOnNext runs on the main thread, flatMap switches back to io for
        // buyProj, and the result is delivered on the main thread.
        getModel().fetchPurchaseStatus(projId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseEntity<Object>>() {
                    @Override
                    public void accept(BaseEntity<Object> response) throws Exception {
                        // the order response is only passed on
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseEntity<Object>, ObservableSource<BaseEntity<Object>>>() {
                    @Override
                    public ObservableSource<BaseEntity<Object>> apply(BaseEntity<Object> response) throws Exception {
                        // Requires the orderProj reply's data to be deserialized as a map; if the
                        // orderid key is missing, null is passed on to requestBuy.
                        String orderId = ((Map<String, String>)response.getData()).get("orderid");
                        return getModel().requestBuy(projId, orderId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<Object>>(getContext()) {
                    @Override
                    public void onNext(BaseEntity<Object> response) {
                        getView().handleBuyResult(response);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        // An HTTP error in either step shows a fixed toast message instead of
                        // notifying the view.
                        ToastUtils.show("\u652f\u4ed8\u5931\u8d25\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }
                });
    }
}
