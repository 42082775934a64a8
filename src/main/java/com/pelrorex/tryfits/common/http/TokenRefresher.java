/*
 * Throttles and performs token refreshes. refreshTokenIfNeeded lets a refresh start at most once
 * per 30-second window. The refresh sends the stored token and refresh token through HttpManager's
 * refresh service and, on success, stores the new pair. The only state kept across calls is the
 * time of the last attempt, guarded by the instance's lock, and the singleton holds the
 * application context.
 */
package com.pelrorex.tryfits.common.http;

import android.content.Context;

import com.pelrorex.tryfits.common.application.RegisteredApplication;
import com.pelrorex.tryfits.common.data.RequestDatas.RefreshTokenRequest;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;
import com.pelrorex.tryfits.common.rxjava.transformer.CacheTransformer;
import com.pelrorex.tryfits.common.utils.TokenManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class TokenRefresher {

    public static volatile TokenRefresher instance;
    /**
     * Records the last attempt, not the last success, so a failed refresh still holds back further
     * tries until the interval has passed.
     */
    private long lastRefreshTime = 0;
    /**
     * 30000 ms is 30 seconds.
     */
    private long refreshIntervalMs=30000;
    private Context context;

    public TokenRefresher(Context ctx) {
        context=ctx;
    }

    public static TokenRefresher getInstance(Context context) {
        if (instance == null) {
            synchronized (TokenRefresher.class) {
                if (instance == null) {
                    // The application context is stored, so the singleton keeps no shorter-lived
                    // context such as an Activity.
                    instance = new TokenRefresher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void refreshTokenIfNeeded() {

        // The time is taken when this method is called; nothing runs until subscribe() at the end
        // of the chain.
        Flowable.just(System.currentTimeMillis())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // The check and the update happen under one lock, so two callers at once
                        // cannot both pass. With lastRefreshTime 0 and a call at 40000, that call
                        // passes and stores 40000; a call at 45000 then sees 5000 < 30000 and is
                        // dropped.
                        synchronized (TokenRefresher.this) {
                            boolean should= aLong- lastRefreshTime >=refreshIntervalMs;
                            if(should){
                                lastRefreshTime = aLong;
                            }
                            return should;
                        }
                    }
                })
                .compose(new CacheTransformer())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) throws Exception {
                        doRefreshToken();
                    }
                })
                .subscribe();
    }


    /**
     * Reads both tokens at call time, so the request carries whatever TokenManager holds right
     * now; it goes through subscribeFlowableSimple, which applies only ErrorMapper.
     */
    private synchronized void doRefreshToken() {

        String refreshToken = TokenManager.getInstance(RegisteredApplication.getInstance().getContext()).getRefreshToken();
        String token = TokenManager.getInstance(RegisteredApplication.getInstance().getContext()).getToken();

        RefreshTokenRequest request = new RefreshTokenRequest();
        request.setToken(token);
        request.setRefreshToken(refreshToken);
        HttpManager.getInstance().subscribeFlowableSimple(HttpManager.getInstance().create(ApiService.class).refreshToken(request),
                new HttpSubscriber<AccessTokenResponse>(RegisteredApplication.getInstance().getContext(), false) {
                    @Override
                    public void onError(HttpException ex) {
                        HttpManager.getInstance().setLoggingEnabled(false);
                    }
                    @Override
                    public void onNext(AccessTokenResponse response) {
                        // The new pair replaces the stored one; later requests pick it up because
                        // HeaderUtils reads the token again for each request.
                        TokenManager.getInstance(RegisteredApplication.getInstance().getContext()).setToken(response.getToken());
                        TokenManager.getInstance(RegisteredApplication.getInstance().getContext()).setRefreshToken(response.getRefreshToken());
                        HttpManager.getInstance().setLoggingEnabled(false);
                    }
                });
    }
}
