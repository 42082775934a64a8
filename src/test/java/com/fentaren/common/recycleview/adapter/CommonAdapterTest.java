/*
 * Signs in, opens the main screen and goes to the experts tab, then presses 换一批 twice on the list
 * of experts not yet followed. The first press must swap the first six experts for the next ones.
 * The second press must bring the first six back. The checks are scoped to the rv_nofollow list.
 */
package com.fentaren.common.recycleview.adapter;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.event.EventTesting;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A list whose adapter is handed a part of the caller's list: 换一批 among the experts a new user may follow. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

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
    public void changeShowsTheNextExpertsThenTheFirstAgain() {
        // The user is signed in before the main screen starts.
        EventTesting.signIn(server);
        ARouter.getInstance().build("/app/main").navigation();
        View root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        View bar = root.findViewById(com.fentaren.tips.android.R.id.bottom_navigation_bar);
        ((View) find(bar, "专家").getParent()).performClick();
        // Waits for both the first experts and the 换一批 button before tapping.
        waitFor("the first six experts", () -> shows(root, "足球老炮") && shows(root, "换一批"));

        // Later checks look only inside this list, so the same names shown elsewhere on screen do
        // not count.
        View experts = root.findViewById(com.fentaren.tips.user.R.id.rv_nofollow);
        find(root, "换一批").performClick();
        waitFor("the seventh", () -> shows(experts, "大小球王") && !shows(experts, "足球老炮"));
        // Moves the main looper forward one second of fake time, so work the first tap scheduled
        // in that time has run before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(root, "换一批").performClick();
        // The second press wraps back to the first experts and no longer shows the seventh.
        waitFor("the first six again", () -> shows(experts, "足球老炮") && !shows(experts, "大小球王"));
    }
}
