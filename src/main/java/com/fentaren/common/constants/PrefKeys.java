/*
 * Lists the keys under which settings, server domains, user session data and protocol timestamps
 * are saved and read back. Lookups match the string values, not the constant names, so several
 * keys keep their own spellings such as user_avator. Changing a value stops reads from finding
 * anything written under the old one.
 */
package com.fentaren.common.constants;

public final class PrefKeys {

    public static final String SERVICE_PHONE = "service_phone";
    public static final String CONFIG_CHANNEL = "config_channel";


    //推荐首次关注
    public static final String FIRST_FOLLOW = "FIRST_FOLLOW";

    /**
     * The value begins with an underscore, unlike the other keys.
     */
    public static final String PUSH_SETTING_GLOBAL_SWITCH = "_push_setting_global_swtich";
    public static final String RECHARGE_CARD_XINGYONG = "recharge_card_xingyong";
    public static final String RECHARGE_CARD_JIEJI = "recharge_card_jieji";

    public static final String CONTROL_STATE_REVIEW = "control_state_review";
    public static final String RECHARGE_XCX_EVENT_FLAG = "recharge_xcx_event_flag";

    //专家申请链接
    public static final String APPLY_SPECIALIST_LINK = "apply_for_specialist_link";

    public static final String PRODUCE_SUGGESTION_LINK = "produce_suggestion_link";

    /**
     * Upper case like FIRST_FOLLOW; the case of a value must match exactly.
     */
    public static final String DOMAIN_CONFIG_KEY = "DOMAIN_CONFIG";//域名
    /**
     * This key and the next four use camelCase values, unlike the snake_case around them.
     */
    public static final String API_URL_KEY = "apiUrl";
    public static final String STATIC_FILE_URL_KEY = "staticFileUrl";
    public static final String DYNAMIC_FILE_URL_KEY = "dynamicFileUrl";
    public static final String LO_FILE_URL_KEY = "loFileUrl";
    public static final String ZLK_FILE_URL_KEY = "zlkFileUrl";
    public static final String DEVICE_IMEI = "device_imei"; //设备码
    public static final String RSA_PUB_KEY = "rsa_pub"; //后台公钥
    public static final String DEBUG_URL_TEST = "debug_url_test"; //是否开启测试
    /**
     * The value spells updata; keep it as is so earlier saved times are still found.
     */
    public static final String UPDATE_DIALOG_SHOW_TIME = "updata_dialog_show_time";//app更新提示框上次显示时间

    /**
     * The value puts the key_time prefix first, reversing the word order of the constant's name.
     */
    public static final String AUDIT_STATE_TIME = "key_time_audit_state"; //审核状态上次请求时间

    public static final String IS_PRODUCE_ENV = "is_produce_env";// 是否生产环境

    public static final String USER_LAST_LOGIN_PHONE = "user_last_login_phone";
    public static final String USER_LAST_LOGIN_NAME = "user_last_login_name";
    public static final String USER_NAME = "user_name";
    public static final String USER_AVATAR = "user_avator";
    public static final String USER_TOKEN = "user_token";
    public static final String USER_APPID = "user_appid";
    public static final String USER_ID = "user_id";

    /**
     * The value spells updata, like UPDATE_DIALOG_SHOW_TIME.
     */
    public final static String RSA_AND_PROTOCOL_UPDATE_TIME = "rsa_and_protocol_updata_time"; //上一次获取rsa 与协议时间
    /**
     * These three equal the keys of UrlConfig.PROTOCOL_URLS.
     */
    public final static String PROTOCOL_PAY = "protocol_pay"; //投注协议
    public final static String PROTOCOL_RECHARGE = "protocol_recharge"; //充值协议
    public final static String PROTOCOL_REGIST = "protocol_regist"; //注册协议

    //客服地址
    public static final String SERVICE_URL = "service_url";
}
