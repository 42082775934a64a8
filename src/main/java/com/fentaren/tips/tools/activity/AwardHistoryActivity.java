/*
 * Shows the award history of one game in a single fragment. startActivity passes the game id under
 * the "game_gid" extra and handleIntent reads it into gid. The title and the AwardHistoryFragment
 * built in initViews both use that value, so they depend on handleIntent having run first; a
 * missing extra leaves gid null.
 */
package com.fentaren.tips.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.fragment.AwardHistoryFragment;

/**
 * 开奖历史界面
 */
public class AwardHistoryActivity extends BaseActivity {

    // 参数
    private String gid;

    public static void startActivity(Context context, String gid) {
        Intent intent = new Intent(context, AwardHistoryActivity.class);
        intent.putExtra("game_gid", gid);
        // NEW_TASK lets a non-Activity Context start this screen, which Android requires for such
        // callers.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected CharSequence title() {
        return LotteryRules.getGameName(gid) + "历史开奖";
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        gid = intent.getStringExtra("game_gid");
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction().add(R.id.content_container, AwardHistoryFragment.newInstance(gid)).commit();
    }
}
