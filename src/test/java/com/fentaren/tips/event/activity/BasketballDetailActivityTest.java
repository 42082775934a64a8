package com.fentaren.tips.event.activity;

import static com.fentaren.tips.event.EventTesting.assertSideBySide;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.rowOf;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.fragment.BasketballAnalyseFragment;
import com.fentaren.tips.event.fragment.PbpBBCountFragment;
import com.fentaren.tips.event.fragment.PbpBBOddsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * A live basketball match's detail from its route: header, live (quarters, players), odds (with each company's changes)
 * and analysis (standings, meetings, recent games; its 实力面 with the teams' figures and absences) tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketballDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
        UrlConfig.getInstance().setReviewState(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheMatchAndEachTab() {
        ARouter.getInstance().build("/event/detail/basketball").withString("item_id", "4001").withString("game_gid", "71")
                .navigation(RuntimeEnvironment.getApplication());
        BasketballDetailActivity activity = startNext(BasketballDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor("the header", () -> find(root, "雷霆鲨") != null && find(root, "火焰牛") != null);

        View live = open(activity, PbpBBCountFragment.class);
        waitFor("the quarter scores and players", () -> find(live, "陈文博") != null && find(live, "赵文博") != null);
        // a player's name and his figures lie across, under the head's labels
        View figures = ((ListView) live.findViewById(R.id.pbp_bb_content_playrightg)).getChildAt(1);
        assertSideBySide(find(live, "陈文博"), figures.findViewById(R.id.weizhi), figures.findViewById(R.id.time), figures.findViewById(R.id.score));

        View odds = open(activity, PbpBBOddsFragment.class);
        waitFor("the handicap odds", () -> find(odds, "甲博") != null && find(odds, "-6.5") != null);
        // a company's row lies across, its figures under the kind's labels
        View row = rowOf(find(odds, "甲博"), R.id.match_item_1);
        assertSideBySide(row.findViewById(R.id.match_item_1), row.findViewById(R.id.match_item_2), row.findViewById(R.id.match_item_3));
        assertEquals(centre(find(odds, "主让分")), centre(row.findViewById(R.id.match_item_2)));
        // each kind's changes, of either company, open on the figure of the company's row: kind, 甲博's, 乙彩's
        String[][] kinds = {{"让分", "-6.5", "-7.0"}, {"大小分", "212.5", "213.0"}, {"胜负", "2.55", "2.60"}};
        for (String[] kind : kinds) {
            find(odds, kind[0]).performClick();
            waitFor(kind[0], () -> find(odds, kind[1]) != null && find(odds, kind[2]) != null);
            rowOf(find(odds, "甲博"), R.id.match_item_1).performClick();
            PbpBBOddsDetailActivity detail = startNext(PbpBBOddsDetailActivity.class);
            ListView companies = detail.findViewById(R.id.company_list);
            ListView changes = detail.findViewById(R.id.sp_list);
            waitFor(kind[0] + ": every change of the first company", () -> changes.getChildCount() == 2
                    && companies.getChildCount() == 2 && find(changes.getChildAt(0), kind[1]) != null);
            // the screen asks for its first company twice (its base's loadData and its own first tap): both answers land first
            waitFor(kind[0] + ": the first company's second answer", settled(1000));
            companies.performItemClick(companies.getChildAt(1), 1, 1);
            waitFor(kind[0] + ": the second company's changes", () -> find(detail.findViewById(R.id.company_name), "乙彩") != null
                    && changes.getChildCount() == 2 && find(changes.getChildAt(0), kind[2]) != null);
            detail.finish();
        }

        View analysis = open(activity, BasketballAnalyseFragment.class);
        waitFor("the standings, meetings and recent games", () -> find(analysis, "5连胜") != null
                && find(analysis, "108-99") != null && find(analysis, "99-92") != null);
        analysis.findViewById(R.id.shilimian).performClick();
        waitFor("the teams' figures and absences", () -> find(analysis, "104.2") != null && find(analysis, "杨明轩") != null);
        // a team figure's two values lie across its bar
        View figure = rowOf(find(analysis, "104.2"), R.id.pbp_bb_playerpk);
        assertSideBySide(find(analysis, "104.2"), figure.findViewById(R.id.pbp_bb_playerpk), find(analysis, "106.5"));
    }

    /** A player whose line ends without rebound figures: his line shows, those columns empty. */
    @Test
    public void aPlayerWithoutReboundFiguresShowsHisLine() {
        server.putFile("/lqzlk/data/mobile/score/count/9001.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Resp>"
                + "<pcount head=\"球员,位置,时间,得分,篮板,助攻,投篮,三分,罚球,抢断,失误,封盖,犯规,前板,后板\" desc=\"球员统计\">"
                + "<rows desc=\"火焰牛\"><row>赵文博,前锋,30,21,6,3,8-15,2-5,3-4,1,2,0,2,2,4</row></rows>"
                + "<rows desc=\"雷霆鲨\"><row>陈文博,中锋,31,22,12,2,9-14,0-0,4-5,1,1,3,3,,</row></rows>"
                + "</pcount></Resp>").getBytes(StandardCharsets.UTF_8));
        ARouter.getInstance().build("/event/detail/basketball").withString("item_id", "4001").withString("game_gid", "71")
                .navigation(RuntimeEnvironment.getApplication());
        BasketballDetailActivity activity = startNext(BasketballDetailActivity.class);
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "雷霆鲨") != null);

        View live = open(activity, PbpBBCountFragment.class);
        waitFor("the players", () -> find(live, "陈文博") != null && find(live, "赵文博") != null);
        View figures = ((ListView) live.findViewById(R.id.pbp_bb_content_playrightg)).getChildAt(1);
        assertEquals("22", ((TextView) figures.findViewById(R.id.score)).getText().toString());
        assertEquals("", ((TextView) figures.findViewById(R.id.houban)).getText().toString());
    }

    /** A schedule match, which has no rid: its 分析 asks for the empty state from initViews, and shows it. */
    @Test
    public void scheduleMatchAnalysisShowsTheEmptyState() {
        ARouter.getInstance().build("/event/detail/basketball").withString("item_id", "412600").withString("game_gid", "71")
                .navigation(RuntimeEnvironment.getApplication());
        BasketballDetailActivity activity = startNext(BasketballDetailActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor("the header", () -> find(root, "96 - 91") != null);

        View analysis = open(activity, BasketballAnalyseFragment.class);
        waitFor("the empty state", () -> find(analysis, "暂无数据") != null);
        assertNull("no empty standings table", find(analysis, "积分榜"));
    }

    /** Holds once the time has passed, while waitFor runs the main looper. */
    private static java.util.function.BooleanSupplier settled(long millis) {
        long end = System.currentTimeMillis() + millis;
        return () -> System.currentTimeMillis() >= end;
    }

    private static int centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] + view.getWidth() / 2;
    }

    /** Selects the tab holding a fragment of the type, as a tap on its title does; its view. */
    private static View open(BasketballDetailActivity activity, Class<? extends Fragment> type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                EventTesting.idle();
                return adapter.getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }
}
