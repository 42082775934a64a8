/*
 * Defines the MVP contract for the per-expert push settings screen. The Model returns Rx
 * observables for one page of settings and for a single setting change, and the Presenter turns
 * those into view callbacks. The view then receives either the fetched list or the userid returned
 * by a successful change. A separate listener interface carries the same change request, plus a
 * flag for whether any expert is shown.
 */
package com.fentaren.tips.push.contract;

import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;
import com.fentaren.tips.push.entity.PushSettingChangeResult;

import io.reactivex.Observable;

public interface PushSettingContract {

    interface Model extends MvpModel {


        Observable<BaseEntity<ExpertPushSettingEntity>> fetchExpertPushSettings(int pageNum);


        Observable<BaseEntity<PushSettingChangeResult>> changePushSetting(int expertId, int changeType, String alias);
    }

    abstract class Presenter<Model> extends BasePresenter<PushSettingContract.Model, PushSettingView> {

        public abstract void loadExpertList(int pageNum);


        /**
         * The SwitchButton is passed in so the implementation can put it back into its earlier
         * state when the change does not succeed.
         */
        public abstract void changePushSetting(SwitchButton switchButton, int expertId, int changeType, String alias);
    }

    interface PushSettingView extends MvpView {


        void handlePushExpertSettingSuccess(String alias);


        void handlPushExpertsList(ExpertPushSettingEntity result);
    }

    interface PushSettingListener {

        void showSingleExpertPushSettingList(boolean hasExpert);

        void changePushExpertSetting(SwitchButton switchButton, int expertId, int changeType, String alias);
    }
}
