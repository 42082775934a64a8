/*
 * Sends a profile update through updateProfile and reports completion under REQ_UPDATE_USER, code
 * 0. No data comes back.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.UserUpdateRequestV2;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;

/**
 * 修改个人资料(性别)
 */
public class UserViewModel extends BasePresenter {
    public static final int REQ_UPDATE_USER = 0;

    public void updateUser(UserUpdateRequestV2 request) {
        // Uses the V2 request and updateProfile, not the updateUser call that
        // ChangePasswordViewModel makes.
        executeSingle(createService(FitnessApi.class).updateProfile(request), new HttpCompletableObserver(getContext(), REQ_UPDATE_USER, this));
    }
}
