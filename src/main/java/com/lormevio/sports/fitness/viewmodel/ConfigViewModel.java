package com.lormevio.sports.fitness.viewmodel;

import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.http.ApiService;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class ConfigViewModel extends BasePresenter {
    public static final int REQUEST_ID = 1;

    /**
     * Only starts the getConfig request and returns nothing; the response
     * is tagged with REQUEST_ID.
     */
    public void loadConfig() {
        executeCached(
                createService(ApiService.class).getAppConfig(),
                new HttpSubscriber(getContext(), REQUEST_ID, this));
    }
}
