package com.fentaren.tips.recharge.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentaren.tips.recharge.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** My coins: a new account has 0 coins, sees the preset amounts, and its ledger is empty. */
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
        View ledger = Robolectric.buildActivity(CoinDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        waitFor("the empty ledger", () -> shows(ledger, "暂无数据"));
    }
}
