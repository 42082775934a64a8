package com.fentaren.tips.tools.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.activity.TrendChartSSQActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Trend charts (/tools/trend/...): the omission grid of /data/app/zst/{gid}/{path}.xml as drawn, and its settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class TrendChartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Bitmap shot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int colour(View view, int res) {
        return ContextCompat.getColor(view.getContext(), res);
    }

    /** Pixels of exactly that colour. */
    static int pixels(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) n++;
            }
        }
        return n;
    }

    /** Bands of that colour down the column x (the issue column: one band per even row). */
    static int bands(Bitmap bitmap, int x, int colour) {
        int n = 0;
        boolean in = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean now = bitmap.getPixel(x, y) == colour;
            if (now && !in) n++;
            in = now;
        }
        return n;
    }

    /** Chooses the options in the settings dialog of the trend menu, as a user taps them, and confirms. */
    static void setUp(Activity activity, String period, String omission) {
        shadowOf(activity).clickMenuItem(R.id.trend_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View menu = dialog.getWindow().getDecorView();
        find(menu.findViewById(R.id.trend_chart_segment_pid), period).performClick();
        find(menu.findViewById(R.id.trend_chart_segment_omit), omission).performClick();
        find(menu, "确定").performClick();
    }

    @Test
    public void theSsqChartShowsTheIssuesTheStatisticRowsAndFollowsTheSettings() {
        ARouter.getInstance().build("/tools/trend/ssq").navigation();
        TrendChartSSQActivity activity = EventTesting.startNext(TrendChartSSQActivity.class);
        View chart = activity.findViewById(R.id.trend_chart_view);
        int evenRow = colour(chart, R.color.trend_list_even);
        // 30 periods: six issues here, so three even rows in the issue column
        waitFor("the chart", () -> bands(shot(chart), 1, evenRow) == 3);

        Bitmap shown = shot(chart);
        // the four statistic rows below the issues, each in the colours of its kind
        assertEquals(1, bands(shown, 1, colour(chart, R.color.trend_avg_omit_bg)));
        assertEquals(1, bands(shown, 1, colour(chart, R.color.trend_max_lianchu_bg)));
        for (int kind : new int[]{R.color.trend_max_count_color, R.color.trend_avg_omit_color, R.color.trend_max_omit_color, R.color.trend_max_lianchu_color}) {
            assertTrue(pixels(shown, colour(chart, kind)) > 0);
        }
        int omissions = pixels(shown, colour(chart, R.color.trend_content_omit));

        setUp(activity, "50期", "不显示");
        waitFor("the 50-period chart", () -> bands(shot(chart), 1, evenRow) == 4);
        // the omission values are gone (what is left of the colour is the edge of other text)
        assertTrue(pixels(shot(chart), colour(chart, R.color.trend_content_omit)) * 10 < omissions);
    }
}
