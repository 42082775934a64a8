/*
 * Binds the city-info MVP pieces: the model returns a raw ResponseBody stream, the presenter
 * declares loadCityInfo, and the view receives a CityInfo.
 */
package com.fentaren.tips.android.contract;

import com.fentaren.common.entity.CityInfo;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface MVPTestContract {
    interface MVPTestView extends MvpView{
        void handleCityInfoResult(CityInfo cityInfo);
    }
    interface Model extends MvpModel{
       Observable<ResponseBody> fetchCityInfo();
    }
    /**
     * The superclass names MVPTestContract.Model in full because the type parameter Model would
     * otherwise be meant.
     */
    abstract class Presenter<Model>
            extends BasePresenter<MVPTestContract.Model,MVPTestView>{
        public abstract void loadCityInfo();
    }
}
