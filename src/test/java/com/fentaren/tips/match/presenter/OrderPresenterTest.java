package com.fentaren.tips.match.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fentaren.common.entity.EquationPrice;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.tips.match.MatchTesting;
import com.fentaren.tips.match.contract.EquationDetailServiceContract;
import com.fentaren.tips.match.contract.ExpertContract;
import com.fentaren.tips.match.entity.EquationOrder;
import com.fentaren.tips.match.entity.ExpertDetailPage;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

/** Subscribing to an expert and opening an equation are orders paid from the balance: too few coins buy nothing. */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    private StubServer server;
    private Accounts.Account account;

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
        account = MatchTesting.signIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subscriptionIsRefusedWithoutCoinsAndOpenedWithThem() {
        Views views = new Views();
        ExpertPresenter presenter = new ExpertPresenter();
        presenter.attachView(views);
        presenter.loadSubscribeInfo("2001");
        MatchTesting.waitFor("the subscription offer", () -> views.info != null);
        String ssbid = views.info.getData().getSsbid();

        presenter.createOrder("2001", ssbid, "1");
        MatchTesting.waitFor("the order", () -> views.order != null);
        assertEquals(0.0, views.order.getData().getBanlace(), 0);
        presenter.buySubscription("2001", ssbid, views.order.getData().getSsbOrderid());
        MatchTesting.waitFor("the refusal", () -> views.bought != null);
        assertEquals(3004, views.bought.getCode());
        assertFalse(server.matchPart().subscribes(account, "2001"));

        account.coins = 60;
        views.bought = null;
        presenter.buySubscription("2001", ssbid, views.order.getData().getSsbOrderid());
        MatchTesting.waitFor("the purchase", () -> views.bought != null);
        assertTrue(views.bought.isSuccess());
        assertTrue(server.matchPart().subscribes(account, "2001"));
        assertEquals(2, account.coins);
    }

    @Test
    public void equationOrderIsRefusedWithoutCoins() {
        Views views = new Views();
        EquationDetailServicePresenter presenter = new EquationDetailServicePresenter();
        presenter.attachView(views);
        presenter.createEquationOrder("1", "101", "0");
        MatchTesting.waitFor("the order", () -> views.equationOrder != null);
        assertEquals(0.0, views.equationOrder.getBalance(), 0);

        presenter.loadEquationPrice(views.equationOrder.getOrderId());
        MatchTesting.waitFor("the refusal", () -> views.failure != null);
        assertEquals(Integer.valueOf(3004), views.failure);
        assertEquals(0, server.matchPart().equationUses(account, "101"));
    }

    private static class Views implements ExpertContract.ExpertView, EquationDetailServiceContract.EquationDetailServiceView {
        BaseEntity<SubscribeInfo> info;
        BaseEntity<SubscribeOrder> order;
        BaseEntity<SubscribeResult> bought;
        EquationOrder equationOrder;
        Integer failure;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void handleException(HttpException t) {
            throw new AssertionError(t);
        }

        @Override
        public void handleExpertPage(ExpertDetailPage pageEntity) {
        }

        @Override
        public void handleExpertPlan(PageRecord<List<SportsExpertPlan>> plans) {
        }

        @Override
        public void handleOrderResult(BaseEntity<SubscribeOrder> orderResult) {
            order = orderResult;
        }

        @Override
        public void handleSubscribeInfo(BaseEntity<SubscribeInfo> subscribeInfo) {
            info = subscribeInfo;
        }

        @Override
        public void handleSubscribeBuyResult(BaseEntity<SubscribeResult> result) {
            bought = result;
        }

        @Override
        public void handleEquationPrice(int code, @NonNull EquationPrice price) {
        }

        @Override
        public void handleEquationFailure(int code, String message) {
            failure = code;
        }

        @Override
        public void handleEquationOrder(int code, String message, EquationOrder order) {
            equationOrder = order;
        }
    }
}
