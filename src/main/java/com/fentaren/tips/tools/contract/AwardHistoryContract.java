/*
 * Splits paged award history into a Model that fetches, a View that displays and a Presenter entry
 * point. loadHistory takes the same gid and pageIndex that requestHistory needs.
 */
package com.fentaren.tips.tools.contract;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.tools.entity.AwardResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 开奖记录
 */
public interface AwardHistoryContract {

    interface Model extends MvpModel {
        Observable<PageRecord<List<AwardResult>>> requestHistory(String gid, int pageIndex);
    }

    interface View extends MvpView {
        /**
         * Receives the page bare, with no code or message, unlike the BaseEntity-based contracts
         * beside it.
         */
        void showHistory(PageRecord<List<AwardResult>> result);
    }

    /**
     * Binds BasePresenter to this contract's Model and View.
     */
    abstract class Presenter<M> extends BasePresenter<Model, View> {
        public abstract void loadHistory(String gid, int pageIndex);
    }
}
