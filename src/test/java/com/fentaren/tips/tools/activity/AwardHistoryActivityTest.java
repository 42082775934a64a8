/*
 * Opens a draw's detail, follows its link to the earlier draws, and checks the history list page
 * by page against the stub server, on a screen configured 2000dp high. The first page runs from
 * 2026334 down to 2026329. A pull-up at the end of the list loads the second page down to 2026325,
 * followed by the end-of-list notice. Tapping one of the earlier rows opens that draw's own
 * detail.
 */
package com.fentaren.tips.tools.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The draw history ("更多期次" in a draw's detail): award_list_{gid}_{page}.xml, one page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AwardHistoryActivityTest {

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
    public void theHistoryPagesThroughTheEarlierDrawsWhichOpen() {
        View detail = AwardResultDetailActivityTest.openDetail("福彩3D").getWindow().getDecorView();
        waitFor("the detail", () -> shows(detail, "更多期次"));
        find(detail, "更多期次").performClick();
        View screen = CommonTesting.opened(AwardHistoryActivity.class).getWindow().getDecorView();

        waitFor("the first page", () -> shows(screen, "2026334期"));
        assertTrue(shows(screen, "2026329期") && shows(screen, "试机号"));
        // Before any paging, 2026328 is absent, because the first page stops at 2026329.
        assertFalse(shows(screen, "2026328期"));

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The second page is requested only by pulling up at the end, and it brings 2026328 down
        // to 2026325.
        CommonTesting.pullUpAtEnd(list, "the second page", () -> shows(screen, "2026325期"));
        assertTrue(shows(screen, "2026328期") && shows(screen, "没有更多了"));

        // an earlier draw opens with its own detail
        CommonTesting.tapRow(screen, "2026325期");
        View earlier = CommonTesting.opened(AwardResultDetailActivity.class).getWindow().getDecorView();
        waitFor("its prize levels", () -> shows(earlier, "45,804,877元"));
        // The earlier draw's detail shows its prize amounts but has no history link of its own.
        assertTrue(shows(earlier, "3,442") && shows(earlier, "5,062") && !shows(earlier, "更多期次"));
    }
}
