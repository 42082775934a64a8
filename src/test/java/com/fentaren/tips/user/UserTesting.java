package com.fentaren.tips.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.tips.android.api.StartupService;
import com.fentaren.tips.android.bootstrap.StartupConfigSaver;
import com.fentaren.tips.event.EventTesting;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import stubserver.Accounts;
import stubserver.StubServer;

/** Test helpers of the user part (the screen helpers of EventTesting are shared). */
public final class UserTesting {

    public static final String PHONE = "13800138001";
    public static final String PASSWORD = "secret12";

    private UserTesting() {
    }

    /** The stand-in server as the app's hosts, with the password key the startup config hands out. */
    public static StubServer startServer() throws Exception {
        StubServer server = EventTesting.startServer();
        StartupConfigSaver.applyStartupConfig(HttpManager.getInstance().createApi(StartupService.class)
                .getStartupConfig().blockingFirst().getData());
        return server;
    }

    /** An account whose password the app sends as it does on login (StringCodec, then RSA). */
    public static Accounts.Account account(StubServer server) {
        return server.accounts().add(PHONE, StringCodec.encode(PASSWORD.getBytes()));
    }

    /** An account signed in on the app as LoginHelper leaves it: token in the preferences, record in Room. */
    public static Accounts.Account signIn(StubServer server) {
        Accounts.Account account = account(server);
        UrlConfig.getInstance().saveUserToken(server.accounts().newToken(account), account.appid);
        CacheRecordUtils.save(new LoginRecordEntity(null, account.nickid, "", account.phone, account.customid,
                System.currentTimeMillis()));
        return account;
    }

    /** Shows the fragment in a BaseActivity, as the app's tabs and pages do. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.content_container, fragment).commitNow();
        EventTesting.idle();
        return activity;
    }

    public static class HostActivity extends BaseActivity {
        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_framelayout;
        }

        @Override
        protected void initViews() {
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        EventTesting.idle();
    }

    /** Fills the register page's SMS code and password, ticks the agreement and taps register. */
    public static void register(Activity register, String code, String password) {
        type(register, R.id.edt_yzm, code);
        type(register, R.id.edt_pwd, password);
        click(register, R.id.single_check_box);
        click(register, R.id.btn_register);
    }

    /** Taps the view as a user who paused first (CallThrottle drops a tap on the same id within a second). */
    public static void click(Activity activity, int id) {
        try {
            Field times = CallThrottle.class.getDeclaredField("lastCallTimes");
            times.setAccessible(true);
            ((SparseArray<?>) times.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        View view = activity.findViewById(id);
        view.performClick();
        EventTesting.idle();
    }
}
