/*
 * Tests the equations module against a stub server on a 1200dp-tall screen. openModelPage opens
 * the models list, taps the look button on 稳胆模型's row and waits for the detail page's offer. pay
 * taps 立即支付, confirms the AlertDialog and returns its message. The main test pays first with too
 * few coins, then with 40 coins, checks the uses and coins the stub recorded, and then opens the
 * history. The other tests feed a chart its data after layout, and have the history refuse its
 * first request for page 2.
 */
package com.fentaren.tips.match;

import static com.fentaren.tips.match.MatchTesting.find;
import static com.fentaren.tips.match.MatchTesting.open;
import static com.fentaren.tips.match.MatchTesting.shows;
import static com.fentaren.tips.match.MatchTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentaren.common.CommonTesting;
import com.fentaren.common.entity.EquationRecord;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.match.activity.EquationDetailActivity;
import com.fentaren.tips.match.activity.EquationRecordActivity;
import com.fentaren.tips.match.activity.ExponentialEquationActivity;
import com.fentaren.tips.match.widget.EquationRecordView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;
import stubserver.Json;
import stubserver.StubServer;

/** Equations (/match/equation): a model's page shows one match until opened with coins; too few coins top up first; its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EquationDetailActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = MatchTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void modelOpensForCoinsAndShowsAllItsMatchesAndHistory() {
        Accounts.Account account = MatchTesting.signIn(server);
        EquationDetailActivity page = openModelPage();
        // Both locations are window coordinates, so the tabs' top must be at or below the bottom
        // of the info block.
        int[] info = new int[2], tabs = new int[2];
        page.findViewById(R.id.equation_info).getLocationInWindow(info);
        page.findViewById(R.id.equation_tab_indicator).getLocationInWindow(tabs);
        assertTrue("the tabs lie below the model's info", tabs[1] >= info[1] + page.findViewById(R.id.equation_info).getHeight());
        ((ViewPager) page.findViewById(R.id.equation_view_pager)).setCurrentItem(1);
        // On pager page 1, only one match, 红狮, shows before paying; 银狼 is among the rest.
        waitFor("the first match", () -> shows(page, "红狮"));
        assertFalse(shows(page, "银狼"));

        // With the signed-in account's starting coins, the confirmation asks for more (仍需支付), and
        // confirming opens the pay-ways popup instead of buying.
        assertTrue(pay(page).contains("仍需支付"));
        waitFor("the pay ways", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow payWays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No uses are recorded while the account cannot pay.
        assertEquals(0, server.matchPart().equationUses(account, "101"));

        payWays.dismiss();
        // 40 coins cover the 38-coin offer for 7 matches. After paying, the stub records 7 uses
        // and 40 - 38 = 2 coins remain.
        account.coins = 40;
        pay(page);
        waitFor("all its matches", () -> shows(page, "银狼"));
        assertEquals(7, server.matchPart().equationUses(account, "101"));
        assertEquals(2, account.coins);

        page.findViewById(R.id.equation_record_history).performClick();
        // startNext returns the activity started by the history button.
        EquationRecordActivity history = EventTesting.startNext(EquationRecordActivity.class);
        waitFor("the past matches", () -> shows(history, "白鸽"));
    }

    /** The charts get their data after the first layout and then measure again for it. */
    @Test
    public void chartsAreLaidOutForTheDataTheyGetLater() {
        MatchTesting.signIn(server);
        EquationDetailActivity page = openModelPage();
        EventTesting.idle();
        // 45 dp in pixels stands for the height of an empty chart, so a chart holding rows must be
        // taller.
        int strip = DisplayUtils.dpToPx(page, 45);
        assertTrue("the rate chart holds its five rates", page.findViewById(R.id.equation_rate_trend).getHeight() > strip);

        List<EquationRecord.LeagueRecord> leagues = new ArrayList<>();
        for (String name : new String[]{"英超", "西甲", "德甲"}) {
            EquationRecord.LeagueRecord league = new EquationRecord.LeagueRecord();
            league.setLeagueName(name);
            league.setLastPub(10);
            league.setLastHit(6);
            leagues.add(league);
        }
        // As the page does for three leagues or more.
        page.findViewById(R.id.equation_record_league_group).setVisibility(View.VISIBLE);
        EquationRecordView leagueChart = page.findViewById(R.id.equation_league_trend);
        // setDatas comes after the first layout, so the chart must ask for a new layout for its
        // three rows to raise its height.
        leagueChart.setDatas(leagues);
        EventTesting.idle();
        assertTrue("the league chart holds its three rows", leagueChart.getHeight() > strip);
    }

    /** A refused next page of the history keeps the rows shown, and pulling up again asks for that page. */
    @Test
    public void aRefusedHistoryPageIsAskedForAgain() {
        // The stub serves 25 history rows in pages of 20 (totalPage 2) and refuses the first
        // request for page 2. pages records every page number asked for.
        List<Integer> pages = CommonTesting.refuseTheFirstSecondPage(server, "/custom/recommendMatchHistoryList.do",
                i -> Json.obj("itemid", String.valueOf(i), "ln", "英超", "hname", "主队" + i, "gname", "客队" + i,
                        "matchTime", server.startTime(), "hit", 1),
                (page, matches) -> Json.obj("currentPage", page, "totalPage", 2, "pageSize", 20, "total", 25,
                        "datas", Collections.singletonList(Json.obj("day", "2026-12-16", "list", matches))));
        EquationRecordActivity.startActivity(RuntimeEnvironment.getApplication(), "101", "1");
        EquationRecordActivity history = EventTesting.startNext(EquationRecordActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> shows(history, "主队1"));

        // The first pull at the end meets the refusal and shows 稍后再试, while the rows already shown
        // stay.
        CommonTesting.pullUpAtEnd(list, "the refusal", () -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        CommonTesting.pullUpAtEnd(list, "the second page again", () -> pages.size() == 3);
        // The order is page 1, the refused page 2, then page 2 again; a 3 would mean the refusal
        // had moved the page on.
        assertEquals(Arrays.asList(1, 2, 2), pages);
    }

    /** From the models' list, 稳胆模型's page with its offer shown. */
    private static EquationDetailActivity openModelPage() {
        ExponentialEquationActivity list = open("/match/equation", ExponentialEquationActivity.class);
        waitFor("the models", () -> shows(list, "稳胆模型"));
        // The look button is found inside 稳胆模型's row, so the click opens that model and not
        // another.
        EventTesting.rowOf(find(list.getWindow().getDecorView(), "稳胆模型"), R.id.equation_look)
                .findViewById(R.id.equation_look).performClick();
        EquationDetailActivity page = EventTesting.startNext(EquationDetailActivity.class);
        // The offer text 38收米币/7场 confirms the detail page has loaded.
        waitFor("the offer", () -> shows(page, "38收米币/7场"));
        return page;
    }

    /** Taps pay on the service tab and confirms; the confirmation's message. */
    private static String pay(EquationDetailActivity page) {
        // Clearing the shadow's dialogs first stops getLatestDialog from returning a confirmation
        // left by an earlier call to pay.
        ShadowDialog.reset();
        find(page.getWindow().getDecorView(), "立即支付").performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the positive button is clicked, since that click dismisses
        // the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work started by the confirmation run before the caller checks its
        // result.
        EventTesting.idle();
        return message;
    }
}
