package com.fentaren.common.utils;

/**
 * 配置手机号脱敏相关配置的 Util
 */
public class PhoneMaskConfig {

    /**
     * 将手机号的中间4位替换为 **** 的正则表达式
     * 以及替换的对应替换内容
     * 作用: 传入"12345678901", 经过正则替换得"123****8901"
     */
    public static final String PHONE_MASK_REGEX = "(\\d{3})\\d{4}(\\d{4})";
    /**
     * Groups $1 and $2 refer to the regex captures, so the regex and the replacement must change
     * together.
     */
    public static final String PHONE_MASK_REPLACEMENT = "$1****$2";

}
