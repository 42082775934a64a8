package com.fentaren.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.tips.event.EventTesting;

import org.robolectric.RuntimeEnvironment;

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
}
