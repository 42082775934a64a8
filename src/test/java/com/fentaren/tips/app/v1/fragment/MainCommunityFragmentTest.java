/*
 * Hosts the community fragment and posts a LogOutData event on the community module's bus. It
 * waits until an activity start is recorded, then checks that the start is that module's
 * LoginActivity.
 */
package com.fentaren.tips.app.v1.fragment;

import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fentaren.tips.event.EventTesting;
import com.lormevio.sports.fitness.activity.LoginActivity;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;
import com.pelrorex.tryfits.common.event.EventBusUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainCommunityFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** When the community module is told to sign in again (its server answered 2002), the community tab opens its login. */
    @Test
    public void aLogoutOpensTheCommunityLogin() {
        EventTesting.host(MainCommunityFragment.newInstance());
        EventBusUtils.post(new LogOutData());
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it with getNextStartedActivity.
        waitFor("the login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
