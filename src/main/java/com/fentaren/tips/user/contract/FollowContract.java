/*
 * Declares the MVP parts of following experts: the presenter loads followed experts,
 * recommendations and recommended experts and follows experts in a batch; the model returns each
 * result as an Observable of BaseEntity, and the view receives each kind through its own handler.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.user.entity.LoginFollowPage;

import io.reactivex.Observable;

import java.util.List;

public interface FollowContract {

    abstract class Presenter<Model> extends BasePresenter<FollowContract.Model, FollowView> {

        public abstract void loadFollowedExperts(int pageSize, int pageNum);

        public abstract void loadRecommends(int type, int pageSize, int pageNum);

        public abstract void loadRecommendExperts(String recommendTypes);

        /**
         * expertIds is an array, so one call can follow several experts; requestFollowExperts
         * takes the same type and array and replies with a String.
         */
        public abstract void followExperts(String type, String[] expertIds);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<CommonSportsExpertList>> requestFollowedExperts(int pageSize, int pageNum);

        Observable<BaseEntity<RecommendList>> requestRecommends(int type, int pageSize, int pageNum);

        Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> requestRecommendExperts(String recommendTypes);

        Observable<BaseEntity<String>> requestFollowExperts(String type, String[] expertIds);

    }

    interface FollowView extends MvpView {

        void handleFollowedExpert(CommonSportsExpertList followed);

        void handleRecommendExpert(PageRecord<List<ExpertInfo>> expertList);

        void handlerRecommends(RecommendList list);

        void handleLoginFollowPage(LoginFollowPage page);

        /**
         * Takes only a success flag, not the String reply of requestFollowExperts.
         */
        void followExpertBatch(boolean isSuc);

    }
}
