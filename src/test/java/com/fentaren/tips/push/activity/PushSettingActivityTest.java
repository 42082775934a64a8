/*
 * Tests the push settings screen, reached by clicking the push row of the settings screen. The
 * followed experts are added to the server's follow list before that screen opens, so it loads
 * them. Each test waits on the server's per-expert push flag after a switch is clicked. The
 * global-switch test also reads the app preference, stored under the account's customid, that
 * keeps the switch off.
 */
package com.fentaren.tips.push.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;
import com.fentaren.tips.user.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** Push settings, reached from the settings screen: a followed expert's switch and the global switch. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    private StubServer server;

    /**
     * Each test gets its own server, stopped in stop().
     */
    @Before
    public void start() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void turnsOffAFollowedExpertsPushes() {
        Accounts.Account account = UserTesting.signIn(server);
        // The follow goes straight into the server's list, so the screen loads it with no follow
        // taps.
        server.userPart().follows(account, false).add("2001");
        PushSettingActivity push = open();
        View root = push.getWindow().getDecorView();
        waitFor("the followed expert", () -> shows(root, "足球老炮"));
        assertTrue(server.userPart().pushed(account, "2001"));

        click(push, R.id.sb_push_expert);
        waitFor("the switch saved", () -> !server.userPart().pushed(account, "2001"));
    }

    /**
     * Turning the global switch off turns expert 2002's push off on the server and takes the
     * expert list off the screen. It also stores false under the account's customid followed by
     * "_push_setting_global_swtich".
     */
    @Test
    public void theGlobalSwitchHidesTheExpertsAndIsKept() {
        Accounts.Account account = UserTesting.signIn(server);
        server.userPart().follows(account, false).add("2002");
        PushSettingActivity push = open();
        View root = push.getWindow().getDecorView();
        waitFor("the followed expert", () -> shows(root, "篮下先生"));

        click(push, R.id.sb_push_global);
        waitFor("the global switch saved", () -> !server.userPart().pushed(account, "2002"));
        assertFalse(shows(root, "篮下先生"));
        // The default passed is true, so this fails both when the key was never written and when
        // it holds true.
        assertFalse(UrlConfig.getInstance().getPreferences().getBoolean(account.customid + "_push_setting_global_swtich", true));
    }

    /**
     * Goes the same way the app does, from the settings screen's push row, instead of starting the
     * push screen directly.
     */
    private PushSettingActivity open() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.rl_setting_set_push);
        return startNext(PushSettingActivity.class);
    }
}
