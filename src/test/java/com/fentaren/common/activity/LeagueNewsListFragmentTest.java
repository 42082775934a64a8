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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LeagueNewsListFragmentTest {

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
    public void showsTheNewsOfItsTypeAndARowOpensTheArticle() {
        View root = EventTesting.host(LeagueNewsListFragment.newInstance("A2")).getWindow().getDecorView();
        waitFor("the first page", () -> find(root, "A2 资讯 1") != null);

        tapRow(root, "A2 资讯 2");
        LeagueNewsDitailActivity article = opened(LeagueNewsDitailActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) article.findViewById(R.id.news_webview)).getView();
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html.contains("A2 资讯 2") && html.contains("A2 资讯 2 正文"));
    }

    @Test
    public void pagingEndsWithTheLastItems() {
        View root = EventTesting.host(LeagueNewsListFragment.newInstance("A2")).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        pullUpAtEnd(list, "the second page", () -> list.getAdapter().getItemCount() == 12);
        SmartRefreshLayout refresh = root.findViewById(R.id.refresh_layout);
        pullUpAtEnd(list, "a third page asked for", refresh::isLoading);
        waitFor("the third page", () -> !refresh.isLoading());
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
