/*
 * Exercises the login and registration screens against a stub server started before and stopped
 * after each test. Typing a phone and pressing quick login leads to the password page for a known
 * account, or to RegisterActivity for an unknown one. Password login is checked by its refusal
 * toast and then by the client's token pointing at the same server Account. The registration tests
 * request an SMS code, submit through UserTesting.register, and check either the stored account or
 * the refusals. One refusal comes from a route that always demands the image code.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PASSWORD;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.register;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Call;
import stubserver.StubServer;

/** Login by phone and password, and registration by SMS code, from the login screen; registration's refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
    public void passwordLoginSignsTheUserIn() {
        Accounts.Account account = UserTesting.account(server);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phn_num, PHONE);
        click(login, R.id.btn_quick_login);
        // For a known phone the password field appears inside the same activity, so the wait looks
        // for the view rather than for the screen finishing.
        waitFor("the password page", () -> login.findViewById(R.id.edt_pwd) != null);

        type(login, R.id.edt_pwd, "wrong123");
        click(login, R.id.btn_login);
        // The server refuses the wrong password with this toast, and the client must stay signed
        // out.
        waitFor("the refusal", () -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UrlConfig.getInstance().isLoggedIn());

        type(login, R.id.edt_pwd, PASSWORD);
        click(login, R.id.btn_login);
        // The login screen finishing is the sign that the server accepted the password.
        waitFor("login", login::isFinishing);
        UrlConfig config = UrlConfig.getInstance();
        // The token and app id the client saved must find this exact Account object on the server,
        // not just an equal one.
        assertSame(account, server.accounts().byToken(config.getUserToken(), config.getUserAppId()));
        // The cached login record that comes first must now carry this account's id.
        assertEquals(account.customid, CacheRecordUtils.findFirst().getUserId());
    }

    @Test
    public void newPhoneRegistersWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phn_num, PHONE);
        click(login, R.id.btn_quick_login);
        // For an unknown phone the login screen finishes and opens registration instead.
        waitFor("the register page", login::isFinishing);

        RegisterActivity register = startNext(RegisterActivity.class);
        click(register, R.id.tv_yzm);
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        register(register, server.lastSmsCode(PHONE), PASSWORD);
        waitFor("registration", register::isFinishing);

        Accounts.Account account = server.accounts().byPhone(PHONE);
        // The new account keeps the password in StringCodec form.
        assertEquals(StringCodec.encode(PASSWORD.getBytes()), account.password);
        UrlConfig config = UrlConfig.getInstance();
        assertSame(account, server.accounts().byToken(config.getUserToken(), config.getUserAppId()));
    }

    @Test
    public void registrationRefusesAWeakPasswordAndAWrongCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("PHONE_NUM", PHONE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        click(register, R.id.tv_yzm);
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        // Picks a code that is surely wrong: 000000, or 111111 when the server's code happens to
        // be 000000. The password 123456 fails the client's password rule. The toast is asserted
        // at once with no wait, so this refusal comes before any server call.
        register(register, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000", "123456");
        assertEquals(register.getString(R.string.pwd_rex_tip), ShadowToast.getTextOfLatestToast());

        // With a valid password the wrong code now reaches the server and is refused. The code
        // field must then be empty, and no account may exist for PHONE.
        type(register, R.id.edt_pwd, PASSWORD);
        click(register, R.id.btn_register);
        waitFor("the refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((EditText) register.findViewById(R.id.edt_yzm)).getText().toString());
        assertNull(server.accounts().byPhone(PHONE));
    }

    /** The server asks for the image code at registration: the image row shows for it. */
    @Test
    public void registrationAskingForTheImageCodeShowsItsRow() {
        // Every registration request fails with error 1007, whatever it carries.
        server.route("/custom/register.do", call -> {
            throw new Call.ApiError(1007, "请输入图形验证码");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("PHONE_NUM", PHONE);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The code 123456 has no bearing, since the route refuses every request.
        register(register, "123456", PASSWORD);
        waitFor("the refusal", () -> "请输入图形验证码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_image_yzm).getVisibility());
    }
}
