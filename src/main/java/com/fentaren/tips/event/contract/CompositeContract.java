/*
 * Declares the composite event screen's MVP contract. loadLeagues takes no arguments, the Model
 * emits the league filter list as a plain List with no BaseEntity wrapper, and the View receives
 * that list in showLeagues.
 */
package com.fentaren.tips.event.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.LeaguesName;

import io.reactivex.Observable;

import java.util.List;

/**
 * File: CompositeContract.java
 * Des: 赛事综合
 */
public interface CompositeContract {

    interface Model extends MvpModel {
        // 拉取赛事过滤器列表
        Observable<List<LeaguesName>> fetchLeagues();
    }

    interface View extends MvpView {
        // 展示赛事过滤器
        void showLeagues(List<LeaguesName> list);
    }

    /**
     * Model is the type parameter here, so the superclass has to name CompositeContract.Model to
     * reach the interface.
     */
    abstract class Presenter<Model> extends BasePresenter<CompositeContract.Model, View> {
        // 加载赛事过滤器
        public abstract void loadLeagues();
    }
}
