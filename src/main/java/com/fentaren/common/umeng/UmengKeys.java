/*
 * Holds string keys used when recording Umeng statistics events.
 */
package com.fentaren.common.umeng;

public class UmengKeys {

    public static final String TONGJI_TIMES_KEY = "UMENG_TONGJI_ZHUIHAO_TIMES";

    public static final String EXTRA_KEY = "失败原因";

}
