/*
 * Tests the paid tip screen opened through its route, against a StubServer that each test starts
 * fresh in setUp and stops in tearDown. Each test drives the screen with clicks, raw touches and
 * dialog buttons, then checks both what the screen shows and the account state the server holds.
 * The private helpers pay and reason wrap the two steps used most: tapping pay and confirming its
 * dialog, and reading the HTML the reason WebView was last given. Coin counts are set directly on
 * the account object between steps, and the server sees those changes.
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
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fentaren.common.CommonTesting;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.event.activity.FootBallDetailActivity;
import com.fentaren.tips.match.activity.PayFailedActivity;
import com.fentaren.tips.match.activity.RecommendDetailActivity;
import com.fentaren.tips.match.activity.SportsExpertDetailActivity;
import com.fentaren.tips.recharge.activity.MyCoinActivity;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.Accounts;
import stubserver.StubServer;

/** A paid tip (/match/tjxq): its reason stays locked until bought; too few coins lead to /match/payfailed and top-up;
 * a coupon lowers the price; a subscriber of its expert sees the subscription note in place of 支付; its match opens. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

    /**
     * A fresh server per test, so coins, purchases, coupons and subscriptions never carry over
     * between tests.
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
     * Walks one tip from locked, through a refused purchase, to bought. With 0 coins the price of
     * 18 fails; with 20 coins it succeeds and leaves 20 - 18 = 2.
     */
    @Test
    public void reasonOpensOnlyOnceBoughtAndTooFewCoinsLeadToTopUp() {
        Accounts.Account account = MatchTesting.signIn(server);
        RecommendDetailActivity tip = open("/match/tjxq", RecommendDetailActivity.class, "projid", "200101");
        waitFor("the tip", () -> shows(tip, "足球老炮的精选解读200101"));
        // Nothing is bought yet, so the reason WebView has been given no content.
        assertEquals("", reason(tip));

        pay(tip);
        // With no coins set, the payment goes to the pay-failed screen instead of charging the
        // account.
        PayFailedActivity failed = CommonTesting.opened(PayFailedActivity.class);
        assertTrue(shows(failed, "18收米币"));
        // The failed payment must not record a purchase on the server.
        assertFalse(server.matchPart().hasBought(account, "200101"));
        failed.findViewById(R.id.bt_pay).performClick();
        CommonTesting.opened(MyCoinActivity.class);

        // Coins are set straight on the server's account; the open tip screen is paid again
        // without being reopened.
        account.coins = 20;
        pay(tip);
        waitFor("the reason", () -> reason(tip).contains("主队近期状态出色"));
        // 20 coins minus the price of 18 leaves 2.
        assertEquals(2, account.coins);
    }

    /**
     * A coupon worth 10 on the 18-coin tip leaves 8 to pay, so 10 coins become 2. The coupon then
     * leaves list 0 of the account's coupons and appears in list 1.
     */
    @Test
    public void aCouponTakesItsAmountOffAndIsUsedUp() {
        Accounts.Account account = MatchTesting.signIn(server);
        account.coins = 10;
        // The coupon must exist before the tip opens, since the screen shows it once it has
        // loaded.
        server.rechargePart().addCoupon(account, 10, 0, 30);
        RecommendDetailActivity tip = open("/match/tjxq", RecommendDetailActivity.class, "projid", "200101");
        // Paying before the coupon is shown could charge the full price, which 10 coins cannot
        // cover.
        waitFor("the coupon", () -> shows(tip, "满减10收米币"));
        pay(tip);
        waitFor("the reason", () -> reason(tip).contains("主队近期状态出色"));
        assertEquals(2, account.coins);
        // Used up means the coupon moved between the two lists, not that it was deleted: list 0 is
        // empty and list 1 holds one entry.
        assertTrue(server.rechargePart().coupons(account, 0).isEmpty());
        assertEquals(1, server.rechargePart().coupons(account, 1).size());
    }

    /**
     * Subscribes to expert 2001 from the expert page: 60 coins minus a price of 58 leaves 2. The
     * expert's tip then opens already unlocked, and a tap where pay sits neither opens a payment
     * dialog nor takes coins.
     */
    @Test
    public void aSubscriberSeesTheSubscriptionNoteInPlaceOfPay() {
        Accounts.Account account = MatchTesting.signIn(server);
        account.coins = 60;
        // Page 1 of the expert's pager holds the subscription offer.
        SportsExpertDetailActivity expert = open("/match/expert", SportsExpertDetailActivity.class, "expertId", "2001");
        ((ViewPager) expert.findViewById(R.id.view_pager)).setCurrentItem(1);
        waitFor("the offer", () -> shows(expert, "足球老炮的订阅服务"));
        find(expert.getWindow().getDecorView(), "立即支付").performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tip is opened only after the server records the subscription, so it loads as a
        // subscriber's view.
        waitFor("the subscription", () -> server.matchPart().subscribes(account, "2001"));

        RecommendDetailActivity tip = open("/match/tjxq", RecommendDetailActivity.class, "projid", "200101");
        // A subscriber sees the reason without buying the tip.
        waitFor("the subscription note", () -> shows(tip, "已订阅该专家") && reason(tip).contains("主队近期状态出色"));
        // Clears the subscription's confirmation dialog, so the later check sees only dialogs
        // raised by this tap.
        ShadowDialog.reset();
        // The button's own click would fire even if it is covered. The tap is instead sent as down
        // and up touches at the button's centre through the window, so whatever is drawn on top at
        // that spot receives it.
        View pay = tip.findViewById(R.id.bt_pay);
        int[] at = new int[2];
        pay.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        float x = at[0] + pay.getWidth() / 2f, y = at[1] + pay.getHeight() / 2f;
        tip.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        tip.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        EventTesting.idle();
        assertFalse("a tap where 支付 sits asks for no payment", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Still 2 coins, the balance left after the subscription, so the tap charged nothing.
        assertEquals(2, account.coins);
    }

    /**
     * Runs without signing in: the match block links to the football detail screen, whose header
     * shows the same team and league.
     */
    @Test
    public void theTipsMatchOpensItsDetail() {
        RecommendDetailActivity tip = open("/match/tjxq", RecommendDetailActivity.class, "projid", "200101");
        waitFor("the match", () -> shows(tip, "金狐"));
        tip.findViewById(R.id.rl_match).performClick();
        FootBallDetailActivity match = EventTesting.startNext(FootBallDetailActivity.class);
        waitFor("its header", () -> shows(match, "金狐") && shows(match, "英超"));
    }

    /**
     * For tip 200106 the finished match's miss mark comes only from the icon view's background.
     * The view's drawable must stay empty, so no second icon is drawn over it.
     */
    @Test
    public void aMissedTipsMatchShowsTheMissIconAlone() {
        RecommendDetailActivity tip = open("/match/tjxq", RecommendDetailActivity.class, "projid", "200106");
        waitFor("the finished match", () -> shows(tip, "已完赛"));
        ImageView hit = tip.findViewById(R.id.iv_hit);
        assertNull(hit.getDrawable());
        assertEquals(R.drawable.details_hit_no, shadowOf(hit.getBackground()).getCreatedFromResId());
    }

    /** The reason page's text as loaded ("" while locked, or before the reason's page is added). */
    private static String reason(RecommendDetailActivity tip) {
        // Yields "" when the WebView is absent or has not been given content, so tests can wait on
        // its text without a null check.
        WebView page = tip.findViewById(R.id.wv_recommend);
        ShadowWebView.LoadDataWithBaseURL data = page == null ? null : shadowOf(page).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    /** Taps pay and confirms the price. */
    private static void pay(RecommendDetailActivity tip) {
        // Assumes the pay button raises a confirmation AlertDialog; its positive button confirms
        // the price.
        UserTesting.click(tip, R.id.bt_pay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the payment request and its reply run before the caller checks the result.
        EventTesting.idle();
    }
}
