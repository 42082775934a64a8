/*
 * Robolectric tests that host the league news list fragment for type "A2" against a stub server.
 * They check that the first page shows, that tapping a row opens the article, that paging stops
 * after the last items, and that a failed page is asked for again. Each test gets a fresh stub
 * server from setUp and stops it in tearDown. The tests watch the list through its RecyclerView
 * adapter count and the SmartRefreshLayout loading flag.
 */
package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.common.CommonTesting.pullUpAtEnd;
import static com.fentaren.common.CommonTesting.tapRow;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.R;
import com.fentaren.tips.event.EventTesting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Json;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeagueNewsListFragmentTest {

    /**
     * Made anew for each test, so a route a test sets with server.route changes only that test's
     * server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped every time.
        server.stop();
    }

    @Test
    public void showsTheNewsOfItsTypeAndARowOpensTheArticle() {
        View root = EventTesting.host(LeagueNewsListFragment.newInstance("A2")).getWindow().getDecorView();
        waitFor("the first page", () -> find(root, "A2 资讯 1") != null);

        tapRow(root, "A2 资讯 2");
        LeagueNewsDitailActivity article = opened(LeagueNewsDitailActivity.class);
        // getView gives the view under the Tencent WebView. The cast to the platform WebView lets
        // the Robolectric shadow read the last loadDataWithBaseURL call.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) article.findViewById(R.id.news_webview)).getView();
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The article is loaded as HTML data rather than a URL, and that data must hold both the
        // row's title and its body text.
        assertTrue(html.contains("A2 资讯 2") && html.contains("A2 资讯 2 正文"));
    }

    @Test
    public void pagingEndsWithTheLastItems() {
        View root = EventTesting.host(LeagueNewsListFragment.newInstance("A2")).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // The default stub serves 12 items, 10 a page, so page two adds 2 and the count goes from
        // 10 to 12.
        pullUpAtEnd(list, "the second page", () -> list.getAdapter().getItemCount() == 12);
        SmartRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        // A third pull still starts a load (isLoading turns true), but once it ends the count
        // stays at 12.
        pullUpAtEnd(list, "a third page asked for", refresh::isLoading);
        waitFor("the third page", () -> !refresh.isLoading());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** The second page fails once: loading more again asks for it again and shows its news. */
    @Test
    public void aFailedPageIsLoadedAgain() {
        View root = EventTesting.host(LeagueNewsListFragment.newInstance("A2")).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        // The route handler adds to this list while the test thread polls it, so a thread-safe
        // list is used.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        server.route("/public/queryNews.do", call -> {
            int page = call.intParam("page", 1);
            asked.add(page);
            // Only the first call after this route is set throws, so the first ask for page two
            // fails and the retry succeeds.
            if (asked.size() == 1) {
                throw new IllegalStateException("the server fails once");
            }
            List<Object> news = new ArrayList<>();
            // Worked example: page 1 gives items 1 to 10, and page 2 gives items 11 to min(12, 20)
            // = 12, so 2 items.
            for (int i = (page - 1) * 10 + 1; i <= Math.min(12, page * 10); i++) {
                news.add(Json.obj("id", "A2-" + i, "title", "A2 资讯 " + i, "thumbImage", "",
                        "displayTime", "2026-12-01 10:00", "content", ""));
            }
            return news;
        });
        SmartRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        pullUpAtEnd(list, "the second page asked for", refresh::isLoading);
        waitFor("the failure", () -> !refresh.isLoading());
        // Waits until exactly the second request has come in and the load has ended.
        pullUpAtEnd(list, "a page asked for again", () -> asked.size() == 2 && !refresh.isLoading());
        // The retry must ask for page 2 again, not page 3, and the count of 12 shows page two's
        // rows were added once.
        assertEquals(2, (int) asked.get(1));
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
