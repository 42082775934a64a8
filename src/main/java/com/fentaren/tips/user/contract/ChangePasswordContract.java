/*
 * Declares the MVP parts of a password change: the presenter takes a parameter map, the model's
 * requestChangePassword takes the same map type and returns an Observable reply, and the view
 * hears only of success.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.HashMap;

public interface ChangePasswordContract {

    abstract class Presenter<Model> extends BasePresenter<ChangePasswordContract.Model, ChangePasswordView> {

        public abstract void changePassword(HashMap<String, String> params);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<Object>> requestChangePassword(HashMap<String, String> params);

    }

    interface  ChangePasswordView extends MvpView {

        void handleChangePasswordSuccess();

    }
}
