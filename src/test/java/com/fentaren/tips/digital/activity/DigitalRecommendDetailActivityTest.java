/*
 * Walks a signed-in account with no coins through buying plan 300101. The pay button's confirm
 * dialog leads to PayFailedActivity and nothing is charged. A posted recharge-success event then
 * makes the open detail page buy again and show the numbers. The account object is the one the
 * server reads, so writing its coins changes the balance the server sees.
 */
package com.fentaren.tips.digital.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.PayFailedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Accounts;
import stubserver.StubServer;

/** Buying a plan (/digital/recommend/detail): too few coins leads to /match/payfailed; after a recharge the buy goes on and the numbers show. */
@RunWith(RobolectricTestRunner.class)
public class DigitalRecommendDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tooFewCoinsLeadsToPayFailedAndARechargeBuysThePlan() {
        Accounts.Account account = EventTesting.signIn(server);
        ARouter.getInstance().build("/digital/recommend/detail").withString("projid", "300101").navigation();
        DigitalRecommendDetailActivity activity = EventTesting.startNext(DigitalRecommendDetailActivity.class);
        View screen = activity.getWindow().getDecorView();
        waitFor("the plan", () -> shows(screen, "本方案共推荐1注号码，购买后可查看"));
        // Before payment, the numbers list is hidden and the buy tip shows instead.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_recommend_num).getVisibility());

        activity.findViewById(R.id.bt_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PayFailedActivity failed = EventTesting.startNext(PayFailedActivity.class);
        // The failure page receives the balance as text, 0.0 for a new account.
        assertEquals("0.0", failed.getIntent().getStringExtra("balance"));
        assertEquals(0, account.coins);

        account.coins = 20;
        // The detail page hears this event through the event bus and goes on with the purchase.
        EventBusHelper.postEvent("com.tips.action.recharge_success");
        waitFor("the numbers", () -> shows(screen, "红球杀三码") && shows(screen, "06") && shows(screen, "28"));
        // The purchase took 18 of the 20 coins, leaving 2.
        assertEquals(2, account.coins);
        assertFalse(shows(screen, "购买后可查看"));
    }
}
