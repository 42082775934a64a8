/*
 * Tests AppUtils link opening and gallery saving, and the JsBridgeHelper interface, on a
 * HostActivity built fresh for each test. Started intents are read with getNextStartedActivity,
 * which takes them off in order and returns null once none is left. Calls that the app makes off
 * the main thread run through inBackground, which returns whatever the call threw on its own
 * thread.
 */
package com.lormevio.sports.fitness.utils;

import static com.fentaren.tips.event.EventTesting.idle;
import static com.fentaren.tips.event.EventTesting.shows;
import static com.fentaren.tips.event.EventTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.fentaren.tips.event.EventTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** Outgoing links: try:// becomes the module's tryld:// once, only in its scheme; links no screen takes open nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Activity app = Robolectric.buildActivity(EventTesting.HostActivity.class).setup().get();

    @Test
    public void linksAreRewrittenOnce() {
        // Each openUrl is followed by one getNextStartedActivity, which takes that call's intent
        // off the list, so the null at 294 can only come from the last call.
        AppUtils.openUrl(app, "try://link?url=http://127.0.0.1/tryfits.html");
        assertEquals("tryld://link?url=http://127.0.0.1/tryfits.html", shadowOf(app).getNextStartedActivity().getDataString());
        AppUtils.openUrl(app, "tryld://moment?id=m1");
        assertEquals("tryld://moment?id=m1", shadowOf(app).getNextStartedActivity().getDataString());
        // The variant that takes an event rewrites the scheme as well, here with a null third
        // argument.
        AppUtils.openUrlWithEvent(app, "try://article?id=m2", null);
        assertEquals("tryld://article?id=m2", shadowOf(app).getNextStartedActivity().getDataString());

        AppUtils.openUrl(app, "tryld://nowhere?id=1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageBridgeShowsTheBindPrompt() throws Exception {
        // the page's bridge calls in on a thread of the web view's own
        Throwable failure = inBackground(() -> new JsBridgeHelper.JsInterface(app).clickTryfits(0, "try://bindAlert"));
        // null means the bridge call threw nothing on its thread.
        assertNull(failure);
        // Runs whatever the call posted to the main looper, which includes showing the dialog.
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注册并开始定制之旅"));
    }

    @Test
    public void imageNotWrittenIsNotAddedToTheGallery() throws Exception {
        // a file where the gallery folder should be: the picture can't be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "try").createNewFile());
        // saveImageToGallery declares IOException, so it is wrapped in a RuntimeException to leave
        // the Runnable and reach the uncaught handler. For that reason the checks below look at
        // getCause().
        Throwable failure = inBackground(() -> {
            try {
                AppUtils.saveImageToGallery(picture(), app);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(String.valueOf(failure), failure != null && failure.getCause() instanceof IOException);
        // No broadcast reached the application, so a picture that was not written is not
        // announced.
        assertTrue(shadowOf(app.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void imageNotLoadedIsNotReportedSaved() throws Exception {
        Throwable failure = inBackground(() -> {
            try {
                // This path is never created, so loading the picture fails.
                AppUtils.saveImageToGallery(new File(app.getCacheDir(), "missing.jpeg").getPath(), app);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(String.valueOf(failure), failure != null && failure.getCause() instanceof IOException);
    }

    /** A picture file to save, as the preview's image path. */
    private String picture() throws IOException {
        File file = new File(app.getCacheDir(), "picture.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 bitmap compressed as JPEG at quality 90 is just enough for a real image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Runs the call off the main thread, as the bridge and the save's worker do, with the main looper running; what it threw. */
    private static Throwable inBackground(Runnable call) throws InterruptedException {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(call);
        // The handler runs on the thread before it ends. Once isAlive is false, any failure has
        // been recorded.
        thread.setUncaughtExceptionHandler((t, e) -> failure.set(e));
        thread.start();
        waitFor("the call", () -> !thread.isAlive());
        // join makes sure the thread is finished before its result is read.
        thread.join();
        return failure.get();
    }
}
