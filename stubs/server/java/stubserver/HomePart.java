/*
 * Stand-in for the app's server (tests and the start example): the home page of the versions' home tabs
 * (banners) and the hot match list (football and basketball matches of the event part).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Banners link to pages of this server; hot matches are the event part's matches that are live or not started. */
public final class HomePart {

    private final StubServer server;

    HomePart(StubServer server) {
        this.server = server;
        server.route("/custom/homePage.do", call -> homePage());
        server.route("/custom/hotMatchList.do", call -> hotMatches());
    }

    /** HomeInfo: bannerList {banner: [BannerInfo {imageUrl, title, desc, linkUrl}]}. */
    private Object homePage() {
        List<Object> banners = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            banners.add(Json.obj("imageUrl", "", "title", "活动 " + i, "desc", "活动介绍 " + i,
                    "linkUrl", server.host() + "/page/service.html"));
        }
        return Json.obj("bannerList", Json.obj("banner", banners));
    }

    /** List of MatchData, each with its gameid (70 football, 71 basketball). */
    private Object hotMatches() {
        List<Object> list = new ArrayList<>();
        for (EventPart.Match m : server.eventPart().matches) {
            if (m.finished()) continue;
            java.util.Map<String, Object> o = server.eventPart().json(m, null);
            o.put("gameid", m.gameid);
            list.add(o);
        }
        return list;
    }
}
