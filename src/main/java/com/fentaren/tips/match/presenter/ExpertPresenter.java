/*
 * Runs the expert screen's requests. loadExpertPage fires two requests at once, for the expert
 * info and for one page of plans, and merges them into a single ExpertDetailPage. The view is
 * called only after both have answered. The other methods each start one independent request.
 * createOrder and buySubscription hand the whole BaseEntity to the view, or null on an HTTP error,
 * while loadExpertPlan reports a server failure as a toast.
 */
package com.fentaren.tips.match.presenter;

import android.widget.Toast;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.ExpertContract;
import com.fentaren.tips.match.entity.ExpertDetailPage;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;
import com.fentaren.tips.match.model.ExpertModel;

import java.util.List;

public class ExpertPresenter extends ExpertContract.Presenter<ExpertModel> {
    /**
     * Counts how many of the two page requests have answered, whether with success, failure or
     * HTTP error. It is shared by both observers and is reset at the start of each loadExpertPage.
     */
    private int completedRequests = 0;
    /**
     * The page being built by the most recent loadExpertPage. Observers compare it by identity to
     * spot replies that belong to an older call.
     */
    private ExpertDetailPage detailPage;

    public void loadExpertPage(String expertId, String state, int pageSize, int page) {
        // Resetting the counter and replacing detailPage before subscribing starts a new round. If
        // loadExpertPage is called twice, replies from the first call fail the current check and
        // are dropped, so they cannot push the new counter to 2 early.
        completedRequests = 0;
        final ExpertDetailPage current = new ExpertDetailPage();
        detailPage = current;
        subscribe(getModel().fetchExpertInfo(expertId), new HttpObserver<BaseEntity<ExpertInfo>>(getContext(), true) {

            @Override
            public void onSuccess(BaseEntity<ExpertInfo> data) {
                // Stale replies return before incrementing. The counter therefore only counts
                // replies for the current page: info reply plus plan reply equals 2.
                if (current != detailPage) return;
                completedRequests++;
                // When the server reports failure, expertInfo stays null. Once both replies are
                // in, this makes dispatchExpertPage take the error path.
                if (data.isSuccess()) {
                    detailPage.expertInfo = data.getData();
                }
                dispatchExpertPage(detailPage);
            }

            @Override
            public void onHttpError(HttpException e) {
                if (current != detailPage) return;
                completedRequests++;
                dispatchExpertPage(detailPage);
            }
        });
        subscribe(getModel().fetchExpertPlan(expertId, state, pageSize, page), new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext(), false) {

            @Override
            public void onSuccess(BaseEntity<PageRecord<List<SportsExpertPlan>>> data) {
                if (current != detailPage) return;
                completedRequests++;
                if (data.isSuccess()) {
                    detailPage.expertPlan = data.getData();
                }
                dispatchExpertPage(detailPage);
            }

            @Override
            public void onHttpError(HttpException e) {
                if (current != detailPage) return;
                completedRequests++;
                dispatchExpertPage(detailPage);
            }
        });
    }

    private void dispatchExpertPage(ExpertDetailPage detailPage) {
        // The check runs only on the second reply. For example, if the info succeeds and the plan
        // fails, the count reaches 2 with expertPlan null, and the view gets handleException(null)
        // instead of a partial page.
        if (completedRequests == 2) {
            if (detailPage.expertPlan == null || detailPage.expertInfo == null) {
                getView().handleException(null);
            } else {
                getView().handleExpertPage(detailPage);
            }
        }

    }

    @Override
    public void loadSubscribeInfo(String token) {
        subscribe(getModel().fetchSubscribeInfo(token), new HttpObserver<BaseEntity<SubscribeInfo>>(getContext()) {

            @Override
            public void onSuccess(BaseEntity<SubscribeInfo> data) {
                // The whole entity is passed, so handleSubscribeInfo must check its success flag
                // itself.
                getView().handleSubscribeInfo(data);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }
        });

    }

    @Override
    public void createOrder(String token, String payMethod, String body) {
        subscribe(getModel().requestOrder(token, payMethod, body), new HttpObserver<BaseEntity<SubscribeOrder>>(getContext()) {

            @Override
            public void onSuccess(BaseEntity<SubscribeOrder> data) {
                getView().handleOrderResult(data);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                // On an HTTP error the view receives null instead of an entity, so
                // handleOrderResult must treat null as failure. The same holds for
                // handleSubscribeBuyResult below.
                getView().handleOrderResult(null);
            }
        });
    }

    @Override
    public void buySubscription(String payMethod, String token, String body) {
        subscribe(getModel().requestSubscribeBuy(payMethod, token, body), new HttpObserver<BaseEntity<SubscribeResult>>(getContext()) {

            @Override
            public void onSuccess(BaseEntity<SubscribeResult> data) {
                getView().handleSubscribeBuyResult(data);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleSubscribeBuyResult(null);
            }
        });
    }

    @Override
    public void loadExpertPlan(String expertId, String state, int pageSize, int page) {
        subscribe(getModel().fetchExpertPlan(expertId, state, pageSize, page), new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext()) {

            @Override
            public void onSuccess(BaseEntity<PageRecord<List<SportsExpertPlan>>> data) {
                // Only a successful reply reaches the view. A server-side failure shows the
                // message as a short toast and leaves the view untouched.
                if (data.isSuccess()) {
                    getView().handleExpertPlan(data.getData());
                } else {
                    Toast.makeText(getContext(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }
        });
    }
}
