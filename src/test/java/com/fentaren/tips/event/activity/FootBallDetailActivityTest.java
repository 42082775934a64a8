/*
 * Drives the football match detail through ARouter, as the match list does, and checks each tab
 * against data served by a per-test StubServer, sometimes overridden with server.context or
 * server.route before the screen opens. The helper match routes to an item id and takes the next
 * started activity; open waits for the tab adapter, selects the tab whose fragment has the given
 * type and returns that fragment's view. Most checks wait on text appearing, then compare layout
 * positions, counts or texts. Tests that need an account sign in through EventTesting and then
 * read the server's recorded state (follows, equation uses).
 */
package com.fentaren.tips.event.activity;

import static com.fentaren.tips.event.EventTesting.assertSideBySide;
import static com.fentaren.tips.event.EventTesting.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fentaren.tips.event.EventTesting.rowOf;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.fragment.EventReadFootballFragment;
import com.fentaren.tips.event.fragment.FootballAnalyseFragment;
import com.fentaren.tips.event.fragment.FootballEquationFragment;
import com.fentaren.tips.event.fragment.PBPActionsFragment;
import com.fentaren.tips.event.fragment.PBPLostFragment;
import com.fentaren.tips.event.widget.MatchDetialDialog;
import com.fentaren.tips.match.activity.EquationDetailActivity;
import com.fentaren.tips.user.UserTesting;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Json;
import stubserver.StubServer;

/**
 * A football match's detail from its route: header, tips, analysis, odds (the four kinds, each with a company's
 * changes) and live tabs; the equation tab's model opens with a use, or as a model when none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class FootBallDetailActivityTest {

    /**
     * Replaced in each setUp, so overrides set by one test never reach another.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
        // Set before each test, so every activity built here sees the same review state.
        UrlConfig.getInstance().setReviewState(true);
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp starts its own server.
        server.stop();
    }

    @Test
    public void showsTheMatchAndEachTab() {
        FootBallDetailActivity activity = match("3001");
        View root = activity.getWindow().getDecorView();
        // The tabs are only used once the header shows both teams and the league.
        waitFor("the header", () -> find(root, "红狮") != null && find(root, "蓝鹰") != null && find(root, "英超") != null);

        View live = open(activity, PBPActionsFragment.class);
        RecyclerView stats = live.findViewById(R.id.ts_info);
        // The stats list counts as loaded once it holds nine child rows.
        waitFor("the live events and all stats", () -> find(live, "王刚") != null && find(live, "45+2") != null
                && stats.getChildCount() == 9);

        View analysis = open(activity, FootballAnalyseFragment.class);
        waitFor("the analysis", () -> find(analysis, "历史交锋") != null && find(analysis, "3-1") != null);
        // a standings row and a past match lie across: rank, team, record; home, score, guest
        assertSideBySide(analysis.findViewById(R.id.zhu_rank), analysis.findViewById(R.id.zhu_name), analysis.findViewById(R.id.zhu_spf));
        // rowOf is given the score text and an id in its row; the returned row's home, score and
        // guest views are then compared.
        View meeting = rowOf(find(analysis, "3-1"), R.id.zhu);
        assertSideBySide(meeting.findViewById(R.id.zhu), meeting.findViewById(R.id.score), meeting.findViewById(R.id.ke));
        find(analysis, "阵容").performClick();   // the home side's squad, with its scorer's goals
        View squad = analysis.findViewById(R.id.zhengrong_zhu);
        waitFor("the home side's players", () -> find(squad, "王刚") != null);
        // The goal figure is read from the row that rowOf returns for the player's name and the
        // goal column's id.
        assertEquals("5", ((TextView) rowOf(find(squad, "王刚"), R.id.jinqiu).findViewById(R.id.jinqiu)).getText().toString());

        View odds = open(activity, PBPLostFragment.class);
        // The three arrays run in step: index i pairs a list id, its tab label and a value shown
        // only among that kind's changes, e.g. i = 1 is 亚盘, oddsList_asian_peilv and 0.90.
        int[] lists = {R.id.oddsList_peilv, R.id.oddsList_asian_peilv, R.id.oddsList_daxiao, R.id.oddsList_kaili};
        String[] kinds = {"欧赔", "亚盘", "大小", "凯利"};
        String[] changed = {"1.83", "0.90", "0.88", "0.92"};
        for (int i = 0; i < kinds.length; i++) {
            View list = odds.findViewById(lists[i]);
            // The next kind's list, wrapping with the modulo: for i = 3 (凯利) it is the 欧赔 list.
            // Waiting for it to be GONE proves the tap switched lists instead of showing them all.
            View other = odds.findViewById(lists[(i + 1) % lists.length]);
            find(odds, kinds[i]).performClick();
            waitFor(kinds[i], () -> find(list, "甲博") != null && other.getVisibility() == View.GONE);
            rowOf(find(list, "甲博"), R.id.new_p1).performClick();
            // startNext picks up the activity the row's tap just started.
            SpChangeActivity changes = startNext(SpChangeActivity.class);
            // Copied into a local because the lambda below cannot capture the loop variable i,
            // which changes.
            String value = changed[i];
            waitFor(kinds[i] + ": the company's odds changes", () -> find(changes.getWindow().getDecorView(), value) != null);
            View labels = changes.findViewById(R.id.ly_sheng);   // beside the time column, in one row
            // A width above zero and below the parent's means the labels share the row with the
            // time column.
            assertTrue(labels.getWidth() > 0 && labels.getWidth() < ((View) labels.getParent()).getWidth());
            // Finished before the next kind, so every pass opens and checks a fresh changes
            // screen.
            changes.finish();
        }
    }

    @Test
    public void theHeaderAndTheStatisticsAgreeWithTheEvents() {
        // The finished match comes first, then the live one; both go through the same counting.
        for (String id : new String[]{"3003", "3001"}) {   // finished, live
            FootBallDetailActivity activity = match(id);
            View root = activity.getWindow().getDecorView();
            TextView score = root.findViewById(R.id.tv_bifen);
            View live = open(activity, PBPActionsFragment.class);
            LinearLayout events = live.findViewById(R.id.actions_info);
            RecyclerView stats = live.findViewById(R.id.ts_info);
            waitFor(id + "'s score, events and stats", () -> score.getText().toString().contains(" - ")
                    && events.getChildCount() > 2 && stats.getChildCount() == 9);
            // by side (home, guest): goals, goals before half-time, yellow cards, as the event rows show them
            int[] goals = new int[2], firstHalf = new int[2], yellows = new int[2];
            for (int i = 0; i < events.getChildCount(); i++) {
                TextView name = events.getChildAt(i).findViewById(R.id.name);
                // Rows without a name view are not event rows and are skipped.
                if (name == null) continue;
                Drawable[] icons = name.getCompoundDrawables();
                // Compound drawables come as left, top, right, bottom: an icon on the right (index
                // 2) marks a home event, otherwise the icon sits on the left and the event is the
                // guest's.
                int side = icons[2] != null ? 0 : 1;
                // Robolectric's drawable shadow gives the resource id the icon was created from,
                // which is compared with the event icons below.
                int icon = shadowOf(icons[side == 0 ? 2 : 0]).getCreatedFromResId();
                String time = ((TextView) events.getChildAt(i).findViewById(R.id.time)).getText().toString();
                if (icon == R.drawable.ic_match_jingqiu || icon == R.drawable.ic_match_dianqiu) {
                    goals[side]++;
                    // The part before a "+" is the minute, so "45+2" gives 45 and counts as first
                    // half, while "46" does not.
                    if (Integer.parseInt(time.split("\\+")[0]) <= 45) firstHalf[side]++;
                } else if (icon == R.drawable.ic_match_huangpai) {
                    yellows[side]++;
                }
            }
            // The id is the assertion message, so a failure names which match broke.
            assertEquals(id, goals[0] + " - " + goals[1], score.getText().toString());
            TextView half = root.findViewById(R.id.tv_half_score);
            // Only the finished match 3003 is expected to show a half-time score.
            assertEquals(id, "3003".equals(id), half.isShown());
            if (half.isShown()) {
                assertEquals(id, "半场(" + firstHalf[0] + "-" + firstHalf[1] + ")", half.getText().toString());
            }
            // The yellow-card row is the parent of the 黄牌 label; its children 0 and 2 are read as
            // the home and guest counts.
            ViewGroup yellowRow = (ViewGroup) find(stats, "黄牌").getParent();
            assertEquals(id, yellows[0] + "|" + yellows[1], ((TextView) yellowRow.getChildAt(0)).getText() + "|"
                    + ((TextView) yellowRow.getChildAt(2)).getText());
            activity.finish();
        }
    }

    @Test
    public void theLineupRowsHaveDividersBetweenThem() {
        View live = open(match("3001"), PBPActionsFragment.class);
        LinearLayout starters = live.findViewById(R.id.lySf);
        // Waiting for more than one child means at least one row and the view after it exist.
        waitFor("the starters", () -> starters.getChildCount() > 1);
        EventTesting.idle();
        // Child 1 is the view after the first row; a nonzero height means the divider was laid
        // out.
        assertTrue("a divider after the first row", starters.getChildAt(1).getHeight() > 0);
    }

    @Test
    public void aLineupRowHoldsTheHomePlayerBesideTheGuest() {
        View live = open(match("3001"), PBPActionsFragment.class);
        LinearLayout starters = live.findViewById(R.id.lySf);
        waitFor("the starters", () -> find(starters, "周涛") != null);
        EventTesting.idle();
        View first = starters.getChildAt(0);   // 1 孙浩 | 钱伟 1
        assertSideBySide(first.findViewById(R.id.zhudui_num), first.findViewById(R.id.zhudui_name),
                first.findViewById(R.id.kedui_name), first.findViewById(R.id.kedui_num));
        // 红狮 has three starters: the fourth row's home half is hidden, the guest's 赵磊 shows
        View fourth = starters.getChildAt(6);
        // With only three home starters, the home half of the fourth row must not be shown.
        assertFalse(fourth.findViewById(R.id.zhudui_num).isShown());
        assertTrue(fourth.findViewById(R.id.kedui_name).isShown());
    }

    @Test
    public void theLiveTabOfAMatchNotYetStartedShowsOnlyItsPreMatchLayout() {
        FootBallDetailActivity activity = match("3005");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "金狐") != null);
        View live = open(activity, PBPActionsFragment.class);
        assertTrue(live.findViewById(R.id.ly_default_match).isShown());
        // Only the pre-match layout shows; the events' loading view stays hidden.
        assertFalse("no loading events", live.findViewById(R.id.event_loading).isShown());
    }

    /** 3001 has no 技术 figures yet: that tab says so, and 基本面 shows its figures again after it. */
    @Test
    public void theBasicsShowAgainAfterAnEmptyTab() {
        // Every request under this path gets a 404; a length of -1 in sendResponseHeaders sends no
        // body.
        server.context("/qtjsbf/zlk/teach/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        View analysis = open(match("3001"), FootballAnalyseFragment.class);
        waitFor("the analysis", () -> find(analysis, "历史交锋") != null);
        find(analysis, "技术").performClick();
        waitFor("the empty 技术", () -> find(analysis, "暂无数据") != null);
        find(analysis, "基本面").performClick();
        // Both conditions are needed: the basics must be back and the empty message gone.
        waitFor("the basics again", () -> find(analysis, "历史交锋") != null && find(analysis, "暂无数据") == null);
    }

    /** The guest's 阵容身价 is missing (its figures end in a comma): 技术 shows 无数据 for it. */
    @Test
    public void aMissingLastTechnicalFigureShowsAsNoData() {
        server.context("/qtjsbf/zlk/teach/", exchange -> {
            // team_B holds two values and a trailing comma, so its third figure, 阵容身价, is empty
            // while team_A has all three.
            byte[] xml = ("<Resp><rows title=\"场均进球,控球率,阵容身价\"><data team_A=\"2.1,58%,5200万英镑\" team_B=\"1.3,47%,\"/>"
                    + "</rows></Resp>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body written next.
            exchange.sendResponseHeaders(200, xml.length);
            exchange.getResponseBody().write(xml);
            exchange.close();
        });
        View analysis = open(match("3001"), FootballAnalyseFragment.class);
        waitFor("the analysis", () -> find(analysis, "历史交锋") != null);
        find(analysis, "技术").performClick();
        waitFor("the 技术 figures", () -> find(analysis, "阵容身价") != null);
        // The value's row is found from the 阵容身价 caption.
        View row = rowOf(find(analysis, "阵容身价"), R.id.pbp_bb_playerpk_shujuy);
        assertEquals("无数据", ((TextView) row.findViewById(R.id.pbp_bb_playerpk_shujuy)).getText().toString());
    }

    /** A live match has no tips: its 解读 tab says so. */
    @Test
    public void aMatchWithNoTipsShowsTheTipsTabEmpty() {
        View tips = open(match("3001"), EventReadFootballFragment.class);
        waitFor("the empty tips", () -> tips.findViewById(R.id.layout_empty).isShown());
        assertTrue(find(tips, "暂无数据") != null);
    }

    @Test
    public void eachPastMatchOfTheAnalysisOpensItsOwnDetail() {
        FootBallDetailActivity activity = match("3001");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "红狮") != null);
        View analysis = open(activity, FootballAnalyseFragment.class);
        // a recent match and a meeting: score, home, guest, half-time
        String[][] matches = {{"2-0", "红狮", "黑豹", "半场1-0"}, {"3-1", "红狮", "蓝鹰", "半场1-0"}};
        for (String[] match : matches) {
            waitFor("the row " + match[0], () -> find(analysis, match[0]) != null);
            rowOf(find(analysis, match[0]), R.id.match_name).performClick();
            // A one-element array, so the lambda passed to waitFor can store the dialog it finds.
            Dialog[] dialog = new Dialog[1];
            // The assignment inside the condition keeps the dialog from the same poll that found
            // it shown.
            waitFor("the detail of " + match[0], () -> (dialog[0] = pastMatch()) != null);
            assertEquals(match[0], ((TextView) dialog[0].findViewById(R.id.bifen)).getText().toString());
            assertEquals(match[1], ((TextView) dialog[0].findViewById(R.id.zhu_name)).getText().toString());
            assertEquals(match[2], ((TextView) dialog[0].findViewById(R.id.ke_name)).getText().toString());
            assertEquals(match[3], ((TextView) dialog[0].findViewById(R.id.half_bifen)).getText().toString());
            // Dismissed so pastMatch, which only returns a showing dialog, cannot return this one
            // for the next row.
            dialog[0].dismiss();
        }
    }

    /** A past match whose draw odds are missing: its detail still opens, with the other odds. */
    @Test
    public void aPastMatchWithoutItsDrawOddsStillOpensItsDetail() {
        // Every detail request gets this JSON, whose odds strings leave their middle (draw) value
        // empty between two commas.
        server.route("/custom/detail.do", call -> Json.obj("homeTeamName", "红狮", "guestTeamName", "黑豹", "score", "2-0",
                "ocOldOdds", "1.80,,4.20", "ocNewOdds", "1.75,,4.40", "avgOld", "1.82,,4.10", "avgNew", "1.78,,4.30"));
        FootBallDetailActivity activity = match("3001");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "红狮") != null);
        View analysis = open(activity, FootballAnalyseFragment.class);
        waitFor("the row 2-0", () -> find(analysis, "2-0") != null);
        rowOf(find(analysis, "2-0"), R.id.match_name).performClick();
        Dialog[] dialog = new Dialog[1];
        waitFor("the detail of 2-0", () -> (dialog[0] = pastMatch()) != null);
        // The third new value of ocNewOdds, 4.40, is expected in end_a_fu, and the empty middle
        // one leaves end_a_ping blank.
        assertEquals("4.40", ((TextView) dialog[0].findViewById(R.id.end_a_fu)).getText().toString());
        assertEquals("", ((TextView) dialog[0].findViewById(R.id.end_a_ping)).getText().toString());
    }

    @Test
    public void upcomingMatchShowsItsTipsAnalysisAndOdds() {
        FootBallDetailActivity activity = match("3005");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "金狐") != null);

        View tips = open(activity, EventReadFootballFragment.class);
        waitFor("the tips about the match", () -> find(tips, "足球老炮的精选解读200101") != null);

        View analysis = open(activity, FootballAnalyseFragment.class);
        waitFor("the standings of both teams", () -> find(analysis, "20/19") != null && find(analysis, "22/15") != null);
        View odds = open(activity, PBPLostFragment.class);
        waitFor("the odds", () -> find(odds, "乙彩") != null && find(odds, "2.05") != null);
        View row = rowOf(find(odds, "乙彩"), R.id.new_p1);   // its time is that of its latest change
        String time = ((TextView) row.findViewById(R.id.time)).getText().toString();
        row.performClick();
        // Only the changes list of the new screen is kept; the wait and the lookup below search
        // inside it.
        View changes = startNext(SpChangeActivity.class).findViewById(R.id.sp_list);
        waitFor("乙彩's odds changes", () -> find(changes, "2.20") != null);
        // The row of the newest change, 2.20, must carry the same time as the odds row that opened
        // it.
        assertEquals(time, ((TextView) rowOf(find(changes, "2.20"), R.id.time).findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void modelEquationPickOpensForOneOfTheAccountsUses() {
        // The signed-in account is the one whose equation uses the server tracks.
        Accounts.Account account = EventTesting.signIn(server);
        // Gives the account 7 uses of model 101, which the cover then shows.
        server.matchPart().openEquation(account, "101", 7);
        FootBallDetailActivity activity = match("3005");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "金狐") != null);

        ViewPager pages = open(activity, FootballEquationFragment.class).findViewById(R.id.view_pager);
        // Item 0 of the equation tab's inner pager is the model page.
        View model = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        waitFor("the model's cover", () -> find(model, "模型剩余次数：7") != null);
        model.findViewById(R.id.match_equation_look).performClick();
        waitFor("the model's pick", () -> find(model, "模型推荐：主胜") != null);
        // Opening the pick spends one use, so 7 becomes 6 on the server.
        assertEquals(6, server.matchPart().equationUses(account, "101"));
    }

    /** The model's page, whose header holds its charts, on a screen tall enough for its offer too. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aModelWithNoUsesLeftOpensItsPageAsAModel() {
        // Signed in without openEquation, so this account is given no uses of the model.
        EventTesting.signIn(server);
        FootBallDetailActivity activity = match("3005");
        waitFor("the header", () -> find(activity.getWindow().getDecorView(), "金狐") != null);

        ViewPager pages = open(activity, FootballEquationFragment.class).findViewById(R.id.view_pager);
        View model = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        waitFor("the model", () -> find(model, "稳胆模型") != null);
        model.findViewById(R.id.match_equation_look).performClick();
        // The page opens as its own activity instead of the pick showing on the model's cover.
        View page = startNext(EquationDetailActivity.class).getWindow().getDecorView();
        waitFor("the model's page", () -> find(page, "模型介绍") != null && find(page, "38收米币/7场") != null);
    }

    /** 关注 on a match that kicked off before yesterday (英超 08-29's 红狮 3:0 白鸽) is refused without asking; a live one follows. */
    @Test
    public void aMatchBeforeYesterdayCannotBeFollowedWhileALiveOneCan() {
        // The server's set of followed matches is taken once, before the taps, and only read
        // afterwards.
        java.util.Set<String> follows = server.eventPart().follows(EventTesting.signIn(server));
        for (String id : new String[]{"3105", "3001"}) {
            FootBallDetailActivity activity = match(id);
            // The follow button is tapped only once it is clickable, which waits for the header.
            waitFor(id + "'s header", () -> activity.findViewById(R.id.guanzhu).isClickable());
            UserTesting.click(activity, R.id.guanzhu);
            // Only the old match is expected to answer with a toast; the live one gets no toast
            // check.
            if ("3105".equals(id)) assertEquals("比赛已结束，不能关注", ShadowToast.getTextOfLatestToast());
        }
        // Waits for the follow request to reach the server.
        waitFor("the live match's follow", () -> follows.contains("3001"));
        // A set holding only 3001 shows the refused match was never recorded as followed.
        assertEquals(java.util.Collections.singleton("3001"), follows);
    }

    /** Opens the football match's detail as the match list does. */
    private static FootBallDetailActivity match(String itemId) {
        ARouter.getInstance().build("/event/detail/football").withString("item_id", itemId).withString("game_gid", "70")
                .navigation(RuntimeEnvironment.getApplication());
        // startNext returns the activity that the navigation just started.
        return startNext(FootBallDetailActivity.class);
    }

    /** Selects the tab holding a fragment of the type, once the header has set the tabs, as a tap on its title does; its view. */
    private static View open(FootBallDetailActivity activity, Class<? extends Fragment> type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter is missing until the header has set the tabs, so the test waits for it.
        waitFor("the tabs", () -> pager.getAdapter() != null);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                pager.setCurrentItem(i);
                // Idle is run after selecting the tab and before getView is read from the selected
                // page's fragment.
                EventTesting.idle();
                return adapter.getItem(i).getView();
            }
        }
        // Reached only when no tab's fragment is of the type; the message names it.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The past match's dialog, when shown. */
    private static Dialog pastMatch() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only while showing, so one dismissed earlier is skipped.
            if (dialog instanceof MatchDetialDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** Each odds list heads its rows with their columns' names, in order, each over its column. */
    @Test
    public void eachOddsListNamesItsColumns() {
        View odds = open(match("3001"), PBPLostFragment.class);
        int[] lists = {R.id.oddsList_peilv, R.id.oddsList_asian_peilv, R.id.oddsList_daxiao, R.id.oddsList_kaili};
        String[] kinds = {"欧赔", "亚盘", "大小", "凯利"};
        String[][] captions = {{"公司", "主胜", "平", "客胜", "返还率", "时间"}, {"公司", "主水", "盘口", "客水", "时间"},
                {"公司", "大球", "盘口", "小球", "时间"}, {"公司", "主胜", "平", "客胜", "时间"}};
        // For each kind, the id of the value column that sits under the caption second from the
        // end: 返还率 for 欧赔, else 客水, 小球 or 客胜.
        int[] lastValue = {R.id.old_return_value, R.id.old_p3, R.id.old_p3, R.id.old_p3};
        for (int i = 0; i < kinds.length; i++) {
            ViewGroup list = odds.findViewById(lists[i]);
            find(odds, kinds[i]).performClick();
            waitFor(kinds[i], () -> find(list, "甲博") != null);
            View header = list.getChildAt(0);
            // The first child of the list is its header row, whose texts must match the captions
            // in order.
            assertEquals(Arrays.asList(captions[i]), EventTesting.texts(header));
            // The caption second from the end, e.g. 返还率 for 欧赔, 客水 for 亚盘.
            View caption = find(header, captions[i][captions[i].length - 2]);
            View column = rowOf(find(list, "甲博"), lastValue[i]).findViewById(lastValue[i]);
            int[] a = new int[2], b = new int[2];
            caption.getLocationOnScreen(a);
            column.getLocationOnScreen(b);
            // The column's centre and the caption's centre may differ by at most one pixel.
            assertEquals(kinds[i], b[0] + column.getWidth() / 2, a[0] + caption.getWidth() / 2, 1);
        }
    }

    /** A match the stand-in holds no odds for: 暂无数据 under each kind's header, not behind it. */
    @Test
    public void aMatchWithNoOddsSaysSoUnderTheHeader() {
        View odds = open(match("312621"), PBPLostFragment.class);
        // Each kind is paired with the header caption its empty message must lie under.
        String[][] kinds = {{"欧赔", "返还率"}, {"亚盘", "客水"}, {"大小", "小球"}};
        for (String[] kind : kinds) {
            find(odds, kind[0]).performClick();
            waitFor(kind[0], () -> find(odds, kind[1]) != null && find(odds, "暂无数据") != null);
            int[] a = new int[2], b = new int[2];
            find(odds, kind[1]).getLocationOnScreen(a);
            find(odds, "暂无数据").getLocationOnScreen(b);
            // The top of 暂无数据 must lie at or below the caption's bottom edge, so the message sits
            // under the header, not behind it.
            assertTrue(kind[0], b[1] >= a[1] + find(odds, kind[1]).getHeight());
        }
    }
}
