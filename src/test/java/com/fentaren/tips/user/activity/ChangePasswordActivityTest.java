/*
 * Drives two profile flows against a stub server that is started before each test and stopped
 * after it: a password change, and rebinding the phone to a new number. Each test signs in and
 * opens the profile through profile(). Each later screen is picked up with startNext as the
 * previous one starts it. The checks read the server's Account fields after the server has handled
 * the requests.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PASSWORD;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.fentaren.common.codec.StringCodec;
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

/** From the profile: a password change (which signs out) and a change of the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private UserCenterActivity profile(Accounts.Account account) {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        TextView nickname = center.findViewById(R.id.tv_nickname);
        // The nickname is filled in only once the user info has arrived, so this wait keeps the
        // caller's click after the profile has loaded.
        waitFor("the user info", () -> account.nickid.equals(nickname.getText().toString()));
        return center;
    }

    @Test
    public void changesThePasswordAndSignsOut() {
        Accounts.Account account = UserTesting.signIn(server);
        click(profile(account), R.id.rl_user_center_change_pwd);
        ChangePasswordActivity change = startNext(ChangePasswordActivity.class);
        type(change, R.id.edt_old_pwd, PASSWORD);
        type(change, R.id.edt_new_pwd, "newpass34");
        type(change, R.id.edt_check_new_pwd, "newpass34");
        click(change, R.id.btn_sure);
        // The server keeps the password in StringCodec form, so the expected value is encoded the
        // same way instead of being compared as plain text.
        waitFor("the new password", () -> StringCodec.encode("newpass34".getBytes()).equals(account.password));
        // A password change must also end the session; this wait fails if the client stays signed
        // in.
        waitFor("sign-out", () -> !UrlConfig.getInstance().isLoggedIn());
    }

    @Test
    public void changesTheBoundPhone() {
        Accounts.Account account = UserTesting.signIn(server);
        String oldPhone = account.phone;
        click(profile(account), R.id.rl_user_center_phone);
        UnBindPhoneActivity unbind = startNext(UnBindPhoneActivity.class);
        click(unbind, R.id.tv_yzm);
        // Codes are read from the server per phone number, and a non-null code shows that the
        // tv_yzm request was handled. Only then can it be typed.
        waitFor("the SMS code", () -> server.lastSmsCode(oldPhone) != null);
        type(unbind, R.id.edt_yzm, server.lastSmsCode(oldPhone));
        click(unbind, R.id.btn_sure);

        BindPhoneActicity bind = startNext(BindPhoneActicity.class);
        type(bind, R.id.edt_new_phn, "13900139002");
        click(bind, R.id.tv_yzm);
        waitFor("the SMS code", () -> server.lastSmsCode("13900139002") != null);
        type(bind, R.id.edt_yzm, server.lastSmsCode("13900139002"));
        click(bind, R.id.btn_next);
        // The bind screen finishing marks the server's answer as handled, after which the
        // account's phone holds the new number.
        waitFor("the new phone", bind::isFinishing);
        assertEquals("13900139002", account.phone);
        assertFalse(oldPhone.equals(account.phone));
    }
}
