package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormevio.sports.fitness.adapter.SocialFollowAdapter;
import com.lormevio.sports.fitness.adapter.SocialPopularAdapter;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Community;
import stubserver.CommunityDetails;
import stubserver.StubServer;

/** The community screen: following feed (like, follow a recommended user) and popular feed (open a moment). */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedsTesting.start("u2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followingFeedLikesMomentsAndFollowsRecommendedUsers() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        waitFor("the following feed", () -> list.getAdapter().getItemCount() > 2 && FeedsTesting.row(list, 1) != null);
        assertEquals(SocialFollowAdapter.TYPE_RECOMMEND, list.getAdapter().getItemViewType(0));

        // row 1: the newest moment of someone u2 follows
        Community community = server.community();
        CommunityDetails.Moment newest = null;
        for (CommunityDetails.Moment m : server.communityDetails().moments()) {
            if (newest == null && community.userById("u2").following.contains(m.user.id)) newest = m;
        }
        TextView content = FeedsTesting.row(list, 1).findViewById(R.id.contentTv);
        assertEquals(newest.content, content.getText().toString());
        FeedsTesting.row(list, 1).findViewById(R.id.likeViewGroup).performClick();
        CommunityDetails.Moment liked = newest;
        waitFor("the like on the server", () -> liked.likes.contains("u2"));
        waitFor("the like count", () -> String.valueOf(liked.likes.size()).equals(((TextView) FeedsTesting.row(list, 1).findViewById(R.id.likeTv)).getText().toString()));

        // the recommended user (the one u2 does not follow yet) gets followed
        RecyclerView users = FeedsTesting.row(list, 0).findViewById(R.id.mRecyclerView);
        waitFor("the recommended users", () -> FeedsTesting.row(users, 0) != null);
        assertEquals("铁人", ((TextView) FeedsTesting.row(users, 0).findViewById(R.id.nameTv)).getText().toString());
        FeedsTesting.row(users, 0).findViewById(R.id.followStatusTv).performClick();
        waitFor("the follow on the server", () -> community.userById("u2").following.contains("u5"));
    }

    /** Picks the option of the bottom sheet that is showing. */
    private static void choose(String option) {
        android.widget.PopupWindow sheet = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView options = findList(sheet.getContentView());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (option.equals(options.getAdapter().getItem(i).toString())) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void followingFeedDeletesOwnMomentsAndReportsOthers() throws Exception {
        server.stop();
        server = FeedsTesting.start("u3");
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.mRecyclerView);
        waitFor("the following feed", () -> FeedsTesting.row(list, 1) != null);
        CommunityDetails.Moment own = server.communityDetails().moments().get(2);
        assertEquals("u3", own.user.id);
        FeedsTesting.row(list, 1).findViewById(R.id.moreImageView).performClick();
        choose("删除");
        FeedsTesting.confirm("确定");
        waitFor("the delete", () -> own.deleted);
        waitFor("the row gone", () -> !own.content.equals(((TextView) FeedsTesting.row(list, 1).findViewById(R.id.contentTv)).getText().toString()));

        CommunityDetails.Moment other = server.communityDetails().moment("m5");
        int row = -1;
        for (int i = 1; i < list.getAdapter().getItemCount() && row < 0; i++) {
            list.scrollToPosition(i);
            com.fentaren.tips.event.EventTesting.idle();
            TextView text = FeedsTesting.row(list, i) == null ? null : FeedsTesting.row(list, i).findViewById(R.id.contentTv);
            if (text != null && other.content.equals(text.getText().toString())) row = i;
        }
        FeedsTesting.row(list, row).findViewById(R.id.moreImageView).performClick();
        choose("举报");
        choose("垃圾广告");
        waitFor("the report", () -> !other.reports.isEmpty());
        assertTrue(other.reports.get(0).startsWith("u3#"));
    }

    @Test
    public void popularFeedShowsBannersAndOpensTheMomentByType() {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = pager.getChildAt(1).findViewById(R.id.mRecyclerView);
        waitFor("the popular feed", () -> list.getAdapter().getItemCount() > 2 && FeedsTesting.row(list, 1) != null);
        assertEquals(SocialPopularAdapter.TYPE_HEAD, list.getAdapter().getItemViewType(0));
        CommunityDetails.Moment newest = server.communityDetails().moments().get(0);
        assertEquals(6, newest.type);
        assertTrue(((TextView) FeedsTesting.row(list, 1).findViewById(R.id.contentTv)).getText().toString().contains(newest.content));
        FeedsTesting.row(list, 1).performClick();
        ActionDetailActivity detail = startNext(ActionDetailActivity.class);
        assertEquals(newest.id, detail.getIntent().getStringExtra("MomentModel.ID"));
    }
}
