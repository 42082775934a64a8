/*
 * Checks that once the signed-in account follows expert 3001 on the StubServer, the hosted follow
 * fragment eventually shows that expert's plan title, its game and issue, and its content count.
 */
package com.fentaren.tips.user.fragment;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static com.fentaren.tips.user.UserTesting.host;

import android.view.View;

import com.fentaren.tips.user.UserTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** The number-lottery follow page lists the followed expert's plans as the plan lists do: game and issue, content count. */
@RunWith(RobolectricTestRunner.class)
public class DigitalFollowFragmentTest {

    @Test
    public void showsTheFollowedExpertsPlansWithTheirIssue() throws Exception {
        StubServer server = UserTesting.startServer();
        try {
            Accounts.Account account = UserTesting.signIn(server);
            // The follow is recorded on the server before the fragment is created, so the
            // fragment's first load already includes it.
            server.userPart().follows(account, true).add("3001");
            View root = host(DigitalFollowFragment.Factory.create()).getWindow().getDecorView();
            waitFor("the plans", () -> shows(root, "双色球达人的方案300101") && shows(root, "双色球2026144期") && shows(root, "1个内容"));
        } finally {
            // Stopped in finally because this class has no @After to do it.
            server.stop();
        }
    }
}
