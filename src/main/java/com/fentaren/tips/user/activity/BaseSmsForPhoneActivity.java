/*
 * Base screen that requests an SMS code for a phone number itself and then runs the resend
 * countdown. getSimpleSmsCode posts the parameters from getSimpleSmsCodePostParams to
 * sendSmsSecondary through the inherited subscribe helper. A successful BaseEntity shows a toast
 * and starts afterGetSmsCode, a failed one toasts the server message, and HTTP errors go to
 * handleException. The countdown uses the view captured from getTimeCountDownView in initViews,
 * and one Disposable holds the timer, cleared before each restart and on destroy.
 */
package com.fentaren.tips.user.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p><pre>
 * | @desc 获取短信验证码并倒计时的基础界面
 * </pre></p>
 */
public abstract class  BaseSmsForPhoneActivity extends BaseMVPActivity {

    private static final int TIME_DOWN = 1;
    private static final int TIME_LIMIT = 60;

    private Disposable mDisposable;
    private TextView tvTimeCountDown;

    /***************************************************************************************
     * 获取短信验证码
     **************************************************************************************/
    protected void getSimpleSmsCode(final String phone) {
        // The countdown starts only on a successful reply, so a failed send leaves any running
        // countdown and the view's state untouched.
        subscribe(HttpManager.getInstance().createApi(AccountApi.class)
                        .sendSmsSecondary(getSimpleSmsCodePostParams(phone)),

                new HttpObserver(getContext()) {
                    @Override
                    public void onNext(Object object) {
                        // Each emitted value is cast to BaseEntity, the type sendSmsSecondary
                        // declares.
                        handleResult((BaseEntity) object);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        BaseSmsForPhoneActivity.this.handleException(e);
                    }

                    public void handleResult(BaseEntity result) {
                        // Only isSuccess picks the path; on failure the server's message is shown
                        // as is.
                        if (result.isSuccess()) {
                            BaseSmsForPhoneActivity.this.showToast(getString(R.string.sms_success_tip));
                            BaseSmsForPhoneActivity.this.afterGetSmsCode();
                        } else {
                            BaseSmsForPhoneActivity.this.showToast(result.getMessage());
                        }
                    }
                });
    }

    /***************************************************************************************
     * 视图
     **************************************************************************************/
    @Override
    protected void initViews() {

        // Read once here; if a subclass returns null, the countdown still ticks but skips every
        // view update.
        tvTimeCountDown = getTimeCountDownView();

    }

    /**
     * 销毁防频繁点击的Rx定时操作
     */
    protected void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 防频繁点击（倒计时操作）
     */
    public void afterGetSmsCode() {
        // Restarting disposes the old timer first, so a second successful send resets the count to
        // 60 instead of running two timers.
        dispose();

        // Ticks 0..60 from take(61) map to 60..0, one per second, starting immediately; for
        // example the tick at 15 seconds shows 45.
        mDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(TIME_LIMIT + 1).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return TIME_LIMIT - aLong;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription time, before the first tick, so the view is
                        // disabled for the whole count.
                        if (tvTimeCountDown != null) {
                            tvTimeCountDown.setEnabled(false);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (tvTimeCountDown != null) {
                            // Reaching 0 re-enables the view, shows the end message and disposes
                            // the timer; any other value shows the remaining seconds.
                            if (aLong == 0) {
                                tvTimeCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_deep));
                                tvTimeCountDown.setEnabled(true);
                                tvTimeCountDown.setText(getString(R.string.count_end_message));
                                tvTimeCountDown.setVisibility(View.VISIBLE);
                                dispose();
                            } else {
                                tvTimeCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_ccc));
                                tvTimeCountDown.setText(StringUtils.format(getString(R.string.count_down_message), aLong));
                            }
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no tick updates views after destruction.
        dispose();
        super.onDestroy();
    }

    public abstract TextView getTimeCountDownView();


    /***************************************************************************************
     * 上传参数
     **************************************************************************************/
    public Map<String, String> getSimpleSmsCodePostParams(final String phone) {
        // Sends the phone plus fixed yzmType "2" and smsType "0"; this method is public and
        // non-final, so a subclass can override it to change the fields.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("yzmType", "2");
        params.put("smsType", "0");
        return params;
    }

}
