/*
 * Opens web pages through NavigationUtils and checks the shown title, the loaded URL and the close
 * button. It also checks that reaching a recharge result URL finishes the page and posts the
 * recharge-success action on EventBus, and that a cancelled file chooser gives the page null. The
 * test object subscribes to EventBus only around the recharge calls, so actions records only what
 * those calls post.
 */
package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fentaren.common.R;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.tips.event.EventTesting;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private StubServer server;
    /**
     * Filled by onEvent, and only while this object is registered on the default EventBus.
     */
    private final List<String> actions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = EventTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscribe
    public void onEvent(EventMessage<?> message) {
        actions.add(message.getAction());
    }

    /**
     * The navigation call starts the activity, and opened returns that started activity. idle then
     * runs the pending main-looper work so the page is set up before the caller looks at it.
     */
    private WebActivity open(String title, String url) {
        NavigationUtils.openWebPageWithShowTitle(title, url, true);
        WebActivity activity = opened(WebActivity.class);
        idle();
        return activity;
    }

    @Test
    public void opensThePageWithItsTitleAndCloses() {
        String url = server.host() + "/page/protocol.html";
        WebActivity activity = open("用户协议", url);

        assertTrue(shows(activity.getWindow().getDecorView(), "用户协议"));
        assertEquals(url, ((WebView) activity.findViewById(R.id.webpage_webview)).getUrl());
        activity.findViewById(R.id.label_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRechargeResultPageClosesTheWebPageAndTellsTheApp() {
        WebActivity activity = open("充值", server.host() + "/page/payProtocol.html");
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.webpage_webview)).getView();
        // Registered after the page opens, so events posted while opening are not counted.
        EventBus.getDefault().register(this);

        // An ordinary page URL leaves the activity open.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.host() + "/page/protocol.html");
        assertFalse(activity.isFinishing());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.sports-app.example/#/result?orderId=7");
        // Unregistered before the asserts, so only the two URL calls can add actions.
        EventBus.getDefault().unregister(this);

        assertTrue(activity.isFinishing());
        assertEquals(1, actions.size());
        assertEquals("com.tips.action.recharge_success", actions.get(0));
    }

    @Test
    public void aCancelledPhotoGivesThePageNoFile() {
        WebActivity activity = open("反馈", server.host() + "/page/feedback.html");
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) activity.findViewById(R.id.webpage_webview)).getView();
        List<android.net.Uri[]> files = new ArrayList<>();
        // files::add serves as the chooser's value callback and records each value the page is
        // given.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files::add, null);
        idle();

        // Request code 2 with RESULT_CANCELED and no data must call the callback exactly once,
        // with null, which tells the page no file was chosen.
        activity.onActivityResult(2, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(1, files.size());
        assertNull(files.get(0));
    }
}
