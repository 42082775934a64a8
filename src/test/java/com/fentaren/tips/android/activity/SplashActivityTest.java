package com.fentaren.tips.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.android.router.StartTaskServiceImpl;
import com.fentaren.tips.event.EventTesting;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The splash against the stand-in server: version check, first-launch guide, and the way out by the review flag. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
        // The user allowed the permissions the splash asks for.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // As on a phone, an action no activity handles is refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    private SplashActivity launch(boolean firstLaunch) {
        PreferenceUtils.getInstance().putBoolean("first_in_01", firstLaunch);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /** Runs the looper (and its delayed messages) until the splash asked for another screen or the time is up. */
    private Intent nextScreen(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void reviewFlagDecidesTheWayOut() {
        // The start task stores the server's audit state: review passed, so straight to the main screen.
        new StartTaskServiceImpl().initTasks();
        EventTesting.waitFor("the audit state", () -> UrlConfig.getInstance().isReviewState());
        SplashActivity splash = launch(false);
        Intent next = nextScreen(10000);
        assertEquals("com.tips.action.android_app_main", next.getAction());
        assertTrue(splash.isFinishing());

        // In review (as the debug switch sets it): the review build's action, and the main screen
        // when no review build is installed.
        UrlConfig.getInstance().setReviewState(false);
        launch(false);
        next = nextScreen(10000);
        assertEquals("com.tips.action.android_app_main", next.getAction());
    }

    @Test
    public void forcedUpdateBlocksTheWay() {
        server.startup().minVersion = "99.0.0";
        SplashActivity splash = launch(false);
        assertNull(nextScreen(6000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // Back does not close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void firstLaunchShowsTheGuide() {
        SplashActivity splash = launch(true);
        long end = System.currentTimeMillis() + 10000;
        while (EventTesting.find(splash.getWindow().getDecorView(), "跳过") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View skip = EventTesting.find(splash.getWindow().getDecorView(), "跳过");
        skip.performClick();
        assertEquals("com.tips.action.android_app_main", nextScreen(1000).getAction());
        assertFalse(PreferenceUtils.getInstance().getBoolean("first_in_01", true));
    }
}
