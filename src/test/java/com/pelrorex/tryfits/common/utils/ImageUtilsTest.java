package com.pelrorex.tryfits.common.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community layer's picture helpers. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** A dark pixel goes; a bright cyan one, dark only in its red, stays. */
    @Test
    public void removesOnlyPixelsDarkInEveryChannel() {
        Bitmap picture = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        picture.setPixel(0, 0, 0xFF202020);
        picture.setPixel(1, 0, 0xFF20FFFF);

        Bitmap result = ImageUtils.removeDarkPixels(picture);

        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(0xFF20FFFF, result.getPixel(1, 0));
    }
}
