/*
 * Checks that the push alias follows sign-in: logging in with phone and password adds the
 * account's customid as the alias, and logging out from settings deletes it. ShadowPushAgent
 * replaces PushAgent's alias calls and records each one as text in the static calls list. Each
 * test then compares that list with the calls the flow should have made.
 */
package com.fentaren.tips.push.router;

import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PASSWORD;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;

import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;
import com.fentaren.tips.user.activity.LoginActivity;
import com.fentaren.tips.user.activity.SettingActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * The push alias follows the account: set on login, removed on logout. Umeng push can't register here
 * (no device token, no utdid; its removal reaches for Umeng's own hosts), so the calls it gets are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTaskServiceImplTest.ShadowPushAgent.class, instrumentedPackages = "com.umeng.message")
public class PushTaskServiceImplTest {

    /**
     * Shared with the shadow and never cleared, so its contents are exact only while the class
     * runs a single test.
     */
    static final List<String> calls = new ArrayList<>();

    @Test
    public void aliasIsTheUserIdFromLoginToLogout() throws Exception {
        StubServer server = UserTesting.startServer();
        try {
            Accounts.Account account = UserTesting.account(server);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.edt_phn_num, PHONE);
            click(login, R.id.btn_quick_login);
            waitFor("the password page", () -> login.findViewById(R.id.edt_pwd) != null);
            type(login, R.id.edt_pwd, PASSWORD);
            click(login, R.id.btn_login);
            waitFor("login", login::isFinishing);
            // Exactly one call by the time login finishes: an add of the customid with the type
            // "customid".
            assertEquals(List.of("add " + account.customid + " customid"), calls);

            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(setting, R.id.tv_exit);
            waitFor("logout", setting::isFinishing);
            // The delete must come second, after the add recorded at login.
            assertEquals("delete " + account.customid + " customid", calls.get(1));
        } finally {
            server.stop();
        }
    }

    /**
     * Records alias calls instead of sending them; the class's Config lets Robolectric instrument
     * the com.umeng.message package, so this shadow can replace PushAgent's methods.
     */
    @Implements(PushAgent.class)
    public static class ShadowPushAgent {
        @Implementation
        protected void addAlias(String alias, String type, UTrack.ICallBack callBack) {
            calls.add("add " + alias + " " + type);
        }

        @Implementation
        protected void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
            calls.add("delete " + alias + " " + type);
        }
    }
}
