/*
 * Loads a user's timeline, moments and album for the profile pages, and sends follow, stealth,
 * delete and like actions. Every timeline request goes through timeline with the stored userId, so
 * setUserId must be called before any load. Completable actions go through complete, which on
 * success posts a SuccessEvent carrying the request code and the item the action concerns.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

import io.reactivex.Completable;

/**
 * 用户主页及其三个页签（动态、相册、数据）共用，每个页面各有一个实例。
 * 0 用户资料(数据页同此)/相册首页，1 刷新，2 删除动态，3/4 点赞/取消点赞，5/6 关注/取消关注，
 * 11 动态首页，12 更多动态，13 更多相册，16/17 隐身/取消隐身
 */
public class AlbumViewModel extends BasePresenter {
    public static final int PAGE_SIZE = 20;
    /**
     * Null until setUserId is called, and sent unchanged in every timeline request.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sends page size 20 for both moments and albums, with a fixed 3 between them. At most one of
     * the two max ids is ever non-null, and that one chooses which list is paged.
     */
    private void timeline(String momentMaxId, String albumMaxId, int what) {
        execute(createService(FitnessApi.class).getUserTimeline(userId, PAGE_SIZE, 3, PAGE_SIZE, momentMaxId, albumMaxId),
                new HttpSubscriber(getContext(), what, this));
    }

    public void loadUserInfo() {
        timeline(null, null, 0);
    }

    public void refresh() {
        timeline(null, null, 1);
    }

    public void loadData() {
        timeline(null, null, 11);
    }

    public void loadMore(String lastId) {
        timeline(lastId, null, 12);
    }

    public void loadAlbums(String lastId) {
        // A null lastId fetches the first album page and reports as code 0, the same code
        // loadUserInfo uses. Any other id reports 13. For example, loadAlbums(null) gives what 0
        // and loadAlbums("a9") gives 13.
        timeline(null, lastId, lastId == null ? 0 : 13);
    }

    public void follow(String userId) {
        complete(createService(FitnessApi.class).followUser(userId), 5, userId);
    }

    public void unfollow(String userId) {
        complete(createService(FitnessApi.class).unfollowUser(userId), 6, userId);
    }

    /**
     * Only code 16 hides the user, and any other code unhides. The code is also echoed back as the
     * result code, so callers pass 16 or 17.
     */
    public void changeStealth(String userId, int code) {
        FitnessApi api = createService(FitnessApi.class);
        complete(code == 16 ? api.stealth(userId) : api.unstealth(userId), code, userId);
    }

    public void deleteMoment(String id) {
        complete(createService(FitnessApi.class).deleteMoment(id), 2, id);
    }

    /**
     * The id and the list position travel together in a LikeInfo, so the success event carries
     * both.
     */
    public void like(String id, int position) {
        complete(createService(FitnessApi.class).likeMoment(id, null), 3, new LikeInfo(id, position));
    }

    public void unlike(String id, int position) {
        complete(createService(FitnessApi.class).unlikeMoment(id, null), 4, new LikeInfo(id, position));
    }

    /**
     * The overridden onNext posts SuccessEvent(what, data) through this presenter's onResult. data
     * is the caller's item, because the completable brings back no body.
     */
    private void complete(Completable completable, final int what, final Object data) {
        executeSingle(completable, new HttpCompletableObserver(getContext(), what, this) {
            @Override
            protected void onNext(Void result) {
                AlbumViewModel.this.onResult(new SuccessEvent<>(what, data));
            }
        });
    }
}
