package com.fentaren.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.tips.event.EventTesting;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.IntFunction;

import stubserver.Call;
import stubserver.Json;
import stubserver.StubServer;

/** Test helpers of the shared layer (the rest comes from EventTesting). */
public final class CommonTesting {

    private CommonTesting() {
    }

    /** Waits for the activity the app asks for (ARouter starts it after its interceptors ran) and starts it. */
    public static <T extends Activity> T opened(Class<T> type) {
        EventTesting.waitFor(type.getSimpleName() + " to be asked for",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return EventTesting.startNext(type);
    }

    /** Taps the list row that shows text. */
    public static void tapRow(View root, String text) {
        View row = EventTesting.find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** Scrolls the list to its end and pulls it up, as a user loads more, then waits for what. */
    public static void pullUpAtEnd(RecyclerView list, String what, java.util.function.BooleanSupplier condition) {
        list.scrollBy(0, 100000);
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.9f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 800, 0));
        EventTesting.waitFor(what, condition);
    }

    /** Serves path as two pages (20 rows, then 5) and refuses the first ask for page 2; the pages asked for. */
    public static List<Integer> refuseTheFirstSecondPage(StubServer server, String path, IntFunction<Object> row) {
        return refuseTheFirstSecondPage(server, path, row,
                (page, rows) -> Json.obj("currentPage", page, "totalPage", 2, "pageSize", 20, "total", 25, "list", rows));
    }

    /** The same, for an answer whose page the list reads in its own shape. */
    public static List<Integer> refuseTheFirstSecondPage(StubServer server, String path, IntFunction<Object> row,
            BiFunction<Integer, List<Object>, Object> pageOf) {
        List<Integer> pages = new CopyOnWriteArrayList<>();
        server.route(path, call -> {
            int page = call.intParam("pageNum", 1);
            pages.add(page);
            if (page == 2 && pages.size() == 2) throw new Call.ApiError(StubServer.FAIL, "稍后再试");
            List<Object> rows = new ArrayList<>();
            for (int i = page * 20 - 19; i <= (page == 1 ? 20 : 25); i++) rows.add(row.apply(i));
            return pageOf.apply(page, rows);
        });
        return pages;
    }
}
