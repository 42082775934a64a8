/*
 * Stand-in for the app's server (tests and the start example): the endpoints the app calls while it
 * starts (StartupService and the version check of AccountApi).
 */
package stubserver;

import java.util.ArrayList;

/**
 * The settings are fields a test may change before the app asks: the review state, the latest and
 * the oldest usable version, the service contacts. Links point at pages of this server.
 */
public final class Startup {

    /** The app-store review has passed, so the app opens its main screen. */
    public boolean reviewPassed = true;
    /** Older than minVersion: forced update (returnState 0); older than latestVersion: reminder (2). */
    public String latestVersion = "1.7.6";
    public String minVersion = "1.0.0";
    public String versionInfo = "修复已知问题";
    public String servicePhone = "400-000-0000";

    private final StubServer server;

    Startup(StubServer server) {
        this.server = server;
        server.route("/custom/startup.do", call -> startUpInfo());
        server.route("/custom/app/checkAdAppAduitState.do", call -> Json.obj("reviewState", reviewPassed));
        server.route("/custom/startupConfig.do", call -> startupConfig());
        // No ad union is configured, so every placement is off.
        server.route("/public/getAdInfo.do", call -> Json.obj("splash", "0", "discover", "0", "freePlan", "0",
                "news", "0", "freeRegion", "0", "unions", new ArrayList<>()));
        // Push stays off: no vendor channel and no keys.
        server.route("/custom/app/getUmengPushConfig.do", call -> Json.obj("pushEnabled", false,
                "xiaomiEnabled", false, "meizuEnabled", false, "huaweiEnabled", false));
        server.route("/custom/app/checkUserVersion.do", this::checkVersion);
    }

    /** StartUpInfo: the hotline and recharge notes; no splash campaign runs, so startImg is absent. */
    private Object startUpInfo() {
        return Json.obj(
                "hotline", Json.obj("url", page("service.html?from=app"), "desc", "客服热线", "phoneNo", servicePhone),
                "rechargeMessage", Json.obj("topMessage", "充值后不可提现", "maxMoney", "5000",
                        "maxMessage", "单笔充值最多5000元"));
    }

    /** StartupConfig; updateTime is this server's start, so each new server's key is taken up. */
    private Object startupConfig() {
        return Json.obj(
                "updateTime", String.valueOf(server.startTime()),
                "customSecret", Json.obj("rtnPub", server.accounts().publicKeyForApp(), "plat", "android"),
                "protocolUrl", Json.obj(
                        "slotsUrl", page("feedback.html"),
                        "expertApplyUrl", page("expertApply.html"),
                        "payProtocol", page("payProtocol.html"),
                        "registProtocol", page("protocol.html"),
                        "rechargeProtocol", page("rechargeProtocol.html"),
                        "customServicePhone", servicePhone,
                        "rechargeAfterSaleServiceUrl", page("service.html?from=app")));
    }

    /** AppVersion by the versionName the app sends (returnState -1 when it sends none readable). */
    private Object checkVersion(Call call) {
        String version = call.param("versionName", call.param("appVersion", ""));
        int state;
        if (!version.matches("\\d{1,6}(\\.\\d{1,6})*")) {
            state = -1;
        } else if (compare(version, minVersion) < 0) {
            state = 0;
        } else if (compare(version, latestVersion) < 0) {
            state = 2;
        } else {
            state = 1;
        }
        String[] names = {"当前版本已停用", "已是最新版本", "发现新版本"};
        return Json.obj("returnState", state, "returnDesc", state < 0 ? "未知版本" : names[state],
                "versionCode", versionCode(latestVersion), "versionName", latestVersion,
                "downLoadUrl", page("download.html"), "versionInfo", versionInfo,
                "downVersionName", "V" + latestVersion);
    }

    private String page(String name) {
        return server.host() + "/page/" + name;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /** "1.7.6" gives 176, the app's own version code form. */
    private static int versionCode(String version) {
        return Integer.parseInt(version.replace(".", ""));
    }
}
