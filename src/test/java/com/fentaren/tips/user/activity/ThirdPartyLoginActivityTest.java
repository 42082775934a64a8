/*
 * Covers third-party sign-in from the login screen, and the registration that follows a WeChat
 * sign-in. The first test opens ThirdPartyLoginActivity from the login screen and taps WeChat. It
 * then expects the cancel toast, the screen still open, the latest dialog closed, and the client
 * still signed out. The second test starts RegisterActivity directly with the extras a WeChat
 * sign-in passes. It gives quick registration a route that always fails with the image-code error.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.PASSWORD;
import static com.fentaren.tips.user.UserTesting.PHONE;
import static com.fentaren.tips.user.UserTesting.click;
import static com.fentaren.tips.user.UserTesting.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.Call;
import stubserver.StubServer;

/** Third-party sign-in from the login screen, with the Umeng Share stand-in answering as a cancelled sign-in: no loading dialog is left. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginActivityTest {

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
    public void cancelledWeChatSignInLeavesTheUserSignedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_third_party_login);
        ThirdPartyLoginActivity third = startNext(ThirdPartyLoginActivity.class);

        click(third, R.id.iv_login_by_wechat);
        waitFor("the cancel message", () -> "登录取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A cancelled sign-in must leave the user on the third-party screen.
        assertFalse(third.isFinishing());
        // The most recent dialog must have been dismissed once the cancel arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UrlConfig.getInstance().isLoggedIn());
    }

    /** Registration after a WeChat sign-in, with the server asking for the image code: the image row shows for it. */
    @Test
    public void registrationAskingForTheImageCodeShowsItsRow() {
        // Every quick-registration request fails with error 1007, whatever it carries.
        server.route("/custom/quickRegist.do", call -> {
            throw new Call.ApiError(1007, "请输入图形验证码");
        });
        // The openid in DATA goes to registration as the third-party identity, together with the
        // platform extras below.
        HashMap<String, String> data = new HashMap<>();
        data.put("openid", "wx-open-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("PHONE_NUM", PHONE)
                .putExtra("PLATEFORM", "1").putExtra("PLATEFORM_NAME", "weChat").putExtra("DATA", data);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // The code 123456 has no bearing, since the route refuses every request.
        register(register, "123456", PASSWORD);
        waitFor("the refusal", () -> "请输入图形验证码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_image_yzm).getVisibility());
    }
}
