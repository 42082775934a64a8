/*
 * Drives the user page, UserActionActivity, and the screens reached from it under Robolectric,
 * with a StubServer started for a chosen viewer. Loading is asynchronous, so tests wait for a text
 * or view to appear (waitFor, waitShows) before they click or assert. Most tests go through
 * userPage, which starts the server, opens one user's profile, waits for 粉丝 and selects a tab by
 * index: 0 for the moments header, 1 for the album and 2 for the data tab. Screens that open next
 * are taken with startNext, and dialogs are reached through ShadowDialog. Every test sets server,
 * directly or through userPage, before anything else, because tearDown stops it.
 */
package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lormevio.sports.fitness.adapter.LikedUsersAdapter;
import com.lormevio.sports.fitness.data.response.SimpleUserInfo;
import com.lormevio.sports.fitness.widget.dialog.RunBadgeDialog;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The screens a user page leads to: data tab badges and medals, achievements (the medal wall and the v1 list), wealth, likers, team invitation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UserPagesTest {

    /**
     * Belongs to the current test only, because JUnit builds a new test object for each method.
     * Tests assign it through FeedsTesting.start, and tearDown stops it.
     */
    private StubServer server;

    @After
    public void tearDown() {
        // Stops the server after every test so that no server outlives its test.
        server.stop();
    }

    /**
     * viewer is the user the server is started for, and userId is the profile opened through
     * USER_ID_EXTRA. The tab is selected only after 粉丝 shows, that is, once the profile has
     * loaded. TabLayout.getTabAt returns null for an index outside its tabs, so a wrong tab number
     * fails here with a NullPointerException.
     */
    private UserActionActivity userPage(String viewer, String userId, int tab) throws Exception {
        server = FeedsTesting.start(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActionActivity.class);
        intent.putExtra(UserActionActivity.USER_ID_EXTRA, userId);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent when get() returns it.
        UserActionActivity activity = Robolectric.buildActivity(UserActionActivity.class, intent).setup().get();
        waitFor("the profile", () -> shows(activity.getWindow().getDecorView(), "粉丝"));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        return activity;
    }

    private static void waitShows(Activity activity, String text) {
        waitFor(text, () -> shows(activity.getWindow().getDecorView(), text));
    }

    /**
     * The viewer and the profile are both u1. On one's own data tab, grainView01 opens
     * NewGainActivity, whereas another user's page opens AchievementActivity (see the test at
     * 105).
     */
    @Test
    public void ownDataTabShowsBadgesAndOpensTheMedalWall() throws Exception {
        UserActionActivity page = userPage("u1", "u1", 2);
        // The null check is needed because achievepercentTv is missing until the data tab's
        // content is in place. 2/4 is the got-out-of-total figure that u1's data yields.
        waitFor("the data tab", () -> page.findViewById(R.id.achievepercentTv) != null
                && "2/4".equals(((android.widget.TextView) page.findViewById(R.id.achievepercentTv)).getText().toString()));
        page.findViewById(R.id.runCardView).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RunBadgeDialog);
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.grainView01).performClick();
        NewGainActivity wall = startNext(NewGainActivity.class);
        waitShows(wall, "坚持不懈");
        ((View) find(wall.getWindow().getDecorView(), "坚持不懈").getParent()).performClick();
        waitFor("the achievement dialog", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连续训练7天"));
    }

    @Test
    public void dataTabShowsEachMedalGot() throws Exception {
        UserActionActivity page = userPage("u1", "u1", 2);
        // u1 has got two medals: both show, the third place stays empty
        waitFor("the medals got", () -> page.findViewById(R.id.cGainIV) != null
                && ((ImageView) page.findViewById(R.id.cGainIV)).getDrawable() != null
                && ((ImageView) page.findViewById(R.id.bGainIV)).getDrawable() != null);
        // Checked only after the wait on the c and b slots has passed, so the empty slot is judged
        // once the loaded medals already have their images.
        assertNull(((ImageView) page.findViewById(R.id.aGainIV)).getDrawable());
    }

    @Test
    public void albumTabOpensThePictures() throws Exception {
        // Viewer u2 opens u3's album, tab 1.
        UserActionActivity page = userPage("u2", "u3", 1);
        // album is looked up once, before the wait, so the wait only polls for its first row.
        android.support.v7.widget.RecyclerView album = page.findViewById(R.id.mViewPager).findViewById(R.id.recyclerview);
        waitFor("the album", () -> album != null && FeedsTesting.row(album, 0) != null);
        FeedsTesting.row(album, 0).performClick();
        ImagePreviewActivity preview = startNext(ImagePreviewActivity.class);
        // Tapping the first picture hands the preview all five image URIs, not just the tapped
        // one, and the preview counts 1/5 from that list.
        assertEquals(5, preview.getIntent().getParcelableArrayListExtra(ImagePreviewActivity.IMAGE_URI_LIST_KEY).size());
        waitShows(preview, "1/5");
    }

    @Test
    public void anotherUsersMedalsOpenTheirAchievements() throws Exception {
        // Here the viewer u2 looks at u1, whose data tab also reads 2/4. The same grainView01 tap
        // leads to a different screen than on one's own page.
        UserActionActivity page = userPage("u2", "u1", 2);
        waitFor("the data tab", () -> page.findViewById(R.id.grainView01) != null && shows(page.getWindow().getDecorView(), "2/4"));
        page.findViewById(R.id.grainView01).performClick();
        AchievementActivity wall = startNext(AchievementActivity.class);
        waitShows(wall, "初出茅庐");
        // 跑步达人 is the name the team test gives u1, and it appears in this wall's title.
        assertTrue(shows(wall.getWindow().getDecorView(), "跑步达人的成就"));
    }

    @Test
    public void wealthInTheMomentsHeaderOpensItsDetail() throws Exception {
        UserActionActivity page = userPage("u2", "u3", 0);
        // The header is matched by its exact text, 财富值 300. The wait and the tapped view both
        // depend on that format.
        waitShows(page, "财富值 300");
        find(page.getWindow().getDecorView(), "财富值 300").performClick();
        WealthAndCharmDetailActivity detail = startNext(WealthAndCharmDetailActivity.class);
        waitShows(detail, "Lv.4");
        assertTrue(shows(detail.getWindow().getDecorView(), "距离下一等级还差100分"));
    }

    @Test
    public void achievementsScreenShowsTheLastOneGotAndTheNext() throws Exception {
        server = FeedsTesting.start("u1");
        // GainActivity is started without an intent, so it shows the server's viewer, u1.
        GainActivity gain = Robolectric.buildActivity(GainActivity.class).setup().get();
        waitFor("the achievements", () -> gain.findViewById(R.id.currentNameTv) != null);
        // 坚持不懈 is the same medal name that the medal wall test taps for u1.
        assertEquals("坚持不懈", ((android.widget.TextView) gain.findViewById(R.id.currentNameTv)).getText().toString());
        assertEquals("跑步达人", ((android.widget.TextView) gain.findViewById(R.id.nextNameTv)).getText().toString());
    }

    @Test
    public void likersListShowsWhoLikedAMoment() throws Exception {
        server = FeedsTesting.start("u2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The likers screen is opened through its own launch helper from a bare host activity, for
        // moment f100.
        LikedListActivity.launch(host, "f100");
        waitShows(startNext(LikedListActivity.class), "跑步达人");
    }

    @Test
    public void removingAUserKeepsTheOthersShown() throws Exception {
        // No viewer is logged in. The adapter is tested on its own in a plain RecyclerView, with
        // no user page.
        server = FeedsTesting.start(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        LikedUsersAdapter adapter = new LikedUsersAdapter(host, false);
        list.setAdapter(adapter);
        host.setContentView(list);
        List<SimpleUserInfo> users = new ArrayList<>();
        for (String name : new String[]{"甲", "乙", "丙"}) {
            SimpleUserInfo user = new SimpleUserInfo();
            user.setUserName(name);
            users.add(user);
        }
        adapter.setItems(users);
        // Lets the list lay out the three rows before one is removed, so the removal acts on rows
        // already shown.
        idle();
        // The user is removed by the same object that was passed in setItems.
        adapter.removeItem(users.get(0));
        idle();
        assertTrue(shows(host.getWindow().getDecorView(), "乙"));
        assertTrue(shows(host.getWindow().getDecorView(), "丙"));
    }

    @Test
    public void teamInvitationIsSentAndTeamingCanBeSwitchedOn() throws Exception {
        server = FeedsTesting.start("u2");
        // With u2's teaming off, sending the invitation leads to a question that offers to switch
        // teaming on.
        server.community().userById("u2").teamOn = false;
        SimpleUserInfo to = new SimpleUserInfo();
        to.setUserId("u1");
        to.setUserName("跑步达人");
        // The target user goes in under the extra key "SimpleUserInfo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForTeamActivity.class).putExtra("SimpleUserInfo", to);
        ApplyForTeamActivity activity = Robolectric.buildActivity(ApplyForTeamActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.content_edittext);
        // Waits for the screen to fill in its default message before send is tapped.
        waitFor("the default text", () -> content.getText().toString().contains("健身小白"));
        View send = activity.findViewById(R.id.toolbar_end_textview);
        send.performClick();
        // A one-element array lets the lambda hand the found button out, because a lambda can only
        // capture effectively final locals.
        android.widget.TextView[] on = new android.widget.TextView[1];
        waitFor("the switch-on question", () -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // Every shown dialog is scanned, not only the latest one, and only dialogs still
                // showing count. The button is matched by its exact text, 开启.
                if (d.isShowing() && (on[0] = FeedsTesting.exact(d.getWindow().getDecorView(), "开启")) != null) return true;
            }
            return false;
        });
        on[0].performClick();
        // Both effects are read on the server: u2's teamOn flag and the first team notification,
        // which must be addressed to u1.
        waitFor("teaming on", () -> server.community().userById("u2").teamOn);
        waitFor("the invitation", () -> !server.community().teamNotifications.isEmpty());
        Map<String, Object> note = server.community().teamNotifications.get(0);
        assertEquals("u1", note.get("to"));
    }
}
