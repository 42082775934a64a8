/*
 * Names payment channels by the short strings that identify them. Most are lower-case letters,
 * some joined by hyphens, and four are the bare numbers "1" to "4".
 */
package com.fentaren.common.constants;

public class PayChannels {
    public static final String XCX_CHANNEL = "xcx";//小程序
    public static final String YW_CHANNEL = "yw";
    public static final String LLQ_CHANNEL = "llq";
    public static final String YHK_CHANNEL = "yhk";
    public static final String SYT_CHANNEL = "syt";
    /**
     * A hyphenated variant of SYT_CHANNEL, so it never equals syt in a string comparison.
     */
    public static final String SYT_RONGBAO_CHANNEL = "syt-rongbao";
    public static final String ZFB_YIWEN_CHANNEL="zfb-yiwen";
    public static final String ZFB_DUOLAIMI_CHANNEL="zfb-duolaimi";

    public static final String ZFB_FORMDATA_CHANNEL="zfb-formdata";//支付宝formdata表单
    public static final String URL_TYPE="url";
    public static final String CHANNEL_1 = "1";
    public static final String CHANNEL_2 = "2";
    public static final String CHANNEL_3 = "3";
    public static final String CHANNEL_4 = "4";
}
