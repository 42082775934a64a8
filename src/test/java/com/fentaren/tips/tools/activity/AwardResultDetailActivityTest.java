package com.fentaren.tips.tools.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.R;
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

    static AwardResultDetailActivity openDetail(String game) {
        ARouter.getInstance().build("/tools/award").navigation();
        View list = EventTesting.startNext(AwardResultActivity.class).getWindow().getDecorView();
        waitFor("the draws", () -> shows(list, game));
        CommonTesting.tapRow(list, game);
        return CommonTesting.opened(AwardResultDetailActivity.class);
    }

    @Test
    public void theDetailShowsThePrizeLevelsAndTheHitPlansOfTheDraw() {
        AwardResultDetailActivity detail = openDetail("双色球");
        View screen = detail.getWindow().getDecorView();
        waitFor("the prize levels", () -> shows(screen, "187,654"));
        assertTrue(shows(screen, "一等奖") && shows(screen, "6,543,210") && shows(screen, "二等奖"));
        assertTrue(shows(screen, "356,789,012元") && shows(screen, "1,234,567,890元"));

        find(screen, "命中方案").performClick();
        waitFor("the hit plans", () -> shows(screen, "彩市老杨"));
        assertTrue(shows(screen, "蓝球追踪者"));
        assertFalse(shows(screen, "守号人"));

        find(screen, "玩法说明").performClick();
        WebView rules = screen.findViewById(R.id.playrule_webview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor("the play description", () -> String.valueOf(rules.getUrl()).endsWith("/appuse/sport_rule/ssq.html"));

    }

    @Test
    public void dltLevelsShowTheirAppendPrizes() {
        View screen = openDetail("大乐透").getWindow().getDecorView();
        waitFor("the prize levels", () -> shows(screen, "九等奖"));
        List<String> texts = EventTesting.texts(screen);
        int first = texts.indexOf("一等奖");
        assertEquals(List.of("一等奖", "3", "10,000,000", "追加", "1", "8,000,000"), texts.subList(first, first + 6));
        assertFalse(texts.subList(texts.indexOf("四等奖"), texts.size()).contains("追加"));
    }
}
