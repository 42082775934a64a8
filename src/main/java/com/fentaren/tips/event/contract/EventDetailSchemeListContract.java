package com.fentaren.tips.event.contract;

import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

public interface EventDetailSchemeListContract {

    /**
     * fetchSchemeList and loadSchemeList take the same four arguments in the same order: itemId,
     * matchId, pageNum, pageSize.
     */
    interface Model extends MvpModel {
        // 拉取赛事全部方案
        Observable<BaseEntity<RecommendList>> fetchSchemeList(String itemId, String matchId, int pageNum, int pageSize);
    }

    interface View extends MvpView {
        // 显示赛事全部方案
        void showSchemeList(RecommendList recommendList);
    }

    /**
     * Model is the type parameter here, hence the qualified superclass.
     */
    abstract class Presenter<Model> extends BasePresenter<EventDetailSchemeListContract.Model, View> {
        // 加载赛事全部方案
        public abstract void loadSchemeList(String itemId, String matchId, int pageNum, int pageSize);
    }
}
