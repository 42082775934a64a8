/*
 * Tests the expert page opened through /match/expert, with a StubServer started fresh in setUp and
 * stopped in tearDown. Some tests replace single server routes with lambdas, either to refuse a
 * first call or to send a reshaped plan, and then check how the page copes. The subscribe helper
 * clears earlier dialogs, taps the subscription's pay text, captures the confirmation's message
 * and confirms. This lets one test check both the short-balance path to the pay-way popup and the
 * paid path that lowers the balance.
 */
package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.find;
import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.shows;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.SportsExpertDetailActivity;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Accounts;
import stubserver.Call;
import stubserver.Json;
import stubserver.StubServer;

/** An expert's page (/match/expert): header, follow, plans; a subscription is paid from the balance, too few coins top up first. */
@RunWith(RobolectricTestRunner.class)
public class SportsExpertDetailActivityTest {

    /**
     * A fresh server per test; route overrides made inside a test end with it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Covers the header counts, the pager sitting below the tabs, and subscribing twice. First
     * with 0 coins, which only asks for more payment; then with 60, which subscribes and leaves 60
     * - 58 = 2. Last, following raises the count from 100 to 101.
     */
    @Test
    public void followAndSubscribeFromTheExpertsPage() {
        Accounts.Account account = MatchTesting.signIn(server);
        SportsExpertDetailActivity page = open("/match/expert", SportsExpertDetailActivity.class, "expertId", "2001");
        waitFor("the header and plans", () -> shows(page, "100人已关注") && shows(page, "足球老炮的精选解读200101"));
        assertTrue(MatchTesting.texts(page.getWindow().getDecorView()).contains("50"));
        int[] tabs = new int[2], plans = new int[2];
        page.findViewById(R.id.tab_indicator).getLocationInWindow(tabs);
        page.findViewById(R.id.view_pager).getLocationInWindow(plans);
        // The pager's top must sit at or below the tab strip's bottom edge, so the header never
        // covers the plans.
        assertTrue("the plans lie below the header's tabs", plans[1] >= tabs[1] + page.findViewById(R.id.tab_indicator).getHeight());

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("the offer", () -> shows(page, "足球老炮的订阅服务"));
        // With no coins the confirmation says more must still be paid, and the pay-way popup
        // follows instead of a subscription.
        assertTrue(subscribe(page).contains("仍需支付"));
        waitFor("the pay ways", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the pay way list", () -> EventTesting.shows(payWays.getContentView(), "微信支付"));
        assertFalse(server.matchPart().subscribes(account, "2001"));

        // Closes the popup before paying again, so it cannot stay on top of the page.
        payWays.dismiss();
        account.coins = 60;
        subscribe(page);
        waitFor("the subscription", () -> server.matchPart().subscribes(account, "2001"));
        assertEquals(2, account.coins);

        UserTesting.click(page, R.id.btn_expert_follow);
        waitFor("the follow", () -> shows(page, "101人已关注"));
        // The follow reaches the server's follow list of the account, not only the on-screen
        // count.
        assertTrue(server.userPart().follows(account, false).contains("2001"));
    }

    /**
     * Switches to the finished plans via their label and reads each row's hit icon from its
     * background resource. Rows without a title view are skipped, since only plan rows carry one.
     */
    @Test
    public void finishedPlansShowEachItsOwnHitIcon() {
        SportsExpertDetailActivity page = open("/match/expert", SportsExpertDetailActivity.class, "expertId", "2001");
        waitFor("the plans", () -> shows(page, "足球老炮的精选解读200101"));
        find(page.getWindow().getDecorView(), "已完赛").performClick();
        waitFor("the finished plans", () -> shows(page, "足球老炮的精选解读200102"));
        // Lets the list finish laying out its rows before the children are read.
        MatchTesting.idle();
        // 足球老炮's finished plans: 200102 and 200105 hit, 200106 missed; the layout draws no icon of its own.
        Map<String, Integer> icons = new HashMap<>();
        ViewGroup rows = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_content);
            ImageView icon = rows.getChildAt(i).findViewById(R.id.iv_hit);
            if (title == null) continue;
            // The icon must come only from the background, with no drawable over it.
            assertNull(icon.getDrawable());
            icons.put(title.getText().toString(), shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        assertEquals(R.drawable.hong, (int) icons.get("足球老炮的精选解读200102"));
        assertEquals(R.drawable.hong, (int) icons.get("足球老炮的免费解读200105"));
        assertEquals(R.drawable.hei, (int) icons.get("足球老炮的精选解读200106"));
    }

    /** The first 30-period trend is refused: its tab stays open, and asking again draws the trend. */
    @Test
    public void aRefusedTrendCanBeAskedForAgain() {
        // A one-element array, because the route lambda must change a captured counter; it counts
        // calls to the trend route.
        int[] asked = {0};
        server.route("/custom/expertGradeChart.do", call -> {
            // The first call fails with the server's error text, which the page shows as a toast.
            if (asked[0]++ == 0) throw new Call.ApiError(StubServer.FAIL, "走势暂不可用");
            List<Object> points = new ArrayList<>();
            // Later calls return 30 points, each with num and hit set to "1".
            for (int i = 0; i < 30; i++) points.add(Json.obj("num", "1", "hit", "1"));
            return points;
        });
        SportsExpertDetailActivity page = open("/match/expert", SportsExpertDetailActivity.class, "expertId", "2001");
        waitFor("the refused trend", () -> "走势暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        TextView trend30 = find(page.getWindow().getDecorView(), "近30期");
        // After the failure, the 30-period tab must stay enabled, or it could not be tapped to
        // retry.
        assertTrue(trend30.isEnabled());
        trend30.performClick();
        waitFor("the trend's pages", () -> shows(page, "3/3"));
    }

    /** A plan the server sends with no publish time shows on the expert's page all the same. */
    @Test
    public void aPlanWithoutAPublishTimeShowsInThePlans() {
        // Blanks both spellings of the publish date, so neither key carries a time. The plans
        // route is then replaced with a single-page list holding only this plan.
        Map<String, Object> plan = server.userPart().plan("200101");
        plan.put("pubdate", "");
        plan.put("pubDate", "");
        server.route("/custom/expertProj.do", call -> Json.obj("total", 1, "totalPage", 1, "pageSize", 20, "currentPage", 1,
                "list", Collections.singletonList(plan)));
        SportsExpertDetailActivity page = open("/match/expert", SportsExpertDetailActivity.class, "expertId", "2001");
        waitFor("the plan", () -> shows(page, "足球老炮的精选解读200101"));
    }

    /** Taps pay on the subscription page and confirms; the confirmation's message. */
    private static String subscribe(SportsExpertDetailActivity page) {
        // Clears earlier dialogs, so the wait below cannot match a confirmation left from an
        // earlier subscribe.
        ShadowDialog.reset();
        find(page.getWindow().getDecorView(), "立即支付").performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the positive button is clicked, because the dialog is closed
        // after that.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EventTesting.idle();
        return message;
    }
}
