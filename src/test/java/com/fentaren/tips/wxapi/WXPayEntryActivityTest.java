/*
 * Checks how a WeChat Pay answer affects an open MyCoinActivity. With the screen showing balance
 * 0, the server's coin count is raised to 6. A cancelled answer must leave the shown balance at 0,
 * and only a paid answer makes it read 6. Each answer goes through a newly built entry activity,
 * which must finish after handling it.
 */
package com.fentaren.tips.wxapi;

import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.activity.MyCoinActivity;
import com.fentaren.tips.user.UserTesting;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** WeChat Pay's answer: a paid one makes the recharging screen read the balance again; a cancelled one changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void answer(int errCode) {
        // A new entry activity for each answer. onResp is called directly with a PayResp that
        // carries only errCode.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void onlyAPaidAnswerRefreshesTheBalance() throws InterruptedException {
        Accounts.Account account = UserTesting.signIn(server);
        MyCoinActivity coins = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        TextView balance = coins.findViewById(R.id.tv_my_balance);
        // Waiting for the first balance before changing coins keeps the initial 0 from being
        // mistaken for a refresh.
        waitFor("the balance", () -> "0".contentEquals(balance.getText()));

        account.coins = 6; // this test's own credit: the stand-in payment never pays
        answer(PayResp.ErrCode.ERR_USER_CANCEL);
        // A negative check: the sleep leaves time for any request to return, and idle() then runs
        // its callbacks, before asserting nothing changed.
        Thread.sleep(500); // time for a balance request, were one made
        EventTesting.idle();
        assertEquals("0", balance.getText().toString());

        answer(PayResp.ErrCode.ERR_OK);
        waitFor("the new balance", () -> "6".contentEquals(balance.getText()));
    }
}
