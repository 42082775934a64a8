/*
 * Tests the lottery news list and its article page against the test server. openedArticle walks
 * the shared path: it opens the list through ARouter, picks 双色球, taps a titled row and reads the
 * HTML the detail page loaded into its WebView. Two tests check that HTML, one with the default
 * articles and one with a routed article mixing a picture and a GIF. The third test replaces the
 * news route to refuse one page, then checks that the page number asked for is not advanced.
 */
package com.fentaren.tips.digital.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.event.EventTesting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;
import stubserver.Json;
import stubserver.StubServer;

/** The lottery news (/digital/news/list): a news row opens the page of its text. */
@RunWith(RobolectricTestRunner.class)
public class DigitalNewsDitailActivityTest {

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
    public void aNewsRowOpensItsText() {
        String html = openedArticle("数字彩资讯 0-2");
        // The page's HTML carries the article's title, its body and its time.
        assertTrue(html, html.contains("数字彩资讯 0-2") && html.contains("资讯正文 2") && html.contains("2026-12-03"));
    }

    /** An article with a picture, then text, then a GIF: only the GIF is left out. */
    @Test
    public void onlyTheGifIsLeftOut() {
        // Overrides the news route for this test, so the list holds one article whose content
        // mixes an image, text and a GIF.
        server.route("/digital/getNews.do", call -> Collections.singletonList(Json.obj("title", "数字彩资讯 动图", "content",
                "<p>开头</p><img src=\"pic.jpg\"><p>中间正文</p><img src=\"anim.gif\"><p>结尾</p>", "time", "2026-12-05")));
        String html = openedArticle("数字彩资讯 动图");
        assertTrue(html, html.contains("pic.jpg") && html.contains("中间正文") && html.contains("结尾") && !html.contains("anim.gif"));
    }

    /** The server refuses the next page once: the next pull asks for that page again. */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        ARouter.getInstance().build("/digital/news/list").navigation();
        View screen = EventTesting.startNext(DigitalNewsListActivity.class).getWindow().getDecorView();
        find(screen, "双色球").performClick();
        waitFor("the first page", () -> shows(screen, "数字彩资讯 0-1"));
        // Filled by the route handler and read by the waiting test, which may run on different
        // threads, hence a copy-on-write list.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        server.route("/digital/getNews.do", call -> {
            asked.add(call.intParam("page", 1));
            // Only the first request after the override fails, with the FAIL code and a message.
            if (asked.size() == 1) throw new Call.ApiError(StubServer.FAIL, "稍后再试");
            return Collections.singletonList(Json.obj("title", "第" + asked.get(asked.size() - 1) + "页", "content", "", "time", ""));
        });
        View row = find(screen, "数字彩资讯 0-1");
        while (!(row instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row;
        // The cast assumes the list sits directly inside the SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // Each pull waits until its request is counted and the layout has left its loading state,
        // so the second pull starts a fresh load rather than landing on one still running.
        CommonTesting.pullUpAtEnd(list, "the refused page", () -> asked.size() == 1 && !refresh.isLoading());
        CommonTesting.pullUpAtEnd(list, "a page asked for again", () -> asked.size() == 2 && !refresh.isLoading());
        // Both requests asked for page 2, so the refusal did not move the page on.
        assertEquals(Arrays.asList(2, 2), asked);
    }

    /** Opens the 双色球 news list, taps the row titled so and returns the page's loaded HTML. */
    private static String openedArticle(String title) {
        ARouter.getInstance().build("/digital/news/list").navigation();
        View list = EventTesting.startNext(DigitalNewsListActivity.class).getWindow().getDecorView();
        find(list, "双色球").performClick();
        waitFor("the news", () -> shows(list, title));
        CommonTesting.tapRow(list, title);

        WebView page = CommonTesting.opened(DigitalNewsDitailActivity.class).findViewById(R.id.news_webview);
        // The SDK WebView wraps a view; the test casts that view to the platform WebView so
        // Robolectric's shadow can return the data last given to loadDataWithBaseURL.
        return shadowOf((android.webkit.WebView) page.getView()).getLastLoadDataWithBaseURL().data;
    }
}
