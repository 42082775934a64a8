/*
 * Drives the tips main screen with Robolectric against a StubServer that is started before each
 * test and stopped after it. Each test routes to /app/main with ARouter, takes the MainActivity
 * that starts, and works on its decor view. One test takes the network away through the shadow
 * ConnectivityManager and follows the no-network prompt. One collapses the app bar and compares
 * the window positions of the red bar and the plan tabs. One reroutes the plan list call to a
 * single plan that has an empty pubdate and no match time.
 */
package com.fentaren.tips.app.tips.fragment;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.activity.NetErrorPromptActivity;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.Json;
import stubserver.StubServer;

/** The tips home: the red bar over the plan tabs once the header has scrolled away; the network going away. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    /**
     * A fresh server each test, so a route added by aPlanWithoutTimesShowsInThePlans holds only
     * within that test.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void offlineTheHomeShowsTheNoNetworkViewThatLeadsToHelp() {
        ARouter.getInstance().build("/app/main").navigation();
        View root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        // The plans appearing shows the screen has registered and loaded before connectivity is
        // touched.
        waitFor("the plans", () -> find(root, "蓝鹰 VS 金狐") != null);
        Context app = RuntimeEnvironment.getApplication();
        // The first change is the one the system reports as the screen registers; the second goes offline.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With no active network info the shadow manager reports no connection, so the second
        // broadcast is the one seen as going offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the no-network view", () -> find(root, "未能连接到互联网") != null);

        ((View) find(root, "未能连接到互联网").getParent()).performClick();
        // Asserts that the tap on the no-network row led to NetErrorPromptActivity.
        opened(NetErrorPromptActivity.class);
    }

    @Test
    public void withTheHeaderScrolledAwayThePlanTabsLieBelowTheRedBar() {
        ARouter.getInstance().build("/app/main").navigation();
        View root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        waitFor("the plans", () -> find(root, "蓝鹰 VS 金狐") != null);
        ((AppBarLayout) root.findViewById(R.id.abl)).setExpanded(false, false);
        View head = root.findViewById(R.id.ll_head);
        // Collapsing without animation can still need a layout pass before the bar is shown, so
        // the check waits instead of reading it at once.
        waitFor("the red bar", head::isShown);
        int[] bar = new int[2];
        int[] tabs = new int[2];
        head.getLocationInWindow(bar);
        root.findViewById(R.id.tab_indicator).getLocationInWindow(tabs);
        // The tabs' window y must be at or past the bar's bottom edge: with the bar at y 0 and
        // height 48, the tabs need y 48 or more. The height check stops a zero-height bar from
        // passing trivially.
        assertTrue("the tabs lie below the red bar", head.getHeight() > 0 && tabs[1] >= bar[1] + head.getHeight());
    }

    /** A plan the server sends with no publish or match time shows in the plan list all the same. */
    @Test
    public void aPlanWithoutTimesShowsInThePlans() {
        // Replaces the plan list endpoint with one page holding one plan that has an empty pubdate
        // and a match with teams but no time. The match is sent as a JSON string inside the
        // object, so Json.write encodes it first.
        server.route("/custom/projTypeList.do", call -> Json.obj("total", 1, "totalPage", 1, "pageSize", 20, "currentPage", 1,
                "list", Collections.singletonList(Json.obj("projid", "9001", "userid", "2001", "nickid", "足球老炮",
                        "gameid", "70", "title", "无时间的方案", "pubdate", "",
                        "match", Json.write(Json.obj("hn", "蓝鹰", "gn", "金狐", "name", "周六005", "leagueName", "英超"))))));
        ARouter.getInstance().build("/app/main").navigation();
        View root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        // The test passes once the title appears; a plan dropped over its missing times would make
        // this wait time out.
        waitFor("the plan", () -> find(root, "无时间的方案") != null);
    }
}
