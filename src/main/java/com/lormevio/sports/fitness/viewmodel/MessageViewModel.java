/*
 * Loads achievement data either through getAchievementsV2 with cached execution or for a given
 * user id without caching. Both report under REQ_UNREAD_COUNT, so a receiver cannot tell the two
 * results apart by code.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class MessageViewModel extends BasePresenter {
    public static final int REQ_UNREAD_COUNT = 0x01;

    public void loadAchievements() {
        FitnessApi api = createService(FitnessApi.class);
        executeCached(api.getAchievementsV2(), new HttpSubscriber(getContext(), REQ_UNREAD_COUNT, this));
    }

    /**
     * 其他用户的勋章墙
     */
    public void loadUserAchievements(String userId) {
        execute(createService(FitnessApi.class).getUserAchievements(userId), new HttpSubscriber(getContext(), REQ_UNREAD_COUNT, this));
    }
}
