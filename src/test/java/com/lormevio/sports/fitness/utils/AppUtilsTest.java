package com.lormevio.sports.fitness.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fentaren.tips.event.EventTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Outgoing links: try:// becomes the module's tryld:// once, only in its scheme; links no screen takes open nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Activity app = Robolectric.buildActivity(EventTesting.HostActivity.class).setup().get();

    @Test
    public void linksAreRewrittenOnce() {
        AppUtils.openUrl(app, "try://link?url=http://127.0.0.1/tryfits.html");
        assertEquals("tryld://link?url=http://127.0.0.1/tryfits.html", shadowOf(app).getNextStartedActivity().getDataString());
        AppUtils.openUrl(app, "tryld://moment?id=m1");
        assertEquals("tryld://moment?id=m1", shadowOf(app).getNextStartedActivity().getDataString());
        AppUtils.openUrlWithEvent(app, "try://article?id=m2", null);
        assertEquals("tryld://article?id=m2", shadowOf(app).getNextStartedActivity().getDataString());

        AppUtils.openUrl(app, "tryld://nowhere?id=1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
