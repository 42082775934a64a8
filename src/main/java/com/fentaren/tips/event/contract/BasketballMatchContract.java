package com.fentaren.tips.event.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Model returns raw ResponseBody, except fetchOdds, whose Response<ResponseBody> also carries the
 * HTTP status and headers; parsing is left to the caller. showData passes an int type with each
 * result, so one View can receive all four loads. Inside Presenter, Model is the type parameter,
 * so the superclass has to name BasketballMatchContract.Model.
 */
@SuppressWarnings("WeakerAccess")
public interface BasketballMatchContract {

    //==============================================================================================
    // ⎪⎪ Model-层接口定义
    //==============================================================================================

    interface Model extends MvpModel {
        // 拉取数据情报
        Observable<ResponseBody> fetchIntelligence(String aid);
        // 拉取赛事分析
        Observable<ResponseBody> fetchAnalysis(String aid);
        // 拉取实时数据
        Observable<ResponseBody> fetchHistory(String aid);
        // 拉取赔率国家
        Observable<Response<ResponseBody>> fetchOdds(int pageNo, String aid);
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

    abstract class Presenter<Model> extends BasePresenter<BasketballMatchContract.Model, View> {
        // 加载数据情报数据
        public abstract void loadIntelligence(String aid);
        // 加载赛事分析
        public abstract void loadAnalysis(String aid);
        // 加载实时数据
        public abstract void loadHistory(String aid);
        // 加载赔率国家
        public abstract void loadOdds(int pageNo, String aid);
    }
}
