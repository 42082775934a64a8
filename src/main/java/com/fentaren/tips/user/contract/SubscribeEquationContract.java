package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface SubscribeEquationContract {

    abstract class Presenter<Model> extends BasePresenter<SubscribeEquationContract.Model, SubscribeEquationView> {

        /**
         * Paged: pageSize and pageNum select the slice of subscribed equations.
         */
        public abstract void loadEquations(int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<EquationInfo>>>> requestEquations(int pageSize, int pageNum);

    }

    interface SubscribeEquationView extends MvpView {

        /**
         * Every reply arrives here with its server code and message, success or not.
         */
        void handleEquations(int code, String errorMessage, PageRecord<List<EquationInfo>> pageRecord);

    }
}
