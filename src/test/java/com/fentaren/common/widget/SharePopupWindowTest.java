/*
 * Opens the share sheet through NavigationUtils.shareModel on a plain Activity and taps its
 * platforms by name. 复制链接 must put the model's targetUrl on the clipboard, close the sheet and
 * show the copy-ok toast. 更多 must start a chooser whose wrapped ACTION_SEND intent has text that
 * contains the URL. The sheet is opened a second time for 更多 because the first one was closed by
 * the copy.
 */
package com.fentaren.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.fentaren.common.R;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.entity.SharePlatform;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.utils.NavigationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The share sheet the app's share buttons open (NavigationUtils.shareModel). */
@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

    @Test
    public void copyLinkAndSystemShareCarryTheSharedPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.STORAGE_GROUP);
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareModel model = new ShareModel();
        model.title = "专家方案";
        model.content = "今日推荐";
        model.targetUrl = "https://m.apphost.example/plan/1";

        NavigationUtils.shareModel(activity, model);
        // The sheet is a PopupWindow and not an activity, so it is found through the application
        // shadow's latest popup.
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        tap(sheet, "复制链接");
        // The dismissal and the toast may be posted to the main looper, so it is run before they
        // are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(sheet.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(model.targetUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.text_copy_ok_tip), ShadowToast.getTextOfLatestToast());

        NavigationUtils.shareModel(activity, model);
        // The second shareModel call opens a new popup; latest popup now points to it and not to
        // the closed one.
        tap(shadowOf(app).getLatestPopupWindow(), "更多");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is the chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the URL is checked, so the assertion holds whatever title or content text surrounds
        // it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(model.targetUrl));
    }

    /**
     * Matches items by SharePlatform.name and clicks them through performItemClick, so the grid's
     * item-click listener runs as it would for a touch, with the position also used as the id.
     */
    private static void tap(PopupWindow sheet, String platformName) {
        GridView grid = sheet.getContentView().findViewById(R.id.share_platform_grid);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (platformName.equals(((SharePlatform) adapter.getItem(i)).name)) {
                grid.performItemClick(adapter.getView(i, null, grid), i, i);
                return;
            }
        }
        // An absent name fails here, so a renamed platform shows up as a clear assertion error.
        throw new AssertionError("no platform " + platformName);
    }
}
