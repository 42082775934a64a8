package com.fentaren.tips.user.activity;

import static com.fentaren.tips.event.EventTesting.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.CommonTesting;
import com.fentaren.common.permission.Permissions;
import com.fentaren.tips.event.EventTesting;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

/** Feedback (/user/feedback): the page is posted the signed-in user, and a photo chosen from the gallery reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = UserTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postsTheUserAndHandsTheChosenPhotoToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.Account account = UserTesting.signIn(server);
        ARouter.getInstance().build("/user/feedback").navigation(app);
        FeedBackActivity feedback = CommonTesting.opened(FeedBackActivity.class);
        String form = new String(feedback.getClientInfoForTucao());
        assertTrue(form, form.contains("&nickname=" + account.nickid + "&") && form.endsWith("&openid=" + account.customid));

        shadowOf(app).grantPermissions(Permissions.STORAGE_GROUP);
        ComponentName gallery = new ComponentName("com.example.gallery", "Gallery");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pick.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);

        android.webkit.WebView page = (android.webkit.WebView) ((WebView) feedback.findViewById(R.id.webpage_webview)).getView();
        List<Uri[]> files = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files::add, null);
        EventTesting.idle();
        find(shadowOf(app).getLatestPopupWindow().getContentView(), "从相册里选取").performClick();
        EventTesting.idle();
        Intent asked = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(feedback).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, files.get(0));
    }
}
