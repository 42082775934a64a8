package com.fentaren.tips.event.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Both fetches return Response<ResponseBody>, so the status, headers and unparsed body reach the
 * caller. fetchOdds is keyed by companyId and fetchOddsDetail by oddsId, and both keep oddsType
 * first and itemId second. Inside Presenter, Model is the type parameter, hence the qualified
 * MatchOddsContract.Model.
 */
@SuppressWarnings("WeakerAccess")
public interface MatchOddsContract {

    //==============================================================================================
    // ⎪⎪ Model-层接口定义
    //==============================================================================================

    interface Model extends MvpModel {
        // 拉取赔率国家
        Observable<Response<ResponseBody>> fetchOdds(String oddsType, String itemId, String companyId);
        // 拉取赔率盘口
        Observable<Response<ResponseBody>> fetchOddsDetail(String oddsType, String itemId, String oddsId);
    }

    //==============================================================================================
    // ⎪⎪ View-层回调定义
    //==============================================================================================

    interface View<T> extends MvpView {
        // 展示赔率数据
        void handleEventData(T data);
    }

    //==============================================================================================
    // ⎪⎪ Presenter-层加载定义
    //==============================================================================================

    abstract class Presenter<Model> extends BasePresenter<MatchOddsContract.Model, View> {
        // 加载赔率国家
        public abstract void loadOdds(String oddsType, String itemId, String companyId);
        // 加载赔率盘口
        public abstract void loadOddsDetail(String oddsType, String itemId, String oddsId);
    }
}
