/*
 * Declares the MVP contract for a paged quick-news list. The model fetches one page by page number
 * and page size, wrapped in a PageRecord. The presenter exposes loadQuickNews, and the view
 * receives the code, message and page record.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface QuickNewsListContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<PageRecord<List<QuickNews>>>> queryQuickNews(int pageNum, int pageSize);
    }

    interface View extends MvpView {
        void handleQuickNewsResult(int code, String msg, PageRecord<List<QuickNews>> pageRecord);
    }

    abstract class Presenter<Model> extends BasePresenter<QuickNewsListContract.Model, View> {
        public abstract void loadQuickNews(int pageNum, int pageSize);
    }
}
