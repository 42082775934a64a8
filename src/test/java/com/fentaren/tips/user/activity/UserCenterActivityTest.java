/*
 * Signs in against a stub server started for the test, opens the profile, and waits until the
 * nickname view shows the account's nickid, which shows that the user info came from the server.
 * It then opens the nickname editor from the profile and saves a new name through the menu.
 * Finally it checks that the server's Account holds the new name.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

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

/** The profile: the user's info from the server, and a nickname change. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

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
    public void showsTheProfileAndChangesTheNickname() {
        Accounts.Account account = UserTesting.signIn(server);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView nickname = center.findViewById(R.id.tv_nickname);
        waitFor("the user info", () -> account.nickid.equals(nickname.getText().toString()));

        click(center, R.id.rl_user_center_nickname);
        ChangeNickNameActivity change = startNext(ChangeNickNameActivity.class);
        type(change, R.id.edt_nickname, "球迷小王0");
        // Saving is a menu item, not a view, so it is clicked through the activity's shadow.
        shadowOf(change).clickMenuItem(R.id.save);
        // The editor finishes once the save is accepted, and only then is the server's value
        // checked.
        waitFor("the saved nickname", change::isFinishing);
        assertEquals("球迷小王0", account.nickid);
    }
}
