package com.fentaren.tips.user.fragment;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.host;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.Accounts;
import stubserver.StubServer;

/** The sports follow page of a user who follows nobody: the first recommendations come picked; one is dropped, the rest followed, and they and their plans show. */
@RunWith(RobolectricTestRunner.class)
public class MatchFollowFragmentTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void followsThePickedRecommendations() {
        Accounts.Account account = UserTesting.signIn(server);
        FragmentActivity activity = host(MatchFollowFragment.newInstance());
        View root = activity.getWindow().getDecorView();
        waitFor("the recommended experts", () -> shows(root, "足球老炮"));

        RecyclerView list = activity.findViewById(R.id.rv_nofollow);
        // The grid lays out all six experts, each ticked.
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_box)).isChecked() && list.getChildAt(i).getBottom() <= list.getHeight());
        }
        list.getChildAt(0).findViewById(R.id.cb_box).performClick();
        click(activity, R.id.btn_follow);
        waitFor("the follow", () -> !server.userPart().follows(account, false).isEmpty());
        assertEquals(new HashSet<>(Arrays.asList("2002", "2003", "2004", "2005", "2006")), server.userPart().follows(account, false));
        waitFor("the followed experts' page", () -> shows(root, "查看全部") && shows(root, "篮下先生的精选解读200201"));
        // The plan's match and hit rate, as the plan lists show them (篮下先生 hit his last 3 basketball plans), and his title.
        assertTrue(shows(root, "火焰牛 VS 飞鹰") && shows(root, "近3中3") && EventTesting.texts(root).contains("100"));
        assertTrue(shows(root, "篮球分析师"));
        // The followed experts' strip shows several side by side.
        RecyclerView strip = activity.findViewById(R.id.rv_follow);
        assertTrue(strip.getChildCount() > 1 && strip.getChildAt(1).getRight() <= strip.getWidth());
    }

    @Test
    public void theFollowTabTakesItsToolbarBeforeItIsFirstShown() {
        UserTesting.signIn(server);
        MainFollowFragment tab = MainFollowFragment.newDefaultInstance();
        tab.setUserVisibleHint(false);
        FragmentActivity activity = host(tab);
        // the host sets the title bar from its settings while another tab is shown
        tab.updateToolbar(0);
        EventTesting.idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "关注"));
        tab.setUserVisibleHint(true);
        waitFor("the recommended experts", () -> shows(root, "足球老炮"));
    }
}
