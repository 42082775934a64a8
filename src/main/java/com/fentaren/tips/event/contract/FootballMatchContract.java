/*
 * Declares the football match detail contract, whose Model fetches return several shapes. Most
 * return a raw ResponseBody. fetchForecast returns Response<ResponseBody> with status and headers,
 * fetchBifaData returns BifaData directly, and fetchHistoryDetail returns a BaseEntity. The
 * generic View takes each result through showData with an int type, so one View can receive every
 * load, or it receives onEmpty.
 */
package com.fentaren.tips.event.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Presenter load methods follow the fetch names for trend, lineup, injuries, stats, head-to-head,
 * forecast and analysis, all keyed by aid; loadOdds and loadOddsHistory instead take pageNo first,
 * then aid, then a type or id string. The superclass uses View without a type argument, so the
 * data type passed to showData is not checked at compile time, and Model is a type parameter,
 * hence FootballMatchContract.Model.
 */
@SuppressWarnings("WeakerAccess")
public interface FootballMatchContract {

    //==============================================================================================
    // ⎪⎪ Model-层接口定义
    //==============================================================================================

    interface Model extends MvpModel {
        // 拉取赛事走势
        Observable<ResponseBody> fetchTrend(String aid);
        // 拉取赛事预测
        Observable<Response<ResponseBody>> fetchForecast(String aid);
        // 拉取赛事阵容
        Observable<ResponseBody> fetchLineup(String aid);
        // 拉取赛事分析
        Observable<ResponseBody> fetchAnalysis(String aid);
        // 拉取赛事伤停
        Observable<ResponseBody> fetchInjuries(String aid);
        // 拉取赛事统计
        Observable<ResponseBody> fetchStats(String aid);
        // 拉取赛事交锋
        Observable<ResponseBody> fetchHeadToHead(String aid);
        // 拉取亚盘胜平负赔率
        Observable<BifaData> fetchBifaData(String aid, String type);
        // 拉取比赛历史详情
        Observable<BaseEntity<MatchHistoryDetialData>> fetchHistoryDetail(String hid);
    }

    //==============================================================================================
    // ⎪⎪ View-层回调定义
    //==============================================================================================

    interface View<DataType> extends MvpView {
        // 空数据
        void onEmpty();
        // 展示数据
        void showData(DataType data, int type);
    }

    //==============================================================================================
    // ⎪⎪ Presenter-层加载定义
    //==============================================================================================

    abstract class Presenter<Model> extends BasePresenter<FootballMatchContract.Model, View> {
        // 加载赔率数据
        public abstract void loadOdds(int pageNo, String aid, String type);
        // 加载盘口数据
        public abstract void loadOddsHistory(int pageNo, String aid, String id);
        // 加载赛事走势
        public abstract void loadTrend(String aid);
        // 加载赛事阵容
        public abstract void loadLineup(String aid);
        // 加载赛事伤停
        public abstract void loadInjuries(String aid);
        // 加载赛事统计
        public abstract void loadStats(String aid);
        // 加载赛事交锋
        public abstract void loadHeadToHead(String aid);
        // 加载赛事预测
        public abstract void loadForecast(String aid);
        // 加载赛事分析
        public abstract void loadAnalysis(String aid);
    }
}
