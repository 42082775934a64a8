package com.fentaren.tips.app.tips.fragment;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.activity.NetErrorPromptActivity;
import com.fentaren.tips.android.activity.MainActivity;
import com.fentaren.tips.event.EventTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The tips home when the network goes away. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeFragmentTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void offlineTheHomeShowsTheNoNetworkViewThatLeadsToHelp() {
        ARouter.getInstance().build("/app/main").navigation();
        View root = EventTesting.startNext(MainActivity.class).getWindow().getDecorView();
        waitFor("the plans", () -> find(root, "蓝鹰 VS 金狐") != null);
        Context app = RuntimeEnvironment.getApplication();
        // The first change is the one the system reports as the screen registers; the second goes offline.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the no-network view", () -> find(root, "未能连接到互联网") != null);

        ((View) find(root, "未能连接到互联网").getParent()).performClick();
        opened(NetErrorPromptActivity.class);
    }
}
