/*
 * Asks the server for app version information and passes it to the view.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.SettingContract;
import com.fentaren.tips.user.entity.AppVersion;
import com.fentaren.tips.user.model.SettingModel;

public class SettingPresenter extends SettingContract.Presenter<SettingModel> {

    @Override
    public void checkAppVersion() {
        // Checks the app version each time it is called.
        subscribe(getModel().requestAppVersion(), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<AppVersion> result) {
                // A non-success reply is dropped silently, with no toast and no view call, unlike
                // a transport error, which reaches handleException.
                if (result.isSuccess()) {
                    // No comparison with the installed version happens here; the AppVersion goes
                    // to handlAppVersionCheck as returned.
                    getView().handlAppVersionCheck(result.getData());
                }
            }
        });
    }
}
