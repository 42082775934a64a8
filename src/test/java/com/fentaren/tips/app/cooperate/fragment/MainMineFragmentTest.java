/*
 * Signs in on the StubServer and sets the account's nickname and coins. It then hosts the mine
 * fragment and waits until the page shows that nickname, and checks that the page also shows the
 * coin count 128.
 */
package com.fentaren.tips.app.cooperate.fragment;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainMineFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signed in, the mine tab shows the account's nickname and its coins (whole coins). */
    @Test
    public void showsTheSignedInAccount() {
        Accounts.Account account = EventTesting.signIn(server);
        // The account is changed before the fragment is hosted, so the values the page loads from
        // the server are these.
        account.nickid = "球迷小王";
        account.coins = 128;
        View root = EventTesting.host(MainMineFragment.newInstance()).getWindow().getDecorView();
        waitFor("the account", () -> shows(root, "球迷小王"));
        assertTrue(shows(root, "128"));
    }
}
