/*
 * Fetches one user's wealth and charm values and delivers them under the fixed code 1. No constant
 * names that code.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 财富值与魅力值详情：1
 */
public class WealthAndCharmViewModel extends BasePresenter {

    public void loadDetail(String userId) {
        execute(createService(FitnessApi.class).getUserValues(userId), new HttpSubscriber(getContext(), 1, this));
    }
}
