/*
 * Hosts a small MainTabFragment subclass and drives its network state by hand.
 * onStateChanged(false) shows the banner, a tap on it opens the help page with its no-connection
 * text, and onStateChanged(true) hides the same banner.
 */
package com.fentaren.common.activity;

import static com.fentaren.common.CommonTesting.opened;
import static com.fentaren.tips.event.EventTesting.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentaren.common.R;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.tips.event.EventTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetErrorPromptActivityTest {

    /** A tab with the net-error banner, as the home tabs make it. */
    public static class Tab extends MainTabFragment<MvpPresenter> {
        @Override
        protected int getContentLayoutID() {
            return R.layout.activity_framelayout;
        }

        @Override
        protected View createNetErrorView() {
            // getView must already be the inflated frame layout when this runs; otherwise the cast
            // and addView fail.
            TextView banner = new TextView(getContext());
            banner.setText("网络不可用，点击查看帮助");
            ((FrameLayout) getView()).addView(banner);
            return banner;
        }
    }

    @Test
    public void theNetErrorBannerOpensTheHelpPage() {
        Tab tab = new Tab();
        View root = EventTesting.host(tab).getWindow().getDecorView();
        // False marks the network as lost, which makes the base show the banner built above.
        tab.onStateChanged(false);
        TextView banner = EventTesting.find(root, "点击查看帮助");
        banner.performClick();

        NetErrorPromptActivity help = opened(NetErrorPromptActivity.class);
        View page = help.getWindow().getDecorView();
        assertTrue(shows(page, "无网络连接"));
        assertTrue(shows(page, "未能连接到互联网"));

        tab.onStateChanged(true);
        // The banner found earlier is hidden as GONE rather than removed, so the same reference
        // still answers.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
