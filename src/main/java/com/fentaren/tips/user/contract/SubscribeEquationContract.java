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
         * Paged: page and size select the slice of subscribed equations.
         */
        public abstract void loadEquations(int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<EquationInfo>>>> requestEquations(int pageSize, int pageNum);

    }

    interface SubscribeEquationView extends MvpView {

        /**
         * loadEquations takes no type or userId, so the presenter supplies both itself.
         */
        void handleEquations(int type, String userId, PageRecord<List<EquationInfo>> pageRecord);

    }
}
