/*
 * Shows one team's details: a header with logo, names, rank, record and recent form, above a
 * four-tab pager of fragments built from the game and team ids in the Intent. The screen starts in
 * a loading state with its content invisible until updateTeamInfo receives the overview. That call
 * either fills the header or shows the empty layout. After the top bar is first laid out,
 * initTopAvatar derives the factors that translate uses to slide and shrink the logo as the
 * AppBarLayout collapses.
 */
package com.fentaren.tips.data.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeaguesFragmentAdapter;
import com.fentaren.tips.data.entity.TeamOverview;
import com.fentaren.tips.data.fragment.TeamDataFragment;
import com.fentaren.tips.data.fragment.TeamOverviewFragment;
import com.fentaren.tips.data.fragment.TeamPlayerFragment;
import com.fentaren.tips.data.fragment.TeamScheduleFragment;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseMVPActivity {

    /**
     * Tab titles: their order must match the fragments in getFragments, and their count sizes that
     * list.
     */
    private static final String[] TITLES = {"总览", "赛程", "数据", "球员"};

    private String gameId;
    private String teamId;
    private View topBarCintainer;
    private FrameLayout logoCintainer;
    private ImageView ivTeamLogo;
    private TextView tvTeamName, tvTeamRank, tvTeamLeague, tvTeamRecord, tvTeamRecent, tvTeamNameEn;
    /**
     * Set in initTopAvatar and used by translate to map the app bar offset to the logo's shift and
     * scale.
     */
    private float translationXFactor;
    private float translationYFactor;
    private float scaleFactor;
    /**
     * Offset range, in pixels, over which the logo animation runs; larger offsets are clamped.
     */
    private int avatarScrollDistance;
    /**
     * Lets translate skip the first offset callback.
     */
    private boolean firstScroll = true;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private View loadingLayout;
    private View contentContainer;
    private ImageOptions imageLoaderOptions;

    public static void startActivity(Context context, String gameId, String teamId) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("game_gid", gameId);
        intent.putExtra("team_id", teamId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_team_detail;
    }

    @Override
    protected View getContentView() {
        return contentContainer;
    }

    @Override
    protected CharSequence title() {
        // No toolbar title, since the team name shows in the header.
        return null;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected int navigationIcon() {
        return R.drawable.ic_back_white;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        gameId = intent.getStringExtra("game_gid");
        teamId = intent.getStringExtra("team_id");
    }

    @Override
    protected void initViews() {
        initHeader();
        initViewPager();

        // INVISIBLE rather than GONE keeps the content laid out while the loading view covers it.
        loadingLayout = findViewById(R.id.status_loading_layout);
        contentContainer = findViewById(R.id.team_detail_content_container);

        // 默认加载
        loadingLayout.setVisibility(View.VISIBLE);
        // 隐藏，待数据加载后再显示
        contentContainer.setVisibility(View.INVISIBLE);
    }

    private void initHeader() {
        topBarCintainer = findViewById(R.id.team_detail_top_bar);
        logoCintainer = (FrameLayout) findViewById(R.id.team_logo_container);
        ivTeamLogo = (ImageView) findViewById(R.id.team_logo);

        tvTeamName = (TextView) findViewById(R.id.team_name);
        tvTeamNameEn = (TextView) findViewById(R.id.team_name_en);
        tvTeamRank = (TextView) findViewById(R.id.team_rank);
        tvTeamLeague = (TextView) findViewById(R.id.team_league);
        tvTeamRecord = (TextView) findViewById(R.id.team_record);
        tvTeamRecent = (TextView) findViewById(R.id.team_recent);
        // Both placeholder slots use the same default icon.
        imageLoaderOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);

        // Runs initTopAvatar after the first layout, when the top bar's measured height is known.
        // The listener then removes itself, so later layouts do not recompute the factors.
        topBarCintainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initTopAvatar();
                topBarCintainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        // Each offset change feeds the bar's current top into translate; the top goes negative as
        // the bar collapses.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout != null) {
                    translate(appBarLayout.getTop());
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);

        List<Fragment> fragments = getFragments();
        mViewPager.setAdapter(new LeaguesFragmentAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the page count, so all four fragments stay alive while switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0, false);

        // Titles are passed in explicitly, so the pager adapter needs to supply none.
        mTabLayout.setViewPager(mViewPager, TITLES);

        TabLayoutUtils.boldTitle(mTabLayout);
    }

    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>(TITLES.length);
        list.add(TeamOverviewFragment.newInstance(gameId, teamId));
        list.add(TeamScheduleFragment.newInstance(gameId, teamId));
        list.add(TeamDataFragment.newInstance(gameId, teamId));
        list.add(TeamPlayerFragment.newInstance(gameId, teamId));
        return list;
    }

    private void initTopAvatar() {
        int topBarHeight = topBarCintainer.getMeasuredHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int avatarSize = DisplayUtils.dpToPx(getContext(), 50.0F);

        ViewGroup.LayoutParams titleContainerLLPs = logoCintainer.getLayoutParams();
        titleContainerLLPs.height = topBarHeight + DisplayUtils.dpToPx(getContext(), 69.0F);
        logoCintainer.setLayoutParams(titleContainerLLPs);

        // Worked case, with 50 dp = 150 px and 15 dp = 45 px on a 1080 px screen: xDistance = 540
        // - 75 - 45 = 420, so translationXFactor = -147 / 420 = -0.35. A full 147 px collapse then
        // shifts the logo 420 px right.
        avatarScrollDistance = 147;
        float xDistance = screenWidth / 2 - avatarSize / 2 - DisplayUtils.dpToPx(getContext(), 15.0F);
        int toolbarHeight = topBarHeight - statusBarHeight;
        // yDistance is negative, so the logo moves up. The integer halving of (toolbarHeight -
        // avatarSize) rounds toward zero.
        float yDistance = -(DisplayUtils.dpToPx(getContext(), 6.0F) + toolbarHeight - (toolbarHeight - avatarSize) / 2);

        // scaleFactor = -147 / 0.3 = -490, so at the full 147 px offset the scale reduction is 0.3
        // and the logo ends at 70% size.
        scaleFactor = (float) (-avatarScrollDistance / 0.3);
        translationXFactor = -avatarScrollDistance / xDistance;
        translationYFactor = -avatarScrollDistance / yDistance;

        // Hidden until updateTeamInfo has data to show.
        logoCintainer.setVisibility(View.GONE);
    }

    private void translate(int translate) {
        // The first offset callback is skipped and leaves the logo as laid out.
        if (firstScroll) {
            firstScroll = false;

            return;
        }
        // Beyond 147 px in either direction the offset becomes -147, the end state. For example, a
        // top of -49 gives a scale of 1 - (-49 / -490) = 0.9 and one third of the x and y travel.
        if (Math.abs(translate) > avatarScrollDistance) {
            translate = -avatarScrollDistance;
        }
        float translationX = translate / translationXFactor;
        float translationY = translate / translationYFactor;
        float scale = translate / scaleFactor;
        ivTeamLogo.setTranslationX(translationX);
        ivTeamLogo.setTranslationY(translationY);
        ivTeamLogo.setScaleX(1 - scale);
        ivTeamLogo.setScaleY(1 - scale);
    }

    /**
     * Hides the loading view in every case. A null overview hides the content and shows the empty
     * layout. Otherwise restoreLayout runs before the content and the logo become visible.
     */
    public void updateTeamInfo(TeamOverview overview) {
        loadingLayout.setVisibility(View.GONE);

        if (overview == null) {
            contentContainer.setVisibility(View.GONE);
            // 显示空布局
            showEmptyLayout();
            return;
        }

        // 显示界面
        restoreLayout();
        contentContainer.setVisibility(View.VISIBLE);
        logoCintainer.setVisibility(View.VISIBLE);

        ImageLoadHelper.loadImage(ivTeamLogo, overview.getLogo(), imageLoaderOptions);
        tvTeamName.setText(overview.getTeamName());
        tvTeamNameEn.setText(overview.getTeamNameEn());
        tvTeamRank.setText(String.valueOf(overview.getRank()));
        // The rank shows as a bare number, and the league name goes into the "…排名" label.
        tvTeamLeague.setText(StringUtils.format("%s排名", overview.getLeagueName()));
        tvTeamRecord.setText(getRecord(overview));
        tvTeamRecent.setText(getRecent(overview));
    }

    @NonNull
    private String getRecord(TeamOverview overview) {
        // Football records include draws and other games do not, e.g. "10胜 3平 2负" against "10胜
        // 5负".
        if (GameKeys.isFootballType(gameId)) {
            return StringUtils.format("%d胜 %d平 %d负", overview.getWinNum(), overview.getDrawNum(), overview.getLoseNum());
        }
        return StringUtils.format("%d胜 %d负", overview.getWinNum(), overview.getLoseNum());
    }

    @NonNull
    private String getRecent(TeamOverview overview) {
        String recent = overview.getRecent();
        // A missing string, or one with no comma, gives five dash placeholders.
        if (TextUtils.isEmpty(recent) || !recent.contains(",")) {
            return "-- -- -- -- --";
        }

        // Maps 0 to 胜, 1 to 平 and 2 to 负, and turns commas into spaces, e.g. "0,0,1,2,0" becomes
        // "胜 胜 平 负 胜". The replacement texts contain no digits, so the order of the replacements
        // does not change the result.
        return recent.replace("0", "胜").replace("1", "平").replace("2", "负")
                .replace(",", " ");
    }
}
