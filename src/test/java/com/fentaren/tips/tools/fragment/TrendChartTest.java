package com.fentaren.tips.tools.fragment;

import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.activity.TrendChartPL3Activity;
import com.fentaren.tips.tools.activity.TrendChartSSQActivity;
import com.fentaren.tips.tools.widget.trend.TrendChart;
import com.fentaren.tips.tools.widget.trend.TrendChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Trend charts (/tools/trend/...): the omission grid of /data/app/zst/{gid}/{path}.xml as drawn, and its settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private static final int HUNDREDS = 0xff5891db;
    private static final int MULTIPLE = 0xffffae43;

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

    /** Chooses options (segment id, option text, ...) in the settings dialog of the trend menu, as a user taps them, and confirms. */
    static void setUp(Activity activity, Object... choices) {
        shadowOf(activity).clickMenuItem(R.id.trend_setting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View menu = dialog.getWindow().getDecorView();
        for (int i = 0; i < choices.length; i += 2) {
            find(menu.findViewById((Integer) choices[i]), (String) choices[i + 1]).performClick();
        }
        find(menu, "确定").performClick();
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void theSsqChartShowsTheIssuesTheStatisticRowsAndFollowsTheSettings() {
        ARouter.getInstance().build("/tools/trend/ssq").navigation();
        TrendChartSSQActivity activity = EventTesting.startNext(TrendChartSSQActivity.class);
        View chart = activity.findViewById(R.id.trend_chart_view);
        int evenRow = colour(chart, R.color.trend_list_even);
        // 30 periods: six issues here, so three even rows in the issue column
        waitFor("the chart", () -> bands(shot(chart), 1, evenRow) == 3);

        Bitmap shown = shot(chart);
        // the average-omission row below the issues, in its colours (the other statistic rows' kinds are blank in the chart)
        assertEquals(1, bands(shown, 1, colour(chart, R.color.trend_avg_omit_bg)));
        assertTrue(pixels(shown, colour(chart, R.color.trend_avg_omit_color)) > 0);
        int omissions = pixels(shown, colour(chart, R.color.trend_content_omit));

        setUp(activity, R.id.trend_chart_segment_pid, "50期", R.id.trend_chart_segment_omit, "不显示");
        waitFor("the 50-period chart", () -> bands(shot(chart), 1, evenRow) == 4);
        // the omission values are gone (what is left of the colour is the edge of other text)
        assertTrue(pixels(shot(chart), colour(chart, R.color.trend_content_omit)) * 10 < omissions);
    }

    /** Drags the chart sideways by dx, as a finger does. */
    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void thePl3ChartOpensWithEveryDigitColumnBesideTheIssueColumn() {
        ARouter.getInstance().build("/tools/trend/pl3").navigation();
        TrendChartPL3Activity activity = EventTesting.startNext(TrendChartPL3Activity.class);
        View chart = activity.findViewById(R.id.trend_chart_view);
        waitFor("the hundreds chart", () -> pixels(shot(chart), HUNDREDS) > 0);
        Bitmap opened = shot(chart);

        // no column lies under the issue column for a drag to the right to bring out
        drag(chart, 200);
        assertTrue(opened.sameAs(shot(chart)));
        // the chart is wider than the screen: a drag to the left brings out the last columns
        drag(chart, -200);
        assertFalse(opened.sameAs(shot(chart)));
    }

    @Test
    @Config(qualifiers = "w700dp-h400dp")
    public void thePl3ChartDrawsTheDrawsByPositionAndByThePlayTypeOfTheTitlesGrid() {
        ARouter.getInstance().build("/tools/trend/pl3").navigation();
        TrendChartPL3Activity activity = EventTesting.startNext(TrendChartPL3Activity.class);
        View chart = activity.findViewById(R.id.trend_chart_view);
        // 直选 by position: the hundreds digit of each draw as a ball, joined by a line
        waitFor("the hundreds chart", () -> pixels(shot(chart), HUNDREDS) > 0);
        int withLine = pixels(shot(chart), HUNDREDS);
        setUp(activity, R.id.trend_chart_segment_line, "不显示");
        waitFor("the chart without its line", () -> pixels(shot(chart), HUNDREDS) < withLine);

        // the play-type grid is closed on arrival; the title opens and closes it
        View screen = activity.getWindow().getDecorView();
        View title = (View) find(screen, "直选").getParent();
        GridView grid = screen.findViewById(com.fentaren.common.R.id.gridmenu_grid);
        assertEquals(View.GONE, grid.getVisibility());
        title.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, grid.getVisibility());
        title.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, grid.getVisibility());

        // 组三复式: the group chart marks the pair (2) and the triple (3) of a draw
        title.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), "组三复式") != null) grid.performItemClick(grid.getChildAt(i), i, i);
        }
        waitFor("the group chart", () -> pixels(shot(chart), MULTIPLE) > 0);
    }

    /** Taps the number row below the chart at x (from the left of the view), zoomed by scale, with the chart at its start. */
    static void tapNumberRow(TrendChart chart, float x, float scale) {
        float issueColumn = dimen(R.dimen.trend_y_item_width) * scale;
        chart.onTouchDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, issueColumn + x * scale, 799, 0), issueColumn, 0, 1000, 800, scale);
    }

    static int dimen(int res) {
        return RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(res);
    }

    @Test
    public void aTapOnTheSsqNumberRowPicksTheBlueBallUnderTheFingerAtAnyZoom() {
        TrendChart chart = new TrendChart(RuntimeEnvironment.getApplication(), new TrendChartView(RuntimeEnvironment.getApplication()));
        AtomicReference<Set<Integer>> blue = new AtomicReference<>();
        chart.setSelectionListener((red, blueSet) -> blue.set(new TreeSet<>(blueSet)));
        int cell = dimen(R.dimen.trend_x_item_width), gap = dimen(R.dimen.trend_sulcus_width);
        // in the gap between red 33 and blue 01: no ball
        tapNumberRow(chart, 33 * cell + gap / 2f, 1f);
        assertEquals(null, blue.get());
        // zoomed in: the right edge of blue 01 is still blue 01
        tapNumberRow(chart, 33 * cell + gap + cell - 1, 2f);
        assertEquals(Set.of(0), blue.get());
    }
}
