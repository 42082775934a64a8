/*
 * Checks the orders screen and the subscriptions screen against a stub server that is started for
 * each test, and each test signs in first. Orders come from purchases made through buy(), which
 * opens a plan page by ARouter, pays and confirms. They can also come from plans recorded on the
 * server's user part, or from plans a route returns directly. Screens are searched for text with
 * shows, and tabs are switched through the ViewPager. The paging tests use
 * CommonTesting.refuseTheFirstSecondPage, whose route refuses the first request for page 2 and
 * records each page asked for. pullUpTwice then checks that page 2 is asked for again.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.tips.digital.activity.DigitalRecommendDetailActivity;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.RecommendDetailActivity;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Accounts;
import stubserver.Json;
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
    public void listsEachBoughtPlanWithItsMatchAndGame() {
        Accounts.Account account = UserTesting.signIn(server);
        // 100 coins cover both purchases. buy waits for 62 after the first and 44 after the
        // second, so the two plans cost 38 and 18.
        account.coins = 100;
        buy(account, "/match/tjxq", RecommendDetailActivity.class, "200104", 62);
        buy(account, "/digital/recommend/detail", DigitalRecommendDetailActivity.class, "300101", 44);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View root = orders.getWindow().getDecorView();
        // The first tab must show the plan's title with its id, its match, and 竞足.
        waitFor("the sports order", () -> shows(root, "足球老炮的精选解读200104") && shows(root, "青蛇 VS 灰熊") && shows(root, "竞足"));
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The digital order is listed on the second tab.
        waitFor("the digital order", () -> shows(root, "双色球达人的方案300101") && shows(root, "双色球2026144期"));
    }

    /** A plan bought before its match: once played, it is listed under 已开赛 with its hit stamp. */
    @Test
    public void listsAPlayedPlanUnderStartedWithItsHitStamp() {
        Accounts.Account account = UserTesting.signIn(server);
        // Recorded as bought on the server, without going through the payment screen.
        server.userPart().buy(account, "200102");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View root = orders.getWindow().getDecorView();
        // The played plan is listed under the 已开赛 tab, which is selected by clicking its label.
        EventTesting.find(root, "已开赛").performClick();
        // rowOf climbs from the view showing the plan id to the row holding iv_details_hit, and
        // the stamp must actually be shown there, not merely present.
        waitFor("the played plan", () -> shows(root, "足球老炮的精选解读200102")
                && EventTesting.rowOf(EventTesting.find(root, "200102"), R.id.iv_details_hit)
                        .findViewById(R.id.iv_details_hit).isShown());
    }

    /** A bought plan the server sends with no publish time is listed all the same. */
    @Test
    public void listsABoughtPlanWithoutAPublishTime() {
        UserTesting.signIn(server);
        Map<String, Object> plan = server.userPart().plan("200104");
        // Both spellings of the publish time are blanked, so the plan has an empty time whichever
        // key the client reads.
        plan.put("pubdate", "");
        plan.put("pubDate", "");
        // The order list answers with one page holding only that plan.
        server.route("/custom/orderlist.do", call -> Json.obj("currentPage", 1, "totalPage", 1, "pageSize", 20, "total", 1,
                "list", Collections.singletonList(plan)));
        View root = Robolectric.buildActivity(MyOrderActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the order", () -> shows(root, "足球老炮的精选解读200104"));
    }

    @Test
    public void listsTheSubscribedExpert() {
        Accounts.Account account = UserTesting.signIn(server);
        // The subscription ends one day from now (86400000 ms), so it is still active.
        server.userPart().subscribeExpert(account, "2002", System.currentTimeMillis() + 86400000L);
        View root = Robolectric.buildActivity(SubscribeActivity.class).setup().get().getWindow().getDecorView();
        waitFor("the subscription", () -> shows(root, "篮下先生") && shows(root, "订阅中"));
    }

    /** A refused next page of each paged list keeps the rows shown, and pulling up again asks for that page. */
    @Test
    public void aRefusedNextPageOfOrdersIsAskedForAgain() {
        UserTesting.signIn(server);
        // The returned list collects the page numbers requested; every row is the same plan.
        List<Integer> pages = CommonTesting.refuseTheFirstSecondPage(server, "/custom/orderlist.do", i -> server.userPart().plan("200104"));
        View root = Robolectric.buildActivity(MyOrderActivity.class).setup().get().getWindow().getDecorView();
        pullUpTwice(root, "足球老炮的精选解读200104", pages);
    }

    @Test
    public void aRefusedNextPageOfSubscribedExpertsIsAskedForAgain() {
        UserTesting.signIn(server);
        // Each row names 专家 plus its index, ends at the server's start time and has status 1.
        List<Integer> pages = CommonTesting.refuseTheFirstSecondPage(server, "/custom/ssbOrderList.do",
                i -> Json.obj("userid", String.valueOf(i), "expertnick", "专家" + i, "enddate", server.startTime(), "status", 1));
        View root = Robolectric.buildActivity(SubscribeActivity.class).setup().get().getWindow().getDecorView();
        pullUpTwice(root, "专家1", pages);
    }

    @Test
    public void aRefusedNextPageOfSubscribedEquationsIsAskedForAgain() {
        UserTesting.signIn(server);
        List<Integer> pages = CommonTesting.refuseTheFirstSecondPage(server, "/custom/getAiSubscriptionList.do",
                i -> Json.obj("id", String.valueOf(i), "name", "方程" + i, "type", 1, "remain", 3, "open", true));
        SubscribeActivity subscriptions = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        ((ViewPager) subscriptions.findViewById(R.id.view_pager)).setCurrentItem(1);
        pullUpTwice(subscriptions.getWindow().getDecorView(), "方程1", pages);
    }

    /** Pulls up the list showing firstRow: once for the refusal, once more for page 2 again. */
    private static void pullUpTwice(View root, String firstRow, List<Integer> pages) {
        waitFor("the first page", () -> shows(root, firstRow));
        View view = EventTesting.find(root, firstRow);
        while (!(view instanceof RecyclerView)) view = (View) view.getParent();
        RecyclerView list = (RecyclerView) view;
        // The first pull at the end asks for page 2, which is refused with the 稍后再试 toast.
        CommonTesting.pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The second pull must ask for a page again, making a third request.
        CommonTesting.pullUpAtEnd(list, "the second page again", () -> pages.size() == 3);
        // The requests must be 1, the refused 2, then 2 again: a refusal must not move the list on
        // to page 3.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    /** Opens the plan's page, pays and confirms, and waits until the balance is down to coinsLeft. */
    private static void buy(Accounts.Account account, String route, Class<? extends Activity> type, String projid, int coinsLeft) {
        ARouter.getInstance().build(route).withString("projid", projid).navigation();
        Activity page = EventTesting.startNext(type);
        waitFor("the plan", () -> shows(page.getWindow().getDecorView(), projid));
        UserTesting.click(page, R.id.bt_pay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server takes coins off this Account, so reaching coinsLeft marks the purchase as
        // done.
        waitFor("the purchase", () -> account.coins == coinsLeft);
    }
}
