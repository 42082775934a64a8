/*
 * Declares the MVP parts of a third-party login: the presenter and the model take the same five
 * values, plateform, plateName, openid, accessToken and unionid; the model returns an Observable
 * of ThirdQuickLoginResult, and the view gets every outcome in one callback.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;

import io.reactivex.Observable;

public interface ThirdPartyLoginContract {


    abstract class Presenter<Model> extends BasePresenter<ThirdPartyLoginContract.Model, ThirdPartyLoginView> {

        public abstract void loginWithThirdParty(String plateform,String plateName,String openid,String  accessToken ,String unionid);
    }

    interface Model extends MvpModel {

        /**
         * Argument order matters: all five are Strings, so swapping two still compiles.
         */
        Observable<BaseEntity<ThirdQuickLoginResult>> requestThirdPartyLogin(String plateform,String plateName,String openid,String  accessToken ,String unionid);

    }

    interface ThirdPartyLoginView extends MvpView {

        /**
         * One callback for every outcome; isBinderResult tells which, the last two name the platform.
         */
        void handResult(boolean isBinderResult,ThirdQuickLoginResult loginResult,String plateform,String plateformName );

    }
}
