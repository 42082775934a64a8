/*
 * Fetches one page of expert plans, sports or digital, through the model and reports it to the
 * view. Each success wraps the page record in a fresh HomeInfo with only the matching recommends
 * field set, so both loaders share the single onRecommendLoaded callback and the view tells them
 * apart by which field is filled. Unlike the home loader, errors go straight to handleException
 * with no cache fallback.
 */
package com.fentaren.tips.app.tips.presenter;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.app.tips.contract.RecommendPlainContract;
import com.fentaren.tips.app.tips.model.RecommendPlainModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * 推荐内容 Presenter
 */
public class RecommendPlainPresenter extends RecommendPlainContract.Presenter<RecommendPlainModel> {
    /**
     * All four arguments go to the model unchanged; this class does no paging arithmetic of its
     * own, and the callbacks below run only through the subscription made at the end.
     */
    @Override
    public void loadSportsPlans(String gameId, int pageSize, int pageNum, int gameTag) {
        RecommendPlainContract.Model model = getModel();
        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> observable = model.fetchSportsPlans(gameId, pageSize, pageNum, gameTag);
        HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>> observer = new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext(), false) {

            // 接口调用成功的处理
            @Override
            public void onNext(BaseEntity<PageRecord<List<SportsExpertPlan>>> pageRecordBaseEntity) {
                onDataLoaded(pageRecordBaseEntity);
            }

            // 接口调用异常的处理
            @Override
            public void onHttpError(HttpException httpError) {
                getView().handleException(httpError);
            }

            // 处理数据
            public void onDataLoaded(BaseEntity<PageRecord<List<SportsExpertPlan>>> baseEntity) {
                // A new HomeInfo per response keeps results from separate requests from sharing
                // one object; the code and message are passed through even when getData() is null.
                HomeInfo homeInfo = new HomeInfo();
                homeInfo.setSportsRecommends(baseEntity.getData());

                getView().onRecommendLoaded(baseEntity.getCode(), baseEntity.getMessage(), homeInfo);
            }
        };

        subscribe(observable, observer);
    }

    /**
     * Same flow as loadSportsPlans for digital plans, with no gameTag argument.
     */
    @Override
    public void loadDigitalPlans(String gameId, int pageSize, int pageNum) {
        RecommendPlainContract.Model model = getModel();
        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> observable = model.fetchDigitalPlans(gameId, pageSize, pageNum);
        HttpObserver<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> observer = new HttpObserver<BaseEntity<PageRecord<List<DigitalExpertPlan>>>>(getContext(), false) {

            // 接口调用成功的处理
            @Override
            public void onNext(BaseEntity<PageRecord<List<DigitalExpertPlan>>> pageRecordBaseEntity) {
                onDataLoaded(pageRecordBaseEntity);
            }

            // 接口调用异常的处理
            @Override
            public void onHttpError(HttpException httpError) {
                getView().handleException(httpError);
            }

            // 处理数据
            public void onDataLoaded(BaseEntity<PageRecord<List<DigitalExpertPlan>>> basePageEntity) {
                // The digital page is set on digitalRecommends, so the sports field of this
                // HomeInfo is left at whatever the new object starts with.
                HomeInfo homeInfo = new HomeInfo();
                homeInfo.setDigitalRecommends(basePageEntity.getData());

                getView().onRecommendLoaded(basePageEntity.getCode(), basePageEntity.getMessage(), homeInfo);
            }
        };

        subscribe(observable, observer);
    }
}
