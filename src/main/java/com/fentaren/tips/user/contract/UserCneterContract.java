/*
 * Declares the MVP parts of the user center: the presenter loads user info, the model's
 * requestUserInfo returns it as an Observable of BaseEntity, and the view receives the UserInfo in
 * setUsetInforData.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface UserCneterContract {

    abstract class Presenter<Model> extends BasePresenter<UserCneterContract.Model, UserCenterView> {

        /**
         * The only public method; it loads the user info.
         */
        public abstract void loadUserInfo();

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<UserInfo>> requestUserInfo();


    }

    interface UserCenterView extends MvpView {

        void setUsetInforData(UserInfo info);
    }
}
