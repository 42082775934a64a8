/*
 * Sends a profile update with a new name and avatar URL and reports completion under
 * REQ_UPDATE_PROFILE.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;

import io.reactivex.Completable;

public class UserUpdateViewModel extends BasePresenter {
    public static final int REQ_UPDATE_PROFILE = 0x00;

    public void updateProfile(String name, String avatar) {
        UserUpdateRequest request = new UserUpdateRequest();
        // Both fields are set unconditionally, even when null or empty, whereas the avatar upload
        // flow skips an empty URL.
        request.setName(name);
        request.setAvatar(avatar);
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = api.updateUser(request);
        executeSingle(completable, new HttpCompletableObserver(getContext(), REQ_UPDATE_PROFILE, this));
    }
}
