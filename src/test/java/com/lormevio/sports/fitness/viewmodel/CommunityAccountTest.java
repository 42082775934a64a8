/*
 * Runs the community account requests against a StubServer: registering, logging in, token refresh
 * and revocation, and the nickname check. setUp stores the server URL under BaseUrl_KEY, then sets
 * HttpManager's base URL from ApiUrls and clears the tokens, so each test starts logged out and
 * talks to its own server. attach gives each view model the application and pipes its results and
 * errors into one shared events list. await and awaitError poll that list through next, matching
 * by request code and running the main looper between polls.
 */
package com.lormevio.sports.fitness.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lormevio.sports.fitness.data.request.UserLoginRequest;
import com.lormevio.sports.fitness.data.request.UserRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserUpdateRequestV2;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.utils.EncryptUtils;
import com.pelrorex.tryfits.common.utils.PrefsManager;
import com.pelrorex.tryfits.common.utils.TokenManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The community account requests against the stand-in server: register, login, and the token rules. */
@RunWith(RobolectricTestRunner.class)
public class CommunityAccountTest {

    private static final String PHONE = "13900000001";

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance(app).putString2("BaseUrl_KEY", server.baseUrl());
        // Comes after the preference is written, so HttpManager takes the base URL as ApiUrls
        // gives it at that point.
        HttpManager.getInstance().setBaseUrl(ApiUrls.getInstance().getBaseUrl());
        TokenManager.getInstance(app).clearTokens();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerNeedsTheSmsCodeAndLoginChecksThePassword() {
        LoginViewModel login = attach(new LoginViewModel());
        // The first code for the phone is sent without an image code.
        login.checkPhone(PHONE, "", "");
        await(login, LoginViewModel.REQ_CHECK_PHONE);
        // a second code for the phone needs the image code
        login.checkPhone(PHONE, "", "");
        assertEquals(2060, awaitError(login, LoginViewModel.REQ_CHECK_PHONE).getSubCode());
        login.getImgCode();
        ImgCodeModel img = (ImgCodeModel) await(login, LoginViewModel.REQ_IMG_CODE).getData();
        // Asks the server for the answer to the image code it issued, so the retry passes the
        // check.
        login.checkPhone(PHONE, img.getId(), server.community().imageCodeAnswer(img.getId()));
        await(login, LoginViewModel.REQ_CHECK_PHONE);

        RegisterViewModel register = attach(new RegisterViewModel());
        // Picks a code that differs from the one sent. For example, if the last SMS code is 0000
        // the request carries 0001; otherwise it carries 0000. The server refuses it with 2008.
        register.register(registerRequest("0000".equals(smsCode()) ? "0001" : "0000"));
        assertEquals(2008, awaitError(register, RegisterViewModel.REQ_REGISTER).getSubCode());
        register.register(registerRequest(smsCode()));
        AccessTokenResponse registered = (AccessTokenResponse) await(register, RegisterViewModel.REQ_REGISTER).getData();
        // A freshly registered account reports gender -1 before any update.
        assertEquals(-1, registered.getGender());

        login.login(loginRequest("wrong-pwd"));
        assertEquals(2005, awaitError(login, LoginViewModel.REQ_LOGIN).getSubCode());
        // Login succeeds with the same password the registration used, secret1.
        login.login(loginRequest("secret1"));
        AccessTokenResponse token = (AccessTokenResponse) await(login, LoginViewModel.REQ_LOGIN).getData();
        assertEquals(registered.getName(), token.getName());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestSentAgain() {
        String oldToken = signUp();
        // Only the server side expires the token; the client still holds it.
        server.community().expireToken(oldToken);

        UserViewModel user = attach(new UserViewModel());
        UserUpdateRequestV2 request = new UserUpdateRequestV2();
        request.setGender(1);
        user.updateUser(request);
        // The update succeeds even with the expired token. The server then holds gender 1, and
        // TokenManager holds a different token, which shows that the token was refreshed and the
        // request sent again.
        await(user, UserViewModel.REQ_UPDATE_USER);

        assertEquals(1, server.community().userByPhone(PHONE).gender);
        assertNotEquals(oldToken, TokenManager.getInstance(app).getToken());
    }

    @Test
    public void aRevokedTokenForcesALogout() {
        signUp();
        // Revokes all of the user's tokens on the server.
        server.community().revokeTokens(server.community().userByPhone(PHONE));
        LogOutListener listener = new LogOutListener();
        EventBusUtils.register(listener);
        try {
            UserViewModel user = attach(new UserViewModel());
            user.updateUser(new UserUpdateRequestV2());
            assertEquals(2002, awaitError(user, UserViewModel.REQ_UPDATE_USER).getSubCode());
            // Exactly one LogOutData must arrive on the event bus. The finally block unregisters
            // the listener so that it does not outlive the test.
            assertEquals(1, listener.events.size());
        } finally {
            EventBusUtils.unregister(listener);
        }
    }

    @Test
    public void aNicknameTakenByAnotherUserIsRefused() {
        signUp(PHONE);
        // The second signUp leaves its tokens in TokenManager, so the updates below run as
        // 13900000002.
        signUp("13900000002");
        UserUpdateViewModel update = attach(new UserUpdateViewModel());
        // Taking the first user's name is refused with 2006. A new name is then stored on the
        // second user.
        update.updateProfile(server.community().userByPhone(PHONE).name, null);
        assertEquals(2006, awaitError(update, UserUpdateViewModel.REQ_UPDATE_PROFILE).getSubCode());
        update.updateProfile("新昵称", null);
        await(update, UserUpdateViewModel.REQ_UPDATE_PROFILE);
        assertEquals("新昵称", server.community().userByPhone("13900000002").name);
    }

    public static class LogOutListener {
        final List<LogOutData> events = new ArrayList<>();

        @Subscribe
        public void onLogOut(LogOutData data) {
            events.add(data);
        }
    }

    private String signUp() {
        return signUp(PHONE);
    }

    /** Registers phone and keeps its tokens as the register screen does; returns the token. */
    private String signUp(String phone) {
        attach(new LoginViewModel()).checkPhone(phone, "", "");
        RegisterViewModel register = attach(new RegisterViewModel());
        long end = System.currentTimeMillis() + 10000;
        while (server.community().lastSmsCode(phone, 0) == null && System.currentTimeMillis() < end) idle();
        UserRegisterRequest request = registerRequest(server.community().lastSmsCode(phone, 0));
        request.setPhone(phone);
        register.register(request);
        AccessTokenResponse response = (AccessTokenResponse) await(register, RegisterViewModel.REQ_REGISTER).getData();
        // Both tokens are stored so that later requests are made as this user and an expired token
        // can be refreshed.
        TokenManager.getInstance(app).setToken(response.getToken());
        TokenManager.getInstance(app).setRefreshToken(response.getRefreshToken());
        return response.getToken();
    }

    private String smsCode() {
        return server.community().lastSmsCode(PHONE, 0);
    }

    private static UserRegisterRequest registerRequest(String code) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setPhone(PHONE);
        request.setCode(code);
        // Uses the same encrypted password that loginRequest("secret1") produces, so a later login
        // matches.
        request.setPwd(EncryptUtils.encrypt("secret1"));
        return request;
    }

    private static UserLoginRequest loginRequest(String password) {
        UserLoginRequest request = new UserLoginRequest();
        request.setPhone(PHONE);
        request.setPwd(EncryptUtils.encrypt(password));
        return request;
    }

    /**
     * Shared by all the view models this test attaches. next reads and removes entries while
     * holding a lock on the list.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Each attached view model feeds both its results and its errors into events, so next can tell
     * a success from an error for the same request code.
     */
    private <T extends BasePresenter> T attach(T viewModel) {
        viewModel.setContext(app);
        viewModel.observeResults().subscribe(events::add);
        viewModel.observeErrors().subscribe(events::add);
        return viewModel;
    }

    /**
     * Casts what next returns. next has already checked the type.
     */
    private SuccessEvent await(BasePresenter viewModel, int code) {
        return (SuccessEvent) next(SuccessEvent.class, code);
    }

    private RequestError awaitError(BasePresenter viewModel, int code) {
        return (RequestError) next(RequestError.class, code);
    }

    /** Waits for the next result or error of the request code, running the main looper meanwhile. */
    private Object next(Class<?> type, int code) {
        // Gives up after 10 seconds with an AssertionError that names the request code.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            synchronized (events) {
                for (Object event : events) {
                    // Anything that is not a SuccessEvent is cast to RequestError.
                    int eventCode = event instanceof SuccessEvent ? ((SuccessEvent) event).getCode() : ((RequestError) event).getCode();
                    if (eventCode == code) {
                        // The first event with the code is removed, so a later wait for the same
                        // code gets the next one. For example, at 420 the success is taken, so the
                        // awaitError at 423 sees the 2060 error. The method returns right after
                        // removing, so the loop never goes on over a changed list.
                        events.remove(event);
                        // An event with the right code but the wrong type fails here, and the
                        // message shows what arrived.
                        assertTrue("expected " + type.getSimpleName() + " but got " + event, type.isInstance(event));
                        return event;
                    }
                }
            }
        }
        throw new AssertionError("no answer for request " + code);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper. The 10 ms sleep then gives the network threads
        // time to answer between polls.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
