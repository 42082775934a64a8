/*
 * Declares the roles for the paged coin income and expense list: the presenter's loadList and the
 * model's fetchList both take a type string and a page index, and the view receives one page's
 * result.
 */
package com.fentaren.tips.recharge.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult;

import io.reactivex.Observable;

/**
 * explain: 我的币收支Contract
 */
public interface MyCoinIncomeAndExpensensContract {
    interface View extends MvpView {
        void setListResult(MyCoinIncomeAndExpensesListResult canBindCardResult);
    }

    interface Model extends MvpModel {
        /**
         * The fragment below passes its type argument and a page index that starts at 1.
         */
        Observable<BaseEntity<MyCoinIncomeAndExpensesListResult>> fetchList(String type, int pageIndex);
    }

    abstract class Presenter<Model> extends BasePresenter<MyCoinIncomeAndExpensensContract.Model, MyCoinIncomeAndExpensensContract.View> {

        public abstract void loadList(String type, int pageIndex);
    }
}
