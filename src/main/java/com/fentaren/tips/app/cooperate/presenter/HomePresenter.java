/*
 * Assembles the home screen from three requests started together: home-page banners, hot matches
 * and the first page of quick news. Each callback, success or failure, increments completedCount,
 * and each success copies usable data into the shared homeInfo. Whichever callback brings the
 * count to REQUEST_COUNT decides whether homeInfo goes to the view, in any arrival order. pageNum
 * tracks the last quick-news page shown, so loadNextPage can ask for the following one.
 */
package com.fentaren.tips.app.cooperate.presenter;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.app.cooperate.contract.HomeContract;
import com.fentaren.tips.app.cooperate.model.HomeModel;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter<HomeModel> {


    // number of requests that must finish before the home page is shown
    private static int REQUEST_COUNT = 3;

    /**
     * Callbacks finished in the current load, successful or not; compared against REQUEST_COUNT to
     * decide when to show the page.
     */
    private int completedCount;

    private HomeInfo homeInfo;

    /**
     * Last quick-news page delivered to the view; it advances only after a later page loads
     * successfully.
     */
    private int pageNum = 1;


    @Override
    public void loadHomeInfo() {
        // Reset before the requests start, so each load counts from zero again.
        completedCount = 0;
        homeInfo = null;
        homeInfo = new HomeInfo();
        subscribe(getModel().fetchHomePage(), new HttpObserver<BaseEntity<HomeInfo>>(getContext(), false) {

            @Override
            public void onSuccess(BaseEntity<HomeInfo> o) {
                // Counted before the status check, so a response with isSuccess false still lets
                // the page complete, just without banners.
                completedCount++;
                if (o.isSuccess()) {
                    HomeInfo data = o.getData();
                    if (data.getHomeBanners() != null) {
                        homeInfo.setHomeBanners(data.getHomeBanners());
                    }
                }
                dispatchIfComplete();
            }

            @Override
            public void onHttpError(HttpException e) {
                completedCount++;
                handleError(e);
            }
        });

        subscribe(getModel().fetchHotMatches(), new HttpObserver<BaseEntity<List<MatchData>>>(getContext(), false) {



            @Override
            public void onHttpError(HttpException e) {
                completedCount++;
                handleError(e);
            }

            @Override
            public void onSuccess(BaseEntity<List<MatchData>> o) {
                completedCount++;
                if (o.isSuccess()) {
                    List<MatchData> data = o.getData();
                    // An empty or null match list is not stored, leaving the matches of homeInfo
                    // unset.
                    if (data != null && !data.isEmpty()) {
                        homeInfo.setHomeMatchs(data);
                    }
                }
                dispatchIfComplete();
            }
        });

        // A full reload restarts paging, so the next loadNextPage asks for page 2.
        pageNum = 1;


        subscribe(getModel().fetchQuickNews(pageNum, 20), new HttpObserver<BaseEntity<PageRecord<List<QuickNews>>>>(getContext(), false) {
            @Override
            public void onSuccess(BaseEntity<PageRecord<List<QuickNews>>> o) {
                completedCount++;
                if (o.isSuccess()) {
                    homeInfo.setQuickNews(o.getData());
                }
                dispatchIfComplete();
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                completedCount++;
                handleError(e);
            }
        });
    }


    public void loadNextPage() {
        subscribe(getModel().fetchQuickNews(pageNum + 1, 20), new HttpObserver<BaseEntity<PageRecord<List<QuickNews>>>>(getContext(), false) {
            @Override
            public void onSuccess(BaseEntity<PageRecord<List<QuickNews>>> o) {
                if (o.isSuccess()) {
                    // Incremented only on success, so a failed request leaves pageNum unchanged
                    // and the next call retries the same page. For example, after loadHomeInfo
                    // pageNum is 1; this asks for 2 and moves pageNum to 2.
                    pageNum++;
                    getView().showQuickNews(o.getData());
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }
        });

    }


    /**
     * A failure that isn't the last of the three reports the error and leaves the remaining
     * callbacks to show the page. If it is the last, the page is shown with whatever the other
     * requests filled in, and this error is not reported.
     */
    private void handleError(HttpException e) {
        if (completedCount != REQUEST_COUNT) {
            getView().handleException(e);
            return;
        }
        dispatchIfComplete();
    }


    private void dispatchIfComplete() {
        if (completedCount != REQUEST_COUNT) {
            return;
        }
        getView().showHome(homeInfo);


    }
}
