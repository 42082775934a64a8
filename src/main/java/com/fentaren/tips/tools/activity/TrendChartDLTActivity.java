/*
 * Trend chart screen for game id "50", opened by the route "/tools/trend/dlt" or by startActivity.
 * startActivity adds no extras, so playType stays 0 and createFragment builds
 * TrendChartSSQDLTFragment at tab 0. The title is fixed text.
 */
package com.fentaren.tips.tools.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.tips.tools.fragment.BaseTrendChartFragment;
import com.fentaren.tips.tools.fragment.TrendChartSSQDLTFragment;

@Route(path = "/tools/trend/dlt")
public class TrendChartDLTActivity extends BaseTrendChartActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TrendChartDLTActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BaseTrendChartFragment createFragment() {
        return TrendChartSSQDLTFragment.newInstance("50", playType);
    }

    @Override
    protected CharSequence title() {
        return "大乐透走势图";
    }

}
