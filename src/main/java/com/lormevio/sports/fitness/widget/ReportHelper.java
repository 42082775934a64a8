/*
 * Lets the user report a piece of content by picking one of three reasons from a bottom popup,
 * then sends the choice through ReportViewModel and shows a toast on the main thread for each
 * success event or request error. The view model, both subscriptions and the popup are built on
 * the first show call and reused by later calls. release disposes the subscriptions, dismisses a
 * showing popup and clears the view model's disposables.
 */
package com.lormevio.sports.fitness.widget;

import android.app.Activity;
import android.content.Context;

import com.lormevio.sports.fitness.viewmodel.ReportViewModel;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ReportHelper {

    private ReportViewModel viewModel;
    private BottomPopupWindow reportPopup;

    private Disposable requestDisposable;//请求错误订阅
    private Disposable reportDisposable;//举报提交状态订阅

    private String targetId;
    private String contentId;

    private Context context;

    public void show(Activity activity, String targetId, String contentId) {
        // Ids live in fields because the popup's listener, built only on the first call, reads
        // them at selection time, so reports from a reused popup carry the ids of the latest show.
        this.targetId = targetId;
        this.contentId = contentId;
        context = activity.getApplicationContext();
        if (viewModel == null) {
            viewModel = new ReportViewModel();
            // Only the first call's activity is handed to the view model.
            viewModel.setContext(activity);
        }
        if (reportDisposable == null) {
            reportDisposable = viewModel.observeResults().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // The raw Consumer receives Object, so each item is cast; an item of another
                    // type would throw ClassCastException inside accept.
                    showReportResult((SuccessEvent) o);
                }

                public void showReportResult(SuccessEvent event) {
                    ToastUtils.show(context, "举报已提交");
                }
            });
        }
        if (requestDisposable == null) {
            requestDisposable = viewModel.observeErrors().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    showResponse((RequestError) o);
                }

                public void showResponse(RequestError error) {
                    ToastUtils.show(context, error.getDescription());
                }
            });
        }
        if (reportPopup == null) {
            reportPopup = new BottomPopupWindow(activity)
                    .setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(CharSequence option, int position) {
                            if (viewModel != null) {
                                // The option index is the reason passed to report: 0, 1 or 2 in
                                // the order the three options are listed below.
                                viewModel.report(ReportHelper.this.targetId, ReportHelper.this.contentId, position);
                            }
                        }
                    }, "不友善行为（色情、辱骂等）", "垃圾广告", "其他");
        }
        reportPopup.show();
    }

    public void release() {
        // The isDisposed and isShowing checks let release run more than once.
        if (reportDisposable != null && !reportDisposable.isDisposed()) {
            reportDisposable.dispose();
        }
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (reportPopup != null && reportPopup.isShowing()) {
            reportPopup.dismiss();
        }
        if (viewModel != null) {
            viewModel.clearDisposables();
        }
    }
}
