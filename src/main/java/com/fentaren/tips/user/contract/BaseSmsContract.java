/*
 * Declares the MVP parts of sending an SMS code: the presenter's three actions, a model whose
 * requestSmsCode yields an Observable of the untyped server reply, and view callbacks for each
 * result.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import javax.annotation.Nullable;

public interface BaseSmsContract {

    /**
     * The superclass names BaseSmsContract.Model in full, since inside this class the name Model
     * means the type parameter.
     */
    abstract class Presenter<Model> extends BasePresenter<BaseSmsContract.Model, SmsView> {

        public abstract void loadImageCode();

        public abstract void sendSmsCode(String mobile, @Nullable String vcode, String smsType);

        public abstract void checkImageCodeNeeded();

    }

    interface Model extends MvpModel {

        Observable<BaseEntity> requestSmsCode(String mobile, @Nullable String vcode,String smsType);

    }

    interface SmsView extends MvpView {

        void afterGetSmsCode();

        void handleHasRegister();

        void setImageCode(String image);

        void handleHasNeedImageCode();
    }
}
