/*
 * Opens league pages through the /data/league/detail route with a game id and a league id. It
 * drives their pager tabs by index and checks texts served by a StubServer that is started for
 * each test. The helpers do the shared work: open routes and returns the started activity, tab
 * selects a pager page and returns that fragment's view, and pick chooses a row in the latest
 * dialog's list and confirms it. views collects the visible views that have an id, and pullDown
 * fakes a finger drag. Football tests use game 70 and basketball tests 71, and team pages are
 * reached by tapping a standings row.
 */
package com.fentaren.tips.data.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.data.R;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.activity.BasketballDetailActivity;
import com.fentaren.tips.event.activity.FootBallDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A league's page (/data/league/detail): standings by season, schedule by round or page, team and player rankings, for
 * every league of the 数据 tab; a football and a basketball team's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LeagueDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void footballLeagueByRoundAndSeason() {
        // Football league 36; the standings wait also shows that the 2026-2027 season is the one
        // loaded.
        LeagueDetailActivity page = open("70", "36");
        View screen = page.getWindow().getDecorView();
        waitFor("the standings", () -> shows(screen, "2026-2027") && shows(screen, "8/2"));

        View schedule = tab(page, 1);
        waitFor("the current round", () -> shows(screen, "第3轮") && shows(screen, "3:0"));
        // The left arrow steps back one round, from 第3轮 to 第2轮.
        page.findViewById(R.id.schedule_round_left).performClick();
        waitFor("the round before", () -> shows(screen, "第2轮") && shows(screen, "2:2"));
        page.findViewById(R.id.schedule_round_name).performClick();
        // Tapping the round name opens a picker, and pick jumps straight to 第1轮.
        pick("第1轮");
        waitFor("the first round", () -> shows(screen, "3:1"));

        tab(page, 2);
        waitFor("the team ranking", () -> shows(screen, "失球") && shows(screen, "8"));
        tab(page, 3);
        waitFor("the scorers", () -> shows(screen, "射手榜") && shows(screen, "王刚"));

        tab(page, 0);
        // Back on the standings, the season picker switches to the season before, and the table
        // reloads with that season's figures.
        page.findViewById(R.id.league_season).performClick();
        pick("2025-2026");
        waitFor("last season's standings", () -> shows(screen, "4/2"));
    }

    @Test
    public void footballStandingsCountTheScheduleFinishedMatches() {
        // For each league, the standings are rebuilt from its whole schedule and compared row by
        // row.
        for (String league : new String[]{"36", "31", "8", "34", "11"}) {
            LeagueDetailActivity page = open("70", league);
            // Waits for a standings row, so the table is read only after it has loaded.
            waitFor("the standings", () -> !views(page.getWindow().getDecorView(), R.id.integral_team_name).isEmpty());
            View standings = tab(page, 0);
            // each team's played, won, drawn, lost, goals for/against and points, as its row shows them
            Map<String, String> shown = new TreeMap<>();
            for (View name : views(standings, R.id.integral_team_name)) {
                // Reads the figures from the row that holds this team name.
                View row = EventTesting.rowOf(name, R.id.integral_total);
                StringBuilder figures = new StringBuilder();
                for (int id : new int[]{R.id.integral_total, R.id.integral_win, R.id.integral_draw, R.id.integral_lose,
                        R.id.integral_avg, R.id.integral_value}) {
                    // Each figure is followed by a space, as in '3 2 1 0 7/2 7 ', and the trim
                    // below drops the last one so the text matches the expected format.
                    figures.append(((TextView) row.findViewById(id)).getText()).append(' ');
                }
                shown.put(((TextView) name).getText().toString(), figures.toString().trim());
            }

            View schedule = tab(page, 1);
            waitFor("the schedule", () -> !views(schedule, R.id.match_score).isEmpty());
            View left = page.findViewById(R.id.schedule_round_left), right = page.findViewById(R.id.schedule_round_right);
            while (left.isEnabled()) left.performClick();
            Map<String, int[]> counted = new TreeMap<>();   // played, won, drawn, lost, for, against
            while (true) {
                // Each round change loads its matches before they show, so the tasks run first and
                // the scores read are the new round's.
                EventTesting.idle();
                for (View score : views(schedule, R.id.match_score)) {
                    String[] goals = ((TextView) score).getText().toString().split(":");
                    if (goals.length != 2) continue;   // not played: VS
                    View row = EventTesting.rowOf(score, R.id.match_name_left);
                    String home = ((TextView) row.findViewById(R.id.match_name_left)).getText().toString();
                    String guest = ((TextView) row.findViewById(R.id.match_name_right)).getText().toString();
                    // Each played match counts for both sides, with the goals swapped for the
                    // guest.
                    count(counted, home, Integer.parseInt(goals[0]), Integer.parseInt(goals[1]));
                    count(counted, guest, Integer.parseInt(goals[1]), Integer.parseInt(goals[0]));
                }
                // A disabled right arrow marks the last round. The loop breaks only after that
                // round's scores have been counted.
                if (!right.isEnabled()) break;
                right.performClick();
            }
            Map<String, String> expected = new TreeMap<>();
            // Counts of {3,2,1,0,7,2} give '3 2 1 0 7/2 7', the points being 3 per win plus 1 per
            // draw (3*2+1 = 7).
            counted.forEach((team, c) -> expected.put(team, c[0] + " " + c[1] + " " + c[2] + " " + c[3] + " " + c[4] + "/" + c[5]
                    + " " + (3 * c[1] + c[2])));
            // The league id is the failure message, and the sorted maps make the diff list teams
            // in order.
            assertEquals(league, expected, shown);
            page.finish();
        }
    }

    @Test
    public void basketballSchedulePagesBothWays() {
        View schedule = basketballSchedule();
        View screen = schedule.getRootView();
        RecyclerView list = schedule.findViewById(R.id.recycler_view);
        // The first schedule page holds 6 items.
        assertEquals(6, list.getAdapter().getItemCount());
        // A pull-up at the end loads the next page, and the count reaches 13 with the footer
        // included.
        CommonTesting.pullUpAtEnd(list, "the next page", () -> list.getAdapter().getItemCount() == 13);   // and the footer
        list.scrollToPosition(0);
        EventTesting.idle();
        // The list's parent is the refresh layout; pulling it down from the top loads the previous
        // page, which brings the count to 19.
        pullDown(list.getParent());
        waitFor("the previous page", () -> list.getAdapter().getItemCount() == 19);
        list.scrollToPosition(0);
        // The previous page's rows now come first, so its first score shows at the top.
        waitFor("the previous page first", () -> shows(screen, "99:104"));
        // In the 19 items, position 18 is the footer, so 17 is the last data row, where the next
        // page's last score shows.
        list.scrollToPosition(17);
        waitFor("the next page last", () -> shows(screen, "93:106"));
    }

    /** The next page of a basketball schedule can't be loaded: the rows already shown stay. */
    @Test
    public void basketballScheduleKeepsItsRowsWhenAPageFails() {
        // This schedule file answers 404 with no body (length -1), while the first page is served
        // as usual.
        server.context("/lqzlk/data/examplezlk/basketballdata/1/2026/schedule_12.json", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        View schedule = basketballSchedule();
        RecyclerView list = schedule.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = schedule.findViewById(R.id.refresh_layout);
        // Waits for loading to stop, not for a count, because a failed page adds nothing.
        CommonTesting.pullUpAtEnd(list, "the failed page", () -> !refresh.isLoading());
        // The count is still the first page's 6, and its rows are still shown.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(shows(schedule, "96:91"));
    }

    /** A pull to refresh of the standings fails: the table already shown stays. */
    @Test
    public void standingsStayWhenARefreshFails() {
        LeagueDetailActivity page = open("70", "36");
        View screen = page.getWindow().getDecorView();
        waitFor("the standings", () -> shows(screen, "8/2"));
        // Registered only after the standings have loaded, so it is the refresh that meets the
        // 404.
        server.context("/qtjsbf/examplezlk/footballdata/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        SmartRefreshLayout refresh = tab(page, 0).findViewById(R.id.refresh_layout);
        pullDown(refresh);
        // isRefreshing turning false marks the attempt as over, whether it failed or not.
        waitFor("the failed refresh", () -> !refresh.isRefreshing());
        assertTrue(shows(screen, "8/2"));
    }

    /** The NBA page's 赛程 tab, its first page shown. */
    private static View basketballSchedule() {
        // Basketball league 1, whose schedule tab is index 1, as in football.
        LeagueDetailActivity page = open("71", "1");
        View screen = page.getWindow().getDecorView();
        waitFor("the seasons", () -> shows(screen, "2026-2027"));
        View schedule = tab(page, 1);
        waitFor("the schedule", () -> shows(screen, "96:91"));
        return schedule;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void basketballScoreOfThreeDigitsASideStaysOnOneLine() {
        LeagueDetailActivity page = open("71", "1");
        waitFor("the seasons", () -> shows(page.getWindow().getDecorView(), "2026-2027"));
        View schedule = tab(page, 1);
        waitFor("the schedule", () -> shows(schedule, "109:102"));
        // A line count of 1 means '109:102' did not wrap in its cell.
        assertEquals(1, find(schedule, "109:102").getLineCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void basketballTeamScheduleScoreOfThreeDigitsASideStaysOnOneLine() {
        LeagueDetailActivity nba = open("71", "1");
        waitFor("the standings", () -> shows(nba.getWindow().getDecorView(), "火焰牛"));
        CommonTesting.tapRow(nba.getWindow().getDecorView(), "火焰牛");
        TeamDetailActivity team = EventTesting.startNext(TeamDetailActivity.class);
        ((ViewPager) team.findViewById(R.id.view_pager)).setCurrentItem(1);
        View screen = team.getWindow().getDecorView();
        waitFor("the team's schedule", () -> shows(screen, "109:102"));
        assertEquals(1, find(screen, "109:102").getLineCount());
    }

    @Test
    public void everyLeagueOfTheDataTabShowsBothSeasons() {
        // game, league, a figure of the 2025-2026 standings' first row
        String[][] leagues = {{"70", "36", "4/2"}, {"70", "31", "6/4"}, {"70", "8", "6/4"}, {"70", "34", "3/2"},
                {"70", "11", "2/1"}, {"71", "1", "40-33"}, {"71", "5", "41-36"}};
        // For each tab, the list whose rows count as loaded: the standings and the schedule use
        // recycler_view, tabs 2 and 3 use their own lists.
        int[] lists = {R.id.recycler_view, R.id.recycler_view, R.id.league_team_list, R.id.league_player_list};
        for (String[] league : leagues) {
            // Each league is opened twice: once staying on the current season, once switching to
            // 2025-2026.
            for (boolean lastSeason : new boolean[]{false, true}) {
                LeagueDetailActivity page = open(league[0], league[1]);
                View screen = page.getWindow().getDecorView();
                String what = league[1] + (lastSeason ? " 2025" : " 2026");
                ViewPager tabs = page.findViewById(R.id.league_view_pager);
                // The adapter may be unset just after start; rows then returns 0, which keeps the
                // wait going.
                waitFor(what + " standings", () -> tabs.getAdapter() != null && rows(tab(page, 0), lists[0]) > 0);
                if (lastSeason) {
                    page.findViewById(R.id.league_season).performClick();
                    pick("2025-2026");
                    // league[2] is a figure from the first row of the season before, so its
                    // showing proves the switch reloaded the table.
                    waitFor(what + " standings", () -> shows(screen, league[2]));
                }
                for (int i = 1; i < lists.length; i++) {
                    // Copied into an effectively final local so the lambda can use it.
                    int index = i;
                    waitFor(what + " tab " + i, () -> rows(tab(page, index), lists[index]) > 0);
                }
                // The page is closed before the next one opens, so each pass works on a fresh
                // activity.
                page.finish();
            }
        }
    }

    @Test
    public void teamFromTheStandings() {
        LeagueDetailActivity league = open("70", "36");
        waitFor("the standings", () -> shows(league.getWindow().getDecorView(), "8/2"));
        RecyclerView standings = tab(league, 0).findViewById(R.id.recycler_view);
        boolean divider = false;
        for (int i = 0; i < standings.getChildCount(); i++) {
            View item = standings.getChildAt(i);
            // Looks for a laid-out standings row of view type 8208, the one the assertion names;
            // |= keeps the result true once one is found.
            divider |= standings.getChildViewHolder(item).getItemViewType() == 8208 && item.getHeight() > 0;
        }
        assertTrue("the divider above 欧冠", divider);
        CommonTesting.tapRow(league.getWindow().getDecorView(), "红狮");
        TeamDetailActivity team = EventTesting.startNext(TeamDetailActivity.class);
        View screen = team.getWindow().getDecorView();
        waitFor("the overview", () -> shows(screen, "1892年") && shows(screen, "红狮球场·可容纳60000人"));
        int[] figures = {R.id.team_integral_value, R.id.team_win_value, R.id.team_draw_value, R.id.team_loss_value};
        String[] captions = {"积分", "胜", "平", "负"};
        for (int i = 0; i < figures.length; i++) {
            // Each team figure's parent row must be shown and carry its caption.
            View row = (View) team.findViewById(figures[i]).getParent();
            assertTrue(captions[i], row.isShown() && find(row, captions[i]) != null);
        }
        ViewPager pager = team.findViewById(R.id.view_pager);
        // Index 0 is the overview, already checked; pages 1 to 3 each wait for one of their texts.
        String[] shown = {"", "08-15", "15.0", "周教练"};
        for (int i = 1; i < shown.length; i++) {
            pager.setCurrentItem(i);
            String text = shown[i];
            waitFor(text, () -> shows(screen, text));
        }
        // The coach's row keeps player_action_1 hidden, while players' rows show their
        // appearances.
        assertFalse("the coach has no match figures", EventTesting.rowOf(find(screen, "周教练"), R.id.player_action_1)
                .findViewById(R.id.player_action_1).isShown());
        assertTrue(shows(screen, "出场 3"));

        LeagueDetailActivity cba = open("71", "5");
        waitFor("the CBA standings", () -> shows(cba.getWindow().getDecorView(), "巨象"));
        CommonTesting.tapRow(cba.getWindow().getDecorView(), "巨象");
        TeamDetailActivity basketball = EventTesting.startNext(TeamDetailActivity.class);
        View court = basketball.getWindow().getDecorView();
        waitFor("the basketball team's overview, as its row", () -> shows(court, "巨象体育馆") && shows(court, "CBA排名")
                && shows(court, "11胜 10负"));
        assertTrue(basketball.findViewById(R.id.team_win_value).isShown());
        // A basketball team's overview shows wins but hides points and draws.
        assertFalse("no points or draws", basketball.findViewById(R.id.team_integral_value).isShown()
                || basketball.findViewById(R.id.team_draw_value).isShown());
        ViewPager pages = basketball.findViewById(R.id.view_pager);
        String[] shownToo = {"", "11-04", "118.0", "唐教练"};
        for (int i = 1; i < shownToo.length; i++) {
            pages.setCurrentItem(i);
            String text = shownToo[i];
            waitFor(text, () -> shows(court, text));
        }
    }

    /** A match tapped in a league's 赛程 opens its detail with that row's teams, score and state, football and basketball alike. */
    @Test
    public void scheduleMatchOpensItsOwnDetail() {
        LeagueDetailActivity league = open("70", "36");
        View screen = league.getWindow().getDecorView();
        waitFor("the standings", () -> shows(screen, "8/2"));
        tab(league, 1);
        waitFor("the current round", () -> shows(screen, "3:0"));
        CommonTesting.tapRow(screen, "3:0");
        View football = EventTesting.startNext(FootBallDetailActivity.class).getWindow().getDecorView();
        waitFor("its header", () -> shows(football, "英超") && shows(football, "3 - 0") && shows(football, "已完赛"));
        assertTrue(shows(football, "红狮") && shows(football, "白鸽"));

        LeagueDetailActivity nba = open("71", "1");
        waitFor("the seasons", () -> shows(nba.getWindow().getDecorView(), "2026-2027"));
        View schedule = tab(nba, 1);
        waitFor("the schedule", () -> shows(schedule, "96:91"));
        ((RecyclerView) schedule.findViewById(R.id.recycler_view)).scrollBy(0, 10000);
        waitFor("11-08's last match", () -> shows(schedule, "104:94"));
        CommonTesting.tapRow(schedule, "104:94");
        View basketball = EventTesting.startNext(BasketballDetailActivity.class).getWindow().getDecorView();
        waitFor("its header", () -> shows(basketball, "NBA") && shows(basketball, "104 - 94") && shows(basketball, "已完赛"));
        assertTrue(shows(basketball, "钢铁熊") && shows(basketball, "火焰牛"));
    }

    /** One finished match in a team's tally: played, won, drawn, lost, goals for, against. */
    private static void count(Map<String, int[]> tally, String team, int scored, int conceded) {
        // Six counters per team, created at zero the first time the team appears.
        int[] c = tally.computeIfAbsent(team, k -> new int[6]);
        c[0]++;
        // Index 1 is a win, 2 a draw and 3 a loss. A 2-1 match counts a win for the side that
        // scored 2 and, through the swapped call, a loss for the other side.
        c[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        c[4] += scored;
        c[5] += conceded;
    }

    /** The shown views with the id under root. */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // Hidden or gone subtrees are skipped whole, so views on pages that are not visible are
        // not collected.
        if (root == null || root.getVisibility() != View.VISIBLE) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            // A depth-first walk, so matches come in layout order, parents before their children.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** The rows of the page's list. */
    private static int rows(View page, int list) {
        RecyclerView view = page == null ? null : page.findViewById(list);
        // Returns 0 while the page or its list is not built or has no adapter, which lets callers
        // poll.
        return view == null || view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Pulls the list down from its top, as a finger does. */
    private static void pullDown(ViewParent parent) {
        View layout = (View) parent;
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then ten moves of 60 px each, 10 ms apart, down to y 650, then up at 110
        // ms: a 600 px drag downward.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    private static LeagueDetailActivity open(String gameGid, String leagueId) {
        // The extras game_gid and key_league_id choose the sport and the league.
        ARouter.getInstance().build("/data/league/detail").withString("game_gid", gameGid)
                .withString("key_league_id", leagueId).navigation(RuntimeEnvironment.getApplication());
        return EventTesting.startNext(LeagueDetailActivity.class);
    }

    /** Selects the tab; its page. */
    private static View tab(LeagueDetailActivity page, int index) {
        ViewPager pager = page.findViewById(R.id.league_view_pager);
        pager.setCurrentItem(index);
        // Idling after setCurrentItem lets the selected page's fragment create its view before it
        // is read.
        EventTesting.idle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Chooses the row in the open picker and confirms. */
    private static void pick(String text) {
        EventTesting.idle();
        // The picker is the latest dialog recorded, so pick must follow right after the tap that
        // opened it.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = find(picker, text);
        ListView column = (ListView) row.getParent();
        // Selects the row by its adapter position, as a tap on it would.
        column.performItemClick(row, column.getPositionForView(row), 0);
        find(picker, "确定").performClick();
        EventTesting.idle();
    }
}
