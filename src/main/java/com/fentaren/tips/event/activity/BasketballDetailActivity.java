/*
 * Basketball match detail screen built on BaseMatchActivity. loadData asks MatchDetialPresenter
 * for title data. On the first successful load handleTitleData builds the tabs and share fields,
 * and on every load it refreshes the match state, rid, live list, league, follow icon and header.
 * fousMatch sends a toggle request; handleFollowResult takes the answer, updates the icon and
 * posts the change on the event bus.
 */
package com.fentaren.tips.event.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.ShareEntity;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventMessage;
import com.fentaren.tips.event.contract.MatchDetialContract;
import com.fentaren.tips.event.entity.BasketballMathch;
import com.fentaren.tips.event.entity.MatchTitleData;
import com.fentaren.tips.event.fragment.BasketballAnalyseFragment;
import com.fentaren.tips.event.fragment.EventReadBasketballFragment;
import com.fentaren.tips.event.fragment.PbpBBCountFragment;
import com.fentaren.tips.event.fragment.PbpBBOddsFragment;
import com.fentaren.tips.event.presenter.MatchDetialPresenter;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe: 篮球详情
 */
@Route(path = "/event/detail/basketball")
public class BasketballDetailActivity extends BaseMatchActivity implements MatchDetialContract.View {

    /**
     * Follow state from the latest title data or follow result; it decides whether fousMatch asks
     * to follow or to unfollow.
     */
    private boolean isFoucasMatch;

    /**
     * Sets only "item_id", so screens opened this way rely on getGameId's default.
     */
    public static void startActivity(Context context, String itemId) {
        Intent intent = new Intent(context, BasketballDetailActivity.class);
        intent.putExtra("item_id", itemId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Autowired(name = "game_gid")
    String gameId;

    @Autowired(name = "item_id")
    String itemId;

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        itemId = intent.getStringExtra("item_id");
        gameId = intent.getStringExtra("game_gid");
    }

    @Override
    protected void onTabSelected(int position, String title) {

    }

    @Override
    public String getGameId() {
        // An empty or missing "game_gid" falls back to the fixed id "71".
        return TextUtils.isEmpty(gameId) ? "71" : gameId;
    }

    @Override
    protected String getItemId() {
        return itemId;
    }

    @Override
    protected String getTabName() {
        String name = "解读";
        BasketballMatchStatus status = BasketballMatchStatus.getMatchStatus(statusCode);
        switch (status) {
            case 未开赛:
                name = (projCount > 0 ? "解读" : "分析");
                break;
            case 完赛:
            case 完赛1:
                name = "解读";
                break;
            default:
                name = "实况";
                break;
        }
        return name;
    }

    @Override
    protected Pair<List<String>, List<Fragment>> getTitlesAndFragments() {
        List<String> mTabTitles = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();
        // 创建Fragment
        if (isReviewPassed) {
            mTabTitles.add("解读");
            mFragments.add(EventReadBasketballFragment.newInstance(itemId, gameId));

            mTabTitles.add("分析");
            mFragments.add(BasketballAnalyseFragment.newInstance(rid));

            mTabTitles.add("指数");
            mFragments.add(PbpBBOddsFragment.newInstance(rid));

            mTabTitles.add("实况");
            mFragments.add(PbpBBCountFragment.newInstance(rid, statusCode));
        } else {
            mTabTitles.add("分析");
            mFragments.add(BasketballAnalyseFragment.newInstance(rid));

            mTabTitles.add("实况");
            mFragments.add(PbpBBCountFragment.newInstance(rid, statusCode));
        }
        return Pair.create(mTabTitles, mFragments);
    }

    @Override
    protected MatchDetialPresenter createPresenter() {
        MatchDetialPresenter mPresenter = new MatchDetialPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    private Map<String, String> getHeadParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("itemid", itemId);
        return params;
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((MatchDetialPresenter) getPresenter()).loadTitleData(getHeadParams());
    }

    @Override
    protected void fousMatch() {
        Map<String, String> params = new HashMap<>();
        // "0" asks to unfollow a followed match and "1" asks to follow; the league fields are
        // empty until title data arrives.
        params.put("type", isFoucasMatch ? "0" : "1");
        params.put("itemid", itemId);
        params.put("gameid", "71");
        params.put("lid", !TextUtils.isEmpty(lid) ? lid : "");
        params.put("ln", !TextUtils.isEmpty(leagueName) ? leagueName : "");
        getPresenter().toggleFollow(params);
    }

    @Override
    public void handleTitleData(MatchTitleData data) {
        // A null response shows the empty layout and leaves all state untouched.
        if (data == null) {
            showEmptyLayout();
            return;
        }
        restoreLayout();
        headerData = data;
        projCount = headerData.getProjs();
        statusCode = headerData.getMatchState();
        rid = headerData.getRid();
        setLiveDataList(headerData.getLiveList());

        // Tabs, clickable buttons, match time and share fields are set up only on the first
        // successful load; later loads keep them.
        if (needInit) {
            initFragmentPage();
            needInit = false;
            mGuanzhu.setClickable(true);
            mFenxiang.setClickable(true);

            matchTime = headerData.getMatchTime();

            ShareEntity share = headerData.getShare();
            shareTitle = share.getTitle();
            shareContent = share.getSubTitle();
            shareUrl = share.getShareUrl();
            // An empty logo leaves imgIcon null, so the share is built without an image.
            imgIcon = TextUtils.isEmpty(share.getLogo()) ? null : new UMImage(this, share.getLogo());
        }

        leagueName = headerData.getLeagueName();
        lid = headerData.getLeagueId();
        // Only a follow value of 1 counts as followed.
        isFoucasMatch = 1 == headerData.getFollow();
        setFollowStatus(isFoucasMatch);


        // Broadcasts the match state as a string on the event bus.
        EventBusHelper.postEvent(new EventMessage<>(new BasketballMathch(String.valueOf(headerData.getMatchState()))));

        headerView.setBasketballHeaderData(headerData);
        setFollowStatus(isFoucasMatch);
    }

    @Override
    public void handleFollowResult(EventDetailFollowEntity data) {
        // A result type of 1 means followed; the full result is then posted under the
        // follow-change action.
        isFoucasMatch = data.getType() == 1;
        setFollowStatus(isFoucasMatch);
        EventBusHelper.postEvent("com.tips.action.follow_event_change", data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
