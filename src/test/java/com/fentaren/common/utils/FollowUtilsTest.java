/*
 * Drives FollowUtils.followUser against a StubServer, with a follow button taken from the
 * followed-expert row layout and a NetErrorPromptActivity as its host page. For a signed-in
 * account, following saves expert 2001 on the server and turns the button to 已关注, and the
 * FirstFollowTipDialog appears only for the first follow. Unfollowing clears both. A tap made
 * while signed out leaves the server's follow list empty and shows no tip.
 */
package com.fentaren.common.utils;

import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.fentaren.common.R;
import com.fentaren.common.activity.NetErrorPromptActivity;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;


import java.time.Duration;

import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FollowUtilsTest {

    private StubServer server;
    private NetErrorPromptActivity page;
    private FollowButton button;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped in tearDown, so follows never carry
        // over from one test to the next.
        server = EventTesting.startServer();
        page = Robolectric.buildActivity(NetErrorPromptActivity.class).setup().get();
        // The row is inflated with no parent and is never attached to the page, so the test reads
        // only the button's text and not its layout.
        View row = LayoutInflater.from(page).inflate(com.fentaren.tips.user.R.layout.layout_item_followed_expert, null);
        button = row.findViewById(com.fentaren.tips.user.R.id.bt_follow);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * follow is passed straight to followUser; in these tests, 1 follows and 0 unfollows.
     */
    private void tap(int follow) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // a tap within a second of the last one is dropped
        FollowUtils.followUser("2001", follow, page, button, null);
    }

    /**
     * The main looper is run first, so a dialog that has been posted but not yet committed is
     * found; the method gives null when no dialog has that tag.
     */
    private DialogFragment tip() {
        idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("FirstFollowTipDialog");
    }

    @Test
    public void followingAnExpertIsKeptAndTheFirstFollowIsExplainedOnce() {
        Accounts.Account account = EventTesting.signIn(server);

        tap(1);
        waitFor("the follow", () -> server.userPart().follows(account, false).contains("2001"));
        waitFor("the button", () -> EventTesting.shows(button, "已关注"));
        assertNotNull(tip());
        // The first tip is dismissed here, so the null check at the end can only pass if the
        // second follow opens no new tip.
        tip().dismiss();

        tap(0);
        waitFor("the unfollow", () -> !server.userPart().follows(account, false).contains("2001"));
        waitFor("the button", () -> EventTesting.shows(button, "关注") && !EventTesting.shows(button, "已关注"));
        tap(1);
        waitFor("the second follow", () -> server.userPart().follows(account, false).contains("2001"));
        // A follow that comes after an unfollow is not the first follow, so the tip stays away.
        assertNull(tip());
    }

    @Test
    public void aSignedOutTapFollowsNobody() {
        tap(1);
        idle();
        // Signing in happens only after the tap, so that the follow list can be read; an empty
        // list shows that the signed-out tap saved no follow.
        Accounts.Account account = EventTesting.signIn(server);
        assertTrue(server.userPart().follows(account, false).isEmpty());
        assertNull(tip());
        assertFalse(EventTesting.shows(button, "已关注"));
    }
}
