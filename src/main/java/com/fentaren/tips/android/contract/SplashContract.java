/*
 * Declares the splash screen's MVP contract: the model supplies startup info and the app version
 * as BaseEntity-wrapped Observables, and the presenter declares a matching load and check method.
 * The view receives the startup info unwrapped but the version still inside its BaseEntity.
 */
package com.fentaren.tips.android.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.android.entity.StartUpInfo;
import com.fentaren.tips.user.entity.AppVersion;

import io.reactivex.Observable;

public interface SplashContract {
    interface SplashView extends MvpView {
        void handleStartUpInfo(StartUpInfo startUpInfo);

        void handlAppVersionCheck(BaseEntity<AppVersion> appVersionBaseEntity);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<StartUpInfo>> fetchStartUpInfo();

        Observable<BaseEntity<AppVersion>> fetchAppVersion();
    }

    /**
     * SplashContract.Model is written in full because the type parameter Model shadows the nested
     * interface here.
     */
    abstract class Presenter<Model> extends BasePresenter<SplashContract.Model, SplashContract.SplashView> {
        public abstract void loadStartUpInfo();

        public abstract void checkAppVersion();
    }
}
