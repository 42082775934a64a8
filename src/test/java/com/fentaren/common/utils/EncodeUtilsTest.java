package com.fentaren.common.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class EncodeUtilsTest {

    /** A text longer than one base64 line comes out as one URL-safe line that a base64url decoder reads back. */
    @Test
    public void aLongTextEncodesToOneUrlSafeLine() {
        String text = "https://example.com/share?id=12345&title=周末焦点战前瞻&from=app";
        String encoded = new String(EncodeUtils.encodeBase64UrlSafe(text));
        assertArrayEquals(text.getBytes(), Base64.getUrlDecoder().decode(encoded));
    }
}
