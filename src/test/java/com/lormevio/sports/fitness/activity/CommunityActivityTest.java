/*
 * Drives CommunityActivity under Robolectric against a StubServer that FeedsTesting.start launches
 * with u2 signed in, and checks both pages of its ViewPager through the rows of their
 * RecyclerViews. Each test builds the activity and waits with waitFor until rows are laid out. It
 * then clicks views and waits until the server's Community or CommunityDetails model records the
 * like, follow, delete, report or ad click. setUp and tearDown give every test its own server, and
 * a test that needs another account stops that server and starts a new one. The helpers choose and
 * findList pick an option in the latest popup, answerAdsLate delays or fails the /ad endpoint, and
 * loaded tells a fetched picture from the placeholder shape.
 */
package com.lormevio.sports.fitness.activity;

import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.sports.fitness.adapter.SocialFollowAdapter;
import com.lormevio.sports.fitness.adapter.SocialPopularAdapter;
import com.sun.net.httpserver.HttpHandler;
import com.tryfits.fitness.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Community;
import stubserver.CommunityDetails;
import stubserver.StubServer;

/** The community screen: following feed (like, follow a recommended user) and popular feed (banners, pictures, every row opens). */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    /**
     * The server of the running test; followingFeedDeletesOwnMomentsAndReportsOthers replaces it,
     * so tearDown stops whichever instance is current.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test with u2 signed in, so the following feed shows the moments of
        // the users u2 follows in the server's data.
        server = FeedsTesting.start("u2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followingFeedLikesMomentsAndFollowsRecommendedUsers() {
        // setup() takes the activity through create, start and resume, so the pager and its pages
        // exist before the lookups below.
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 0 of the pager is the following feed; the list is looked up inside that page
        // because page 1 holds a list with the same id.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.mRecyclerView);
        // More than two items plus a laid-out row 1 means the header and at least one moment are
        // bound; an item count alone would pass before any row is drawn.
        waitFor("the following feed", () -> list.getAdapter().getItemCount() > 2 && FeedsTesting.row(list, 1) != null);
        // Position 0 is the recommended-users header, so moments start at position 1.
        assertEquals(SocialFollowAdapter.TYPE_RECOMMEND, list.getAdapter().getItemViewType(0));

        // row 1: the newest moment of someone u2 follows
        Community community = server.community();
        // The null check keeps the first moment in the server's list order whose author u2
        // follows, which is the moment expected at row 1.
        CommunityDetails.Moment newest = null;
        for (CommunityDetails.Moment m : server.communityDetails().moments()) {
            if (newest == null && community.userById("u2").following.contains(m.user.id)) newest = m;
        }
        TextView content = FeedsTesting.row(list, 1).findViewById(R.id.contentTv);
        assertEquals(newest.content, content.getText().toString());
        // The like is sent on the click, and the row changes only after the server answers, hence
        // the two waits below.
        FeedsTesting.row(list, 1).findViewById(R.id.likeViewGroup).performClick();
        // newest is reassigned in the loop and so cannot be captured by the lambdas; liked is an
        // effectively final copy of it.
        CommunityDetails.Moment liked = newest;
        waitFor("the like on the server", () -> liked.likes.contains("u2"));
        // The shown count must equal the server's like list after the like, e.g. one earlier like
        // plus u2's gives "2".
        waitFor("the like count", () -> String.valueOf(liked.likes.size()).equals(((TextView) FeedsTesting.row(list, 1).findViewById(R.id.likeTv)).getText().toString()));

        // the recommended user (the one u2 does not follow yet) gets followed
        RecyclerView users = FeedsTesting.row(list, 0).findViewById(R.id.mRecyclerView);
        // The recommended users form a nested list inside row 0, bound separately, so its first
        // row is awaited on its own.
        waitFor("the recommended users", () -> FeedsTesting.row(users, 0) != null);
        // The first recommended user's name must match u5's name, because the follow below is
        // checked against u5.
        assertEquals("铁人", ((TextView) FeedsTesting.row(users, 0).findViewById(R.id.nameTv)).getText().toString());
        FeedsTesting.row(users, 0).findViewById(R.id.followStatusTv).performClick();
        waitFor("the follow on the server", () -> community.userById("u2").following.contains("u5"));
    }

    /** Picks the option of the bottom sheet that is showing. */
    private static void choose(String option) {
        // getLatestPopupWindow returns the most recent popup Robolectric recorded, so choose must
        // run right after the click that shows the sheet; in a two-step sheet each call sees the
        // newer popup.
        android.widget.PopupWindow sheet = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The options list may sit deeper in the sheet's content view, so it is found by a tree
        // search.
        android.widget.ListView options = findList(sheet.getContentView());
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are matched on the toString of the adapter item, so each item must render as
            // its label.
            if (option.equals(options.getAdapter().getItem(i).toString())) {
                // Fires the list's item click listener for position i, with i also as id; no row
                // view is passed.
                options.performItemClick(null, i, i);
                return;
            }
        }
        // An option that is not present fails the test instead of doing nothing.
        throw new AssertionError("no option " + option);
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null when the
     * tree holds none.
     */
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
        // Swaps the u2 server from setUp for one with u3 signed in, so the feed holds a moment of
        // u3's own; the old server is stopped first so it does not keep running.
        server.stop();
        server = FeedsTesting.start("u3");
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.mRecyclerView);
        waitFor("the following feed", () -> FeedsTesting.row(list, 1) != null);
        // The fixture's third moment must be u3's, and the assert guards that before row 1 is
        // treated as it.
        CommunityDetails.Moment own = server.communityDetails().moments().get(2);
        assertEquals("u3", own.user.id);
        // The more icon opens the sheet that choose reads.
        FeedsTesting.row(list, 1).findViewById(R.id.moreImageView).performClick();
        choose("删除");
        // confirm clicks the button of the latest dialog whose text equals the string exactly.
        FeedsTesting.confirm("确定");
        waitFor("the delete", () -> own.deleted);
        // Once the moment is deleted, row 1 holds the next moment, so its text differs from the
        // deleted content.
        waitFor("the row gone", () -> !own.content.equals(((TextView) FeedsTesting.row(list, 1).findViewById(R.id.contentTv)).getText().toString()));

        // the answer's row shows its title
        CommunityDetails.Moment other = server.communityDetails().moment("m5");
        int row = -1;
        // Scrolls one position at a time and idles, so each row is laid out before
        // findViewHolderForAdapterPosition can return it; the loop stops at the first row whose
        // text is m5's title.
        for (int i = 1; i < list.getAdapter().getItemCount() && row < 0; i++) {
            list.scrollToPosition(i);
            com.fentaren.tips.event.EventTesting.idle();
            TextView text = FeedsTesting.row(list, i) == null ? null : FeedsTesting.row(list, i).findViewById(R.id.contentTv);
            if (text != null && other.title.equals(text.getText().toString())) row = i;
        }
        FeedsTesting.row(list, row).findViewById(R.id.moreImageView).performClick();
        choose("举报");
        // Reporting opens a second sheet of reasons, and this second call picks the reason from
        // it.
        choose("垃圾广告");
        waitFor("the report", () -> !other.reports.isEmpty());
        // The server stores each report as a string that starts with the reporter's id followed by
        // '#'.
        assertTrue(other.reports.get(0).startsWith("u3#"));
    }

    @Test
    public void popularFeedShowsBannersAndPicturesAndEveryRowOpens() throws Exception {
        // The /ad answer comes 500 ms late, after the feed page, and the test later checks that
        // the ad still lands in the first page.
        answerAdsLate(false);
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Pager child 1 is the popular page that tab 1 shows.
        View page = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(1);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        waitFor("the popular feed", () -> list.getAdapter().getItemCount() > 2 && FeedsTesting.row(list, 1) != null);
        Community community = server.community();
        CommunityDetails.Moment article = server.communityDetails().moment("m2");

        // the first banner: the article's title over its picture; a tap opens it and reports the click
        RecyclerView banners = FeedsTesting.row(list, 0).findViewById(R.id.cardRecyclerView);
        // The banners are a nested list in row 0 and are awaited separately.
        waitFor("the banners", () -> FeedsTesting.row(banners, 0) != null);
        assertEquals(article.title, ((TextView) FeedsTesting.row(banners, 0).findViewById(R.id.mTitleTv)).getText().toString());
        ImageView cover = FeedsTesting.row(banners, 0).findViewById(R.id.mImageView);
        // Waits until the image loader has replaced the placeholder shape.
        waitFor("the banner's picture", () -> loaded(cover));
        cover.performClick();
        // getNextStartedActivity takes the intent the click started; the banner opens m2's article
        // link.
        assertEquals("tryld://article?id=m2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The server keys ad clicks by the banner's id.
        waitFor("the banner's click report", () -> community.adClicks.containsKey("b1"));

        // the first load's full first page ends with the feed's ad, though the ads answer late
        waitFor("the ad", () -> list.getAdapter().getItemCount() > 21 && list.getAdapter().getItemViewType(21) == SocialPopularAdapter.TYPE_AD);

        // every row shows its text (an article its title) and its picture, and opens; at the end the next page loads
        List<String> texts = new ArrayList<>();
        // Counts the body and ad rows that opened a page.
        int opened = 0;
        // The bound is reread on each pass, so rows that a next-page load appends are visited too.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            int type = list.getAdapter().getItemViewType(i);
            // Only body and ad rows are checked; the banner row, footers and the complete row are
            // skipped.
            if (type == SocialPopularAdapter.TYPE_BODY || type == SocialPopularAdapter.TYPE_AD) {
                View row = FeedsTesting.row(list, i);
                texts.add(((TextView) row.findViewById(R.id.contentTv)).getText().toString());
                ImageView picture = row.findViewById(R.id.momentImageView);
                // A hidden picture is not awaited, since a moment without one never loads it.
                if (picture.getVisibility() == View.VISIBLE) waitFor("the picture of row " + i, () -> loaded(picture));
                row.performClick();
                // Each check takes the started intent off the queue, so the next row's check
                // cannot see an old one.
                assertNotNull("row " + i + " opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
                opened++;
            }
            // At the last row, unless it is the complete marker, a one-pixel scroll triggers the
            // load of the next page; e.g. with 23 rows, i is 22 and the wait lasts until the count
            // exceeds 24.
            if (i == list.getAdapter().getItemCount() - 1 && type != SocialPopularAdapter.TYPE_COMPLETE) {
                list.smoothScrollBy(0, 1);
                // An effectively final copy of i for the lambda.
                int shown = i;
                waitFor("the next page", () -> list.getAdapter().getItemCount() > shown + 2);
            }
        }
        assertTrue(texts.contains(article.title));
        // No shown text may contain '<', so markup in the content must have been stripped before
        // display.
        for (String text : texts) assertFalse(text, text.contains("<"));
        // every moment but the answer (m5), and the ad
        assertEquals(server.communityDetails().moments().size() - 1 + 1, opened);
        // The ad's click report comes from opening its row in the loop above.
        waitFor("the ad's click report", () -> community.adClicks.containsKey("ad1"));
    }

    @Test
    public void popularFeedTellsTheListOfTheRowsOfTheNextPage() throws Exception {
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.mRecyclerView);
        waitFor("the popular feed", () -> FeedsTesting.row(list, 1) != null);
        // told starts at the current count and follows each insertion and removal the adapter
        // announces; it differs from getItemCount if the next page is announced with wrong ranges.
        int[] told = FeedsTesting.told(list.getAdapter());
        int shown = list.getAdapter().getItemCount();
        // Scrolls to the last row and idles so it is laid out, and the one-pixel scroll then
        // triggers the load of the next page.
        list.scrollToPosition(shown - 1);
        idle();
        list.smoothScrollBy(0, 1);
        waitFor("the next page", () -> list.getAdapter().getItemCount() > shown + 1);
        // After the page is added, the count the list was told must equal the adapter's real
        // count.
        assertEquals(list.getAdapter().getItemCount(), told[0]);
    }

    @Test
    public void popularFeedLoadsWhenTheAdsFail() throws Exception {
        // Here the delayed /ad request fails with status 500, which must not keep the feed from
        // showing.
        answerAdsLate(true);
        CommunityActivity activity = Robolectric.buildActivity(CommunityActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(1).findViewById(R.id.mRecyclerView);
        waitFor("the popular feed", () -> FeedsTesting.row(list, 1) != null);
        assertEquals("20 moments after the banners, no ad", 21, list.getAdapter().getItemCount());
    }

    /** The stand-in answers GET /ad (or fails it) half a second late, on a thread of its own, while its other answers go on. */
    private void answerAdsLate(boolean fail) {
        // A one-slot array lets the lambda reach the handler that server.context returns; the
        // delayed thread passes the exchange to it when it does not fail.
        HttpHandler[] ads = new HttpHandler[1];
        // The handler returns at once after starting a thread, so the server's own thread stays
        // free for other requests during the delay.
        ads[0] = server.context("/ad", exchange -> new Thread(() -> {
            try {
                Thread.sleep(500);
                if (fail) {
                    // A response length of -1 means no body is sent, and closing the exchange ends
                    // the request.
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                } else {
                    ads[0].handle(exchange);
                }
            } catch (Exception e) {
                // Rethrowing ends only the worker thread; it does not fail the test directly.
                throw new RuntimeException(e);
            }
        }).start());
    }

    /** The picture came (the grey placeholder is a shape). */
    private static boolean loaded(ImageView view) {
        // The grey placeholder is a GradientDrawable, so only a non-null drawable of another kind
        // counts as loaded.
        return view.getDrawable() != null && !(view.getDrawable() instanceof GradientDrawable);
    }
}
