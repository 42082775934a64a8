/*
 * Base screen for SMS code entry. Subclasses supply a countdown text view and an image-code view,
 * and the presenter drives them through the SmsView callbacks. Tapping the image view asks the
 * presenter for a new image code, which arrives in setImageCode and is loaded with Glide. After a
 * code is sent, afterGetSmsCode runs a 60-second countdown that keeps the countdown view disabled
 * until it reaches zero. A single Disposable holds the timer and is cleared before each restart
 * and on destroy.
 */
package com.fentaren.tips.user.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.BaseSmsContract;
import com.fentaren.tips.user.presenter.BaseSmsPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 短信验证码倒计时与图形验证码的基础界面
 */
public abstract class BaseSmsActivity<Presenter extends BaseSmsPresenter> extends BaseMVPActivity<BaseSmsPresenter> implements BaseSmsContract.SmsView {

    private static final int TIME_DOWN = 1;
    private static final int TIME_LIMIT = 60;

    private Disposable mDisposable;
    private TextView tvTimeCountDown;
    private ImageView ivImageCode;

    @Override
    protected void initViews() {
        tvTimeCountDown = getTimeCountDownView();

        ivImageCode = getImageCodeView();
        // A subclass may return null here, in which case no refresh listener is attached.
        if (ivImageCode != null) {
            ivImageCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取图形验证码
                    getPresenter().loadImageCode();
                }
            });
        }

    }

    /**
     * 销毁防频繁点击的Rx定时操作
     */
    protected void dispose() {
        // Can be called any number of times; it only disposes a subscription that is still live.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 防频繁点击（倒计时操作）
     */
    @Override
    public void afterGetSmsCode() {
        // Cancels any running countdown first, so two timers never write to the same view.
        dispose();

        // interval(0, 1s) emits 0, 1, 2, … starting at once; take(61) keeps ticks 0..60, and the
        // map turns them into 60, 59, …, 0. So the first update shows 60, and 0 arrives after 60
        // seconds.
        mDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(TIME_LIMIT + 1).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return TIME_LIMIT - aLong;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs at subscription time, before any tick, so the view is
                        // disabled as soon as the countdown starts.
                        if (tvTimeCountDown != null) {
                            tvTimeCountDown.setEnabled(false);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (tvTimeCountDown != null) {
                            // At 0 the view is re-enabled with the end message and the timer is
                            // disposed; every other value shows the remaining seconds in the
                            // countdown format.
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
        // Disposing before super stops ticks from touching the views of a destroyed activity.
        dispose();
        super.onDestroy();
    }

    //设置验证码图片
    @Override
    public void setImageCode(String url) {
        Glide.with(this).load(url).into(ivImageCode);
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    public abstract TextView getTimeCountDownView();

    @Override
    protected CharSequence title() {
        return null;
    }

    public abstract ImageView getImageCodeView();

}
