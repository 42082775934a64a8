package com.fentaren.tips.event.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.LeaguesName;

import io.reactivex.Observable;

import java.util.List;

/**
 * File: FilterContract.java
 * Des: 过滤数据Contract
 */
@SuppressWarnings("WeakerAccess")
public interface FilterContract {

    //==============================================================================================
    // ⎪⎪ Model-层接口定义
    //==============================================================================================

    interface Model extends MvpModel {
        // 拉取赛事过滤器
        Observable<BaseEntity<List<LeaguesName>>> fetchFilters(int type, String gameType);
    }

    //==============================================================================================
    // ⎪⎪ View-层回调定义
    //==============================================================================================

    interface View extends MvpView {
        // 展示赛事过滤器
        void showFilters(List<LeaguesName> leaguesNameList);
    }

    //==============================================================================================
    // ⎪⎪ Presenter-层加载定义
    //==============================================================================================

    abstract class Presenter<Model> extends BasePresenter<FilterContract.Model, View> {
        // 加载过滤数据
        public abstract void loadFilters(int type, String gameType);
    }
}
