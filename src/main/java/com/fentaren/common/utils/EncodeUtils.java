/*
 * Static helpers for URL encoding, Base64 and HTML escaping, built on the JDK URL coders and
 * Android's Base64 and Html classes. The single-argument URL methods pass UTF-8 to their charset
 * variants, and each charset variant has its own fallback for an unknown charset. HTML escaping
 * uses the platform escaper on API 16 and later, and a hand-written loop on older devices. The
 * class holds no state.
 */
package com.fentaren.common.utils;

import android.os.Build;
import android.text.Html;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodeUtils {
    /**
     * Throwing here stops instances even when the constructor is reached through reflection.
     */
    private EncodeUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    // ---------------------- URL encoding ----------------------

    public static String encodeUrl(final String input) {
        return encodeUrlWithCharset(input, "UTF-8");
    }

    public static String encodeUrlWithCharset(final String input, final String charset) {
        try {
            return URLEncoder.encode(input, charset);
        } catch (final UnsupportedEncodingException e) {
            // For an unknown charset name, this falls back to the deprecated overload, which uses
            // the platform default encoding.
            return URLEncoder.encode(input);
        }
    }

    // ---------------------- URL decoding ----------------------

    public static String decodeUrl(final String input) {
        return decodeUrlWithCharset(input, "UTF-8");
    }

    public static String decodeUrlWithCharset(final String input, final String charset) {
        // If the charset is unknown, the input is returned undecoded.
        String result = input;
        try {
            result = URLDecoder.decode(input, charset);
        } catch (final UnsupportedEncodingException ignored) {
        }
        return result;
    }

    // ---------------------- Base64 encoding ----------------------

    public static byte[] encodeBase64Bytes(final String input) {
        // getBytes() with no argument uses the platform default charset, so the output can differ
        // between devices for non-ASCII text.
        return encodeBase64(input.getBytes());
    }

    public static byte[] encodeBase64(final byte[] input) {
        // NO_WRAP leaves out line breaks, so the whole result is on one line.
        return Base64.encode(input, Base64.NO_WRAP);
    }

    public static String encodeBase64String(final byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    // ---------------------- Base64 decoding ----------------------

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64Bytes(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    // ---------------------- Base64 encoding with URL and Filename safe ----------------------

    public static byte[] encodeBase64UrlSafe(final String input) {
        // NO_WRAP keeps line breaks out of the URL; the '=' padding stays, as RFC 4648 decoders read it.
        return Base64.encode(input.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    // ---------------------- HTML encoding ----------------------

    public static String escapeHtml(final String input) {
        // Html.escapeHtml exists only from API 16, so older devices use the loop below.
        if (Build.VERSION.SDK_INT >= 16) {
            return Html.escapeHtml(input);
        }
        StringBuilder stringBuilder = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; ++i) {
            char c = input.charAt(i);
            if (c == '<') {
                stringBuilder.append("&lt;");
            } else if (c == '>') {
                stringBuilder.append("&gt;");
            } else if (c == '&') {
                stringBuilder.append("&amp;");
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                if (c < 0xDC00 && i + 1 < length) {
                    char d = input.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        // Skips the low surrogate, which is already counted in the code point.
                        i++;
                        int codepoint = 0x00010000
                                + (((int) c - 0xD800) << 10)
                                + ((int) d - 0xDC00);
                        stringBuilder.append("&#").append(codepoint).append(";");
                    }
                }
            } else if (c > 0x7E || c < ' ') {
                // Control characters and anything above '~' become decimal entities, for example
                // 'é' becomes "&#233;".
                stringBuilder.append("&#").append((int) c).append(";");
            } else if (c == ' ') {
                // In a run of spaces, all but the last become &nbsp; so HTML keeps them. Three
                // spaces give "&nbsp;&nbsp; ".
                while (i + 1 < length && input.charAt(i + 1) == ' ') {
                    stringBuilder.append("&nbsp;");
                    i++;
                }
                stringBuilder.append(' ');
            } else {
                stringBuilder.append(c);
            }
        }
        return stringBuilder.toString();
    }

    // ---------------------- HTML decoding ----------------------

    public static String unescapeHtml(final String input) {
        // fromHtml also drops tags, so markup in the input is lost as well as entities decoded.
        return Html.fromHtml(input).toString();
    }
}
