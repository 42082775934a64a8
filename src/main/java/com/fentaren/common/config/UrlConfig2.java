package com.fentaren.common.config;

import java.util.HashMap;

public class UrlConfig2 {

    /**
     * The API host has no trailing slash, unlike the file and page addresses.
     */
    public static final String API_URL = "https://api.apphost.example"; //接口主地址

    public static final String IP_URL = "http://121.gs.apphost-backup.example";

    public static final String STATIC_FILE_URL = "https://file.apphost.example/"; //静态文件、图片地址
    public static final String DYNAMIC_FILE_URL = "http://dynfile.gs.apphost.example/"; //动态文件、图片地址
    public static final String MOBILE_URL = "https://m.apphost.example/"; //m端地址
    /**
     * Same value as DYNAMIC_FILE_URL.
     */
    public static final String FILE_URL_BACKUP = "http://dynfile.gs.apphost.example/"; //静态文件、图片地址备份
    public static final String LO_URL = "https://lo.apphost.example/"; //lo地址
    public static final String ZLK_URL = "https://zlk.apphost.example/";

    public static final String WEB_URL = "https://www.apphost.example/"; //网站
    /**
     * Same value as MOBILE_URL. The trailing slash matters for the paths appended below.
     */
    public static final String M_URL = "https://m.apphost.example/";
    public static final String EXPERT_URL = "https://www.apphost.example/expert";

    public static final String WEIXIN_PAY_TYPE = "weixin";
    public static final String ALIPAY_PAY_TYPE = "alipay";
    public static final String RESULT_URL = M_URL + "#/result";
    public static final String PAY_SUCCESS_URL = M_URL + "paySuccess";

    public static final String LIVE_CHAT_URL = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&pagereferrer=appbrand";
    /**
     * Keeps its colon and space so that prefixing a key below gives a whole header line, e.g.
     * "Domain-Name: domain-static-file".
     */
    public static final String DOMAIN_NAME_HEADER = "Domain-Name: ";
    public static final String DOMAIN_STATIC_FILE_KEY = "domain-static-file";
    public static final String DOMAIN_DYNAMIC_FILE_KEY = "domain-dynamic-file";
    public static final String DOMAIN_STATIC_LO_KEY = "domain-static-lo";
    public static final String DOMAIN_STATIC_ZLK_KEY = "domain-static-zlk";

    public static final String TIPS_SCHEME = "tips";
    public static final String APP_SCHEME = "appbrand";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    //用户协议
    public static HashMap<String, String> PROTOCOL_URLS = new HashMap<String, String>() {
        {
            // These keys equal PrefKeys.PROTOCOL_REGIST, PROTOCOL_PAY and PROTOCOL_RECHARGE, so
            // keep both sides in step.
            put("protocol_regist", "https://m.apphost.example/protocol");//注册协议
            put("protocol_pay", "https://m.apphost.example/payProtocol");//投注协议
            put("protocol_recharge", "https://m.apphost.example/rechargeProtocol");//充值协议
        }
    };
}
