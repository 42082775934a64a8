/*
 * Trend chart screen for game id "01", opened by the route "/tools/trend/ssq" or by startActivity,
 * and built on TrendChartSSQDLTFragment. startActivity sets no extras, so playType stays 0 and the
 * fragment starts at tab 0. The title is fixed text.
 */
package com.fentaren.tips.tools.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.tips.tools.fragment.BaseTrendChartFragment;
import com.fentaren.tips.tools.fragment.TrendChartSSQDLTFragment;

@Route(path = "/tools/trend/ssq")
public class TrendChartSSQActivity extends BaseTrendChartActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TrendChartSSQActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BaseTrendChartFragment createFragment() {
        return TrendChartSSQDLTFragment.newInstance("01", playType);
    }


    @Override
    protected CharSequence title() {
        return "双色球走势图";
    }

}
