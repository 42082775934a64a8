/*
 * Stand-in for the app's server (tests and the start example): the tips home tab's header (HomeApi) and the
 * hot match list of the sports and cooperate home tabs.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The home header: the entry tiles (label ids "1" to "4", which the app pairs with its own icons),
 * the banners and the rotating notices (快报, each with a page of its own), filled on the first call. Links
 * point at pages of this server or at the app's match routes.
 */
public final class HomePart {

    private final List<Object> labels = new ArrayList<>();
    private final List<Object> banners = new ArrayList<>();
    private final List<Object> notices = new ArrayList<>();

    private final StubServer server;

    HomePart(StubServer server) {
        this.server = server;
        server.route("/custom/homePage.do", call -> homePage());
        server.route("/custom/hotMatchList.do", call -> hotMatches());
    }

    /** HomeInfo {labelList{label[]}, bannerList{banner[]}, noticeList{notice[]}}; the lists are filled on the first call. */
    private synchronized Object homePage() {
        if (labels.isEmpty() && banners.isEmpty() && notices.isEmpty()) fill(server.host() + "/page/");
        return Json.obj("labelList", Json.obj("label", labels), "bannerList", Json.obj("banner", banners),
                "noticeList", Json.obj("notice", notices));
    }

    private void fill(String pages) {
        labels.add(Json.obj("id", "1", "name", "免费推荐", "desc", "每日精选", "imageUrl", "", "linkUrl", "/match/free", "eventId", ""));
        labels.add(Json.obj("id", "2", "name", "高手推荐", "desc", "连红高手", "imageUrl", "", "linkUrl", "/match/gao", "eventId", ""));
        labels.add(Json.obj("id", "3", "name", "足球专区", "desc", "竞足方案", "imageUrl", "", "linkUrl", "/match/football", "eventId", ""));
        labels.add(Json.obj("id", "4", "name", "篮球专区", "desc", "竞篮方案", "imageUrl", "", "linkUrl", "/match/basketball", "eventId", ""));
        banners.add(Json.obj("title", "新手指南", "desc", "三步看懂方案", "imageUrl", "", "linkUrl", pages + "service.html"));
        banners.add(Json.obj("title", "专家入驻", "desc", "申请成为专家", "imageUrl", "", "linkUrl", pages + "expertApply.html"));
        notices.add(Json.obj("id", "n1", "title", "周末焦点战前瞻", "subTitle", "五大联赛", "shareUrl", pages + "weekendPreview.html"));
        notices.add(Json.obj("id", "n2", "title", "竞彩足球开售时间调整", "subTitle", "公告", "shareUrl", pages + "saleTime.html"));
    }

    /**
     * List of MatchData: the event part's matches that are live or not started, each with its gameid (70, 71); the home
     * rows read the list's own state, 0 not started and 1 in progress.
     */
    private Object hotMatches() {
        List<Object> list = new ArrayList<>();
        for (EventPart.Match m : server.eventPart().matches) {
            if (m.finished()) continue;
            java.util.Map<String, Object> o = server.eventPart().json(m, null);
            o.put("gameid", m.gameid);
            o.put("matchState", m.started() ? 1 : 0);
            list.add(o);
        }
        return list;
    }
}
