package com.fentaren.tips.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.utils.PreferenceUtils;
import com.pelrorex.tryfits.common.utils.PrefsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.LiveScores;
import stubserver.StubServer;

/**
 * The start example (README, "Start"), not a test: the host's part of starting the app. It starts the
 * stand-in server and the live-score socket's stand-in on loopback, points the app's host settings at them, launches the launcher activity of
 * the manifest (or delivers the VIEW link -Dstart.link), starts each activity the app asks for as the
 * OS would (taps "跳过" for the user on the first-run guide), then prints the texts on the screen and
 * saves a screenshot as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        LiveScores liveScores = LiveScores.start(server.eventPart());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.getInstance().getPreferences().edit().putString("apiUrl", server.host())
                .putString("staticFileUrl", server.baseUrl()).putString("dynamicFileUrl", server.baseUrl())
                .putString("loFileUrl", server.baseUrl()).putString("zlkFileUrl", server.baseUrl())
                .putString("socketUrl", liveScores.host()).commit();
        PrefsManager.getInstance(app).putString2("BaseUrl_KEY", server.baseUrl());
        // The permissions the app asks for are allowed, and an intent no activity handles is refused.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(app).checkActivities(true);

        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            Activity next = launch(app, intent);
            if (next == null) break;
            screen = next;
            intent = null;
            // The app's own timers (the splash waits) and its network answers: up to 10 s per screen.
            long end = System.currentTimeMillis() + 10000;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
                // The first-run guide waits for the user: the one tap the example makes for them.
                View skip = find(screen.getWindow().getDecorView(), "跳过");
                if (intent == null && skip != null) {
                    System.out.println("== the user taps 跳过");
                    skip.performClick();
                }
            }
        }
        if (screen == null) return;
        System.out.println("== screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        print(root);
        File out = new File(System.getProperty("screenshot.dir", "target"), "start.png");
        out.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
        liveScores.stop();
        server.stop();
    }

    /** Resolves the intent as the OS would and starts its activity; null if the build lacks it. */
    private static Activity launch(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("== no activity handles " + intent);
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        System.out.println("== start " + component.getClassName() + " for " + intent);
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("== " + component.getClassName() + " is not in the build yet");
            return null;
        }
        return Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup().visible().get();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // Only what is on the screen (not the pager's pages beside the current one).
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
