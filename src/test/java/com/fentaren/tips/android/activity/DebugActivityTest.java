package com.fentaren.tips.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug screen (/app/debug) stays behind the about screen's debug check: this build is not a debug build. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void theLogoTapsOpenNothingOutsideADebugBuild() {
        Application app = RuntimeEnvironment.getApplication();
        View logo = Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(R.id.iv_logo);
        for (int i = 0; i < 5; i++) logo.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The route itself leads to the debug screen.
        ARouter.getInstance().build("/app/debug").navigation();
        assertEquals(DebugActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
