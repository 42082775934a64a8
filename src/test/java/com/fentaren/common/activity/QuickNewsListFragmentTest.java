/*
 * Robolectric tests of the quick news list fragment against the stub server's
 * /public/getQuickNewsList.do. They cover rows and their pages, paging to the end row, an unknown
 * news type, where feed ads fall across pages, retries of refused or failed pages, and ad answers
 * that come late. Ads reach the fragment by reflection in two ways. Ready ad views can be put into
 * its private unionAds list. Or a proxy UnionModuleService hands each loadFeed answer callback to
 * the test, which then decides when the ad answer arrives and what it holds. Counting lists record
 * which page numbers the server received.
 */
package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.common.CommonTesting.pullUpAtEnd;
import static com.fentaren.common.CommonTesting.tapRow;
import static com.fentaren.common.CommonTesting.refuseTheFirstSecondPage;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.R;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.widget.NativeTTFeedADView;
import com.fentaren.tips.event.EventTesting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Json;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuickNewsListFragmentTest {

    /**
     * A new server for each test, so each test's route overrides go away with it.
     */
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
        // The releaseator field is shown on the row.
        assertTrue(shows(root, "编辑部"));

        tapRow(root, "快报 2");
        WebActivity page = opened(WebActivity.class);
        // A row opens WebActivity with the item's page under the stub host as WEB_URL and its
        // subtitle as PAGE_DESC.
        assertEquals(server.host() + "/page/news/2.html", page.getIntent().getStringExtra(WebActivity.WEB_URL));
        assertEquals("快报摘要 2", page.getIntent().getStringExtra(WebActivity.PAGE_DESC));
    }

    @Test
    public void theLastPageEndsTheList() {
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // The end row must not appear while the server still reports more pages.
        assertFalse(shows(root, "没有更多了"));

        // 26 counts the last page's rows together with the end row.
        pullUpAtEnd(list, "the last page and the end row", () -> list.getAdapter().getItemCount() == 26);
        // A second pull only scrolls the end row into view so its text can be found.
        pullUpAtEnd(list, "the end row shown", () -> shows(root, "没有更多了"));
    }

    /** A news item of a type the list has no layout of shows as a normal row. */
    @Test
    public void aNewsOfAnotherTypeShowsAsANormalRow() {
        // newsType "3" has no layout of its own. The route answers every page with this single
        // item, and totalPage is 1.
        server.route("/public/getQuickNewsList.do", call -> Json.obj("datas", Collections.singletonList(
                Json.obj("id", "1", "title", "快报 新类型", "subTitle", "", "shareUrl", "", "img1Url", "",
                        "modifyDate", String.valueOf(server.startTime()), "newsType", "3", "releaseator", "编辑部")),
                "pageNumber", 1, "pageSize", 20, "total", 1, "totalPage", 1));
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        // The test passes as long as the row shows at all.
        waitFor("the news", () -> find(root, "快报 新类型") != null);
    }

    /** Page one ends four rows after its last ad, so page two starts with one row before its ad. */
    @Test
    @SuppressWarnings("unchecked")
    public void theNextPageKeepsItsFirstRowAfterAnAdRow() throws Exception {
        server.route("/public/getQuickNewsList.do", call -> {
            int page = call.intParam("pageNum", 1);
            List<Object> datas = new ArrayList<>();
            // Page 1 holds items 1 to 16 and page 2 holds items 17 to 22, which matches pageSize
            // 16 and total 22.
            for (int i = page == 1 ? 1 : 17; i <= (page == 1 ? 16 : 22); i++) {
                datas.add(Json.obj("id", String.valueOf(i), "title", "快报 " + i, "subTitle", "", "shareUrl", "", "img1Url", "",
                        "modifyDate", String.valueOf(server.startTime()), "newsType", "1", "releaseator", "编辑部"));
            }
            return Json.obj("datas", datas, "pageNumber", page, "pageSize", 16, "total", 22, "totalPage", 2);
        });
        QuickNewsListFragment fragment = QuickNewsListFragment.newInstance();
        // the stand-in ad SDK never fills, so the feed ads are put in the fragment's list
        Field ads = QuickNewsListFragment.class.getDeclaredField("unionAds");
        ads.setAccessible(true);
        // Eight ready ads, more than the 3 plus 1 the two pages place.
        for (int i = 0; i < 8; i++) {
            ((List<Object>) ads.get(fragment)).add(new NativeTTFeedADView(Robolectric.setupActivity(EventTesting.HostActivity.class), null));
        }
        View root = EventTesting.host(fragment).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // 16 rows and 3 ads, then 6 rows, 1 ad and the end row
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 19);
        pullUpAtEnd(list, "the last page", () -> list.getAdapter().getItemCount() > 19);
        // 27 = 19 from page one + 6 rows + 1 ad + 1 end row.
        assertEquals(27, list.getAdapter().getItemCount());
    }

    /** A refused next page keeps the rows shown, and pulling up again asks for that page. */
    @Test
    public void aRefusedNextPageIsAskedForAgain() {
        // The helper returns the page numbers the server received. The first lambda builds one
        // item from its index, and the second builds a page body from a page number and its items,
        // with total 25 over 2 pages.
        List<Integer> pages = refuseTheFirstSecondPage(server, "/public/getQuickNewsList.do",
                i -> Json.obj("id", String.valueOf(i), "title", "快报 " + i, "subTitle", "", "shareUrl", "", "img1Url", "",
                        "modifyDate", String.valueOf(server.startTime()), "newsType", "1", "releaseator", "编辑部"),
                (page, datas) -> Json.obj("datas", datas, "pageNumber", page, "pageSize", 20, "total", 25, "totalPage", 2));
        View root = EventTesting.host(QuickNewsListFragment.newInstance()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);

        // The refusal shows the "稍后再试" toast and keeps the 20 rows.
        pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        pullUpAtEnd(list, "the second page again", () -> pages.size() == 3);
        // [1, 2, 2]: page two is asked for again after the refusal, never page three.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    /** With news ads on, an ad request answered at once with no ad adds nothing before the next page. */
    @Test
    public void theNextPageAfterAnEmptyAdAnswerAddsOnlyItsRows() throws Exception {
        QuickNewsListFragment fragment = QuickNewsListFragment.newInstance();
        View root = EventTesting.host(fragment).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Ads are turned on only after the first page, so only the next load asks for an ad, and
        // the answer is a null list given at once.
        useAds(fragment, answer -> answer.accept(null));

        pullUpAtEnd(list, "the last page", () -> list.getAdapter().getItemCount() > 20);
        // The plain paging test reaches the same 26, so the empty ad answer added nothing.
        assertEquals(26, list.getAdapter().getItemCount());
    }

    /** An ad that arrives after the list is gone is dropped. */
    @Test
    public void anAdArrivingAfterTheListIsGoneIsDropped() throws Exception {
        QuickNewsListFragment fragment = QuickNewsListFragment.newInstance();
        FragmentActivity host = EventTesting.host(fragment);
        waitFor("the news", () -> find(host.getWindow().getDecorView(), "快报 1") != null);
        // Collects the answer callbacks without calling them, so the ad request stays open.
        List<Consumer<List<Object>>> feeds = new ArrayList<>();
        useAds(fragment, feeds::add);
        fragment.onRefresh(host.findViewById(R.id.refresh_layout));
        // The refresh makes exactly one ad request.
        assertEquals(1, feeds.size());

        // commitNow removes the fragment synchronously, before the late answer below.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion: the test passes if handing an ad to the removed fragment throws
        // nothing.
        feeds.get(0).accept(Collections.singletonList(new NativeTTFeedADView(host, null)));
    }

    /** A next page lost to a server error, then the ad asked for with it: the ad adds no page again. */
    @Test
    public void anAdAnsweredAfterAFailedNextPageAddsNoRows() throws Exception {
        List<Integer> pages = new CopyOnWriteArrayList<>();
        server.route("/public/getQuickNewsList.do", call -> {
            int page = call.intParam("pageNum", 1);
            pages.add(page);
            // Page 2 always throws, which the stub turns into a server error; every other page
            // returns items 1 to 20.
            if (page == 2) throw new IllegalStateException("down");
            List<Object> datas = new ArrayList<>();
            for (int i = 1; i <= 20; i++) datas.add(news(i));
            return Json.obj("datas", datas, "pageNumber", 1, "pageSize", 20, "total", 25, "totalPage", 2);
        });
        assertAnAdAfterTheLostSecondPageAddsNoRows(pages);
    }

    /** The same with the next page refused by the server. */
    @Test
    public void anAdAnsweredAfterARefusedNextPageAddsNoRows() throws Exception {
        List<Integer> pages = refuseTheFirstSecondPage(server, "/public/getQuickNewsList.do", this::news,
                (page, datas) -> Json.obj("datas", datas, "pageNumber", page, "pageSize", 20, "total", 25, "totalPage", 2));
        assertAnAdAfterTheLostSecondPageAddsNoRows(pages);
    }

    /**
     * Shared by the two tests above. It loads page one, turns ads on, pulls up until page two has
     * been asked for and the load has ended, then answers that load's ad request with null. The
     * count must stay at 20.
     */
    private void assertAnAdAfterTheLostSecondPageAddsNoRows(List<Integer> pages) throws Exception {
        QuickNewsListFragment fragment = QuickNewsListFragment.newInstance();
        View root = EventTesting.host(fragment).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        List<Consumer<List<Object>>> feeds = new ArrayList<>();
        useAds(fragment, feeds::add);

        SmartRefreshLayout layout = root.findViewById(R.id.refresh_layout);
        pullUpAtEnd(list, "the second page lost", () -> pages.contains(2) && !layout.isLoading());
        // feeds.get(0) is the ad request made along with the lost page-two load.
        feeds.get(0).accept(null);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    /**
     * One news item shaped like those in the other routes, dated at the server's start time.
     */
    private Object news(int i) {
        return Json.obj("id", String.valueOf(i), "title", "快报 " + i, "subTitle", "", "shareUrl", "", "img1Url", "",
                "modifyDate", String.valueOf(server.startTime()), "newsType", "1", "releaseator", "编辑部");
    }

    /** Turns the fragment's feed ads on (one ad request a load) with an ad service that hands each request to feed. */
    @SuppressWarnings("unchecked")
    private static void useAds(QuickNewsListFragment fragment, Consumer<Consumer<List<Object>>> feed) throws Exception {
        // setNews("1") is the news-ad setting in the config that the proxy returns from
        // getUnionConfig.
        UnionConfig config = new UnionConfig();
        config.setNews("1");
        set(fragment, "unionModuleService", Proxy.newProxyInstance(UnionModuleService.class.getClassLoader(),
                new Class<?>[]{UnionModuleService.class}, (proxy, method, args) -> {
                    // loadFeed's third argument is the answer callback. Every method other than
                    // getUnionConfig returns null.
                    if (method.getName().equals("loadFeed")) feed.accept((Consumer<List<Object>>) args[2]);
                    return method.getName().equals("getUnionConfig") ? config : null;
                }));
        set(fragment, "unionAdEnabled", true);
    }

    /**
     * Writes a private field of the fragment by name; getDeclaredField throws NoSuchFieldException
     * if no field has that name.
     */
    private static void set(QuickNewsListFragment fragment, String name, Object value) throws Exception {
        Field field = QuickNewsListFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(fragment, value);
    }
}
