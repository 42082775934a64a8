package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface SubscribeExpertContract {

    abstract class Presenter<Model> extends BasePresenter<SubscribeExpertContract.Model, SubscribeExpertView> {

        /**
         * Paged: pageSize and pageNum select the slice of subscribed experts.
         */
        public abstract void loadExperts(int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> requestExperts(int pageSize, int pageNum);

    }

    interface SubscribeExpertView extends MvpView {

        /**
         * Every reply arrives here with its server code and message, success or not.
         */
        void handleExperts(int code, String errorMessage, PageRecord<List<ExpertInfo>> pageRecord);

    }
}
