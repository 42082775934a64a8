/*
 * Defines the action strings used as event names, for example LOGOUT_SUCCESSFUL, which the token
 * error handler posts through EventBusHelper. Two constants with the same value could not be told
 * apart, so each value must stay distinct.
 */
package com.fentaren.common.constants;

public class BroadcastActions {

    /**
     * Unlike the rest, this value uses the com.android.action prefix.
     */
    public static final String ANDROID_APP_REVIEW = "com.android.action.android_app_review"; //应用宝审核版本

    public static final String APP_MAIN = "com.tips.action.android_app_main";//App 多个位置，跳转到主界面

    public static final String CLOSE_SELF = "com.tips.action.close_self";//销毁 activity


    public static final String LOGIN_SUCCESSFUL = "com.tips.action.login_successful";//登录成功

    /**
     * Posted by TokenErrorHandler whenever a token check failure forces a logout.
     */
    public static final String LOGOUT_SUCCESSFUL = "com.tips.action.logout_successful";//退出登录成功

    public static final String TAB_CHANGE = "com.tips.action.tab_change";//tab切换

    public static final String UPDATE_REVIEW = "com.tips.action.update_review";//更新评论 推荐、新闻详情

    public static final String FOLLOW_CHANGE = "com.tips.action.follow_change";//关注、取消关注推荐更新

    public static final String FOLLOW_DIGITAL_CHANGE = "com.tips.action.follow_digital_change";//关注、取消数字足彩关注推荐更新

    public static final String FOLLOW_EVENT_CHANGE = "com.tips.action.follow_event_change";//关注、取消赛事关注推荐更新

    public static final String SUBSCRIBE_SUCCESS = "com.tips.action.subscribe_success";//订阅成功

    public static final String QUICK_LOGIN_SUCCESSFUL = "com.tips.action.quick_login_successful";//快捷登录成功后

    public static final String REGISTER_SUCCESSFUL = "com.tips.action.register_successful";//注册成功后

    /**
     * The value spells infor, not info, so match through the constant rather than a retyped
     * literal.
     */
    public static final String CHANGE_USER_INFO = "com.tips.action.change_user_infor";//  修改个人资料 发广播

    public static final String RECHARGE_SUCCESS = "com.tips.action.recharge_success";//充值成功

    /**
     * A separate value from RECHARGE_SUCCESS, so a listener for one does not receive the other.
     */
    public static final String RECHARGE_SUCCESS_XCX = "com.tips.action.recharge_success_xcx";//小程序 充值成功

    /**
     * The value spells cark, so compare through the constant.
     */
    public static final String BIND_BANK_CARD_SUCCESS = "com.tips.action.bind_bank_cark_success";//绑定银行卡成功

    public static final String RECOMMEND_PAY_COUNT_DOWN_FINISH = "com.tips.action.recommend_pay_count_down_finish";//推荐购买后倒计时结束

    public static final String REWARD_PROJ = "com.tips.action.reward_proj"; // 打赏

    /**
     * This value and SHOW_HOME_HEADER separate words with dots rather than underscores.
     */
    public static final String REFRESH_USER_INFO = "com.tips.action.refresh.user.info"; //刷新用户信息

    public static final String SHOW_HOME_HEADER = "com.tips.action.show.home.header"; //显示首页头部
}
