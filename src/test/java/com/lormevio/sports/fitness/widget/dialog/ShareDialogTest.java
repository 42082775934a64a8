package com.lormevio.sports.fitness.widget.dialog;

import static com.fentaren.tips.event.EventTesting.waitFor;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentaren.tips.event.EventTesting;
import com.tryfits.fitness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share panel: a tapped platform starts the share. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void tappedPlatformShares() {
        FragmentActivity activity = Robolectric.buildActivity(EventTesting.HostActivity.class).setup().get();
        PosterDialog dialog = new PosterDialog(activity);
        dialog.show();
        dialog.shareImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        dialog.findViewById(R.id.wechatImageView).performClick();
        // the stand-in has no WeChat app, so the share ends in failure
        waitFor("the share's answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A share dialog whose content holds the platform buttons, their taps sent to the dialog. */
    private static class PosterDialog extends ShareDialog {
        PosterDialog(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_action_share_main_layout;
        }

        @Override
        protected void onContentCreated(View contentView) {
            contentView.findViewById(R.id.wechatImageView).setOnClickListener(this);
        }
    }
}
