package com.fentaren.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
}
