/*
 * A Robolectric test that starts a counting action through ActionChain.Interceptor.INSTANCE behind
 * a LoginVerifier, then checks how often it runs as the user token and app id are saved through
 * UrlConfig.
 */
package com.fentaren.common.action;

import static org.junit.Assert.assertEquals;

import com.fentaren.common.config.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login gate: a guarded action waits until both the token and the app id are saved. */
@RunWith(RobolectricTestRunner.class)
public class ActionChainTest {

    private int runs;

    private void guarded() {
        ActionChain.Interceptor.INSTANCE.start(() -> runs++).addVerifier(new LoginVerifier()).proceed();
    }

    @Test
    public void actionWaitsForTokenAndAppId() {
        guarded();
        assertEquals(0, runs);

        // With a token but a null app id, proceeding still leaves the action waiting.
        UrlConfig.getInstance().saveUserToken("token", null);
        ActionChain.Interceptor.INSTANCE.proceed();
        assertEquals(0, runs);

        UrlConfig.getInstance().saveUserToken("token", "appid");
        ActionChain.Interceptor.INSTANCE.proceed();
        // The second proceed leaves the count at 1, so a waiting action runs only once.
        ActionChain.Interceptor.INSTANCE.proceed();
        assertEquals(1, runs);

        // Once both values are saved, a new guarded action runs at once.
        guarded();
        assertEquals(2, runs);
    }
}
