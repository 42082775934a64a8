/*
 * Hands a getUserValues request for the given name to the base class's executeCached, with an
 * HttpSubscriber tagged REQUEST_ID that reports back to this presenter.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class SearchViewModel2 extends BasePresenter {
    public static final int REQUEST_ID = 1;

    public void loadByName(String name) {
        executeCached(
                createService(FitnessApi.class).getUserValues(name),
                new HttpSubscriber(getContext(), REQUEST_ID, this));
    }
}
