/*
 * Collects the ARouter path strings used to open pages and to find component services, grouped by
 * module and named as module plus feature. ARouter uses each path's first segment as its group, so
 * a page or service must be registered under exactly the same string for navigation to reach it.
 * The class holds only constants and cannot be instantiated.
 */
package com.fentaren.common.config;

/**
 * ARouter路由管理
 */
public final class RoutePaths {
    /**
     * The constructor is private and throws, so even a reflective construction fails with
     * UnsupportedOperationException.
     */
    private RoutePaths() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    //-----------------统一命名规范：模块 + 功能-----------------//

    /**
     * common：WEB页面
     */
    public static final String COMMON_WEB = "/common/web";

    /**
     * app：启动页、首页、调试
     */
    public static final String APP_SPLASH = "/app/splash";
    /**
     * The app pages share the "app" group. A path here only opens a screen if a page is registered
     * under the identical string.
     */
    public static final String APP_MAIN = "/app/main";
    public static final String APP_YLKB = "/app/ylkb";
    public static final String APP_DEBUG = "/app/debug";

    /**
     * user：登录、注册、设置、个人中心、订单
     */
    public static final String USER_LOGIN = "/user/login";
    public static final String USER_REGISTER = "/user/register";
    public static final String USER_SETTING = "/user/setting";
    public static final String USER_CENTER = "/user/center";
    public static final String USER_ORDER = "/user/order";
    public static final String USER_SUBSCRIBE = "/user/subscribe";
    public static final String USER_FEEDBACK = "/user/feedback";
    public static final String USER_HELPCENTER = "/user/helpcenter";
    public static final String USER_APPLY_EXPERT = "/user/applyexpert";
    public static final String USER_FOLLOW = "/user/follow";
    /**
     * The sports and digital follow pages sit under "/user/follow" but are separate routes, not
     * parameters of USER_FOLLOW.
     */
    public static final String USER_FOLLOW_SPORT = "/user/follow/sport";
    public static final String USER_FOLLOW_DIGITAL = "/user/follow/digital";

    /**
     * recharge：充值、银行卡、优惠券
     */
    public static final String RECHARGE_COIN = "/recharge/coin";
    public static final String RECHARGE_CARD_LIST = "/recharge/card/list";
    public static final String RECHARGE_TIP = "/recharge/tip";
    public static final String RECHARGE_WEB = "/recharge/web";
    public static final String RECHARGE_COUPONS = "/recharge/coupons";

    /**
     * match：赛事推荐、专家、订阅
     */
    public static final String MATCH_FREE = "/match/free";
    /**
     * Each match path is its own route in the "match" group. The detail path below is separate
     * from the equation page, not an argument to it.
     */
    public static final String MATCH_GAO = "/match/gao";
    public static final String MATCH_FOOTBALL = "/match/football";
    public static final String MATCH_BASKETBALL = "/match/basketball";
    public static final String MATCH_RECOMMEND = "/match/recommend";
    public static final String MATCH_TJXQ = "/match/tjxq";
    public static final String MATCH_EXPERT = "/match/expert";
    public static final String MATCH_YGYH = "/match/ygyh";
    public static final String MATCH_PAYFAILED = "/match/payfailed";
    public static final String MATCH_SUBSCRIBE = "/match/subscribe";
    public static final String MATCH_EQUATION = "/match/equation";
    public static final String MATCH_EQUATION_DETAIL = "/match/equationdetail";

    /**
     * digital：数字彩推荐、专家详情、资讯
     */
    public static final String DIGITAL_RECOMMEND = "/digital/recommend";
    /**
     * Detail routes extend their list route's path but are registered separately, so each needs
     * its own target.
     */
    public static final String DIGITAL_RECOMMEND_DETAIL = "/digital/recommend/detail";
    public static final String DIGITAL_EXPERT_DETAIL = "/digital/expert/detail";
    public static final String DIGITAL_NEWS_LIST = "/digital/news/list";

    /**
     * event：赛事筛选、足球详情、篮球详情
     */
    public static final String EVENT_FILTER = "/event/filter";
    /**
     * Football and basketball details are separate routes, so the caller picks one by sport.
     */
    public static final String EVENT_DETAIL_FOOTBALL = "/event/detail/football";
    public static final String EVENT_DETAIL_BASKETBALL = "/event/detail/basketball";

    /**
     * data：联赛、数据详情
     */
    public static final String DATA_LEAGUE_MAIN = "/data/league/main";
    public static final String DATA_LEAGUE_DETAIL = "/data/league/detail";
    public static final String DATA_DETAIL = "/data/detail";

    /**
     * tools：开奖信息、走势图
     */
    public static final String TOOLS_AWARD = "/tools/award";
    /**
     * The four trend routes map one-to-one to the SSQ, DLT, FC3D and PL3 lottery codes.
     */
    public static final String TOOLS_TREND_SSQ = "/tools/trend/ssq";
    public static final String TOOLS_TREND_DLT = "/tools/trend/dlt";
    public static final String TOOLS_TREND_FC3D = "/tools/trend/fc3d";
    public static final String TOOLS_TREND_PL3 = "/tools/trend/pl3";

    /**
     * push：推送设置
     */
    public static final String PUSH_SETTING_NOTIFY = "/push/setting/notify";

    //-----------------APP组件服务-----------------//

    public static final String APP_SERVICE_BUILDCONFIG = "/app/service/buildconfig";
    /**
     * The paths below name component services rather than pages. They are looked up through
     * ARouter navigation, which returns a service object instead of starting a screen.
     */
    public static final String APP_SERVICE_START = "/app/service/start";

    //-----------------用户模块组件服务-----------------//

    public static final String USER_SERVICE_MODULE = "/user/service/module";

    //-----------------推送模块组件服务-----------------//

    public static final String PUSH_SERVICE_PUSHTASK = "/push/service/pushtask";

    //-----------------第三方模块组件服务-----------------//

    public static final String UNION_SERVICE_MODULE = "/union/service/module";
}
