/*
 * Declares the MVP parts of the digital follow screen: the presenter loads a login follow page,
 * followed experts and recommendations, the model returns Observables of followed experts and
 * recommendation lists, and the view has one handler per result kind.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;
import com.fentaren.tips.user.entity.DigitalLoginFollowPage;
import com.fentaren.tips.user.entity.DigitalRecommendList;

import io.reactivex.Observable;

public interface DigitalFollowContract {

    abstract class Presenter<Model> extends BasePresenter<DigitalFollowContract.Model, DigitalFollowView> {

        /**
         * The model declares requests only for followed experts and recommendations; the login
         * follow page reaches the view as a DigitalLoginFollowPage through handleLoginFollowPage.
         */
        public abstract void loadLoginFollowPage(int type);

        /**
         * pageSize comes before pageNum, the same order as in requestFollowedExperts.
         */
        public abstract void loadFollowedExperts(int pageSize, int pageNum);

        /**
         * type selects which recommendations to load; pageSize and pageNum page the result.
         */
        public abstract void loadRecommends(int type, int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<DigitalFollowedExpert>> requestFollowedExperts(int pageSize, int pageNum);

        Observable<BaseEntity<DigitalRecommendList>> requestRecommends(int type, int pageSize, int pageNum);

    }

    interface DigitalFollowView extends MvpView {

        void handleFollowedExpert(DigitalFollowedExpert followed);

        void handleLoginFollowPage(DigitalLoginFollowPage page);

        void handlerRecommends(DigitalRecommendList list);

    }
}
