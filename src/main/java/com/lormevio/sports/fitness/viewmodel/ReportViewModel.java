/*
 * Files a report against a moment or one of its comments, with the reason sent as the body's type
 * field and the result reported under REQ_REPORT.
 */
package com.lormevio.sports.fitness.viewmodel;

import android.text.TextUtils;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报动态或评论(commentId 为空时举报动态)
 */
public class ReportViewModel extends BasePresenter {
    public static final int REQ_REPORT = 0;

    public void report(String momentId, String commentId, int reason) {
        Map<String, Object> body = new HashMap<>();
        body.put("type", reason);
        FitnessApi api = createService(FitnessApi.class);
        // isEmpty treats null and "" alike, so either one reports the moment. A comment report
        // still needs momentId as well.
        executeSingle(TextUtils.isEmpty(commentId) ? api.reportMoment(momentId, body) : api.reportComment(momentId, commentId, body),
                new HttpCompletableObserver(getContext(), REQ_REPORT, this));
    }
}
