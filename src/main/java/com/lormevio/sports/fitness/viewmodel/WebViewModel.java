/*
 * Fetches a token for web pages with getWebToken and delivers it under REQ_WEB_TOKEN. It takes no
 * arguments and stores nothing here.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 需要登录的网页：取网页用的token
 */
public class WebViewModel extends BasePresenter {
    public static final int REQ_WEB_TOKEN = 1;

    public void loadToken() {
        execute(createService(FitnessApi.class).getWebToken(), new HttpSubscriber(getContext(), REQ_WEB_TOKEN, this));
    }
}
