/*
 * Binds the expert page's presenter, model and view, covering the expert profile, plan paging,
 * subscription info, ordering and subscription purchase. Presenter methods take the arguments of
 * their model counterparts, and each model method returns an Observable of a BaseEntity. Plan and
 * page results reach the view as bare payloads. Order, subscription info and purchase results
 * reach it as the whole BaseEntity.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.match.entity.ExpertDetailPage;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 专家页面约束
 */
public interface ExpertContract {

    abstract class Presenter<Model> extends BasePresenter<ExpertContract.Model, ExpertView> {
        /**
         * Its arguments cover both fetchExpertInfo and fetchExpertPlan, and handleExpertPage
         * receives an ExpertDetailPage, which has one field for each of their payloads.
         */
        public abstract void loadExpertPage(String expertId, String state, int pageSize, int page);

        public abstract void loadSubscribeInfo(String expertId);

        public abstract void loadExpertPlan(String expertId, String state, int pageSize, int page);

        /**
         * Has the same argument list as buySubscription; the two correspond to requestOrder and
         * requestSubscribeBuy respectively.
         */
        public abstract void createOrder(String payMethod, String userId, String expertId);

        public abstract void buySubscription(String payMethod, String userId, String expertId);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<ExpertInfo>> fetchExpertInfo(String expertId);

        /**
         * The first argument is named userId here, while the matching presenter method's first
         * argument is named expertId.
         */
        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchExpertPlan(String userId, String state,
                                                                int pageSize, int pageNum);

        Observable<BaseEntity<SubscribeOrder>> requestOrder(String payMethod, String userId, String expertId);

        Observable<BaseEntity<SubscribeInfo>>  fetchSubscribeInfo(String userId);

        Observable<BaseEntity<SubscribeResult>> requestSubscribeBuy(String paymethod, String userid, String id);
    }

    interface ExpertView extends MvpView {
        void handleExpertPage(ExpertDetailPage pageEntity);

        void handleExpertPlan(PageRecord<List<SportsExpertPlan>> plans);

        void handleOrderResult(BaseEntity<SubscribeOrder> orderResult);

        void handleSubscribeInfo(BaseEntity<SubscribeInfo> info);

        void handleSubscribeBuyResult(BaseEntity<SubscribeResult> result);
    }
}
