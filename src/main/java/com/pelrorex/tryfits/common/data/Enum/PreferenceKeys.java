/*
 * Holds the names under which user, login, push and app-config values are saved to and read from
 * preferences; each constant is a key, not the stored value.
 */
package com.pelrorex.tryfits.common.data.Enum;

public class PreferenceKeys {
    /**
     * Concatenating literals is folded at compile time into one constant string, so this is a
     * single fixed key like the others.
     */
    public static final String BINDING_WECHAT_KEY = "binging_td_" + "wechat" + "_key";
    public static final String USER_ID_KEY = "user_id_key";
    public static final String USER_NAME_KEY = "user_name_key";
    /**
     * What matters is the key text, not the constant name. Changing any string here leaves values
     * saved under the old key unread.
     */
    public static final String USER_AVATAR_KEY = "user_avater_key";
    public static final String USER_APP_VIP_KEY = "user_app_vip_key";
    public static final String LOGIN_WECHAT_KEY = "login_" + "wechat" + "_key";
    public static final String USER_NEWTV_VIP_END_TIME = "user_newtv_vip_end_time";
    public static final String USER_VIP_KEY = "user_vip_key";
    public static final String APPCONFIG_MALE_AVATAR_KEY = "appconfig_maleavatar_key";
    public static final String APPCONFIG_FEMALE_AVATAR_KEY = "appconfig_femaleavatar_key";
    public static final String APPCONFIG_APP_REG_AGREEMENT_KEY = "appconfig_appregagreement_key";
    public static final String APPCONFIG_TV_REG_AGREEMENT_KEY = "appconfig_tvregagreement_key";
    public static final String APPCONFIG_FEEDBACK_URL_KEY = "appconfig_feedbackurl_key";
    public static final String APPCONFIG_APP_VIP_PROTOCOL_URL_KEY = "appconfig_appvipprotocolurl_key";
    public static final String APPCONFIG_CUSTOMER_SERVICE_URL_KEY = "appconfig_appcustomerserviceurl_key";
    public static final String TEAM_INTRODUCE_URL = "team_introduce_url";
    public static final String APPCONFIG_APP_HOTLINE_KEY = "appconfig_apphotline_key";
    public static final String APPCONFIG_TB_AGREEMENT_URL_KEY = "appconfig_tbagreementurl_key";
    public static final String APPCONFIG_VIRTUAL_GIFT_AGREEMENT_KEY = "appconfig_virtualgiftagreement_key";
    /**
     * One key per push channel, so the ids for different channels are stored apart and do not
     * overwrite each other.
     */
    public static final String PUSH_ID_KEY_FOR_MIUI = "push_id_key_for_miui";
    public static final String PUSH_ID_KEY_FOR_FLYME = "push_id_key_for_flyme";
    public static final String PUSH_ID_KEY_FOR_GETUI = "push_id_key_for_getui";
    public static final String PUSH_ID_KEY_FOR_EMUI = "push_id_key_for_emui";
    public static final String APPCONFIG_SHARE_IMG_TRAIN_KEY = "appconfig_share_img_train_key";
    public static final String APPCONFIG_SHARE_IMG_RUN_KEY = "appconfig_share_img_run_key";
    /**
     * These keys are distinct from the matching keys without "downed", so each share image has two
     * separate entries.
     */
    public static final String APPCONFIG_SHARE_IMG_TRAIN_DOWNED_KEY = "appconfig_share_img_train_downed_key";
    public static final String APPCONFIG_SHARE_IMG_RUN_DOWNED_KEY = "appconfig_share_img_run_downed_key";
    public static final String APPCONFIG_COUPON_DESCRIPTION_URL = "appconfig_coupon_description_url";
    public static final String APPCONFIG_HOME_USER_ACTIVITY = "appconfig_home_user_activity";
}
