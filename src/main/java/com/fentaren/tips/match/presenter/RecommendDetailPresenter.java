/*
 * Shows a recommendation's detail and handles buying it. loadRecommendDetail may first show a
 * cached copy when offline, then always requests the detail and caches each successful reply as
 * JSON under its uuid. buyRecommend chains a price lookup into the purchase request.
 */
package com.fentaren.tips.match.presenter;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.match.contract.RecommendDetailContract;
import com.fentaren.tips.match.entity.RecommendDetail;
import com.fentaren.tips.match.model.RecommendDetailModel;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RecommendDetailPresenter extends RecommendDetailContract.Presenter<RecommendDetailModel> {

    /**
     * Limits the cache fallback to one use per presenter instance. It is never reset.
     */
    private boolean cacheLoaded = false;

    @Override
    public void loadRecommendDetail(String recommend_uuid) {
        // The cache read comes before the request, so when offline the cached detail reaches the
        // view first. The view can then get handleRecommendDetail twice, once from the cache and
        // once from the request.
        loadCachedDetail(recommend_uuid);
        subscribe(getModel().fetchRecommendDetail(recommend_uuid), new HttpObserver<BaseEntity<RecommendDetail>>(getContext(), false) {

            @Override
            public void onSuccess(BaseEntity<RecommendDetail> data) {
                if (data.isSuccess()) {
                    // Only successful replies are cached. The third argument is passed straight to
                    // CacheHelper as the entry's lifetime.
                    CacheHelper.getInstance(getContext()).put(recommend_uuid, JsonUtils.toJson(data.getData()), 604800);
                }
                getView().handleRecommendDetail(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }
        });
    }

    private void loadCachedDetail(String recommend_uuid) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            return;
        }
        if (cacheLoaded) {
            return;
        }
        cacheLoaded = true;
        String data = CacheHelper.getInstance(getContext()).getAsString(recommend_uuid);

        if (!TextUtils.isEmpty(data)) {
            // Cached data is shown as code 0 with an empty message, so the view treats it like a
            // fresh reply.
            getView().handleRecommendDetail(0, "", JsonUtils.fromJson(data, RecommendDetail.class));
        }
    }

    @Override
    public void buyRecommend(String recommend_uuid, String price_uuid) {
        // Fetches the price on io, passes its data string into requestBuyRecommend on io, then
        // delivers on the main thread. This call goes through Observable.subscribe directly, not
        // the presenter's subscribe helper.
        getModel().fetchRecommendPrice(recommend_uuid, price_uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseEntity<String>>() {
                    @Override
                    public void accept(BaseEntity<String> data) throws Exception {
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<Object>>>() {
                    @Override
                    public ObservableSource<BaseEntity<Object>> apply(BaseEntity<String> dataBaseEntity) throws Exception {
                        return getModel().requestBuyRecommend(recommend_uuid, dataBaseEntity.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<Object>>(getContext()) {

                    @Override
                    public void onSuccess(BaseEntity<Object> data) {
                        getView().handleBuyResult(data);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        // An HTTP error from either request only shows a fixed toast.
                        // handleBuyResult is not called.
                        ToastUtils.show("支付失败请稍后重试");
                    }
                });
    }
}
