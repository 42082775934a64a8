/*
 * Collects the string keys under which values are stored and read when data is handed on, grouped
 * by feature such as web pages, user pages and match recommendation details. Several constants
 * share a value, and wherever these values serve as keys, equal values address the same entry.
 */
package com.fentaren.common.constants;

public class IntentExtras {

    /*隐藏toolbar*/
    public static final String HIDE_TOOLBAR ="hide_toolbar";//隐藏toolbar
    public static final String KEY_DATA_LIST = "key_data_list";
    public static final String KEY_R_ID = "key_r_id";
    public static final String KEY_STATUS_CODE = "key_status_code";
    public static final String KEY_LID = "key_lid";
    public static final String KEY_LEAGUE_ID = "key_league_id";
    public static final String KEY_LEAGUE_NAME = "key_league_name";
    public static final String KEY_LEAGUE_NEWS = "key_league_news";
    public static final String KEY_SEASON_ID = "key_season_id";//赛季

    /**
     * Unlike its neighbours, this value is upper case, and a lower-case spelling would be a
     * different key.
     */
    public static final String KEY_MAIN_DEFAULT_SELECT_TAB = "KEY_MAIN_DEFAULT_SELECT_TAB";//默认选中的tab

    /*h5界面*/
    public static final String URL_EXTRA = "url";//web url
    /**
     * TITLE_KEY below has the same value, so either constant reads the same entry.
     */
    public static final String TITLE_EXTRA = "title";
    /**
     * Keys here mix camelCase and snake_case, so copy them through the constants, since a key
     * spelled differently is another key.
     */
    public static final String IS_LOAD_H5_DATA = "isLoadH5Data";//是否加载h5内容

    /*用户界面*/
    public static final String USER_ID_EXTRA = "userid";
    public static final String NICK_ID_EXTRA = "nickid";
    public static final String HEAD_PATH_EXTRA = "head_path";
    /**
     * Equal to PROJ_ID_KEY, so the two are interchangeable.
     */
    public static final String PROJ_ID_EXTRA = "projid";

    /**
     * Duplicates the value of TITLE_EXTRA.
     */
    public static final String TITLE_KEY = "title";
    public static final String DIGITA_EXTRA = "digita";
    public static final String LEAGUES_NAME_EXTRA = "leagues_name";
    public static final String LEAGUES_SHOOT_ACCESS_URL_EXTRA = "leagues_shoot_access_url";
    public static final String LEAGUES_INTEGRAL_ACCESS_URL_EXTRA = "leagues_integral_access_url";  //积分排名
    public static final String LEAGUES_MATCHES_ACCESS_URL_EXTRA = "leagues_matches_access_url";  //赛程
    public static final String EXPERT_ID_EXTRA = "expertId";
    public static final String SUBSCRIBE_EXTRA = "subscribe";
    public static final String TAB_INDEX_EXTRA = "tabIndex";
    public static final String TAB_NAME_EXTRA = "tabName";
    public static final String PATH_EXTRA = "path";

    //足彩推荐详情
    public static final String PROJ_ID_KEY = "projid"; //项目id   projid
    public static final String GAME_GID_EXTRA = "game_gid"; //赛事id   gid
    public static final String GAME_PID_EXTRA = "game_pid"; //pid
    public static final String GAME_CODE_EXTRA = "game_code"; //code
    public static final String GAME_TIME_EXTRA = "game_time"; //time
    public static final String GAME_TYPE_EXTRA = "game_type"; //type
    public static final String GAME_STATE_EXTRA = "game_state"; //state
    public static final String GAME_DATA_EXTRA = "game_data"; //data

    public static final String ITEM_ID_EXTRA = "item_id";
    public static final String TEAM_ID_EXTRA = "team_id";

    public static final String ENABLE_EXPERT_DETAIL_EXTRA = "enable_expert_detail";//允许点击专家头像
    public static final String SHOW_NAVIGATION_ICON_EXTRA = "show_navigation_icon";//显示导航图标
    public static final String AWARD_RESULT_EXTRA = "award_result";//开奖结果
    public static final String HIDE_AWARD_DETAIL_EXTRA = "hide_award_detail";//隐藏开奖详情按钮
    public static final String HIDE_MORE_PERIOD_EXTRA = "hide_more_period";//隐藏更多期数

    /**
     * The equation keys use camelCase values like expertId, not the snake_case most keys here use.
     */
    public static final String EQUATION_ID_EXTRA = "equationId";
    public static final String EQUATION_NAME_EXTRA = "equationName";
    public static final String EQUATION_TYPE_EXTRA = "equationType";
    public static final String BALANCE_EXTRA = "balance";//用户余额
    public static final String EXPENSES_EXTRA = "expenses";//花费
    /**
     * Same value as ExtraKeys.MONEY_EXTRA, so the two constants address one entry.
     */
    public static final String MONEY_KEY_EXTRA = "MONEY";//金额
}
