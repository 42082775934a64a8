/*
 * Groups the home screen's MVP roles. The model exposes the home-info request as an Observable and
 * a list of labels. The view receives a result code, a message and the HomeInfo. The presenter's
 * loadHomeInfo starts the load.
 */
package com.fentaren.tips.app.tips.contract;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.HomeLabel;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<HomeInfo>> fetchHomeInfo();

        List<HomeLabel> getHomeLabels();
    }

    interface HomeView extends MvpView {

        /**
         * The code and message travel alongside the data, so the view can handle failures.
         */
        void onHomeLoaded(int code, String message, HomeInfo data);
    }

    abstract class Presenter<Model> extends BasePresenter<HomeContract.Model, HomeView> {

        public abstract void loadHomeInfo();
    }
}
