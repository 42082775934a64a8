/*
 * Shows a football match detail screen on top of BaseMatchActivity, keyed by itemId and an
 * optional gameId. loadData also asks the presenter for the follow status. The presenter then
 * calls back into handleTitleData and handleFollowResult, which update the inherited header, share
 * and follow state. The tab pages are built once, on the first non-null header response, through
 * needInit; later responses refresh only the header and follow fields. Each header update is also
 * posted as a FootballMatch event through EventBusHelper.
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
import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.ShareEntity;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventMessage;
import com.fentaren.tips.event.adapter.LiveListAdapter;
import com.fentaren.tips.event.contract.MatchDetialContract;
import com.fentaren.tips.event.entity.FootballMatch;
import com.fentaren.tips.event.entity.FootballPath;
import com.fentaren.tips.event.entity.MatchTitleData;
import com.fentaren.tips.event.fragment.EventReadFootballFragment;
import com.fentaren.tips.event.fragment.FootballAnalyseFragment;
import com.fentaren.tips.event.fragment.FootballEquationFragment;
import com.fentaren.tips.event.fragment.LeagueIntelligenceFragment;
import com.fentaren.tips.event.fragment.PBPActionsFragment;
import com.fentaren.tips.event.fragment.PBPLostFragment;
import com.fentaren.tips.event.presenter.MatchDetialPresenter;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球详情页面
 */
@Route(path = "/event/detail/football")
public class FootBallDetailActivity extends BaseMatchActivity implements LiveListAdapter.LiveSourceListener, MatchDetialContract.View {
    private FootballPath path;
    /**
     * Set either by the route injector or by handleIntent, which reads the same extras.
     */
    @Autowired(name = "item_id")
    String itemId;
    @Autowired(name = "game_gid")
    String gameId;
    private boolean isFoucasMatch;

    /**
     * Starts the screen with only the match id, so gameId stays null and getGameId falls back to
     * "70"; the NEW_TASK flag lets a non-activity context launch it.
     */
    public static void startActivity(Context context, String matchId) {
        Intent intent = new Intent(context, FootBallDetailActivity.class);
        intent.putExtra("item_id", matchId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        itemId = intent.getStringExtra("item_id");
        gameId = intent.getStringExtra("game_gid");
    }

    @Override
    protected MatchDetialPresenter createPresenter() {
        MatchDetialPresenter presenter = new MatchDetialPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public String getGameId() {
        // A null or empty gameId maps to "70", the same value fousMatch always sends as gameid.
        return TextUtils.isEmpty(gameId) ? "70" : gameId;
    }

    @Override
    protected String getItemId() {
        return itemId;
    }

    /**
     * 获取当前tab名字
     */
    @Override
    protected String getTabName() {
        // Picks the tab label from statusCode and projCount. For 未开赛 it is "解读" when projCount is
        // above zero (for example 2) and "分析" when it is zero. For 已完赛 it is "解读", and any other
        // status gives "实况".
        FootballMatchStatus matchStatus = FootballMatchStatus.getMatchStatus(statusCode);
        switch (matchStatus) {
            case 未开赛:
                return projCount > 0 ? "解读" : "分析";
            case 已完赛:
                return "解读";
            default:
                return "实况";
        }
    }

    private Map<String, String> getHeadParams() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("itemid", itemId);
        return map;
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadFollowStatus(getHeadParams());
    }


    /**
     * 关注赛事
     */
    @Override
    protected void fousMatch() {
        final Map<String, String> map = new HashMap<>();
        // type carries the requested new state: "0" to unfollow when the match is followed now,
        // and "1" to follow when it is not.
        map.put("type", isFoucasMatch ? "0" : "1");
        map.put("itemid", itemId);
        map.put("gameid", "70");
        // A null or empty league id or name is sent as an empty string rather than left out of the
        // map.
        map.put("lid", TextUtils.isEmpty(lid) ? "" : lid);
        map.put("ln", TextUtils.isEmpty(leagueName) ? "" : leagueName);
        getPresenter().toggleFollow(map);
    }

    @Override
    protected Pair<List<String>, List<Fragment>> getTitlesAndFragments() {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        // When isReviewPassed is set, the tabs are 解读, an optional 方程, 分析, 指数 and 实况: five tabs
        // when jc is 1, otherwise four. In the other case there are three: 分析, 情报 and 实况. Titles
        // and fragments are added in pairs so their indexes line up.
        if (isReviewPassed) {
            titles.add("解读");
            fragments.add(EventReadFootballFragment.newInstance(itemId, gameId, headerData.getJc()));
            if (headerData.getJc() == 1) {
                titles.add("方程");
                fragments.add(FootballEquationFragment.newInstance(itemId, gameId, equationType));
            }
            titles.add("分析");
            // path is read here, and handleTitleData assigns it before its needInit block runs.
            fragments.add(FootballAnalyseFragment.newInstance(path));
            titles.add("指数");
            fragments.add(PBPLostFragment.newInstance(path, itemId));
            titles.add("实况");
            fragments.add(PBPActionsFragment.newInstance(itemId, statusCode, path));
        } else {
            titles.add("分析");
            fragments.add(FootballAnalyseFragment.newInstance(path));
            titles.add("情报");
            fragments.add(LeagueIntelligenceFragment.newInstance(itemId));
            titles.add("实况");
            fragments.add(PBPActionsFragment.newInstance(itemId, statusCode, path));
        }
        return Pair.create(titles, fragments);
    }

    @Override
    protected void onTabSelected(int position, String title) {

    }


    @Override
    public void handleTitleData(MatchTitleData matchTitleData) {

        // A null response shows the empty layout and leaves all earlier header state untouched.
        if (matchTitleData == null) {
            showEmptyLayout();
            return;
        } else {
            restoreLayout();
        }

        // These are assigned before the needInit block so that anything it starts sees the new
        // header, path, project count and status.
        headerData = matchTitleData;
        setLiveDataList(headerData.getLiveList());
        path = headerData.getPath();
        projCount = headerData.getProjs();
        statusCode = headerData.getMatchState();

        // Runs only for the first non-null response. It builds the tabs, makes the follow and
        // share buttons clickable, and captures the share text and logo; later refreshes skip all
        // of this.
        if (needInit) {
            initFragmentPage();
            needInit = false;
            mGuanzhu.setClickable(true);
            mFenxiang.setClickable(true);
            matchTime = headerData.getMatchTime();
            ShareEntity shareInfo = headerData.getShare();
            shareTitle = shareInfo.getTitle();
            shareContent = shareInfo.getSubTitle();
            shareUrl = shareInfo.getShareUrl();
            // With no logo the share image is null, rather than one built from an empty string.
            imgIcon = TextUtils.isEmpty(shareInfo.getLogo()) ? null : new UMImage(this, shareInfo.getLogo());
        }

        leagueName = headerData.getLeagueName();
        lid = headerData.getLeagueId();
        // A follow value of 1 means followed; any other value counts as not followed.
        isFoucasMatch = headerData.getFollow() == 1;

        headerView.setFootballHeaderData(headerData);
        setFollowStatus(isFoucasMatch);

        EventBusHelper.postEvent(new EventMessage<>(new FootballMatch(String.valueOf(headerData.getMatchState()),
                headerData.getHostLogo(), headerData.getGuestLogo(), true)));
    }

    @Override
    public void handleFollowResult(EventDetailFollowEntity followEntity) {
        // Uses the same rule as the header, where type 1 means followed after the toggle. The
        // entity is also posted under an action name so other listeners can react.
        isFoucasMatch = followEntity.getType() == 1;
        setFollowStatus(isFoucasMatch);
        EventBusHelper.postEvent("com.tips.action.follow_event_change", followEntity);
    }

    @Override
    protected boolean useTintStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes sticky events held by EventBusHelper, so they are not delivered to later
        // subscribers after this screen is destroyed.
        EventBusHelper.removeStickyEvents();
    }
}
