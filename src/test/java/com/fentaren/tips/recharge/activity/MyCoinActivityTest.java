package com.fentaren.tips.recharge.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.PayFailedActivity;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Accounts;
import stubserver.StubServer;

/** My coins: a new account has 0 coins, sees the preset amounts, and its ledger is empty; a recharge is never paid. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newAccountHasNoCoinsAndAnEmptyLedger() {
        UserTesting.signIn(server);
        MyCoinActivity activity = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor("the preset amounts", () -> shows(root, "6元") && shows(root, "298币"));
        waitFor("the balance", () -> "0".contentEquals(((TextView) activity.findViewById(R.id.tv_my_balance)).getText()));

        shadowOf(activity).clickMenuItem(R.id.detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<CoinDetailActivity> screen = Robolectric.buildActivity(CoinDetailActivity.class, detail).setup();
        View ledger = screen.get().getWindow().getDecorView();
        // The pager lays the empty page out, and the ledger then leaves for the next screen.
        waitFor("the empty ledger", () -> shows(ledger, "暂无数据") && EventTesting.find(ledger, "暂无数据").getHeight() > 0);
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aFailedPaymentLeadsToMyCoins() {
        UserTesting.signIn(server);
        ARouter.getInstance().build("/match/payfailed").withString("balance", "3").withString("expenses", "18").navigation();
        EventTesting.startNext(PayFailedActivity.class).findViewById(com.fentaren.tips.match.R.id.bt_pay).performClick();
        View root = EventTesting.startNext(MyCoinActivity.class).getWindow().getDecorView();
        waitFor("the preset amounts", () -> shows(root, "6元"));
    }

    @Test
    public void aRechargeOrderStaysUnpaid() {
        Accounts.Account account = UserTesting.signIn(server);
        MyCoinActivity activity = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        waitFor("the preset amounts", () -> shows(activity.getWindow().getDecorView(), "6元"));
        activity.findViewById(R.id.btn_pay_now).performClick();
        waitFor("the pay ways", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the pay way list", () -> shows(payWays, "支付宝支付"));
        EventTesting.rowOf(EventTesting.find(payWays, "支付宝支付"), R.id.rl_pay_item).findViewById(R.id.rl_pay_item).performClick();

        Intent[] cashier = new Intent[1];
        waitFor("the cashier page", () -> (cashier[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        String url = cashier[0].getStringExtra("url");
        assertTrue(url, url.contains("/cashier.html?applyid="));
        String applyId = url.substring(url.indexOf('=') + 1);
        assertEquals(6.0, server.rechargePart().order(applyId).get("money"));

        Intent result = new Intent(activity, RechagePayResultActivity.class).putExtra("PAY_WAY", "支付宝支付").putExtra("APPLY_ID", applyId);
        View page = Robolectric.buildActivity(RechagePayResultActivity.class, result).setup().get().getWindow().getDecorView();
        waitFor("the waiting order", () -> shows(page, "等待处理"));
        assertEquals(0, account.coins);
    }
}
