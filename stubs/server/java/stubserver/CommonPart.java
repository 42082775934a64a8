/*
 * Stand-in for the app's server (tests and the start example): the shared layer's endpoints
 * (more services, quick news, league news).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Json.obj;

/**
 * More services: two groups of links to pages of this server; the first row is the latest
 * lottery draw (itemId "1", content "red,...|blue"). Quick news: {@link #QUICK_NEWS} items, newest
 * first, paged by pageNum/pageSize as a PageRecord. League news: {@link #LEAGUE_NEWS} articles per
 * newsType ("A1" is served by the V2 path), {@link #LEAGUE_PAGE_SIZE} a page; a page past the end
 * is an empty list.
 */
public final class CommonPart {

    public static final int QUICK_NEWS = 25;
    public static final int LEAGUE_NEWS = 12;
    public static final int LEAGUE_PAGE_SIZE = 10;
    private static final long MINUTE = 60_000L;

    private final StubServer server;

    CommonPart(StubServer server) {
        this.server = server;
        server.route("/custom/discoverList.do", call -> discover());
        server.route("/custom/quickNewsList.do", this::quickNews);
        server.route("/custom/leagueNewsList.do", this::leagueNews);
        server.route("/custom/leagueNewsListV2.do", this::leagueNews);
    }

    private Object discover() {
        String host = server.host();
        List<Object> draws = new ArrayList<>();
        draws.add(obj("itemId", "1", "title", "双色球", "subTitle", "第2026143期开奖:", "logoUrl", "", "linkUrl", host + "/page/download.html",
                "flag", "0", "content", "03,09,14,21,27,33|06", "eventId", "discover_ssq"));
        draws.add(obj("itemId", "2", "title", "大乐透", "subTitle", "第2026142期开奖:", "logoUrl", "", "linkUrl", host + "/page/download.html",
                "flag", "0", "content", "05,11,17,28,34|02,09", "eventId", "discover_dlt"));
        List<Object> services = new ArrayList<>();
        services.add(obj("itemId", "3", "title", "专家入驻", "subTitle", "成为平台专家", "logoUrl", "", "linkUrl", host + "/page/expertApply.html",
                "flag", "1", "content", "", "eventId", "discover_expert"));
        services.add(obj("itemId", "4", "title", "意见反馈", "subTitle", "", "logoUrl", "", "linkUrl", host + "/page/feedback.html",
                "flag", "0", "content", "", "eventId", ""));
        List<Object> groups = new ArrayList<>();
        groups.add(obj("group", "开奖服务", "discoverDatas", draws));
        groups.add(obj("group", "更多服务", "discoverDatas", services));
        return groups;
    }

    private Object quickNews(Call call) {
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        long now = server.startTime();
        List<Object> page = new ArrayList<>();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(QUICK_NEWS, pageNum * pageSize); i++) {
            int n = QUICK_NEWS - i;
            // newsType 0 normal row, 1 big picture, 2 text only
            page.add(obj("id", "qn" + n, "title", "快报第" + n + "条", "subTitle", "快报第" + n + "条摘要",
                    "shareUrl", server.host() + "/page/download.html?news=" + n, "img1Url", i % 3 == 2 ? "" : server.host() + "/page/news" + n + ".png",
                    "modifyDate", String.valueOf(now - i * 30 * MINUTE), "newsType", String.valueOf(i % 3), "releaseator", i == 0 ? "官方" : ""));
        }
        int totalPage = (QUICK_NEWS + pageSize - 1) / pageSize;
        return obj("total", QUICK_NEWS, "totalPage", totalPage, "pageSize", pageSize, "currentPage", pageNum, "datas", page);
    }

    private Object leagueNews(Call call) throws Call.ApiError {
        String type = call.require("newsType");
        int page = Math.max(1, call.intParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * LEAGUE_PAGE_SIZE; i < Math.min(LEAGUE_NEWS, page * LEAGUE_PAGE_SIZE); i++) {
            int n = i + 1;
            list.add(obj("id", type + "-" + n, "title", type + "联赛资讯" + n, "thumbImage", server.host() + "/page/league" + n + ".png",
                    "displayTime", "2026-12-" + String.format("%02d", 15 - i % 14) + " 10:00",
                    "content", "<p>" + type + "联赛资讯" + n + "正文</p><img src=\"" + server.host() + "/page/league" + n
                            + ".png\" data-width=\"640\" data-height=\"360\">"));
        }
        return list;
    }
}
