/*
 * MVP contract for the user profile screen: the Model fetches a UserInfo as an Observable, the
 * Presenter's loadUser drives the load, and the View receives the result through showUser.
 */
package com.fentaren.tips.app.cooperate.contract;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface MineContract {

    interface Model extends MvpModel {

        Observable<BaseEntity<UserInfo>> fetchUser();

    }

    interface View extends MvpView {

        void showUser(UserInfo userInfo);

    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {

        public abstract void loadUser();

    }
}
