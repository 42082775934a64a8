/*
 * Declares the MVP parts of the app version check: the presenter starts it, the model returns an
 * Observable of AppVersion, and the view receives that AppVersion in handlAppVersionCheck.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.user.entity.AppVersion;

import io.reactivex.Observable;

public interface SettingContract {


    /**
     * The presenter exposes only checkAppVersion.
     */
    abstract class Presenter<Model> extends BasePresenter<SettingContract.Model, SettingView> {

        public abstract void checkAppVersion();
    }

    interface Model extends MvpModel {

        Observable<BaseEntity<AppVersion>> requestAppVersion();
    }

    interface SettingView extends MvpView {

        void handlAppVersionCheck(AppVersion user);
    }
}
