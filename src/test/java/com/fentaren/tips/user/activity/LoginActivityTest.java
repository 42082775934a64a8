package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PASSWORD;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.StubServer;

/** Login by phone and password, and registration by SMS code, from the login screen. */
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
        waitFor("the password page", () -> login.findViewById(R.id.edt_pwd) != null);

        type(login, R.id.edt_pwd, "wrong123");
        click(login, R.id.btn_login);
        waitFor("the refusal", () -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UrlConfig.getInstance().isLoggedIn());

        type(login, R.id.edt_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("login", login::isFinishing);
        UrlConfig config = UrlConfig.getInstance();
        assertSame(account, server.accounts().byToken(config.getUserToken(), config.getUserAppId()));
        assertEquals(account.customid, CacheRecordUtils.findFirst().getUserId());
    }

    @Test
    public void newPhoneRegistersWithTheSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_phn_num, PHONE);
        click(login, R.id.btn_quick_login);
        waitFor("the register page", login::isFinishing);

        RegisterActivity register = startNext(RegisterActivity.class);
        click(register, R.id.tv_yzm);
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        type(register, R.id.edt_yzm, server.lastSmsCode(PHONE));
        type(register, R.id.edt_pwd, PASSWORD);
        click(register, R.id.single_check_box);
        click(register, R.id.btn_register);
        waitFor("registration", register::isFinishing);

        Accounts.Account account = server.accounts().byPhone(PHONE);
        assertEquals(StringCodec.encode(PASSWORD.getBytes()), account.password);
        UrlConfig config = UrlConfig.getInstance();
        assertSame(account, server.accounts().byToken(config.getUserToken(), config.getUserAppId()));
    }
}
