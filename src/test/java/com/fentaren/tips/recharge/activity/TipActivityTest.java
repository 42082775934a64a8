/*
 * Opens the reward screen by its route with a fixed expert and a reward of 10, confirms the
 * reward, and then checks the stub account's coins. rewardTen is the shared path: it navigates,
 * waits for the expert's name, captures the dialog message and presses the positive button. It
 * leaves the started screen in the activity field for the later waits. With enough coins the
 * screen finishes and the reward is deducted, and with too few the pay-way popup opens and the
 * balance is left untouched.
 */
package com.fentaren.tips.recharge.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.startNext;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.recharge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Accounts;
import stubserver.StubServer;

/** Rewarding an expert (/recharge/tip): paid from the balance; too few coins go to recharging instead. */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    private StubServer server;
    /**
     * This is the signed-in stub account, whose coins each test sets before the screen opens and
     * reads afterwards.
     */
    private Accounts.Account account;
    /**
     * rewardTen sets this field, and it stays null until that method runs.
     */
    private TipActivity activity;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
        account = EventTesting.signIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the reward screen by its route, taps 打赏 and confirms the dialog; returns the dialog's message. */
    private String rewardTen() {
        ARouter.getInstance().build("/recharge/tip").withString("userid", "9001").withString("nickid", "老王")
                .withString("head_path", "").withString("title", "足球专家").withString("projid", "P1").navigation();
        activity = startNext(TipActivity.class);
        waitFor("the expert", () -> shows(activity.getWindow().getDecorView(), "老王"));
        activity.findViewById(R.id.tv_tip).performClick();
        // The wait checks the dialog's type, so an earlier dialog of another kind does not satisfy
        // it.
        waitFor("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("老王"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    @Test
    public void rewardIsPaidFromTheBalance() {
        account.coins = 20;
        // 20 coins minus the reward of 10 leaves 10.
        assertEquals("您将支付10收米币打赏专家老王", rewardTen());
        waitFor("the reward", activity::isFinishing);
        assertEquals(10, account.coins);
        assertEquals(10, account.coins);
    }

    @Test
    public void aBalanceOfExactlyTheRewardPaysIt() {
        // A balance exactly equal to the reward still pays it: 10 minus 10 leaves 0.
        account.coins = 10;
        assertEquals("您将支付10收米币打赏专家老王", rewardTen());
        waitFor("the reward", activity::isFinishing);
        assertEquals(0, account.coins);
    }

    @Test
    public void tooFewCoinsRechargeTheShortfallAndRewardNothing() {
        account.coins = 3;
        String message = rewardTen();
        // 3 coins against a reward of 10 leaves 7 to pay, which the message shows as 7.0.
        assertEquals("您的账户余额为3收米币，仍需支付7.0收米币打赏专家老王", message);
        waitFor("the pay ways", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("the pay way list", () -> shows(payWays.getContentView(), "微信支付"));
        // The balance stays at 3, so nothing is spent when the coins fall short.
        assertEquals(3, account.coins);
    }
}
