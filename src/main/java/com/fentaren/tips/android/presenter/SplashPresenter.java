/*
 * Drives the splash screen's two requests. The version check reports every outcome to the view,
 * with null standing for an HTTP error. The startup info reaches the view only when the reply is
 * successful, and otherwise the view hears nothing.
 */
package com.fentaren.tips.android.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.android.contract.SplashContract;
import com.fentaren.tips.android.entity.StartUpInfo;
import com.fentaren.tips.android.model.SplashModel;
import com.fentaren.tips.user.entity.AppVersion;

public class SplashPresenter extends SplashContract.Presenter<SplashModel> {

    @Override
    public void checkAppVersion() {

        // 检查APP版本更新
        subscribe(getModel().fetchAppVersion(), new HttpObserver<BaseEntity<AppVersion>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<AppVersion> o) {
                onAppVersionResult(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                // The view must treat a null argument as "check failed" and decide on its own
                // whether to continue.
                getView().handlAppVersionCheck(null);
            }

            public void onAppVersionResult(BaseEntity<AppVersion> result) {
                getView().handlAppVersionCheck(result);
            }
        });
    }

    @Override
    public void loadStartUpInfo() {
        subscribe(getModel().fetchStartUpInfo(), new HttpObserver<BaseEntity<StartUpInfo>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<StartUpInfo> o) {
                handleStartUpInfoResult(o);
            }

            public void handleStartUpInfoResult(BaseEntity<StartUpInfo> result) {
                // Null or unsuccessful replies are dropped silently, so the view must not wait on
                // this callback.
                if (result == null || !result.isSuccess()) return;
                getView().handleStartUpInfo(result.getData());
            }

            // HTTP errors are ignored here, which leaves the splash flow to go on without startup
            // info.
            @Override
            public void onHttpError(HttpException e) {

            }
        });
    }
}
