/*
 * Loads the featured moment feed and its ads. loadData fetches the ads first and loads the first
 * page from that request's onStop. loadList fetches ads alone and skips while the first load is in
 * flight. Likes and unlikes go through completables, and on success each posts a SuccessEvent
 * holding a LikeInfo.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.Enum.AdPosition;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 精华动态：0 首次加载，1 下拉刷新，2 加载更多，3/4 点赞/取消点赞，5 广告
 */
public class PopularViewModel extends BasePresenter {
    public static final int PAGE_SIZE = 20;

    /** The first load's ads are on their way: loadList asks for none. */
    private boolean adsComing = false;

    /**
     * Asks for the ads first: the first page places its ad only if they are in. The page loads
     * once they are answered or have failed.
     */
    public void loadData() {
        adsComing = true;
        // Ads report as code 5. The first page is loaded from onStop, not from a success callback.
        execute(createService(FitnessApi.class).getAds(AdPosition.momentFeed.getValue()), new HttpSubscriber(getContext(), 5, this) {
            @Override
            protected void onStop() {
                super.onStop();
                // Cleared first, so from here on loadList fetches ads again.
                adsComing = false;
                // Here the first page reports as code 0. refresh sends the same request with code
                // 1.
                load(null, 0);
            }
        });
    }

    public void refresh() {
        load(null, 1);
    }

    public void loadMore(String lastId) {
        load(lastId, 2);
    }

    private void load(String maxId, int what) {
        // The middle argument is always null. maxId is null for codes 0 and 1, and is the caller's
        // lastId for code 2.
        execute(createService(FitnessApi.class).getBestMoments(PAGE_SIZE, null, maxId), new HttpSubscriber(getContext(), what, this));
    }

    public void loadList() {
        // Returning here keeps a second ad request from overlapping the one loadData started.
        if (adsComing) return;
        execute(createService(FitnessApi.class).getAds(AdPosition.momentFeed.getValue()), new HttpSubscriber(getContext(), 5, this));
    }

    /**
     * id and position are final because the anonymous observer captures them to build the
     * LikeInfo.
     */
    public void like(final String id, final int position) {
        executeSingle(createService(FitnessApi.class).likeMoment(id, null), new HttpCompletableObserver(getContext(), 3, this) {
            @Override
            protected void onNext(Void result) {
                PopularViewModel.this.onResult(new SuccessEvent<>(3, new LikeInfo(id, position)));
            }
        });
    }

    public void unlike(final String id, final int position) {
        executeSingle(createService(FitnessApi.class).unlikeMoment(id, null), new HttpCompletableObserver(getContext(), 4, this) {
            @Override
            protected void onNext(Void result) {
                PopularViewModel.this.onResult(new SuccessEvent<>(4, new LikeInfo(id, position)));
            }
        });
    }
}
