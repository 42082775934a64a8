package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.common.CommonTesting.pullUpAtEnd;
import static com.fentaren.common.CommonTesting.tapRow;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.Json;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickNewsListFragmentTest {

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
    public void showsTheNewsAndARowOpensItsPage() {
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        waitFor("the news", () -> find(root, "快报 1") != null);
        assertTrue(shows(root, "编辑部"));

        tapRow(root, "快报 2");
        WebActivity page = opened(WebActivity.class);
        assertEquals(server.host() + "/page/news/2.html", page.getIntent().getStringExtra(WebActivity.WEB_URL));
        assertEquals("快报摘要 2", page.getIntent().getStringExtra(WebActivity.PAGE_DESC));
    }

    @Test
    public void theLastPageEndsTheList() {
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        assertFalse(shows(root, "没有更多了"));

        pullUpAtEnd(list, "the last page and the end row", () -> list.getAdapter().getItemCount() == 26);
        pullUpAtEnd(list, "the end row shown", () -> shows(root, "没有更多了"));
    }

    /** A news item of a type the list has no layout of shows as a normal row. */
    @Test
    public void aNewsOfAnotherTypeShowsAsANormalRow() {
        server.route("/public/getQuickNewsList.do", call -> Json.obj("datas", Collections.singletonList(
                Json.obj("id", "1", "title", "快报 新类型", "subTitle", "", "shareUrl", "", "img1Url", "",
                        "modifyDate", String.valueOf(server.startTime()), "newsType", "3", "releaseator", "编辑部")),
                "pageNumber", 1, "pageSize", 20, "total", 1, "totalPage", 1));
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        waitFor("the news", () -> find(root, "快报 新类型") != null);
    }
}
