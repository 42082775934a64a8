/*
 * Drives the draw-results screen through its router path into a draw's detail and checks what the
 * detail shows against the stub server's data. Each test gets a fresh StubServer in setUp and
 * loses it in tearDown, so openDetail only works between the two. The tests poll visible texts
 * with waitFor rather than sleeping, because every load is asynchronous. They cover the prize
 * levels, the hit plans leading on to a plan's own page, the play-description web page, the 大乐透
 * append prizes, and a pull-to-refresh that must not duplicate rows.
 */
package com.fentaren.tips.tools.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.digital.activity.DigitalRecommendDetailActivity;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** A draw's detail, opened from its row in the draw results: prize levels, the plans that hit it, its play description. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AwardResultDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the draw list, waits until the game's row has loaded, taps it and returns the detail
     * activity that tap started; tapping before the row exists would find nothing to tap.
     */
    static AwardResultDetailActivity openDetail(String game) {
        ARouter.getInstance().build("/tools/award").navigation();
        View list = EventTesting.startNext(AwardResultActivity.class).getWindow().getDecorView();
        waitFor("the draws", () -> shows(list, game));
        CommonTesting.tapRow(list, game);
        return CommonTesting.opened(AwardResultDetailActivity.class);
    }

    @Test
    public void theDetailShowsThePrizeLevelsAndTheHitPlansOfTheDrawWhichOpen() {
        // Only this test signs in before the detail opens; the other two open it with no account.
        EventTesting.signIn(server);
        AwardResultDetailActivity detail = openDetail("双色球");
        View screen = detail.getWindow().getDecorView();
        // One prize-level figure marks the level list as loaded, so the assertions below read the
        // screen without waiting again.
        waitFor("the prize levels", () -> shows(screen, "187,654"));
        assertTrue(shows(screen, "一等奖") && shows(screen, "6,543,210") && shows(screen, "二等奖"));
        assertTrue(shows(screen, "356,789,012元") && shows(screen, "1,234,567,890元"));

        // The tab switch starts a second load, which is why the plan list is awaited separately.
        find(screen, "命中方案").performClick();
        // 双色球达人 killed 11,22,33 for 2026143 (01,18,21,24,25,31|03): a hit; 七星彩先生 killed 01,12,23
        waitFor("the hit plans", () -> shows(screen, "双色球达人的方案300102"));
        assertTrue(shows(screen, "100") && shows(screen, "双色球2026143期") && shows(screen, "1个内容"));
        // 七星彩先生 killed 01, and 01 is among the drawn reds, so that plan is not a hit and must not
        // be listed.
        assertFalse(shows(screen, "七星彩先生"));
        CommonTesting.tapRow(screen, "双色球达人的方案300102");
        View plan = CommonTesting.opened(DigitalRecommendDetailActivity.class).getWindow().getDecorView();
        waitFor("the plan's numbers", () -> shows(plan, "已开奖") && shows(plan, "红球杀三码"));
        // 11, 22 and 33 are the killed numbers; 18 is one of the drawn reds shown beside them.
        assertTrue(shows(plan, "11") && shows(plan, "22") && shows(plan, "33") && shows(plan, "18"));

        find(screen, "玩法说明").performClick();
        WebView rules = screen.findViewById(R.id.playrule_webview);
        // Lets delayed main-thread work from the tab switch run before the WebView's URL is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // String.valueOf turns a still-null URL into "null", which never matches the path, so the
        // wait keeps polling instead of throwing.
        waitFor("the play description", () -> String.valueOf(rules.getUrl()).endsWith("/appuse/sport_rule/ssq.html"));

    }

    @Test
    public void dltLevelsShowTheirAppendPrizes() {
        View screen = openDetail("大乐透").getWindow().getDecorView();
        waitFor("the prize levels", () -> shows(screen, "九等奖"));
        List<String> texts = EventTesting.texts(screen);
        int first = texts.indexOf("一等奖");
        // Six texts from 一等奖 on: the level name, 3 winners, 10,000,000 each, then 追加 with 1 winner
        // at 8,000,000.
        assertEquals(List.of("一等奖", "3", "10,000,000", "追加", "1", "8,000,000"), texts.subList(first, first + 6));
        // No level from 四等奖 to the end of the screen may carry an append label.
        assertFalse(texts.subList(texts.indexOf("四等奖"), texts.size()).contains("追加"));
    }

    @Test
    public void aPullToRefreshShowsTheDetailOnce() {
        View screen = openDetail("大乐透").getWindow().getDecorView();
        waitFor("the prize levels", () -> shows(screen, "九等奖"));
        // Climbs from the row's text view up through its parents to the enclosing refresh layout.
        View row = find(screen, "九等奖");
        while (!(row instanceof SmartRefreshLayout)) row = (View) row.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) row;
        RecyclerView list = refresh.findViewById(R.id.recycler_view);
        // The count before the refresh, compared after it to prove the reload replaced the rows
        // rather than appending them.
        int rows = list.getAdapter().getItemCount();
        long t = SystemClock.uptimeMillis();
        // A finger drag straight down: down at y 50, ten moves of 60 px each, up at y 650, 600 px
        // in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, 650, 0));
        // The release alone must already have started the refresh.
        assertTrue(refresh.isRefreshing());
        waitFor("the refreshed detail", () -> !refresh.isRefreshing());
        assertEquals(rows, list.getAdapter().getItemCount());
    }
}
