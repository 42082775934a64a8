/*
 * Opens the main screen and moves between its bottom tabs. After the user has visited other tabs,
 * the home plans and the expert lists must be laid out on screen again. root is set once by the
 * test, and the helpers read it.
 */
package com.fentaren.common.base;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Main tabs built once by their fragments, coming back after the user has been on other tabs. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    private StubServer server;
    /**
     * Set by the test before it calls tab or laidOut.
     */
    private View root;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void tab(String title) {
        View bar = root.findViewById(com.fentaren.tips.android.R.id.bottom_navigation_bar);
        ((View) find(bar, title).getParent()).performClick();
        // Runs the pending main-looper work so the tab switch finishes before the next check.
        EventTesting.idle();
    }

    /** A shown text that the pager has laid out on the screen. */
    private boolean laidOut(String text) {
        View view = find(root, text);
        // isShown and a non-zero height rule out text that sits in a page the pager has hidden or
        // not yet measured.
        return view != null && view.isShown() && view.getHeight() > 0;
    }

    @Test
    public void theHomePlansAndTheExpertTabsComeBack() {
        ARouter.getInstance().build("/app/main").navigation();
        root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        waitFor("the plans", () -> laidOut("蓝鹰 VS 金狐"));
        tab("专家");
        waitFor("the experts", () -> laidOut("足球老炮"));
        tab("我的");
        tab("专家");
        // Both the football and basketball expert lists must be back after leaving and returning.
        waitFor("the experts again", () -> laidOut("足球老炮") && laidOut("篮球"));
        tab("首页");
        waitFor("the plans again", () -> laidOut("蓝鹰 VS 金狐"));
    }
}
