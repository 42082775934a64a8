/*
 * Hosts DigitalRecommendNumFragment with hand-built plans and reads whether the numbers or the tip
 * in their place are shown. plan builds a detail from a price, a pay flag and a state, always with
 * a plan count of two and one pick. hiddenTip hosts the fragment and returns the tip text. Sign-in
 * state is set through the saved user token before each group of cases.
 */
package com.fentaren.tips.digital.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;
import com.fentaren.tips.event.EventTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The numbers stay hidden unless the plan is free, bought or drawn (and the user is signed in). */
@RunWith(RobolectricTestRunner.class)
public class DigitalRecommendNumFragmentTest {

    @Test
    public void numbersShowOnlyWhenFreeBoughtOrDrawn() {
        UrlConfig.getInstance().saveUserToken(null, null);
        // Signed out, an unpaid plan with a price shows the sign-in tip instead of the buy tip.
        assertEquals("登录后，可查看推荐详情", hiddenTip(plan(18, 0, 0)));

        UrlConfig.getInstance().saveUserToken("token", "appid");
        // The count 2 in the tip comes from setPlanNum(2).
        assertEquals("本方案共推荐2注号码，购买后可查看", hiddenTip(plan(18, 0, 0)));
        // State 1 replaces the buy tip with the stopped-sale tip.
        assertEquals("本方案共推荐2注号码，已停止购买", hiddenTip(plan(18, 0, 1)));
        // The numbers show when the plan is paid (pay 1), drawn (state 2) or free (price 0).
        assertEquals(null, hiddenTip(plan(18, 1, 0)));
        assertEquals(null, hiddenTip(plan(18, 0, 2)));
        assertEquals(null, hiddenTip(plan(0, 0, 0)));
    }

    private static DigitalRecommendDetail plan(double price, int pay, int state) {
        DigitalRecommendDetail detail = new DigitalRecommendDetail();
        detail.setGameId("01");
        detail.setPrice(price);
        detail.setPay(pay);
        detail.setState(state);
        detail.setPlanNum(2);
        DigitalRecommendDetail.DigitalGameInfoResp pick = new DigitalRecommendDetail.DigitalGameInfoResp();
        pick.setPlayType("10101");
        pick.setCode("01,05,33");
        detail.setDigitalRecommendDetail(Collections.singletonList(pick));
        return detail;
    }

    /** The tip shown instead of the numbers, or null when the numbers show. */
    private static String hiddenTip(DigitalRecommendDetail detail) {
        View root = EventTesting.host(DigitalRecommendNumFragment.Companion.newInstance(detail)).getWindow().getDecorView();
        boolean shown = root.findViewById(R.id.rv_recommend_num).getVisibility() == View.VISIBLE;
        // Exactly one of the numbers list and the tip panel may be visible.
        assertEquals(!shown, root.findViewById(R.id.rl_nopay).getVisibility() == View.VISIBLE);
        return shown ? null : ((TextView) root.findViewById(R.id.tv_nopay_tip)).getText().toString();
    }
}
