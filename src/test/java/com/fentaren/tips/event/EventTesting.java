package com.fentaren.tips.event;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.DomainConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/** Test helpers of the event part: the stand-in server as the app's hosts, a signed-in account, waiting, screen texts. */
public final class EventTesting {

    private EventTesting() {
    }

    /** Starts the stand-in server and points the app's hosts at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        DomainConfig config = new DomainConfig();
        config.setApiUrl(server.host());
        config.setStaticFileUrl(server.host());
        config.setDynamicFileUrl(server.host());
        config.setLoFileUrl(server.host());
        config.setZlkFileUrl(server.host());
        UrlConfig.getInstance().saveDomains(config);
        return server;
    }

    /** A new account, signed in on the app. */
    public static Accounts.Account signIn(StubServer server) {
        Accounts.Account account = server.accounts().add("13900000071", "pass1234");
        UrlConfig.getInstance().saveUserToken(server.accounts().newToken(account), account.appid);
        return account;
    }

    /** Shows the fragment in an activity of its own. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Starts the activity the app asks for next (waiting for it), as the OS would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent[] next = new Intent[1];
        try {
            waitFor("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // reported below with what was expected
        }
        Intent intent = next[0];
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the shown TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    /** The first shown view whose text contains text. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest ancestor of view holding a view with the id (the list row around a text). */
    public static View rowOf(View view, int id) {
        View v = view;
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v;
    }

    /** The views lie on one line, each right of the one before (a row's fields side by side). */
    public static void assertSideBySide(View... views) {
        for (int i = 1; i < views.length; i++) {
            int[] a = new int[2], b = new int[2];
            views[i - 1].getLocationOnScreen(a);
            views[i].getLocationOnScreen(b);
            assertTrue("field " + i + " beside the one before", views[i].getWidth() > 0 && b[0] >= a[0] + views[i - 1].getWidth()
                    && Math.abs(b[1] + views[i].getHeight() / 2 - a[1] - views[i - 1].getHeight() / 2) <= 2);
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** A plain activity with the app's theme. */
    public static class HostActivity extends android.support.v7.app.AppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }
}
