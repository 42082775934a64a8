/*
 * Defines the award-detail screen for one gid and pid pair. requestDetail emits the detail wrapped
 * in BaseEntity, while showDetail takes the code, message and AwardResultDetail as separate
 * arguments rather than the wrapper.
 */
package com.fentaren.tips.tools.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.tools.entity.AwardResultDetail;

import io.reactivex.Observable;

/**
 * 游戏开奖详情
 */
public interface AwardResultDetailContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<AwardResultDetail>> requestDetail(String gid, String pid);
    }

    interface View extends MvpView {

        void showDetail(int code, String message, AwardResultDetail detail);
    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {
        public abstract void loadDetail(String gid, String pid);
    }
}
