/*
 * Tests paged plan lists against a stub server: the free tips page, the football area and
 * MatchAllFragment. refuseTheFirstSecondPage makes the stub serve 25 plans, titled 解读1 onward, in
 * pages of 20, refusing the first request for page 2 and returning the page numbers asked for. The
 * tests pull up at the end to load the next page and check that a refused page is asked for again.
 * One test uses reflection on MatchRecommendFragment's fields to swap in an ad service proxy and
 * checks that an empty ad answer leaves the item count alone.
 */
package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.shows;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.MatchFootballActivity;
import com.fentaren.tips.match.activity.MatchFreeActivity;
import com.fentaren.tips.match.fragment.MatchAllFragment;
import com.fentaren.tips.match.fragment.MatchRecommendFragment;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.router.UnionModuleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.util.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import stubserver.Json;
import stubserver.StubServer;

/** Free tips (/match/free) list the free plans only; the football area (/match/football) lists all plans, page by page. */
@RunWith(RobolectricTestRunner.class)
public class MatchRecommendFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freeTipsAreFreeAndTheAreaLoadsItsSecondPage() {
        MatchFreeActivity free = open("/match/free", MatchFreeActivity.class);
        waitFor("free football tips", () -> shows(free, "足球老炮的免费解读200103"));
        // Paid plans (精选解读) must not appear among the free tips.
        assertFalse(shows(free, "精选解读"));

        MatchFootballActivity area = open("/match/football", MatchFootballActivity.class);
        waitFor("paid football tips", () -> shows(area, "足球老炮的精选解读200101"));
        RecyclerView list = area.findViewById(R.id.recycler_view);
        // The first page's count is kept to tell when the second page has been appended.
        int firstPage = list.getAdapter().getItemCount();
        // Scrolling to the last item and idling puts the list at its end, where a pull up asks for
        // the next page.
        list.scrollToPosition(firstPage - 1);
        MatchTesting.idle();
        // The drag goes to refresh_layout rather than to the list.
        pullUp(area.findViewById(R.id.refresh_layout));
        waitFor("the second page", () -> list.getAdapter().getItemCount() > firstPage);
    }

    /** A refused next page of the area keeps the plans shown, and pulling up again asks for that page. */
    @Test
    public void aRefusedNextPageOfTheAreaIsAskedForAgain() {
        List<Integer> pages = refuseTheFirstSecondPage("/custom/projTypeList.do");
        MatchFootballActivity area = open("/match/football", MatchFootballActivity.class);
        RecyclerView list = area.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> shows(area, "解读1"));

        CommonTesting.pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        CommonTesting.pullUpAtEnd(list, "the second page again", () -> pages.size() == 3);
        // The order is page 1, the refused 2, then 2 again; a 3 would mean the refusal had moved
        // the page on.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    /** With free-region ads on, an ad query answered at once with no ad draws nothing before the plans answer. */
    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyAdAnswerDoesNotDrawThePageAgain() throws Exception {
        // The refusal means page 2's plans never arrive, so any change in item count after the
        // pull can only come from the ad answer.
        refuseTheFirstSecondPage("/custom/projTypeList.do");
        MatchFootballActivity area = open("/match/football", MatchFootballActivity.class);
        RecyclerView list = area.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> shows(area, "解读1"));
        int firstPage = list.getAdapter().getItemCount();
        UnionConfig config = new UnionConfig();
        config.setFreeRegion("1");
        // The area's first fragment is taken as its MatchRecommendFragment, whose fields set
        // writes.
        Object fragment = area.getSupportFragmentManager().getFragments().get(0);
        set(fragment, "unionModuleService", Proxy.newProxyInstance(UnionModuleService.class.getClassLoader(),
            new Class<?>[]{UnionModuleService.class}, (proxy, method, args) -> {
                // loadFeed's third argument is the callback, and it is called with null at once,
                // before the plans' request returns. Every other method returns null, except
                // getUnionConfig, which returns the config with free-region ads set to "1".
                if (method.getName().equals("loadFeed")) ((Consumer<List<Object>>) args[2]).accept(null);
                return method.getName().equals("getUnionConfig") ? config : null;
            }));
        set(fragment, "freeAdEnabled", true);

        CommonTesting.pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The count after the refused pull equals the first page's, so the empty ad answer added
        // no rows.
        assertEquals(firstPage, list.getAdapter().getItemCount());
    }

    private static void set(Object fragment, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on MatchRecommendFragment itself, not
        // inherited ones; setAccessible allows writing private ones.
        Field field = MatchRecommendFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(fragment, value);
    }

    /** The same for the list of all matches' plans. */
    @Test
    public void aRefusedNextPageOfAllMatchesIsAskedForAgain() {
        // /custom/projlist.do serves the list of all matches' plans, paged the same way as the
        // area.
        List<Integer> pages = refuseTheFirstSecondPage("/custom/projlist.do");
        View root = EventTesting.host(MatchAllFragment.newInstance()).getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> EventTesting.shows(root, "解读1"));

        CommonTesting.pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        CommonTesting.pullUpAtEnd(list, "the second page again", () -> pages.size() == 3);
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    /** Serves 25 plans at path in pages of 20, refusing the first ask for page 2; returns the pages asked for. */
    private List<Integer> refuseTheFirstSecondPage(String path) {
        // Each plan i gets id p<i>, title 解读<i>, and the stub's start time as both publish and
        // match time, as strings.
        return CommonTesting.refuseTheFirstSecondPage(server, path, i -> Json.obj("projid", "p" + i, "title", "解读" + i,
            "pubdate", String.valueOf(server.startTime()), "matchtime", String.valueOf(server.startTime())));
    }

    /** Drags the list up past its end, as a finger does. */
    private static void pullUp(View view) {
        // The finger goes down at y 400 and moves up in 20 px steps, one step per 20 ms: y 380 at
        // t+20, down to y 0 at t+400. It lifts at t+420, 400 px in all.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 0, 0));
    }
}
