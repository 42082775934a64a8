package com.fentaren.tips.match;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.tips.event.EventTesting;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/** Test helpers of the match part, on the shared ones of EventTesting: a signed-out start, routes, screen texts. */
public final class MatchTesting {

    private MatchTesting() {
    }

    /** Starts the stand-in server, points the app's hosts at it, and starts signed out. */
    public static StubServer startServer() throws Exception {
        StubServer server = EventTesting.startServer();
        UrlConfig.getInstance().saveUserToken(null, null);
        return server;
    }

    /** A new account (no coins), signed in on the app. */
    public static Accounts.Account signIn(StubServer server) {
        return EventTesting.signIn(server);
    }

    /** Opens the route as the app does and starts the activity it asks for, as the OS would. */
    static <T extends Activity> T open(String path, Class<T> type, String... extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i + 1 < extras.length; i += 2) postcard.withString(extras[i], extras[i + 1]);
        postcard.navigation();
        return EventTesting.startNext(type);
    }

    public static void idle() {
        EventTesting.idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        EventTesting.waitFor(what, condition);
    }

    static boolean shows(Activity activity, String text) {
        return EventTesting.shows(activity.getWindow().getDecorView(), text);
    }

    static List<String> texts(View root) {
        return EventTesting.texts(root);
    }

    static TextView find(View root, String text) {
        return EventTesting.find(root, text);
    }
}
