/*
 * Declares the MVP parts of login: the presenter loads the saved login record and logs in by
 * password or through a third party; the model offers a two-argument request and a map-based one,
 * both returning an Observable of UserLoginResult.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginContract {

    abstract class Presenter<Model> extends BasePresenter<LoginContract.Model, LoginView> {

        public abstract void loadLoginRecord();

        public abstract void login(String username, String password);

        /**
         * Takes a channel, a channel name and a user info map as well as the credentials; of the
         * model's requests only requestLoginWithParams accepts an open Map.
         */
        public abstract void loginWithThirdParty(String username, String password, String channel, String channelName, Map<String, String> userInfo);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<UserLoginResult>> requestLogin(String username, String password);

        Observable<BaseEntity<UserLoginResult>> requestLoginWithParams(Map<String, String> params);
    }

    interface LoginView extends MvpView {

        void handleLoginResult(UserLoginResult user);

        /**
         * Both values arrive together so the view can choose the login fragment in one call.
         */
        void setPageContent(boolean hasLoginCache, String phnNum);
    }
}
