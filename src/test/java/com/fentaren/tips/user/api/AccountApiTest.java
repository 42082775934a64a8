/*
 * Runs the account endpoints end to end against a StubServer that is started for each test and
 * stopped after it. Setup points every stored base URL at that server and applies its startup
 * config, so the password public key is loaded before any request. The first test sends an SMS
 * code and registers with the code the server recorded. It then checks that a wrong password gets
 * FAIL, the right one gets 0, and that after the token is saved one logout succeeds and a second
 * gets TOKEN_EXPIRED. The second test swaps the login route for a fixed answer with a fractional
 * balance.
 */
package com.fentaren.tips.user.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.android.api.StartupService;
import com.fentaren.tips.android.bootstrap.StartupConfigSaver;
import com.fentaren.tips.user.entity.RegisterResult;
import com.fentaren.tips.user.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Register, login with the right and a wrong password, and logout against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static final String PHONE = "13800138000";

    /**
     * Replaced in every setup and stopped after every test, so no server state carries from one
     * test to the next.
     */
    private StubServer server;

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        server = StubServer.start();
        // The API host comes from host() and the four file URLs from baseUrl(). commit() writes
        // synchronously, so the startup request below already goes to this server.
        PreferenceUtils.getInstance().getPreferences().edit().putString("apiUrl", server.host())
                .putString("staticFileUrl", server.baseUrl()).putString("dynamicFileUrl", server.baseUrl())
                .putString("loFileUrl", server.baseUrl()).putString("zlkFileUrl", server.baseUrl()).commit();
        // The public key for passwords arrives with the startup config, as when the app starts.
        StartupConfigSaver.applyStartupConfig(HttpManager.getInstance().createApi(StartupService.class)
                .getStartupConfig().blockingFirst().getData());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        AccountApi api = HttpManager.getInstance().createApi(AccountApi.class);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone", PHONE);
        sms.put("yzmType", "0");
        // This must succeed first, because registration reads back the code the server stored for
        // this phone.
        assertEquals(0, api.sendSms(sms).blockingFirst().getCode());

        // Copying the SMS map carries phone and yzmType into the register body.
        Map<String, String> register = new HashMap<>(sms);
        register.put("random", server.lastSmsCode(PHONE));
        // Registration takes the encoded password and encrypts it here by hand, while the logins
        // below pass only the encoded form to LoginModel.
        register.put("password", CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()),
                StringCodec.encode("secret1".getBytes()).getBytes()));
        BaseEntity<RegisterResult> registered = api.register(register).blockingFirst();
        assertEquals(0, registered.getCode());
        // Also checks the server's own record, not just the response code.
        assertNotNull(server.accounts().byPhone(PHONE));

        // A new LoginModel for each attempt. "other" is not the registered password, so the
        // expected code is FAIL, not 0.
        BaseEntity<UserLoginResult> wrong = new LoginModel().requestLogin(PHONE, StringCodec.encode("other".getBytes())).blockingFirst();
        assertEquals(StubServer.FAIL, wrong.getCode());
        BaseEntity<UserLoginResult> login = new LoginModel().requestLogin(PHONE, StringCodec.encode("secret1".getBytes())).blockingFirst();
        assertEquals(0, login.getCode());

        // The token and app id go with every request once saved, and are refused after logout.
        UrlConfig.getInstance().saveUserToken(login.getData().getToken(), login.getData().getAppid());
        // The same call twice: the first invalidates the saved token on the server, so the second,
        // still carrying it, gets TOKEN_EXPIRED. The assertions depend on this order.
        assertEquals(0, api.logout("1").blockingFirst().getCode());
        assertEquals(StubServer.TOKEN_EXPIRED, api.logout("1").blockingFirst().getCode());
    }

    /** A login answer whose balance has a fractional part is read like any other. */
    @Test
    public void aFractionalBalanceLogsIn() {
        // Seeds the account directly on the server and builds its usual login answer, skipping the
        // SMS and register steps.
        Map<String, Object> answer = server.accounts().loginResult(server.accounts().add(PHONE, "secret1"));
        answer.put("balance", 12.5);
        // The route ignores the call and always returns this map, so the login below always gets
        // balance 12.5.
        server.route("/custom/login.do", call -> answer);
        BaseEntity<UserLoginResult> login = new LoginModel().requestLogin(PHONE, StringCodec.encode("secret1".getBytes())).blockingFirst();
        assertEquals(0, login.getCode());
        // A delta of zero works because 12.5 is exactly representable as a double.
        assertEquals(12.5, login.getData().getBalance(), 0);
    }
}
