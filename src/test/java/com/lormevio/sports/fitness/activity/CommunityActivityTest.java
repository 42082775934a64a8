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
