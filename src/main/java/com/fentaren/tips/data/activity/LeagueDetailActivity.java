/*
 * Hosts the league detail screen by placing one LeagueDetailFragment in a frame container. The
 * fragment is built from the game id, league id and starting tab carried in the launching Intent.
 * The fields that handleIntent fills are what initViews passes to the fragment and what title
 * reads.
 */
package com.fentaren.tips.data.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.fragment.LeagueDetailFragment;

/**
 * 联赛详细界面
 */

@Route(path = "/data/league/detail")
public class LeagueDetailActivity extends BaseActivity {

    private String gameId;
    private String leagueId;
    private String leagueName;
    private int tabIndex;

    /**
     * The extra keys "game_gid", "key_league_id" and "tabIndex" match those read in handleIntent.
     * No league name extra is put, so a launch through this method gets the fallback title.
     * NEW_TASK lets a non-Activity context start the screen.
     */
    public static void startActivity(Context context, String gameid, String leagueId, int tabIndex) {
        Intent intent = new Intent(context, LeagueDetailActivity.class);
        intent.putExtra("game_gid", gameid);
        intent.putExtra("key_league_id", leagueId);
        intent.putExtra("tabIndex", tabIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected CharSequence title() {
        // Falls back to the fixed title when the "key_league_name" extra is absent or empty.
        return StringUtils.defaultIfEmpty(leagueName, "联赛详情");
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);

        gameId = intent.getStringExtra("game_gid");
        leagueId = intent.getStringExtra("key_league_id");
        leagueName = intent.getStringExtra("key_league_name");
        // A missing tab extra opens the first tab, index 0.
        tabIndex = intent.getIntExtra("tabIndex", 0);
    }

    @Override
    protected void initViews() {
        // replace, rather than add, keeps a second run from stacking a fragment over the first.
        // commitAllowingStateLoss does not throw if the state was already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, getFragment())
                .commitAllowingStateLoss();
    }

    private Fragment getFragment() {
        return LeagueDetailFragment.newInstanceAtTab(gameId, leagueId, tabIndex);
    }
}
