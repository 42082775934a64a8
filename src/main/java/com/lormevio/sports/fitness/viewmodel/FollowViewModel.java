/*
 * Loads a user's fans or follows list and follows or unfollows a user, reporting through
 * BasePresenter under the codes declared here. List loads share loadFollowListPage, and the toggle
 * picks both endpoint and request code from one flag.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

import io.reactivex.Completable;

public class FollowViewModel extends BasePresenter {
    public static final int REQ_FOLLOW_LIST = 0x00;
    public static final int REQ_FOLLOW_LIST_PAGE = 0x01;
    public static final int REQ_FOLLOW = 0x02;
    public static final int REQ_UNFOLLOW = 0x03;

    public void loadFollowList(String id, boolean isFans) {
        // First page with no keyword filter, reported as REQ_FOLLOW_LIST.
        loadFollowListPage(id, isFans, null, REQ_FOLLOW_LIST);
    }

    public void loadFollowListPage(String id, boolean isFans, String keywords, int what) {
        FitnessApi api = createService(FitnessApi.class);
        // isFans true asks for "fan", false for "follow"; pages hold 20 entries and the last
        // argument is always null.
        execute(api.getFansOrFollows(id, isFans ? "fan" : "follow", 20, keywords, null), new HttpSubscriber(getContext(), what, this));
    }

    public void toggleFollow(String id, boolean follow, Integer position) {
        FitnessApi api = createService(FitnessApi.class);
        Completable completable = follow ? api.followUser(id) : api.unfollowUser(id);
        // follow true uses followUser and REQ_FOLLOW, false uses unfollowUser and REQ_UNFOLLOW;
        // the success event carries only the position, which may be null.
        HttpCompletableObserver observer = new HttpCompletableObserver(getContext(), follow ? REQ_FOLLOW : REQ_UNFOLLOW, this) {
            @Override
            protected void onNext(Void result) {
                FollowViewModel.this.onResult(new SuccessEvent<Integer>(follow ? REQ_FOLLOW : REQ_UNFOLLOW, position));
            }
        };
        executeSingle(completable, observer);
    }
}
