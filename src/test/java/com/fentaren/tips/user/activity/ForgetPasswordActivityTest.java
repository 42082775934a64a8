/*
 * Covers the forgotten-password flow against a stub server started fresh for each test. The first
 * test saves a login record so the login screen opens for PHONE. It goes from there to the SMS
 * step and on to the new-password screen, then checks the password the server stored. The second
 * test starts the SMS step directly, with the phone in the PHONE_NUM extra, and routes step one to
 * demand an image code. It checks that the image row appears and that the step then goes on.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Call;
import stubserver.Json;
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
        // A saved login record for PHONE with this account's id makes it the phone the login
        // screen offers, so the test types no number.
        CacheRecordUtils.save(new LoginRecordEntity(null, account.nickid, "", PHONE, account.customid, 1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        click(forget, R.id.tv_yzm);
        // Waiting for the server to hold a code for PHONE keeps the typing after the SMS request
        // was handled.
        waitFor("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        type(forget, R.id.edt_yzm, server.lastSmsCode(PHONE));
        click(forget, R.id.btn_next_steap);
        // The SMS step finishes itself once the server accepts the code, which is the signal to
        // pick up the next activity.
        waitFor("the second step", forget::isFinishing);

        ForgetPWDSetNewPassWordActivity reset = startNext(ForgetPWDSetNewPassWordActivity.class);
        type(reset, R.id.edt_pwd, "newpass34");
        click(reset, R.id.btn_sure);
        waitFor("the new password", reset::isFinishing);
        // The server stores the password in StringCodec form, so the expected value is encoded
        // before comparing.
        assertEquals(StringCodec.encode("newpass34".getBytes()), account.password);
    }

    /** The server asks for the image code at the next step: the image row shows, and with its code the step goes on. */
    @Test
    public void anImageCodeAskedForAtTheNextStepShowsTheImageRow() {
        // Replaces step one. A request without an imgYzm parameter gets API error 1007 with the
        // message the toast must show, and a request with one gets a signMsg.
        server.route("/public/findPwdOneStep.do", call -> {
            if (call.param("imgYzm") == null) throw new Call.ApiError(1007, "请输入图形验证码");
            return Json.obj("signMsg", "sign1");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("PHONE_NUM", PHONE);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // Any SMS code will do, because the route checks only for the image code.
        type(forget, R.id.edt_yzm, "123456");
        click(forget, R.id.btn_next_steap);
        waitFor("the refusal", () -> "请输入图形验证码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refusal must make the image row visible so the code can be entered.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_image_yzm).getVisibility());

        type(forget, R.id.edt_img_yzm, "ab12");
        click(forget, R.id.btn_next_steap);
        // The second request carries imgYzm, so the route answers with signMsg and the screen
        // finishes.
        waitFor("the second step", forget::isFinishing);
    }
}
