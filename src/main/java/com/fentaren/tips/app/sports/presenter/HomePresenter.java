/*
 * Loads the home screen by starting three requests together: home info, hot matches and the first
 * quick-news page. Each request fills part of one shared HomeInfo and increments
 * completedRequests, and the view receives the combined object only when the count reaches
 * MAX_REQUESTS. loadMoreNews then pages further quick news on its own, handing each page straight
 * to the view.
 */
package com.fentaren.tips.app.sports.presenter;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.app.sports.contract.HomeContract;
import com.fentaren.tips.app.sports.model.HomeModel;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter<HomeModel> {
	/**
	 * Last quick-news page requested; loadHomeInfo resets it to 1 and loadMoreNews advances it.
	 */
	private int pageNum = 1;
	/**
	 * Must equal the number of requests started in loadHomeInfo.
	 */
	private static int MAX_REQUESTS = 3;
	/**
	 * Counts the finished requests of the current loadHomeInfo round, whether they succeeded or
	 * failed.
	 */
	private int completedRequests;
	private HomeInfo homeInfo;

	@Override
	public void loadHomeInfo() {
		// Resetting the counter and the container before subscribing starts a fresh round, and the
		// three callbacks merge their results into the new HomeInfo.
		completedRequests = 0;
		homeInfo = null;
		homeInfo = new HomeInfo();
		subscribe(getModel().fetchHomeInfo(),
			new HttpObserver<BaseEntity<HomeInfo>>(getContext(), false) {
				@Override
				public void handleResponse(BaseEntity<HomeInfo> data) {
					completedRequests++;
					if (data.isSuccess()) {
						HomeInfo resData = data.getData();
						// Banners are copied only when non-null, so a missing field leaves
						// HomeInfo's default in place.
						if (resData.getHomeBanners() != null) {
							homeInfo.setHomeBanners(resData.getHomeBanners());
                        }
					}
					notifyIfReady();
				}
				@Override
				public void onHttpError(HttpException e) {
					completedRequests++;
					onRequestError(e);

				}
			});
		subscribe(getModel().fetchMatches(),
			new HttpObserver<BaseEntity<List<MatchData>>>(getContext(), false) {
				@Override
				public void handleResponse(BaseEntity<List<MatchData>> data) {
					completedRequests++;
					if (data.isSuccess()) {
						List<MatchData> resData = data.getData();
						// A null or empty match list is skipped, which leaves the matches unset in
						// HomeInfo.
						if (resData != null && !resData.isEmpty()) {
							homeInfo.setHomeMatchs(resData);
						}
					}
					notifyIfReady();
				}
				@Override
				public void onHttpError(HttpException e) {
					completedRequests++;
					onRequestError(e);
				}
			});
		// Restarts paging so that the next loadMoreNews asks for page 2.
		pageNum = 1;
		subscribe(getModel().fetchQuickNews(pageNum, 20),
				new HttpObserver<BaseEntity<PageRecord<List<QuickNews>>>>(getContext(), false) {
					@Override
					public void handleResponse(BaseEntity<PageRecord<List<QuickNews>>> data) {
						completedRequests++;
						if (data.isSuccess()) {
							homeInfo.setQuickNews(data.getData());
						}
						notifyIfReady();
					}
					@Override
					public void onHttpError(HttpException e) {
						e.printStackTrace();
						completedRequests++;
						onRequestError(e);
					}
        });
	}

	public void loadMoreNews(){
		// The page number advances before the request and is rolled back on failure.
		pageNum++;
		// Example: right after loadHomeInfo this requests page 2; if it fails, pageNum drops back
		// to 1, so the next call asks for page 2 again.
		subscribe(getModel().fetchQuickNews(pageNum, 20),
				new HttpObserver<BaseEntity<PageRecord<List<QuickNews>>>>(getContext(), false) {
					@Override
					public void handleResponse(BaseEntity<PageRecord<List<QuickNews>>> data) {
						if (data.isSuccess()) {
							getView().showQuickNews(data.getData());
						} else {
							// An unsuccessful response rolls back without telling the view.
							pageNum--;
						}
					}
					@Override
					public void onHttpError(HttpException e) {
						e.printStackTrace();
						pageNum--;
						getView().handleException(e);
					}
				});
	}

	private void onRequestError(HttpException e){
		// Example: banners succeed (count 1), matches fail (count 2, not 3, so the view gets
		// handleException), news succeeds (count 3, so showHomeInfo gets banners and news without
		// matches); if the failing request finishes last, no error is shown and the partial data
		// is delivered instead.
		if (completedRequests != MAX_REQUESTS) {
			getView().handleException(e);
			return;
		}
		notifyIfReady();
	}

	// The view gets the home data only once all requests have finished
	private void notifyIfReady() {
		if (completedRequests != MAX_REQUESTS) {
			return;
		}
		getView().showHomeInfo(homeInfo);
	}
}
