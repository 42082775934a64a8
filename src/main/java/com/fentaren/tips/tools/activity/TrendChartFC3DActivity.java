/*
 * Trend chart screen for game id "03", opened by the route "/tools/trend/fc3d" or by
 * startActivity, and built on TrendChartFC3DPL3Fragment. startActivity sets no extras, so the
 * fragment starts at tab 0. title returns null, giving no fixed text title.
 */
package com.fentaren.tips.tools.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.tips.tools.fragment.BaseTrendChartFragment;
import com.fentaren.tips.tools.fragment.TrendChartFC3DPL3Fragment;

@Route(path = "/tools/trend/fc3d")
public class TrendChartFC3DActivity extends BaseTrendChartActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TrendChartFC3DActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BaseTrendChartFragment createFragment() {
        return TrendChartFC3DPL3Fragment.newInstance("03", playType);
    }

    @Override
    protected CharSequence title() {
        return null;
    }

}
