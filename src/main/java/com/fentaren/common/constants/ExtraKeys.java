/*
 * Gathers the phone and password validation patterns plus string keys for passed data.
 */
package com.fentaren.common.constants;

public class ExtraKeys {

    /**
     * Anchored at both ends, the pattern needs a listed prefix followed by exactly 8 digits, so a
     * valid number has 11 digits. For example, 13812345678 matches as 138 then 12345678.
     */
    public static final String PHONE_REGEX = "^((13[0-9])|(15[^4,\\\\d])|(18[0-9])|(14[0-9])|(17[0-9])|(19[8-9])|(166))\\d{8}$";//手机号码正则表达式
    /**
     * The two lookaheads require at least one digit and one ASCII letter anywhere in the input, so
     * abc123 passes while abcdef fails for lacking a digit.
     */
    public static final String PASSWORD_REGEX = "^(?=.*\\d)(?=.*[a-zA-Z])[@~,:&*?!_#/=+^\\\\;%]?.{6,16}$";//字母与数字组合 6～16位
    /**
     * Matches the 11 digits the phone pattern accepts, so an input cap of this length never cuts a
     * valid number.
     */
    public static final int MAX_PHONE_LENGTH = 11;//手机号最大长度

    public static final String PHONE_NUMBER_EXTRA = "PHONE_NUM";//电话号码
    public static final String CUSTOM_ID_EXTRA = "CUSTOM_ID";
    public static final String REQUEST_CODE_EXTRA = "REQUEST_CODE";//请求码
    public static final String NAME_EXTRA = "NAME";//姓名
    public static final String DATA_EXTRA = "DATA";//数据
    public static final String PLATFORM_EXTRA = "PLATEFORM";//平台
    public static final String PLATFORM_NAME_EXTRA = "PLATEFORM_NAME";//平台名称
    /**
     * Same value as IntentExtras.MONEY_KEY_EXTRA, so both constants address one entry.
     */
    public static final String MONEY_EXTRA = "MONEY";//金额
    public static final String RECHARGE_CHANNEL_EXTRA = "RECHARGE_CHANNEL";//充值渠道
    public static final String RECHARGE_PRODUCT_EXTRA = "RECHARGE_PRODUCT";//充值产品
    public static final String RECHARGE_KEY_EXTRA = "RECHARGE_KEY";//充值KEY
    public static final String RECHARGE_CARD_PAY_CHANNEL_EXTRA = "RECHARGE_CARD_PAY_CHANNEL";//快捷支付
    public static final String APPLY_ID_EXTRA = "APPLY_ID";//推广专家申请标识
    public static final String PAY_WAY_EXTRA = "PAY_WAY";
    public static final String CARD_TYPE_EXTRA = "CARD_TYPE";
    public static final String BANK_ID_EXTRA = "BANK_ID";
    public static final String REAL_NAME_EXTRA = "REAL_NAME";
    public static final String ID_CARD_EXTRA = "ID_CARD";
    public static final String CARD_NO_EXTRA = "CARD_NO";
    public static final String IS_FROM_BIND_CARD_EXTRA = "IS_FROM_BIND_CARD";//是否从绑卡页面跳入
    public static final String SESSION_TOKEN_EXTRA = "SESSION_TOKEN";//session
    public static final String CVV_EXTRA = "CVV";//CVV
    public static final String VALID_DATE_EXTRA = "VALID_DATE";//有效期
}
