/*
 * Opens a tip's detail by its route, after adding coupons on the stub server, and checks the
 * coupon line and the price shown. In the first test, coupons worth 5 and 3 are added and the
 * screen takes the 5 by default, which shows 13 against the full price of 18. Choosing no coupon
 * from the popup picker then restores 18 and reports both coupons as usable. The second test makes
 * the coupon query fail and expects the failure's message as a toast, with the full price still
 * shown.
 */
package com.fentaren.tips.recharge.utils;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.RecommendDetailActivity;
import com.fentaren.tips.recharge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Call;
import stubserver.StubServer;

/** The coupon picker of a tip purchase: the best coupon is taken by default, and the buyer may drop it. */
@RunWith(RobolectricTestRunner.class)
public class CouponSelectorTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theBestCouponIsTakenUntilTheBuyerDropsIt() {
        Accounts.Account account = EventTesting.signIn(server);
        // The two coupons differ only in their amount, 5 and 3, so the larger one should be
        // chosen.
        server.rechargePart().addCoupon(account, 5, 0, 30);
        server.rechargePart().addCoupon(account, 3, 0, 30);
        ARouter.getInstance().build("/match/tjxq").withString("projid", "200101").navigation();
        View screen = startNext(RecommendDetailActivity.class).getWindow().getDecorView();
        // With the best coupon applied, the price is 18 minus 5, which gives 13.
        waitFor("the default coupon", () -> shows(screen, "满减5收米币") && shows(screen, "13收米币"));

        screen.findViewById(R.id.rl_coupon).performClick();
        // The picker is a popup window, taken as the latest popup the application shows.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the coupons", () -> shows(picker, "5元优惠券") && shows(picker, "3元优惠券"));
        find(picker, "不使用优惠券").performClick();
        // With no coupon chosen, the line counts 2 usable coupons and the price returns to the
        // undiscounted 18.
        waitFor("no coupon", () -> shows(screen, "2张可用") && shows(screen, "18收米币"));
    }

    /** The server refuses the coupon query: the buyer reads its reason, and the tip stays on screen. */
    @Test
    public void aRefusedCouponQueryShowsItsReason() {
        EventTesting.signIn(server);
        // Every call to this path fails with the stub's FAIL code and this message.
        server.route("/custom/couponBuyList.do", call -> {
            throw new Call.ApiError(StubServer.FAIL, "优惠券暂不可用");
        });
        ARouter.getInstance().build("/match/tjxq").withString("projid", "200101").navigation();
        View screen = startNext(RecommendDetailActivity.class).getWindow().getDecorView();
        waitFor("the reason", () -> "优惠券暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The price without any coupon, 18, still appears after the failure.
        waitFor("the price", () -> shows(screen, "18收米币"));
    }
}
