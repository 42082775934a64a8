package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface ThirdBindPhoneContract {

    abstract class Presenter<Model> extends BasePresenter<ThirdBindPhoneContract.Model, ThirdBindPhoneView> {

        /**
         * Takes the same three arguments, in the same order, as Model.requestBindPhone.
         */
        public abstract void bindPhone(String mobile, String vcode, String token);
    }

    interface Model extends MvpModel {

        Observable<BaseEntity> requestBindPhone(String mobile, String vcode, String token);

    }

    /**
     * Three outcomes, each carrying the message text: already bound, not registered, not bound.
     */
    interface ThirdBindPhoneView extends MvpView {

        void handlHasBind(String msg);

        void handlNoRegister(String msg);

        void handlNoBind(String msg);
    }
}
