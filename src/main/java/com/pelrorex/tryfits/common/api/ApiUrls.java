/*
 * Builds the server addresses the app calls: a base URL chosen at call time from stored
 * preferences, plus a catalogue of relative path constants. The instance getters join getBaseUrl()
 * with a path, so each call re-reads the preferences and picks up a changed domain at once. Many
 * constants are String.format templates whose %s and %d slots must be filled in order before the
 * URL is used. The single shared instance is created lazily through getInstance().
 */
package com.pelrorex.tryfits.common.api;

import android.text.TextUtils;

import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.PrefsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiUrls {
    /**
     * Volatile so that a thread skipping the lock in getInstance() sees a fully constructed
     * object, not a half-published reference.
     */
    private static volatile ApiUrls instance;

    /**
     * Double-checked locking: the outer null test avoids the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * an instance.
     */
    public static ApiUrls getInstance() {
        if (instance == null) {
            synchronized (ApiUrls.class) {
                if (instance == null) {
                    instance = new ApiUrls();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the base URL in a fixed order: the value under baseUrlKey, else the value under
     * tempDomainKey, else PROD_BASE_URL. For example, with baseUrlKey empty and tempDomainKey
     * holding SECONDARY_BASE_URL, the result is SECONDARY_BASE_URL. Never returns null or an empty
     * string.
     */
    public String getBaseUrl() {
        String baseUrl = null;
        String baseUrl2 = null;
        // When PrefsManager.instance is null, both lookups are skipped and the method falls
        // through to PROD_BASE_URL.
        PrefsManager prefsManager = PrefsManager.instance;
        if (prefsManager != null) {
            baseUrl = prefsManager.getString(baseUrlKey, null);
            baseUrl2 = prefsManager.getString(tempDomainKey, null);
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty stored string also falls back.
        if (TextUtils.isEmpty(baseUrl)) {
            if (!TextUtils.isEmpty(baseUrl2)) {
                baseUrl = baseUrl2;
            } else {
                baseUrl = PROD_BASE_URL;
            }
        }
        return baseUrl;
    }

    /**
     * Reports only whether baseUrlKey holds a value, and tempDomainKey is not checked. This can
     * return true while getBaseUrl() returns the temporary domain, and it also returns true when
     * PrefsManager.instance is null.
     */
    public boolean isBaseUrlEmpty() {
        PrefsManager prefsManager = PrefsManager.instance;
        if (prefsManager != null)
            return TextUtils.isEmpty(prefsManager.getString(baseUrlKey, null));
        return true;
    }

    /**
     * Static, unlike the URL getters. URL-encodes MOMENT_TYPES so each comma becomes %2C, giving
     * "&momentType=0%2C1%2C2%2C3%2C5%2C6". The leading & means it belongs after an existing query
     * string. Returns "" if encoding throws.
     */
    public static String getMomentTypeParam() {
        String result = "";
        try {
            result = "&momentType=" + URLEncoder.encode(MOMENT_TYPES, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("error");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each getter calls getBaseUrl() again instead of caching it, so a base URL changed in
     * preferences takes effect on the next call.
     */
    public String getResourcesUrl() {
        return getBaseUrl() + RESOURCES_PATH;
    }

    public String getFeedbackUrl() {
        return getBaseUrl() + FEEDBACK_PATH;
    }

    /**
     * Returns a template with a %s slot, not a finished URL; fill it with String.format before
     * use.
     */
    public String getMomentsUrl() {
        return getBaseUrl() + "/moments?momentType=%s";
    }

    public String getArticlesUrl() {
        return getBaseUrl() + ARTICLES;
    }

    /**
     * Like getMomentsUrl(), the result still contains the %s slot from ARTICLE_DETAIL and must be
     * formatted first.
     */
    public String getArticleUrlTemplate() {
        return getBaseUrl() + ARTICLE_DETAIL;
    }

    public String getRunMomentsUrl() {
        return getBaseUrl() + MOMENT_RUN;
    }

    /**
     * Names of the preference entries read by getBaseUrl() and isBaseUrlEmpty(). Changing either
     * string leaves a URL already stored under the old name unread.
     */
    public static String baseUrlKey = "BaseUrl_KEY";
    public static String tempDomainKey = "TEMP_DOMAIN_KEY";
    // 通用
    public static final String SECONDARY_BASE_URL = "https://app.partner.example";
    /**
     * Fallback used by getBaseUrl() when neither preference holds a value; DEFAULT_BASE_URL holds
     * the same string.
     */
    public static final String PROD_BASE_URL = "https://app.service.example";
    public static final String LOCAL_TEST_BASE_URL = "http://localtest.gs.service.example:3500";
    public static final String LOCAL_TEST_ALT_BASE_URL = "http://localtest.gs.service.example:18097";
    public static final String DEFAULT_BASE_URL = "https://app.service.example";
    /**
     * The path constants start with / and are relative, so they must be appended to the base URL,
     * and PROD_BASE_URL has no trailing slash.
     */
    public static final String APP_DOMAIN_JSON = "/app_domain.json";
    public static final String PING = "/ping";
    public static final String CONFIG = "/config"; // 各种app配置
    public static final String VERSION = "/version";

    //用户
    public static final String USERS = "/users";
    /**
     * USERS_ALT and USERS_ALT2 hold the same path as USERS.
     */
    public static final String USERS_ALT = "/users";
    public static final String USERS_ALT2 = "/users";
    public static final String USER_TEAM = "/users/%s/team"; // 获取用户所在战队信息
    /**
     * Templates for String.format take arguments in slot order. A %d slot needs an integer value
     * (int or long), while %s takes any object, so here count is numeric and sinceId and maxId may
     * be strings. Passing a string to %d throws IllegalFormatConversionException.
     */
    public static final String USER_FOLLOWING = "/users/%s/follow?count=%d&sinceId=%s&maxId=%s";
    public static final String USER_FANS = "/users/%s/fan?count=%d&sinceId=%s&maxId=%s";
    public static final String USER_ACHIEVEMENT_BY_ID = "/users/achievements/%s";
    public static final String USER_ACHIEVEMENTS = "/users/achievements"; //获取用户成就
    public static final String USER_LESSON = "/users/lesson";
    /**
     * Nine slots filled in order. achievementCount uses %s while momentCount, albumCount and type
     * use %d, so a string is accepted only for achievementCount among the counts.
     */
    public static final String USER_MOMENTS = "/users/%s/moments?momentCount=%d&achievementCount=%s&albumCount=%d&momentSinceId=%s&momentMaxId=%s&albumSinceId=%s&albumMaxId=%s&type=%d"; //获取用户动态
    public static final String USER_FOLLOW = "/users/%s/follow";
    /**
     * The search text is inserted as-is by String.format, so text that may hold spaces or & must
     * be URL-encoded before formatting.
     */
    public static final String USER_SEARCH = "/users/list?text=%s&page=%d&count=%s"; // 搜索用户
    public static final String USER_RANK = "/users/rank?type=%d&subType=%d"; //获取运动排名
    public static final String USER_RUN = "/users/run";
    public static final String RECOMMENDED_USERS = "/users/recommendation?count=%d"; //获取部分应该关注的用户
    public static final String RECOMMENDED_USERS_ALT = "/users/recommendation?count=%d";

    //战队
    public static final String FORMER_TEAMMATES = "/users/%s/formerteammates?count=%d&page=%d";// 获取参加过同一个战队的队友列表
    public static final String TEAMS_ON = "/teams/on"; //获取进行中的战队
    public static final String TEAM_CHAT_RECORDS = "/teams/%s/chatrecords?count=%d&sinceId=%s&maxId=%s"; //获取战队聊天室历史记录
    public static final String TEAM_CHAT_RECORDS_ALL = "/teams/%s/chatrecords";
    public static final String TEAM_NOTIFICATIONS = "/teams/notifications";
    public static final String TEAM_LEFT = "/teams/left"; // 退出战队
    public static final String TEAM_USERS = "/teams/users?count=%d&sinceId=%s&maxId=%s";
    public static final String TEAM_MOMENTS = "/teams/moments?count=%d&sinceId=%s&maxId=%s"; // 获取战队动态列表
    public static final String TEAM_USER_SEARCH = "/teams/userlist?text=%s&page=%d&count=%s"; //获取战队成员数据，供应用搜索使用
    public static final String TEAM_NOTIFICATION_BY_ID = "/teams/notifications/%s";

    //推送相关
    public static final String NOTIFICATION_BY_ID = "/notifications/%d";
    /**
     * Same path as NOTIFICATION_BY_ID, but this one takes a %s argument while NOTIFICATION_BY_ID
     * requires a numeric %d.
     */
    public static final String NOTIFICATION_BY_KEY = "/notifications/%s"; // 获取消息
    public static final String DEVICES = "/devices";


    public static final String DATA_LIST = "/data?count=%d&sinceId=%s&maxId=%s&type=%d";
    public static final String DATA_DETAIL = "/data/%s";

    //课程
    public static final String LESSON_SEARCH = "/lessons/list?text=%s&page=%d&count=%s"; //获取课程相关数据，供应用搜索使用

    //课程标签
    public static final String LESSON_TAGS = "/lessons/tags"; //获取课程分类及标签
    public static final String LESSON_TAG_LIST = "/lessons/tags/%s?count=%d&sinceId=%s&maxId=%s"; //获取课程相关标签的课程列表
    //profile
    public static final String PROFILES = "/profiles";
    public static final String PROFILES_V2 = "/v2/profiles";
    public static final String PROFILES_V2_ALT = "/v2/profiles";
    public static final String PROFILE_LESSONS = "/profiles/lessons";
    public static final String PROFILE_TEMPLATE = "/v2/profiles/template?gender=%d&equipment=%s"; //获取profile模板

    //动态分类
    public static final String MOMENT_TYPES = "0,1,2,3,5,6"; // 动态分类类型参数
    public static final String MOMENTS_BY_TYPE = "/moments?momentType=%s";
    public static final String MOMENTS_BEST = "/moments/best?momentCount=%d&momentSinceId=%s&momentMaxId=%s&type=%d"; // 获取精华动态列表
    public static final String MOMENTS_FOLLOWING = "/moments/follow?momentCount=%d&momentSinceId=%s&momentMaxId=%s"; // 获取关注的运动动态列表
    public static final String MOMENTS_SHUFFLE = "/moments/shuffle?planId=%s";
    public static final String MOMENT_RUN = "/moments/run";
    public static final String MOMENT_LIKERS = "/moments/%s/likers?sinceId=%s&maxId=%s&count=%d"; // 获取点赞列表
    public static final String MOMENT_DETAIL = "/moments/%s";
    /**
     * Six slots: type and commentCount are %d, and the moment id and comment ids are %s.
     */
    public static final String MOMENT_DETAIL_WITH_COMMENTS = "/moments/%s?type=%d&commentCount=%d&commentSinceId=%s&commentMaxId=%s&commentId=%s"; // 获取动态详情与评论
    public static final String MOMENT_LIKE = "/moments/%s/like?planId=%s";
    public static final String MOMENT_COMMENT = "/moments/%s/comment";
    public static final String MOMENT_COMMENT_DETAIL = "/moments/%s/comment/%s"; // 根据评论id获取
    public static final String MOMENT_COMMENT_LIKE = "/moments/%s/comment/%s/like";
    public static final String MOMENT_COMMENT_LIKE_ALT = "/moments/%s/comment/%s/like";
    public static final String MOMENT_REPORT = "/moments/%s/report"; // 举报动态
    public static final String MOMENT_COMMENT_REPORT = "/moments/%s/comment/%s/report"; //举报动态评论
    public static final String MOMENT_REPOST = "/moments/repost"; // 转发
    public static final String MOMENT_SEARCH = "/moments/list?text=%s&page=%d&count=%s";


    //资源库
    private static final String RESOURCES_PATH = "/resources";
    public static final String RESOURCE_PLAN = "/resources/plans/%s?upId=%s&version=%s&horVideo=%s"; // 计划
    public static final String RESOURCE_LESSON = "/resources/lessons/%s?version=%s&cid=%s&horVideo=%s"; // 课程
    public static final String RESOURCE_BGM = "/resources/bgm"; // 背景音乐
    public static final String RESOURCE_BGM_BY_ID = "/resources/bgm/%s"; // 获取背景音乐

    /**
     * Private as well and used only by getFeedbackUrl().
     */
    private static final String FEEDBACK_PATH = "/feedback";

    //课程计划
    public static final String LESSON_PLAN = "/lessons/plan";
    public static final String LESSON_PLAN_BY_VIDEO = "/lessons/%s/plan?horVideo=%s";
    public static final String LESSON_PLAN_BY_ID = "/lessons/%s/plan/%d";
    public static final String SCHEDULES = "/schedules";
    public static final String LESSON_EXAM = "/lessons/%s/exam";
    public static final String LESSON_FAVOURITES = "/lessons/%s/favourites";
    public static final String PLAN_MOMENTS = "/plans/%s/moments?momentCount=%d&momentSinceId=%s&momentMaxId=%s"; // 获取某个计划相关的动态

    //文章
    public static final String ARTICLES = "/articles";
    /**
     * Five slots in order: count, sinceId, maxId, type, tagId. Count and type must be integers.
     */
    public static final String ARTICLE_LIST = "/articles?articleCount=%d&articleSinceId=%s&articleMaxId=%s&type=%d&tagId=%s"; // 获取文章列表
    public static final String ARTICLE_TAGS = "/articles/tags?tag=%s"; //获取文章相关标签
    public static final String ARTICLE_DETAIL = "/articles/%s";
    public static final String ARTICLE_SEARCH = "/articles/list?text=%s&page=%d&count=%s"; // 搜索文章
    public static final String ARTICLE_DETAIL_ALT = "/articles/%s"; // 获取文章信息

    //问答
    public static final String QUESTIONS = "/questions?count=%d&sinceId=%s&maxId=%s"; // 问题列表
    public static final String HOT_QUESTIONS = "/questions/hot?count=%d"; // 热点问题
    public static final String QUESTION_DETAIL = "/questions/%s";  // 问题详情
    public static final String QUESTION_ANSWERS = "/questions/%s/answers?count=%d&answerSinceId=%s&answerMaxId=%s";  // 该问题的答案列表
    public static final String QUESTION_ANSWER_LIST = "/questions/%s/answers"; // 问题回答列表
    public static final String HOT_ANSWERS = "/answers/hot?count=%d"; // 热点问题回答
    public static final String ANSWER_DETAIL = "/answers/%s"; // 回答内容
    public static final String ANSWER_DETAIL_ALT = "/answers/%s"; // 回答详情
    public static final String ANSWER_SEARCH = "/answers/list?text=%s&page=%d&count=%s"; // 搜索回答

    // 收藏
    public static final String FAVORITE_ANSWERS = "/favorites/answers?count=%d&sinceId=%s&maxId=%s";
    public static final String FAVORITE_QUESTIONS = "/favorites/questions?count=%d&sinceId=%s&maxId=%s";
    public static final String FAVORITE_ARTICLES = "/favorites/articles?count=%d&sinceId=%s&maxId=%s";
    public static final String FAVORITES = "/favorites?type=%d&docId=%s";



    // 事件
    public static final String EVENTS = "/events";

    public static final String TV_ACTIVITIES = "/tv/activities";

    //tv扫码
    public static final String TV_QRCODE_SHOW = "/tv/qrcode/show";
    public static final String TV = "/tv";
    public static final String QRCODE = "/qrcode";

    // 聊天
    public static final String CHAT = "/chat";

    //登录
    public static final String TOKENS = "/tokens";
    public static final String TOKENS_ALT = "/tokens";
    public static final String SNS = "/sns";
    public static final String SNS_BY_ID = "/sns/%d";
    public static final String ACTION_NEW = "/actions/new";
    public static final String WEB_TOKENS = "/tokens/web";
    public static final String GUEST = "/guest";
    public static final String TOKEN_DETAIL = "/tokens/%s";

    // 成就
    public static final String ACHIEVEMENTS_V2 = "/achievements/v2";
    public static final String ACHIEVEMENTS = "/achievements";

    //tv端接口
    public static final String TV_V2 = "/tv/v2";
    public static final String TV_USER = "/tv/user";
    public static final String TV_VIP_INFO = "/tv/vipinfo";
    public static final String TV_PRODUCT_QRCODE = "/tv/products/%s/qrcode"; //获取二维码
    public static final String TV_ORDER_DETAIL = "/tv/orders/%s";
    public static final String TV_ORDERS = "/tv/orders"; //返回tv端订单信息

    public static final String CODE = "/code";
    public static final String CODE_IMAGE = "/code/img";

    //广告
    public static final String AD_BY_POSITION = "/ad?position=%d"; // 获取广告
    public static final String AD_DETAIL = "/ad/%s";

    public static final String TV_LESSON_FREE = "/tv/lessons/%s/free";

    //饮食
    public static final String FOOD_DAY_RECORD = "/food/dayrecord/%d";
    public static final String FOOD_DETAIL = "/food/%s";  //获取食物信息
    public static final String FOOD_LIST = "/food?page=%d&count=%d";
    /**
     * startDate and endDate are %d slots, so they must be passed as int or long values, not as
     * date objects or strings.
     */
    public static final String FOOD_CALENDAR = "/food/calendar?startDate=%d&endDate=%d";
    public static final String FOOD_SEARCH = "/food?page=%d&count=%d&text=%s";    //搜索食物
    public static final String FOOD_RECORD_BY_ID = "/food/%s/record";    //记录饮食
    /**
     * FOOD_RECORD_ALT holds the same value.
     */
    public static final String FOOD_RECORD = "/food/record/%s";
    public static final String FOOD_RECORD_ALT = "/food/record/%s";

    public static final String RUN_AD = "/run/ad";

    //跑步
    public static final String RUN = "/run";
    public static final String RUN_DETAIL = "/run/%s"; //跑步详情


}
