package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;

import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.utils.CacheRecordUtils;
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

/** Forgot password, from the login page of the phone last used: SMS code, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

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
    public void setsANewPasswordAfterTheSmsCode() {
        Accounts.Account account = UserTesting.account(server);
        CacheRecordUtils.save(new LoginRecordEntity(null, account.nickid, "", PHONE, account.customid, 1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        click(forget, R.id.tv_yzm);
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        type(forget, R.id.edt_yzm, server.lastSmsCode(PHONE));
        click(forget, R.id.btn_next_steap);
        waitFor("the second step", forget::isFinishing);

        ForgetPWDSetNewPassWordActivity reset = startNext(ForgetPWDSetNewPassWordActivity.class);
        type(reset, R.id.edt_pwd, "newpass34");
        click(reset, R.id.btn_sure);
        waitFor("the new password", reset::isFinishing);
        assertEquals(StringCodec.encode("newpass34".getBytes()), account.password);
    }
}
