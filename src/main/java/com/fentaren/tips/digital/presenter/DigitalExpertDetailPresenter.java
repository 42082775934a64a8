/*
 * Loads an expert's detail screen by running the profile request and the first plan-page request
 * side by side, and reports to the view only once both have answered. A per-load DetailResult and
 * a completion counter are shared by the four callbacks. Any callback whose load has been
 * superseded leaves both untouched. Later plan pages go straight to the view without that join.
 */
package com.fentaren.tips.digital.presenter;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.digital.contract.DigitalExpertDetailContract;
import com.fentaren.tips.digital.model.DigitalExpertDetailModel;

import java.util.List;

public class DigitalExpertDetailPresenter extends DigitalExpertDetailContract.Presenter<DigitalExpertDetailModel> {

    /**
     * Counts the callbacks of the current load that have finished, whether they succeeded or
     * failed; the view is told when the count reaches 2.
     */
    private int pendingCount = 0;
    /**
     * Holds the newest load's DetailResult; each callback compares its own captured copy against
     * it by identity.
     */
    private DetailResult result;

    @Override
    public void loadPlans(String userId, String state, int pageSize, int pageNum) {
        // Resetting here does not mix loads, because late replies from an earlier load fail the
        // identity check and never increment the counter. Example: load A is still pending when
        // load B starts, so A's replies see current != result and return, and B alone drives
        // pendingCount from 0 to 2.
        pendingCount = 0;
        final DetailResult current = new DetailResult();
        result = current;

        subscribe(getModel().fetchExpertInfo(userId), new HttpObserver<BaseEntity<DigitalExpertInfo>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<DigitalExpertInfo> response) {
                if (current != result) {
                    return;
                }
                pendingCount++;
                if (response.isSuccess()) {
                    result.expert = response.getData();
                } else {
                    // A refusal and a transport error land in the same field, so if both requests
                    // fail, the one that answers last is the one reported.
                    result.error = new HttpException(response.getCode(), response.getMessage());
                }
                tryHandleResult();
            }

            @Override
            public void onHttpError(HttpException e) {
                if (current != result) {
                    return;
                }
                pendingCount++;
                result.error = e;
                tryHandleResult();
            }
        });

        subscribe(getModel().fetchExpertPlans(userId, state, pageSize, pageNum), new HttpObserver<BaseEntity<PageRecord<List<DigitalExpertPlan>>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<PageRecord<List<DigitalExpertPlan>>> response) {
                if (current != result) {
                    return;
                }
                pendingCount++;
                if (response.isSuccess()) {
                    result.plans = response.getData();
                } else {
                    result.error = new HttpException(response.getCode(), response.getMessage());
                }
                tryHandleResult();
            }

            @Override
            public void onHttpError(HttpException e) {
                if (current != result) {
                    return;
                }
                pendingCount++;
                result.error = e;
                tryHandleResult();
            }
        });
    }

    // Reports to the view only once both requests have finished.
    private void tryHandleResult() {
        if (pendingCount != 2) {
            return;
        }
        // Both payloads are needed; otherwise result.error is reported: the HTTP failure, or the
        // refusal (its code and message) when a request answered without success.
        if (result.expert != null && result.plans != null) {
            getView().handleExpertAndPlan(result.expert, result.plans);
        } else {
            getView().handleException(result.error);
        }
    }

    @Override
    public void loadMorePlans(String userId, String state, int pageSize, int pageNum) {
        // Unlike loadPlans, this touches neither pendingCount nor result, and passes code, message
        // and data to the view without checking success.
        subscribe(getModel().fetchExpertPlans(userId, state, pageSize, pageNum), new HttpObserver<BaseEntity<PageRecord<List<DigitalExpertPlan>>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<PageRecord<List<DigitalExpertPlan>>> response) {
                getView().handleMorePlans(response.getCode(), response.getMessage(), response.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    private static class DetailResult {
        DigitalExpertInfo expert;
        PageRecord<List<DigitalExpertPlan>> plans;
        HttpException error;
    }
}
