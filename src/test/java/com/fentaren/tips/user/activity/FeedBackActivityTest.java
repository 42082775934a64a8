/*
 * Checks the feedback screen opened through its ARouter path. Its web view must receive a POST of
 * the server's feedback page, with a form naming the signed-in user. The page's file chooser must
 * also get back the picture picked from the gallery. PostingWebView, installed for the whole class
 * through @Config, records what postUrl was given so the test can read it. The photo part grants
 * storage permissions, makes the gallery intent resolve, opens the chooser, picks the gallery
 * entry from the popup and answers the started activity with a photo URI.
 */
package com.fentaren.tips.user.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.find;
import static com.fentaren.tips.event.EventTesting.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.utils.PhotoUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.UserTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.Accounts;
import stubserver.StubServer;

/** Feedback: the server's page gets the signed-in user in its form, and a photo from the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FeedBackActivityTest.PostingWebView.class)
public class FeedBackActivityTest {

    @Test
    public void postsTheUserToTheFeedbackPageAndHandsItAPhoto() throws Exception {
        // Started inside the try so the finally below stops it even when an assertion fails.
        StubServer server = UserTesting.startServer();
        try {
            Accounts.Account account = UserTesting.signIn(server);
            ARouter.getInstance().build("/user/feedback").navigation();
            FeedBackActivity feedback = opened(FeedBackActivity.class);
            // The layout holds a com.tencent.smtt.sdk WebView; getView() gives the view that is
            // cast to android.webkit.WebView, whose shadow is a PostingWebView.
            android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                    feedback.findViewById(R.id.webpage_webview)).getView();
            PostingWebView posted = Shadow.extract(page);
            assertEquals(server.host() + "/page/feedback.html", posted.url);
            String form = new String(posted.data, StandardCharsets.UTF_8);
            // The form is checked in pieces. os=Android must sit between other fields, and the
            // tail must be exactly nickname, an empty avatar, then openid, in that order. The
            // nickname is URL-encoded as UTF-8, as a form body needs. The form is the message
            // argument, so a failure prints all of it.
            assertTrue(form, form.contains("&os=Android&") && form.endsWith("&nickname=" + URLEncoder.encode(account.nickid, "UTF-8") + "&avatar=&openid=" + account.customid));

            // the page's photo field: the gallery's picture goes back to it
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Permissions.STORAGE_GROUP);
            ResolveInfo gallery = new ResolveInfo();
            gallery.activityInfo = new ActivityInfo();
            gallery.activityInfo.packageName = "gallery";
            gallery.activityInfo.name = "Gallery";
            // Robolectric's package manager resolves no intent until told to; registering a
            // gallery activity for the exact intent from PhotoUtils.getGalleryIntent() lets it
            // resolve.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(PhotoUtils.getGalleryIntent(), gallery);
            // A one-element array lets the lambda below store the URIs, since a captured local
            // must be effectively final.
            Uri[][] chosen = new Uri[1][];
            // Calls the chrome client's chooser as the page would, with null FileChooserParams;
            // the callback only records what it is given.
            shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
            idle();
            // The chooser shows a popup window, and the gallery entry in it is found by its text
            // and clicked.
            find(shadowOf(app).getLatestPopupWindow().getContentView(), "从相册里选取").performClick();
            idle();
            Uri photo = Uri.parse("content://media/external/images/media/7");
            // Answers the gallery intent the activity started with RESULT_OK and the photo's URI,
            // as a gallery would.
            shadowOf(feedback).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
            assertArrayEquals(new Uri[]{photo}, chosen[0]);
        } finally {
            server.stop();
        }
    }

    /** Robolectric's WebView keeps no record of postUrl; this one does. */
    @Implements(android.webkit.WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Last arguments given to postUrl; both stay null until it is called, and each call
         * overwrites them.
         */
        String url;
        byte[] data;

        /**
         * Replaces postUrl with a record of its arguments, so nothing is loaded.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }
    }
}
