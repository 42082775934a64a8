/*
 * Implements the contract's presenter. Each call subscribes to a Model observable through the base
 * subscribe helper, using an HttpObserver. The observer casts the untyped onNext value back to its
 * BaseEntity type and routes it to the view on success or to a toast when the server reports
 * failure. For setting changes it also restores the caller's SwitchButton whenever the change does
 * not succeed.
 */
package com.fentaren.tips.push.presenter;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.push.contract.PushSettingContract;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;
import com.fentaren.tips.push.entity.PushSettingChangeResult;
import com.fentaren.tips.push.model.PushSettingModel;

public class PushSettingPresenter extends PushSettingContract.Presenter<PushSettingModel> {


    @Override
    public void loadExpertList(int pageNum) {
        subscribe(getModel().fetchExpertPushSettings(pageNum), new HttpObserver(getContext()) {

            @Override
            public void onNext(Object object) {
                // The cast is unchecked; it holds because the observable passed to subscribe emits
                // exactly this type.
                BaseEntity<ExpertPushSettingEntity> response = (BaseEntity<ExpertPushSettingEntity>) object;
                handleExpertListResponse(response);
            }

            @Override
            public void onHttpError(HttpException ex) {
                // Transport errors go to the view's exception handler, and no list data is
                // delivered.
                getView().handleException(ex);
            }

            public void handleExpertListResponse(BaseEntity<ExpertPushSettingEntity> response) {
                if (response.isSuccess()) {
                    getView().handlPushExpertsList(response.getData());
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        });
    }


    @Override
    public void changePushSetting(SwitchButton switchButton, int expertId, int changeType, String alias) {
        subscribe(getModel().changePushSetting(expertId, changeType, alias), new HttpObserver(getContext()) {

            @Override
            public void onNext(Object object) {
                BaseEntity<PushSettingChangeResult> response = (BaseEntity<PushSettingChangeResult>) object;
                handleChangeResponse(response);
            }


            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
                // Resets the switch without triggering its change callback. When changeType is 1
                // it ends up unchecked; with any other value it ends up checked.
                switchButton.setCheckedImmediatelyNoEvent(changeType != 1);
            }

            public void handleChangeResponse(BaseEntity<PushSettingChangeResult> response) {
                if (response.isSuccess()) {
                    // Only the returned userid reaches the view, and getData() must be non-null on
                    // success.
                    getView().handlePushExpertSettingSuccess(response.getData().getUserid());
                } else {
                    ToastUtils.show(response.getMessage());
                    switchButton.setCheckedImmediatelyNoEvent(changeType != 1);
                }
            }
        });
    }
}
