/*
 * Tests UserActionActivity opened with a user id extra, with u2 signed in by FeedsTesting.start
 * before each test. open builds the activity and waits until the profile text shows, so every
 * check runs after the profile has loaded. The tests go from the page on to FansOrFollowActivity
 * with startNext, and check each follow change both on screen and in the server's Community model.
 * One test calls onSuccess directly to reach the empty state.
 */
package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Community;
import stubserver.StubServer;

/** The user page (from an avatar): profile, moments tab, share, follow; its fans list with the follow toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UserActionActivityTest {

    /**
     * A new server per test, stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedsTesting.start("u2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the page for userId through a full setup and returns only once text containing "粉丝"
     * shows.
     */
    private UserActionActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActionActivity.class);
        intent.putExtra(UserActionActivity.USER_ID_EXTRA, userId);
        UserActionActivity activity = Robolectric.buildActivity(UserActionActivity.class, intent).setup().get();
        // That label appears only after the profile answer has been bound.
        waitFor("the profile", () -> shows(activity.getWindow().getDecorView(), "粉丝"));
        return activity;
    }

    @Test
    public void followingFromTheUserPageCountsAFanAndListsIt() {
        // u5 is a user whom u2 does not yet follow and who has no fans, as the asserts below show.
        UserActionActivity activity = open("u5");
        View root = activity.getWindow().getDecorView();
        TextView follow = activity.findViewById(R.id.followStatusTv);
        assertEquals("铁人", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("关注", follow.getText().toString());
        assertEquals("0 粉丝", ((TextView) activity.findViewById(R.id.usermomentFanTv)).getText().toString());
        // the moments tab lists the user's moments
        RecyclerView moments = activity.findViewById(R.id.mViewPager).findViewById(R.id.mRecyclerView);
        // Row 1 is awaited because the user's moments come in a separate answer after the profile.
        waitFor("the user's moments", () -> FeedsTesting.row(moments, 1) != null);
        assertTrue(((TextView) FeedsTesting.row(moments, 1).findViewById(R.id.contentTv)).getText().toString().startsWith("铁人的第"));
        // Both locations are window coordinates, so the follow button's bottom must be at or above
        // the tabs' top; e.g. a button at y 300 that is 40 high needs the tabs at y 340 or lower.
        int[] button = new int[2], tabs = new int[2];
        follow.getLocationInWindow(button);
        activity.findViewById(R.id.tabLayout).getLocationInWindow(tabs);
        assertTrue("the follow button lies above the tabs", button[1] + follow.getHeight() <= tabs[1]);
        // sharing a moment: the sheet's WeChat share fails on the stand-in (no WeChat app)
        FeedsTesting.row(moments, 1).findViewById(R.id.shareImageView).performClick();
        // The share icon shows a popup sheet, which is the latest one recorded.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.wechatImageView).performClick();
        // The share fails in this test run, and the page answers with a toast.
        waitFor("the share's answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        follow.performClick();
        Community community = server.community();
        waitFor("the follow", () -> community.userById("u2").following.contains("u5"));
        // The button text changes only after the server answers, hence a second wait after the
        // server check.
        waitFor("the new state", () -> "已关注".equals(follow.getText().toString()));
        // The fan count rises from 0 to 1 with u2's follow.
        assertEquals("1 粉丝", ((TextView) activity.findViewById(R.id.usermomentFanTv)).getText().toString());
        ((AppBarLayout) activity.findViewById(R.id.appBar)).setExpanded(false, false);
        // The second false collapses the bar without animation, and the collapsed header then
        // shows the user's name as its title.
        waitFor("the collapsed header's title", () -> "铁人".equals(((TextView) activity.findViewById(R.id.mTitleTv)).getText().toString()));
        View toolbar = activity.findViewById(R.id.mToolbar);
        int[] bar = new int[2];
        toolbar.getLocationInWindow(bar);
        activity.findViewById(R.id.tabLayout).getLocationInWindow(tabs);
        // In the collapsed header the tabs must start at or below the toolbar's bottom edge.
        assertTrue("the collapsed header's tabs lie below the toolbar", tabs[1] >= bar[1] + toolbar.getHeight());

        // The fan count opens the fans list, which must now list u2's name.
        activity.findViewById(R.id.usermomentFanTv).performClick();
        FansOrFollowActivity fans = startNext(FansOrFollowActivity.class);
        waitFor("the fans", () -> find(fans.getWindow().getDecorView(), "健身小白") != null);
    }

    @Test
    public void anAnswerWithoutUserInfoShowsTheEmptyState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActionActivity.class);
        // The server has no user with this id, so the first load shows the error view.
        intent.putExtra(UserActionActivity.USER_ID_EXTRA, "gone");
        UserActionActivity activity = Robolectric.buildActivity(UserActionActivity.class, intent).setup().get();
        View errorView = activity.findViewById(R.id.errorView);
        waitFor("the stand-in's answer", () -> errorView.getVisibility() == View.VISIBLE);
        // a removed account: the load and a refresh answer without user info
        activity.onSuccess(new SuccessEvent<>(0, new TimeLineModel()));
        activity.onSuccess(new SuccessEvent<>(1, new TimeLineModel()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void unfollowingInTheFollowingListAsksFirst() {
        // The following count opens the list of users u2 follows.
        open("u2").findViewById(R.id.usermomentFollowTv).performClick();
        FansOrFollowActivity list = startNext(FansOrFollowActivity.class);
        waitFor("the followed users", () -> find(list.getWindow().getDecorView(), "阿健") != null);
        TextView name = find(list.getWindow().getDecorView(), "阿健");
        // rowOf gets the row that holds both the name and a follow state view, so the click
        // reaches that user's toggle.
        View row = com.fentaren.tips.event.EventTesting.rowOf(name, R.id.user_follow_state);
        row.findViewById(R.id.user_follow_state).performClick();
        FeedsTesting.confirm("确定");
        // The unfollow is sent only after the dialog is confirmed, and u3 then leaves u2's
        // following list on the server.
        waitFor("the unfollow", () -> !server.community().userById("u2").following.contains("u3"));
    }
}
