/*
 * Stand-in for the app's server (tests and the start example): the shared layer's endpoints (common.api:
 * discover services, league news, quick news, digital news).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content lists are built once from a few items each and paged as the request asks (pages count from 1).
 * Links point at pages of this server.
 */
public final class CommonPart {

    static final int NEWS_PAGE_SIZE = 10;
    private static final int QUICK_NEWS = 25;

    private final StubServer server;

    CommonPart(StubServer server) {
        this.server = server;
        server.route("/public/queryDiscoverDatas.do", call -> discover());
        server.route("/public/queryNews.do", this::leagueNews);
        server.route("/public/queryNewsV2.do", this::leagueNews);
        server.route("/public/getQuickNewsList.do", this::quickNews);
        server.context("/page/news/", this::quickNewsPage);
        server.route("/digital/getNews.do", this::digitalNews);
    }

    /**
     * List of DiscoverGroup {group, discoverDatas}; itemId "1" is the latest 双色球 draw of the draw files (content:
     * red|blue balls). Every item links to a page of this server; the draw items' pages lead on to the app's own
     * screens by their tips:// links.
     */
    private Object discover() {
        String pages = server.host() + "/page/";
        ToolsPart.Draw ssq = ToolsPart.latestDraw(server, "01");
        List<Object> tools = new ArrayList<>();
        tools.add(Json.obj("itemId", "1", "title", "双色球", "subTitle", "第" + ssq.issue + "期", "logoUrl", "",
                "linkUrl", pages + "trendSsq.html", "flag", "", "content", ssq.code, "eventId", "discover_award"));
        tools.add(Json.obj("itemId", "2", "title", "开奖公告", "subTitle", "全部彩种开奖结果", "logoUrl", "",
                "linkUrl", pages + "award.html", "flag", "", "content", "", "eventId", "discover_notice"));
        List<Object> help = new ArrayList<>();
        help.add(Json.obj("itemId", "3", "title", "专家入驻", "subTitle", "申请成为专家", "logoUrl", "",
                "linkUrl", pages + "expertApply.html", "flag", "new", "content", "", "eventId", "discover_expert"));
        help.add(Json.obj("itemId", "4", "title", "意见反馈", "subTitle", "告诉我们你的想法", "logoUrl", "",
                "linkUrl", pages + "feedback.html", "flag", "", "content", "", "eventId", "discover_feedback"));
        List<Object> groups = new ArrayList<>();
        groups.add(Json.obj("group", "工具", "discoverDatas", tools));
        groups.add(Json.obj("group", "服务", "discoverDatas", help));
        return groups;
    }

    /** One page (NEWS_PAGE_SIZE) of LeagueNews of the requested newsType; twelve items per type. */
    private Object leagueNews(Call call) throws Call.ApiError {
        String type = call.require("newsType");
        List<Object> all = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            all.add(Json.obj("id", type + "-" + i, "title", type + " 资讯 " + i, "thumbImage", "",
                    "displayTime", "2026-12-" + String.format("%02d", 1 + i % 28) + " 10:00",
                    "content", "<p>" + type + " 资讯 " + i + " 正文</p>"));
        }
        return page(all, call.intParam("page", 1), NEWS_PAGE_SIZE);
    }

    /** PageRecord of QuickNews for pageNum/pageSize; 25 items, each opening its own page. */
    private Object quickNews(Call call) {
        int pageNum = Math.max(1, call.intParam("pageNum", 1));
        int pageSize = Math.max(1, call.intParam("pageSize", 20));
        List<Object> all = new ArrayList<>();
        for (int i = 1; i <= QUICK_NEWS; i++) {
            all.add(quickNews(i));
        }
        return Json.obj("datas", page(all, pageNum, pageSize), "pageNumber", pageNum, "pageSize", pageSize,
                "total", all.size(), "totalPage", (all.size() + pageSize - 1) / pageSize);
    }

    /** The 快报 with the id i (1 the newest), linking to its own page. */
    private Map<String, Object> quickNews(int i) {
        return Json.obj("id", String.valueOf(i), "title", "快报 " + i, "subTitle", "快报摘要 " + i,
                "shareUrl", server.host() + "/page/news/" + i + ".html", "img1Url", "",
                "modifyDate", String.valueOf(server.startTime() - i * 3600_000L), "newsType", String.valueOf(i % 3),
                "releaseator", "编辑部");
    }

    /** The page of the 快报 whose id the path /page/news/ID.html names: its title, summary and text. */
    private void quickNewsPage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/page/news/".length());
        int i = name.matches("[1-9][0-9]?\\.html") ? Integer.parseInt(name.replace(".html", "")) : 0;
        byte[] body = null;
        if (i >= 1 && i <= QUICK_NEWS) {
            Map<String, Object> news = quickNews(i);
            body = ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + news.get("title") + "</title></head>\n<body><h3>"
                    + news.get("title") + "</h3><p>" + news.get("subTitle") + "</p><p>" + news.get("title") + " 的正文，"
                    + news.get("releaseator") + "发布。</p></body></html>\n").getBytes(StandardCharsets.UTF_8);
        }
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (body == null ? " -> 404" : " -> news page"));
        StubServer.send(exchange, body == null ? 404 : 200, "text/html;charset=UTF-8", body == null ? new byte[0] : body);
    }

    /** One page of DigitalNews of the category; twelve items per category. */
    private Object digitalNews(Call call) {
        String category = call.param("category", "0");
        List<Object> all = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            all.add(Json.obj("title", "数字彩资讯 " + category + "-" + i, "content", "<p>资讯正文 " + i + "</p>",
                    "time", "2026-12-" + String.format("%02d", 1 + i % 28)));
        }
        return page(all, call.intParam("page", 1), NEWS_PAGE_SIZE);
    }

    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
