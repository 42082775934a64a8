/*
 * Declares the MVP parts of binding a phone to a third-party account: the presenter and model take
 * the same phone, plateform and plateName arguments, the model returns an untyped Observable
 * reply, and the view has a callback per outcome.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface ThirdBindPhoneContract {

    abstract class Presenter<Model> extends BasePresenter<ThirdBindPhoneContract.Model, ThirdBindPhoneView> {

        public abstract void bindPhone(String phone, String plateform, String plateName);
    }

    interface Model extends MvpModel {

        Observable<BaseEntity> requestBindPhone(String phone, String plateform, String plateName);

    }

    /**
     * Three outcomes: already bound carries the message, not registered and not bound the phone.
     */
    interface ThirdBindPhoneView extends MvpView {

        void handlHasBind(String msg);

        void handlNoRegister(String phone);

        void handlNoBind(String phone);
    }
}
