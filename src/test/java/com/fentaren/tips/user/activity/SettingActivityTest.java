/*
 * Signs in against a stub server started for each test, then opens settings and checks two things.
 * The version row must show the server's new-version answer. The exit row must sign the user out
 * on both the client and the server. The token is read before logout so it can be looked up on the
 * server afterwards.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** The settings screen: the version check's answer, and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
    public void showsTheNewVersionAndLogsOut() {
        Accounts.Account account = UserTesting.signIn(server);
        String token = UrlConfig.getInstance().getUserToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = setting.findViewById(R.id.tv_check_version);
        // The label changes only once the version check's answer has arrived.
        waitFor("the version check", () -> "发现新版本".equals(version.getText().toString()));

        click(setting, R.id.tv_exit);
        waitFor("logout", setting::isFinishing);
        assertFalse(UrlConfig.getInstance().isLoggedIn());
        // After logout the old token must no longer find the account on the server.
        assertNull(server.accounts().byToken(token, account.appid));
    }
}
