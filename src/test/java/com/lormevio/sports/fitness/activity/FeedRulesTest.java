/*
 * Checks the paging rules of the popular feed on PopularViewModel and SocialPopularAdapter
 * directly, without an activity, and the follow states on UserActionActivity. The paging test
 * binds each page event into the adapter, takes the adapter's last moment id and passes it to
 * loadMore. The adapter therefore decides both the next cursor and when no more pages exist. A
 * test starts a server only when it needs one, which is why tearDown checks for null.
 */
package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lormevio.sports.fitness.adapter.SocialPopularAdapter;
import com.lormevio.sports.fitness.data.response.BestTimeLineModel;
import com.lormevio.sports.fitness.viewmodel.PopularViewModel;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The rules the feeds rest on: paging by the last id, and the follow states of the user page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FeedRulesTest {

    /**
     * Stays null in the test that builds its pages from JSON without a server.
     */
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void popularFeedPagesAfterTheLastIdUntilAShortPage() throws Exception {
        // No account is signed in for the popular feed.
        server = FeedsTesting.start(null);
        PopularViewModel viewModel = new PopularViewModel();
        viewModel.setContext(RuntimeEnvironment.getApplication());
        List<SuccessEvent> events = new ArrayList<>();
        // the pages (the first load's ads, tag 5, come before its page)
        viewModel.observeResults().filter(e -> e.getTag() != 5).subscribe(events::add);
        // Any error event throws an AssertionError with its description from the subscriber.
        viewModel.observeErrors().subscribe(e -> { throw new AssertionError(e.getDescription()); });
        SocialPopularAdapter adapter = new SocialPopularAdapter(RuntimeEnvironment.getApplication(), null);

        viewModel.loadData();
        waitFor("the first page", () -> events.size() == 1);
        adapter.bindTimeline((BestTimeLineModel) events.get(0).getData());
        // A full page holds 20 moments, so the adapter must not yet report that no pages remain.
        assertEquals(20, ((BestTimeLineModel) events.get(0).getData()).getMoments().size());
        assertFalse(adapter.isNoMore());
        // The last moment id of the first page is the cursor for the next request.
        String last = adapter.getLastMomentId();

        viewModel.loadMore(last);
        waitFor("the next page", () -> events.size() == 2);
        BestTimeLineModel next = (BestTimeLineModel) events.get(1).getData();
        // the best feed holds every moment but the answer m5, the oldest but one
        List<stubserver.CommunityDetails.Moment> best = server.communityDetails().moments();
        // m5 is removed because the best feed leaves out the answer, so best lists what the pages
        // hold, in their order.
        best.remove(server.communityDetails().moment("m5"));
        int total = best.size();
        // The second page holds what is left after the first 20, e.g. 23 moments give 3; fewer
        // than 20 marks the end.
        assertEquals(total - 20, next.getMoments().size());
        // The second page starts right after the cursor, at index 20 of best.
        assertEquals(best.get(20).id, next.getMoments().get(0).getId());
        adapter.appendMoments(next);
        assertTrue(adapter.isNoMore());
        // The cursor moves to the last appended moment.
        assertEquals(best.get(total - 1).id, adapter.getLastMomentId());
    }

    @Test
    public void popularFeedWithoutMomentsTakesNoFurtherPage() {
        // a first page whose moment list the server left out, then a further page
        SocialPopularAdapter adapter = new SocialPopularAdapter(RuntimeEnvironment.getApplication(), null);
        // A first page that has banners but no moments field.
        adapter.bindTimeline(new Gson().fromJson("{\"banners\":[]}", BestTimeLineModel.class));
        adapter.appendMoments(new Gson().fromJson("{\"moments\":[{\"id\":\"m1\"}]}", BestTimeLineModel.class));
        // After a first page without moments, the appended page is not shown: the adapter reports
        // no more pages and holds only the empty row.
        assertTrue(adapter.isNoMore());
        assertEquals("the empty row", 1, adapter.getItemCount());
    }

    @Test
    public void mutualFollowDropsToFanOnUnfollowAndBack() throws Exception {
        // u1 and u3 follow each other
        server = FeedsTesting.start("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActionActivity.class).putExtra(UserActionActivity.USER_ID_EXTRA, "u3");
        UserActionActivity page = Robolectric.buildActivity(UserActionActivity.class, intent).setup().get();
        TextView state = page.findViewById(R.id.followStatusTv);
        TextView fans = page.findViewById(R.id.usermomentFanTv);
        // The profile counts as loaded once text containing "粉丝" shows anywhere in the window.
        waitFor("the profile", () -> shows(page.getWindow().getDecorView(), "粉丝"));
        assertEquals("互相关注", state.getText().toString());
        assertEquals("2 粉丝", fans.getText().toString());

        // Unfollowing asks for confirmation, while following again at the second click does not,
        // so confirm is called only once.
        state.performClick();
        FeedsTesting.confirm("确定");
        waitFor("the unfollow", () -> "关注".equals(state.getText().toString()));
        assertFalse(server.community().userById("u1").following.contains("u3"));
        // u3's fan count drops from 2 to 1 because u1 was one of its fans.
        assertEquals("1 粉丝", fans.getText().toString());

        state.performClick();
        waitFor("the follow", () -> "互相关注".equals(state.getText().toString()));
        assertEquals("2 粉丝", fans.getText().toString());
    }
}
