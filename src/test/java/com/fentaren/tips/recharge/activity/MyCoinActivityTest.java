/*
 * Drives the coin screen and the screens it leads to under Robolectric, against a stub server
 * created for each test and stopped after it. Each test signs in through UserTesting, builds or
 * starts the screens, and polls with waitFor until the expected text appears, because replies
 * arrive asynchronously. The recharge tests end by reading the order's state from the stub server
 * and the signed-in account's coin count, and both must stay at 0. payBy and confirm are shared
 * steps. payBy picks a pay way from the popup, and confirm enters an SMS code and returns the
 * order id shown on the result screen.
 */
package com.fentaren.tips.recharge.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.PayFailedActivity;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.user.UserTesting;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * My coins: a new account has 0 coins, sees the preset amounts, and its ledger is empty; a recharge by Alipay opens its
 * result screen, and the order is never paid; a bank card is bound once its SMS code is right, and paying by card leaves
 * the order unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoinActivityTest {

    /**
     * Created in start and stopped in stop, so no account, order or SMS code carries over between
     * tests.
     */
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
        // setup() runs create, start and resume, so the screen has sent its requests before the
        // waits below begin.
        MyCoinActivity activity = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both a price label and a coin label must be drawn, which shows the preset list was
        // filled from the reply and is not just laid out.
        waitFor("the preset amounts", () -> shows(root, "6元") && shows(root, "298币"));
        // The balance is compared as text, and contentEquals accepts whatever CharSequence the
        // TextView returns.
        waitFor("the balance", () -> "0".contentEquals(((TextView) activity.findViewById(R.id.tv_my_balance)).getText()));

        // The menu item is clicked through the shadow, so no toolbar has to be laid out, and the
        // ledger must come back as a started activity rather than being shown in place.
        shadowOf(activity).clickMenuItem(R.id.detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The captured intent is replayed into a real controller, so the ledger screen receives
        // whatever extras the coin screen put in.
        ActivityController<CoinDetailActivity> screen = Robolectric.buildActivity(CoinDetailActivity.class, detail).setup();
        View ledger = screen.get().getWindow().getDecorView();
        // The pager lays the empty page out, and the ledger then leaves for the next screen.
        waitFor("the empty ledger", () -> shows(ledger, "暂无数据") && EventTesting.find(ledger, "暂无数据").getHeight() > 0);
        // After back and the lifecycle down to destroy, the ledger must report itself finishing,
        // which means back closes it.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aFailedPaymentLeadsToMyCoins() {
        UserTesting.signIn(server);
        // The pay-failed route gets a balance of 3 against expenses of 18, and its pay button must
        // lead on to the coin screen.
        ARouter.getInstance().build("/match/payfailed").withString("balance", "3").withString("expenses", "18").navigation();
        EventTesting.startNext(PayFailedActivity.class).findViewById(com.fentaren.tips.match.R.id.bt_pay).performClick();
        View root = EventTesting.startNext(MyCoinActivity.class).getWindow().getDecorView();
        waitFor("the preset amounts", () -> shows(root, "6元"));
    }

    @Test
    public void anAlipayRechargeOpensItsResultScreenAndTheOrderWaits() {
        Accounts.Account account = UserTesting.signIn(server);
        ActivityController<MyCoinActivity> controller = Robolectric.buildActivity(MyCoinActivity.class).setup();
        MyCoinActivity activity = controller.get();
        payBy(activity, "支付宝支付");

        // The order's cashier page loads in RechargeUtil's web view; its script hands over to the
        // Alipay app, which the host's web view can't run: the page's navigation is handed on here.
        Object rechargeUtil = field(activity, "rechargeUtil");
        // The web view exists only once the order reply has arrived, so the private field is
        // polled until it is set.
        waitFor("the cashier page", () -> field(rechargeUtil, "webView") != null);
        // The SDK WebView wraps a platform WebView, and getView() returns that platform view,
        // whose shadow records the loaded URLs and holds the client.
        android.webkit.WebView engine = (android.webkit.WebView) ((WebView) field(rechargeUtil, "webView")).getView();
        String cashier = shadowOf(engine).getLastLoadedUrl();
        assertTrue(cashier, cashier.contains("/cashier.html?applyid="));
        // The order id is everything after the first '=': for example,
        // ".../cashier.html?applyid=R1" gives "R1".
        String applyId = cashier.substring(cashier.indexOf('=') + 1);
        // The client is handed an alipays link that carries the same id, and the next line checks
        // that the client started an activity for that scheme.
        shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "alipays://platformapi/startapp?applyid=" + applyId);
        assertEquals("alipays", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getScheme());

        // Pausing and then resuming the coin screen stands in for returning from the other app,
        // and on resume the result screen must be the next screen started.
        controller.pause().stop().restart().resume();
        View page = EventTesting.startNext(RechagePayResultActivity.class).getWindow().getDecorView();
        waitFor("the waiting order", () -> shows(page, "等待处理") && shows(page, applyId) && shows(page, "支付宝支付"));
        // State 0 at the stub server means the order exists but is unpaid, and the account still
        // holds 0 coins.
        assertEquals(0, server.rechargePart().order(applyId).get("state"));
        assertEquals(0, account.coins);
    }

    @Test
    public void aCardIsBoundOnceItsSmsCodeIsRightAndPayingByCardLeavesTheOrderUnpaid() {
        Accounts.Account account = UserTesting.signIn(server);
        // The start keeps the server's key (startupConfig), which encrypts the card's fields.
        CryptoUtils.setPublicKey(new String(Base64.decode(server.accounts().publicKeyForApp(), Base64.DEFAULT)));
        payBy(Robolectric.buildActivity(MyCoinActivity.class).setup().get(), "银行卡支付");
        BankCardListActivity cards = EventTesting.startNext(BankCardListActivity.class);
        // Before any card is bound, the first card row leads to binding a card.
        UserTesting.click(cards, R.id.rl_card_item);
        BindBankCardActivity bind = EventTesting.startNext(BindBankCardActivity.class);
        UserTesting.type(bind, R.id.edt_user_name, "张三");
        UserTesting.type(bind, R.id.edt_user_id, "11010519491231002X");
        UserTesting.type(bind, R.id.edt_bank_num, "6222021234567890123");
        // A tap before the bank list has arrived does nothing; the user taps again.
        waitFor("the card types", () -> {
            // The click sits inside the wait, so it is repeated until a dialog with a confirm
            // button shows.
            UserTesting.click(bind, R.id.rl_bank_card_type);
            return ShadowDialog.getLatestDialog() != null
                    && EventTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null;
        });
        EventTesting.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        UserTesting.click(bind, R.id.btn_next_steap);
        CheckBankCardBindPhoneActivity phone = EventTesting.startNext(CheckBankCardBindPhoneActivity.class);
        UserTesting.type(phone, R.id.edt_phn, "13900000002");
        UserTesting.click(phone, R.id.btn_next_steap);

        CheckBankSMSCodeActivity sms = EventTesting.startNext(CheckBankSMSCodeActivity.class);
        // The all-zero code must be refused with a toast before the right code is tried.
        UserTesting.type(sms, R.id.edt_yzm, "000000");
        UserTesting.click(sms, R.id.btn_next_sure);
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The right code is the one the stub server last sent to this phone, and confirm then
        // waits for the result screen.
        confirm(sms, server.lastSmsCode("13900000002"));
        // The card list is still alive beneath the other screens and must refresh to show the
        // newly bound card.
        waitFor("the bound card", () -> shows(cards.getWindow().getDecorView(), "中国工商银行"));

        // rowOf climbs from the bank's label to the card row that holds it, so the tap lands on
        // the bound card and not on the add row.
        EventTesting.rowOf(EventTesting.find(cards.getWindow().getDecorView(), "中国工商银行"), R.id.rl_card_item)
                .findViewById(R.id.rl_card_item).performClick();
        // Paying with the bound card asks for a fresh SMS code, and the id returned belongs to
        // this new order.
        String applyId = confirm(EventTesting.startNext(CheckBankSMSCodeActivity.class), server.lastSmsCode("13900000002"));
        assertEquals(0, server.rechargePart().order(applyId).get("state"));
        assertEquals(0, account.coins);
    }

    /** Taps pay now and the pay way. */
    private static void payBy(MyCoinActivity activity, String payWay) {
        // Waits for the presets first, so the pay-now tap acts on a screen that has loaded.
        waitFor("the preset amounts", () -> shows(activity.getWindow().getDecorView(), "6元"));
        activity.findViewById(R.id.btn_pay_now).performClick();
        // The pay ways show in a popup window, which is read from the application shadow as the
        // latest popup.
        waitFor("the pay ways", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the pay way list", () -> shows(payWays, payWay));
        // rowOf finds the pay row around the pay way's label, and that row's rl_pay_item view
        // takes the click.
        EventTesting.rowOf(EventTesting.find(payWays, payWay), R.id.rl_pay_item).findViewById(R.id.rl_pay_item).performClick();
    }

    /** Confirms the card payment with the SMS code; the result screen shows the order waiting. Its id. */
    private static String confirm(CheckBankSMSCodeActivity sms, String code) {
        UserTesting.type(sms, R.id.edt_yzm, code);
        UserTesting.click(sms, R.id.btn_next_sure);
        RechagePayResultActivity result = EventTesting.startNext(RechagePayResultActivity.class);
        waitFor("the waiting order", () -> shows(result.getWindow().getDecorView(), "等待处理"));
        // This id text is what the caller looks up among the stub server's orders.
        return ((TextView) result.findViewById(R.id.tv_apply_id)).getText().toString();
    }

    /**
     * Reads a private field declared on the owner's own class, not on a superclass, and a missing
     * field fails the test with an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
