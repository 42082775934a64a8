package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;

import android.view.View;

import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Accounts;
import stubserver.StubServer;

/** My orders and my subscriptions list what the account bought and subscribed to. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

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
    public void listsTheBoughtPlan() {
        Accounts.Account account = UserTesting.signIn(server);
        server.userPart().buy(account, "200101");
        View root = Robolectric.buildActivity(MyOrderActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the order", () -> shows(root, "足球老炮的方案200101"));
    }

    @Test
    public void listsTheSubscribedExpert() {
        Accounts.Account account = UserTesting.signIn(server);
        server.userPart().subscribeExpert(account, "2002", System.currentTimeMillis() + 86400000L);
        View root = Robolectric.buildActivity(SubscribeActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the subscription", () -> shows(root, "篮下先生") && shows(root, "订阅中"));
    }
}
