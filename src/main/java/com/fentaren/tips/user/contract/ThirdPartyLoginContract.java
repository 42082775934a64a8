package com.fentaren.tips.user.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;

import io.reactivex.Observable;

public interface ThirdPartyLoginContract {


    abstract class Presenter<Model> extends BasePresenter<ThirdPartyLoginContract.Model, ThirdPartyLoginView> {

        /**
         * Argument order matches requestThirdPartyLogin; all five are strings, so swapped
         * arguments still compile.
         */
        public abstract void loginWithThirdParty(String openId,String token,String nickName,String  unionid ,String registerType);
    }

    interface Model extends MvpModel {

        Observable<BaseEntity<ThirdQuickLoginResult>> requestThirdPartyLogin(String openId,String token,String nickName,String  unionid ,String registerType);

    }

    interface ThirdPartyLoginView extends MvpView {

        /**
         * One callback for every outcome; hasNeedBind tells which, desc carries the message.
         */
        void handResult(boolean hasNeedBind,ThirdQuickLoginResult loginResult,String desc,String token );

    }
}
