/*
 * Tests the coupons screen opened through /recharge/coupons. Before each test an account is signed
 * in, given one unused 5 coupon, and the screen is opened and waited on until that coupon shows.
 * The exchange helper fills the code field next to the exchange button and clicks once the button
 * enables. Tests check the toast and the count of unused coupons on the server.
 */
package com.fentaren.tips.recharge.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.recharge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.StubServer;

/** My coupons (/recharge/coupons): the unused ones are listed and an exchange code adds one, once. */
@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    private StubServer server;
    private Accounts.Account account;
    private View root;

    /**
     * Every test starts from one unused coupon of 5, shown on screen, so counts below include it.
     */
    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
        account = EventTesting.signIn(server);
        server.rechargePart().addCoupon(account, 5, 0, 30);
        ARouter.getInstance().build("/recharge/coupons").navigation();
        root = startNext(CouponsActivity.class).getWindow().getDecorView();
        waitFor("the unused coupon", () -> shows(root, "5元优惠券"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The code field is found as the first child of the exchange button's parent, so this depends
     * on that layout order.
     */
    private void exchange(String code) {
        View button = root.findViewById(R.id.tv_exchange);
        ((EditText) ((ViewGroup) button.getParent()).getChildAt(0)).setText(code);
        // The button enables only once the field holds text; clicking earlier would do nothing.
        waitFor("the exchange button", button::isEnabled);
        button.performClick();
    }

    @Test
    public void anExchangeCodeAddsItsCoupon() {
        // An empty code field keeps the button disabled.
        assertFalse(root.findViewById(R.id.tv_exchange).isEnabled());
        exchange("TIPS10");
        waitFor("the new coupon", () -> shows(root, "10元优惠券"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The setup's 5 coupon plus the new 10 coupon make 2 unused.
        assertEquals(2, server.rechargePart().coupons(account, 0).size());
    }

    /**
     * TIPS5 succeeds once; a second use and the unknown code NOPE are both refused. So the unused
     * count ends at 2: the setup coupon plus one from TIPS5.
     */
    @Test
    public void aCodeWorksOnceAndAnUnknownOneNever() {
        exchange("TIPS5");
        waitFor("the first exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        for (String code : new String[]{"TIPS5", "NOPE"}) {
            // Both refusals show the same text, so the last toast is cleared first; otherwise the
            // NOPE wait would pass on the toast left by the repeated TIPS5.
            ShadowToast.reset();
            exchange(code);
            waitFor("the refusal of " + code, () -> "兑换码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, server.rechargePart().coupons(account, 0).size());
    }
}
