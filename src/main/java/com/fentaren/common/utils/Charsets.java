/*
 * Holds one UTF-8 Charset under three names, so DEFAULT and ENCODING are the same object as UTF_8.
 */
package com.fentaren.common.utils;

import java.nio.charset.Charset;

/**
 * 常用字符集. 比分和赔率的 XML 数据是 UTF-8
 */
public final class Charsets {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset DEFAULT = UTF_8;
    public static final Charset ENCODING = UTF_8;

    private Charsets() {
    }
}
