/*
 * Runs searches for a stored keyword, 20 results per request, telling first-page, refresh and tag
 * loads apart only by request code and by the id sent in the second argument.
 */
package com.lormevio.sports.fitness.viewmodel;

import android.support.annotation.NonNull;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class SearchViewModel extends BasePresenter {
    public static final int REQ_SEARCH_FIRST = 0x00;
    public static final int REQ_SEARCH_MORE = 0x01;
    public static final int REQ_SEARCH_TAG = 0x02;

    /**
     * Set through setKeyword before any search; the search methods read it as it stands, so a
     * search before that sends a null keyword.
     */
    String keyword;

    public void setKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }

    public void searchFirstPage(){
        requestSearch(keyword, null, REQ_SEARCH_FIRST);
    }

    public void refreshSearch(){
        // Sends the same request as searchFirstPage, with only the REQ_SEARCH_MORE code differing.
        requestSearch(keyword, null, REQ_SEARCH_MORE);
    }

    public void searchByTag(@NonNull String id) {
        // The tag id travels in the slot the other two calls leave null.
        requestSearch(keyword, id, REQ_SEARCH_TAG);
    }

    private void requestSearch(String keyword, String last, int what) {
        executeCached(createService(FitnessApi.class).getMomentLikers(keyword, last, null, 20), new HttpSubscriber(getContext(), what, this));
    }
}
