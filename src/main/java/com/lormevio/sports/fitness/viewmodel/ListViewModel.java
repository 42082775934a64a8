/*
 * Loads the achievements list through FitnessApi with cached execution and reports it under
 * REQ_LOAD, the only request code here.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class ListViewModel extends BasePresenter {
    public static final int REQ_LOAD = 0x00;

    public void loadAchievements(){
        executeCached(createService(FitnessApi.class).getAchievements(), new HttpSubscriber(getContext(), REQ_LOAD, this));
    }
}
