/*
 * Serves the following feed: moments from followed users paired with user recommendations, plus
 * paging, likes, deletes and follows. The first load and refresh zip both requests into one
 * SocialFollowInfo. loadMore and refreshRecommendations fetch a single list each. Actions go
 * through complete, which on success posts a SuccessEvent with the request code and the item the
 * action concerns.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.SocialFollowInfo;
import com.lormevio.sports.fitness.data.response.UserFollowInfo;
import com.lormevio.sports.fitness.data.response.UserRecommendation;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

/**
 * 关注动态：0 首次加载，1 下拉刷新，2 加载更多，3/4 点赞/取消点赞，5 删除，6/7 关注/取消关注，8 换一批推荐
 */
public class SocialFollowViewModel extends BasePresenter {
    public static final int PAGE_SIZE = 20;
    /**
     * The number of recommended users that both load and refreshRecommendations ask for.
     */
    public static final int RECOMMENDATION_COUNT = 10;

    public void loadData() {
        load(0);
    }

    public void refresh() {
        load(1);
    }

    /**
     * what is 0 for loadData and 1 for refresh. Both fetch the same first page.
     */
    private void load(int what) {
        FitnessApi api = createService(FitnessApi.class);
        // zip pairs one item from each source. If either source fails, the combined stream fails,
        // so a failed recommendation request also loses the moments.
        Flowable<SocialFollowInfo> info = Flowable.zip(api.getFollowMoments(PAGE_SIZE, null, null), api.getRecommendations(RECOMMENDATION_COUNT),
                new BiFunction<List<MomentInfo>, List<UserRecommendation>, SocialFollowInfo>() {
                    @Override
                    public SocialFollowInfo apply(List<MomentInfo> moments, List<UserRecommendation> users) {
                        return new SocialFollowInfo(moments, users);
                    }
                });
        execute(info, new HttpSubscriber(getContext(), what, this));
    }

    public void loadMore(String lastId) {
        // Fetches only the moment list, with lastId as the max id. Recommendations are not
        // requested here.
        execute(createService(FitnessApi.class).getFollowMoments(PAGE_SIZE, null, lastId), new HttpSubscriber(getContext(), 2, this));
    }

    public void refreshRecommendations() {
        execute(createService(FitnessApi.class).getRecommendations(RECOMMENDATION_COUNT), new HttpSubscriber(getContext(), 8, this));
    }

    public void like(String id, int position) {
        complete(createService(FitnessApi.class).likeMoment(id, null), 3, new LikeInfo(id, position));
    }

    public void unlike(String id, int position) {
        complete(createService(FitnessApi.class).unlikeMoment(id, null), 4, new LikeInfo(id, position));
    }

    public void deleteMoment(String id) {
        complete(createService(FitnessApi.class).deleteMoment(id), 5, id);
    }

    /**
     * parentPos and childPos come back in a UserFollowInfo. userId is used only for the request.
     */
    public void follow(String userId, int parentPos, int childPos) {
        complete(createService(FitnessApi.class).followUser(userId), 6, new UserFollowInfo(parentPos, childPos));
    }

    public void unfollow(String userId, int parentPos, int childPos) {
        complete(createService(FitnessApi.class).unfollowUser(userId), 7, new UserFollowInfo(parentPos, childPos));
    }

    /**
     * data is the caller's item, because the completable has no body of its own. For example,
     * deleteMoment("m1") succeeds as SuccessEvent(5, "m1").
     */
    private void complete(Completable completable, final int what, final Object data) {
        executeSingle(completable, new HttpCompletableObserver(getContext(), what, this) {
            @Override
            protected void onNext(Void result) {
                SocialFollowViewModel.this.onResult(new SuccessEvent<>(what, data));
            }
        });
    }
}
