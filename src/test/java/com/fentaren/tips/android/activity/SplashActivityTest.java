package com.fentaren.tips.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.android.R;
import com.fentaren.tips.event.EventTesting;

import java.time.Duration;
import java.util.Arrays;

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

/** The start against the stand-in server: version check, first-launch guide to the main screen, and the way out by the review flag. */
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
        // The splash's start tasks (the provider ARouter finds) store the server's audit state:
        // review passed, so straight to the main screen.
        SplashActivity splash = launch(false);
        EventTesting.waitFor("the audit state", () -> UrlConfig.getInstance().isReviewState());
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
    public void firstLaunchGoesThroughTheGuideToTheMainScreen() {
        SplashActivity splash = launch(true);
        long end = System.currentTimeMillis() + 10000;
        while (EventTesting.find(splash.getWindow().getDecorView(), "跳过") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View skip = EventTesting.find(splash.getWindow().getDecorView(), "跳过");
        skip.performClick();
        Intent next = nextScreen(1000);
        assertFalse(PreferenceUtils.getInstance().getBoolean("first_in_01", true));

        // The OS starts the activity that handles the action: the main screen with the tips tabs.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        View main = Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView();
        View bar = main.findViewById(R.id.bottom_navigation_bar);
        assertEquals(Arrays.asList("首页", "赛事", "专家", "数据", "我的"), EventTesting.texts(bar));
        EventTesting.waitFor("the home header", () -> EventTesting.shows(main, "周末焦点战前瞻"));
    }
}
