/*
 * Declares the MVP parts of registration: the presenter loads an image code, checks the register
 * state and submits, the model's two requests return Observables of untyped BaseEntity, and the
 * view declares no callbacks of its own.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface RegisterContract {

    abstract class Presenter<Model> extends BasePresenter<RegisterContract.Model, RegisterView> {

        public abstract void loadImageCode();

        public abstract void checkRegisterState();

        public abstract void submitRegister();
    }

    interface Model extends MvpModel {

        Observable<BaseEntity> requestRegisterStatus();

        Observable<BaseEntity> requestImageCode();

    }

    interface RegisterView extends MvpView {

    }
}
