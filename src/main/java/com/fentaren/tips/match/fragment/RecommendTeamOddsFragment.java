/*
 * Shows the matches of one recommendation in a list and lays live scores from a web socket over
 * them. newInstance stores the RecommendDetail in the arguments, and handleBundle reads it back.
 * initViews then builds the adapter from it, fills the list through updateDetail and opens the
 * socket. When the socket opens, sendOddsRequest asks for realtime data for a kind id derived from
 * the game id. Score-change messages are parsed into a map for the adapter, and onDestroy
 * disconnects and drops the client.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.LiveScoreParser;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.http.socket.SocketClient;
import com.fentaren.common.widget.CloseableDialog;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.RecommendTeamOddsAdapter;
import com.fentaren.tips.match.entity.RecommendDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;

/**
 * 描述: 推荐详情球队盘赔
 **/
public class RecommendTeamOddsFragment extends BaseMVPFragment implements View.OnClickListener {

    private static final String KEY_RECOMMEND_DETAIL = "recommendDetail";
    private RecommendDetail recommendDetail;
    private RecyclerView recyclerView;
    private RecommendTeamOddsAdapter adapter;
    /**
     * Backing list passed to the adapter constructor; updateDetail clears and refills it from each
     * accepted detail.
     */
    private List<RecommendDetail.MatcharryBean> matchList = new ArrayList<>();
    private CloseableDialog explainDialog;
    /**
     * Null until connectSocket first runs and again after onDestroy; built once and asked to
     * connect on every later call.
     */
    private SocketClient socketClient;

    public static RecommendTeamOddsFragment newInstance(RecommendDetail recommendDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_RECOMMEND_DETAIL, recommendDetail);
        RecommendTeamOddsFragment fragment = new RecommendTeamOddsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_recommend_team_odds;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // Cast back from Serializable; initViews dereferences this value, so the arguments must
        // carry a non-null detail.
        recommendDetail = (RecommendDetail) bundle.getSerializable(KEY_RECOMMEND_DETAIL);
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.iv_question).setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before updateDetail below, which uses it without a null check;
        // the game id and visibility flag are fixed here and are not refreshed by later updates.
        adapter = new RecommendTeamOddsAdapter(matchList, recommendDetail.getGameid(), recommendDetail.isVisible());
        recyclerView.setAdapter(adapter);
        updateDetail(recommendDetail);
        connectSocket();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_question) {
            // Created on the first tap and reused for every later tap.
            if (explainDialog == null) {
                explainDialog = CloseableDialog.newInstance()
                        .setLayoutRes(R.layout.layout_content_sports_record_explain);
            }
            explainDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Ignores a null detail or one without a match array and keeps the current list. Otherwise it
     * replaces the list contents and sets the adapter's sp flag to true only when the detail has
     * non-empty content. It then reloads the adapter, so callers must wait until initViews has
     * created it.
     */
    public void updateDetail(RecommendDetail detail) {
        if (detail != null && detail.getMatchArray() != null) {
            this.recommendDetail = detail;
            matchList.clear();
            matchList.addAll(detail.getMatchArray());
            adapter.setSpVisible(!TextUtils.isEmpty(detail.getContent()));
            adapter.clear();
            adapter.addAll(matchList);
            adapter.notifyDataSetChanged();
        }
    }

    protected void connectSocket() {
        if (socketClient == null) {
            // Only the first call builds the client, with reconnect on and 6000 passed as the
            // reconnect interval; the connect call below runs every time.
            socketClient = SocketClient.newBuilder(getContext())
                    .setReconnect(true)
                    .setReconnectInterval(6000)
                    .setUrl("ws://livescore.example/ws/scores")
                    .setListener(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            super.onOpen(webSocket, response);
                            // Sends the kind request whenever the open callback fires, so each new
                            // connection asks for the same data.
                            sendOddsRequest();
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            super.onMessage(webSocket, text);
                            handleSocketMessage(text);
                        }
                    })
                    .build();
        }
        socketClient.connect();
    }

    private void sendOddsRequest() {
        // Nothing is sent when the client is missing or not connected, or when LiveScoreParser
        // gives an empty message for the kind id.
        if (socketClient != null && socketClient.isConnected()) {
            String message = LiveScoreParser.getRealtimeKind(resolveKindId());
            if (!TextUtils.isEmpty(message)) {
                socketClient.send(message);
            }
        }
    }

    // Maps the game id to the kind id sent to the score socket; defaults to "70".
    private String resolveKindId() {
        // A null detail or empty game id falls through to the default. For example, "69" gives
        // "70", "73" gives "71", and "72" matches neither branch and also gives "70".
        if (recommendDetail != null && !TextUtils.isEmpty(recommendDetail.getGameid())) {
            String gameId = recommendDetail.getGameid();
            if (TextUtils.equals(gameId, "70") || TextUtils.equals(gameId, "69") || TextUtils.equals(gameId, "68")) {
                return "70";
            } else if (TextUtils.equals(gameId, "71") || TextUtils.equals(gameId, "73")) {
                return "71";
            }
        }
        return "70";
    }

    private void handleSocketMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            // Only text containing both "changebf" and "kind" is parsed, and other messages are
            // ignored. The second element of the parse result is cast to the score map, which
            // replaces the adapter's map. A JSONException is printed and the adapter keeps its
            // previous scores.
            if (text.contains("changebf") && text.contains("kind")) {
                final LinkedHashMap<String, MatchScore> scoreMap =
                        (LinkedHashMap<String, MatchScore>) LiveScoreParser.parseScoreSheet(text).second;
                if (adapter != null) {
                    adapter.setScoreMap(scoreMap);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (socketClient != null) {
            // Runs before super.onDestroy, and the field is cleared so a later connectSocket would
            // build a new client.
            socketClient.disconnect();
            socketClient = null;
        }
        super.onDestroy();
    }
}
