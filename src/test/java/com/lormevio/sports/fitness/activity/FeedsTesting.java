package com.lormevio.sports.fitness.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.utils.PrefsManager;
import com.pelrorex.tryfits.common.utils.TokenManager;

import org.robolectric.RuntimeEnvironment;

import stubserver.Community;
import stubserver.StubServer;

/** Test helpers of the community content: the stand-in server as the module's host, a signed-in account, list rows. */
public final class FeedsTesting {

    private FeedsTesting() {
    }

    /** Starts the stand-in server, points the module at it and signs in the account with the id (null: none). */
    public static StubServer start(String userId) throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance(app).putString2("BaseUrl_KEY", server.baseUrl());
        HttpManager.getInstance().setBaseUrl(ApiUrls.getInstance().getBaseUrl());
        TokenManager.getInstance(app).clearTokens();
        if (userId != null) {
            Community community = server.community();
            TokenManager.getInstance(app).setToken(community.signIn(community.userById(userId)));
        }
        return server;
    }

    /** The shown text view whose text is exactly text (a dialog's button, not its message). */
    public static android.widget.TextView exact(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = exact(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button of the dialog showing last. */
    public static void confirm(String button) {
        exact(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    /** The laid-out row of the list at the adapter position (null when not shown). */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The adapter's row count as the list is told it: its count now, then each insertion and removal. */
    public static int[] told(RecyclerView.Adapter<?> adapter) {
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        return told;
    }
}
