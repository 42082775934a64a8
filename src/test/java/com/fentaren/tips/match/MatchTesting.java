package com.fentaren.tips.match;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.DomainConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/** Test helpers of the match part: the stand-in server as the app's hosts, a signed-in account, routes, waiting, screen texts. */
public final class MatchTesting {

    private MatchTesting() {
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
        UrlConfig.getInstance().saveUserToken(null, null);
        return server;
    }

    /** A new account (no coins), signed in on the app. */
    public static Accounts.Account signIn(StubServer server) {
        Accounts.Account account = server.accounts().add("13900000091", "pass1234");
        UrlConfig.getInstance().saveUserToken(server.accounts().newToken(account), account.appid);
        return account;
    }

    /**
     * Opens the route as the app does and starts the activity it asks for, as the OS would. While
     * the route table of the match group is not built (it names every match screen), the screen is
     * started with the intent the route would make.
     */
    static <T extends Activity> T open(String path, Class<T> type, String... extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i + 1 < extras.length; i += 2) postcard.withString(extras[i], extras[i + 1]);
        if (routeTableBuilt()) {
            postcard.navigation();
            return startNext(type);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(postcard.getExtras());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean routeTableBuilt() {
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$match");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Starts the activity the app asked for last. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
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

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The first shown view whose text contains text. */
    static TextView find(View root, String text) {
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
}
