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
         * Paged: page and size select the slice of subscribed experts.
         */
        public abstract void loadExperts(int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> requestExperts(int pageSize, int pageNum);

    }

    interface SubscribeExpertView extends MvpView {

        /**
         * loadExperts takes no type or userId, so the presenter supplies both itself.
         */
        void handleExperts(int type, String userId, PageRecord<List<ExpertInfo>> pageRecord);

    }
}
