package com.fentaren.tips.tools.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.tools.entity.TrendData;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 最近走势
 */
public interface TrendChartContract {

    interface Model extends MvpModel {
        /**
         * The request takes only gid and a String type.
         */
        Observable<BaseEntity<ArrayList<TrendData>>> requestTrend(String gid, String type);
    }

    interface View extends MvpView {
        /**
         * tabIndex is the one given to loadTrend, passed back apart from the list.
         */
        void showTrend(int code, String message, ArrayList<TrendData> trendData, int tabIndex);
    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {
        /**
         * Takes trendKey, tabIndex and showProgress, of which only gid and trendKey go into
         * requestTrend's two arguments.
         */
        public abstract void loadTrend(String gid, String trendKey, int tabIndex, boolean showProgress);
    }
}
