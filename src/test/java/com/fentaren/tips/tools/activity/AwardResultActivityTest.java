package com.fentaren.tips.tools.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.entity.AwardResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The draw results (/tools/award): the lottery tab and the sports tab of sports_results2.json; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AwardResultActivityTest {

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
    public void theTabsShowTheLatestDrawsAndARowOpensItsDetail() {
        ARouter.getInstance().build("/tools/award").navigation();
        AwardResultActivity activity = EventTesting.startNext(AwardResultActivity.class);
        View screen = activity.getWindow().getDecorView();

        waitFor("the lottery draws", () -> shows(screen, "2026143期"));
        assertTrue(shows(screen, "双色球") && shows(screen, "排列三") && shows(screen, "试机号"));
        assertFalse(shows(screen, "胜负彩"));

        find(screen, "体育").performClick();
        waitFor("the sports draws", () -> shows(screen, "任选九"));
        assertTrue(shows(screen, "已开奖14场") && shows(screen, "主队8胜3平3负") && shows(screen, "主队7胜5负"));

        find(screen, "选号").performClick();
        CommonTesting.tapRow(screen, "大乐透");
        AwardResultDetailActivity detail = CommonTesting.opened(AwardResultDetailActivity.class);
        AwardResult shown = detail.getIntent().getParcelableExtra("award_result");
        assertEquals("50", shown.getGid());
        assertEquals("2026143", shown.getPid());
    }
}
