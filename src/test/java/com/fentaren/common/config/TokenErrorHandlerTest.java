/*
 * Points the API at a freshly started stub server, saves a token, and calls logout through
 * HttpManager.requestWithErrorMapping. The error must be handled centrally: the user is no longer
 * logged in, one logout event is posted, the observer's onHttpError is never called, and a toast
 * shows the message. The checks run right after the call, with no waiting. The listener and server
 * are released in finally even when a check fails.
 */
package com.fentaren.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fentaren.common.constants.BroadcastActions;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.user.api.AccountApi;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A token the server no longer knows (code 2001) ends the session once, with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class TokenErrorHandlerTest {

    /**
     * Counts LOGOUT_SUCCESSFUL events posted on the event bus while it is registered.
     */
    public static class Logouts {
        int count;

        @Subscribe
        public void on(EventMessage message) {
            if (BroadcastActions.LOGOUT_SUCCESSFUL.equals(message.getAction())) count++;
        }
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        // Started directly with StubServer.start rather than through EventTesting.startServer.
        StubServer server = StubServer.start();
        Logouts logouts = new Logouts();
        EventBusHelper.register(logouts);
        try {
            // The apiUrl preference makes HttpManager send the request to the stub server.
            PreferenceUtils.getInstance().putString("apiUrl", server.host());
            UrlConfig.getInstance().saveUserToken("expired", "appid");
            // A one-element array, so the anonymous observer can increment the count.
            final int[] errors = {0};
            HttpManager.getInstance().requestWithErrorMapping(HttpManager.getInstance().createApi(AccountApi.class).logout("1"),
                    new HttpObserver<BaseEntity>(RuntimeEnvironment.getApplication(), false) {
                        @Override
                        public void onHttpError(HttpException httpException) {
                            errors[0]++;
                        }
                    });

            assertFalse(UrlConfig.getInstance().isLoggedIn());
            // Exactly one logout event, so the session ends once.
            assertEquals(1, logouts.count);
            // The token error is consumed before it reaches the observer's onHttpError.
            assertEquals(0, errors[0]);
            assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        } finally {
            EventBusHelper.unregister(logouts);
            server.stop();
        }
    }
}
