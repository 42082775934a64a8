package com.fentaren.tips.match.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.tips.match.MatchTesting;
import com.fentaren.tips.match.contract.RecommendDetailContract;
import com.fentaren.tips.match.entity.RecommendDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Accounts;
import stubserver.StubServer;

/** Buying a tip: the reason is kept back until the server says it is bought; too few coins or a refused first step buy nothing. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailPresenterTest {

    private StubServer server;
    private Accounts.Account account;
    private final TipView view = new TipView();
    private final RecommendDetailPresenter presenter = new RecommendDetailPresenter();

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
        account = MatchTesting.signIn(server);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        server.stop();
    }

    @Test
    public void paidReasonOpensOnlyOnceBoughtWithEnoughCoins() {
        RecommendDetail detail = load("200101");
        assertEquals("", detail.getContent());
        assertEquals(0, detail.getPay());

        BaseEntity<Object> refused = buy("200101");
        assertEquals(3004, refused.getCode());
        assertEquals(0.0, ((Map<?, ?>) refused.getData()).get("balance"));
        assertFalse(server.matchPart().hasBought(account, "200101"));

        account.coins = 20;
        assertEquals(0, buy("200101").getCode());
        assertEquals(2, account.coins);
        detail = load("200101");
        assertEquals(1, detail.getPay());
        assertTrue(detail.getContent().length() > 0);
    }

    @Test
    public void refusedFirstStepReachesTheScreenWithItsMessage() {
        BaseEntity<Object> refused = buy("200103");
        assertEquals(StubServer.FAIL, refused.getCode());
        assertEquals("您已可查看该解读", refused.getMessage());
        assertFalse(server.matchPart().hasBought(account, "200103"));
    }

    private RecommendDetail load(String projid) {
        view.detail = null;
        presenter.loadRecommendDetail(projid);
        MatchTesting.waitFor("the tip", () -> view.detail != null);
        return view.detail;
    }

    private BaseEntity<Object> buy(String projid) {
        view.bought = null;
        presenter.buyRecommend(projid, null);
        MatchTesting.waitFor("the purchase", () -> view.bought != null);
        return view.bought;
    }

    private static class TipView implements RecommendDetailContract.RecommendDetailView {
        RecommendDetail detail;
        BaseEntity<Object> bought;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void handleException(HttpException t) {
            throw new AssertionError(t);
        }

        @Override
        public void handleRecommendDetail(int code, String message, RecommendDetail recommendDetail) {
            detail = recommendDetail;
        }

        @Override
        public void handleBuyResult(BaseEntity<Object> result) {
            bought = result;
        }
    }
}
