/*
 * Turns a live-score JSON response into MatchScore objects keyed by match id, and maps game codes
 * to the kind and league names used for real-time scores. parseScoreSheet reads the response kind
 * and server time, then hands each row to parseMatchScore. parseMatchScore picks the field names
 * by kind and, for football, works out elapsed minutes with diffMillis and splits the events into
 * host and guest lists through parseMatchEvent. All methods are static and share no state besides
 * the two fixed lookup maps.
 */
package com.fentaren.common.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.entity.MatchEvent;
import com.fentaren.common.entity.MatchEventData;
import com.fentaren.common.entity.MatchScore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveScoreParser {
    public static final String WEBSOCKET_URL = "ws://zlksocket.sportsapp.example/zlk/jsbf";

    /**
     * 实时比分彩种简称对应的kind
     */
    private static final HashMap<String, String> SPORT_KIND_NAMES = new HashMap<String, String>() {{
        // Only JCZQ_TYPE and JCLQ_TYPE are mapped. The football kind begins with "zq-", a prefix
        // that parseMatchScore accepts as football.
        put(LotteryCodes.JCZQ_TYPE, "zq-7");
        put(LotteryCodes.JCLQ_TYPE, "lq");
    }};

    /**
     * Returns null for any code other than "70" or "71".
     */
    public static String getRealtimeKind(String gameCode) {
        return SPORT_KIND_NAMES.get(gameCode);
    }

    /**
     * 实时比分赛事代码对应的league
     */
    private static final HashMap<String, String> SPORT_LEAGUE_CODES = new HashMap<String, String>() {{
        put(LotteryCodes.JCZQ_TYPE, "zq-8");
    }};

    /**
     * Only football ("70") has a league. Every other code, basketball included, returns null.
     */
    public static String getRealtimeLeague(String gameCode) {
        return SPORT_LEAGUE_CODES.get(gameCode);
    }

    /**
     * 解析实况比分
     */
    @NonNull
    public static Pair<String, LinkedHashMap<String, MatchScore>> parseScoreSheet(String responseJson) throws JSONException {
        // A malformed body throws JSONException to the caller. The "kind" value read next decides
        // which field names parseMatchScore uses for every row.
        JSONObject jsonObject = new JSONObject(responseJson);
        String pagename = jsonObject.optString("kind");
        JSONObject rowsObject = jsonObject.optJSONObject("rows");
        String responseTime = rowsObject.optString("time");
        JSONArray jsonArray = rowsObject.optJSONArray("row");
        // The map is sized to the row count and keeps response order. A later row whose id was
        // already seen replaces the earlier score but keeps that entry's original position.
        int size = jsonArray.length();
        LinkedHashMap<String, MatchScore> matchScoreLinkedHashMap = new LinkedHashMap<>(size);
        for (int i = 0; i < size; i++) {
            MatchScore matchScore = parseMatchScore(pagename, responseTime, jsonArray.optJSONObject(i));
            // Rows with an empty id are dropped. These include null rows and kinds other than the
            // football kinds or "lq".
            if (!TextUtils.isEmpty(matchScore.getMatchlId())) {
                matchScoreLinkedHashMap.put(matchScore.getMatchlId(), matchScore);
            }
        }
        // Returns the rows' time string alongside the map. The same string is the reference point
        // for each football row's elapsed minutes.
        return Pair.create(responseTime, matchScoreLinkedHashMap);
    }

    @NonNull
    private static MatchScore parseMatchScore(String pagename, String responseTime, JSONObject jsonObject) {
        MatchScore matchScore = new MatchScore();

        // Only a football kind ("zq", or the subscribed "zq-7"/"zq-8") or "lq" fills in fields. Any
        // other kind returns an empty score.
        if (jsonObject == null) {
            return matchScore;
        }
        //足球轮询中实况比分
        if ("zq".equals(pagename) || pagename.startsWith("zq-")) {
            // Football rows use the sid, type, hg and ag keys. A missing sid gives an empty id,
            // which parseScoreSheet drops, and missing numbers read as 0.
            matchScore.setMatchlId(jsonObject.optString("sid"));
            matchScore.setMatchState(jsonObject.optInt("type"));
            matchScore.setHostScore(jsonObject.optInt("hg"));
            matchScore.setGuestScore(jsonObject.optInt("ag"));
            matchScore.setMatchTime(jsonObject.optString("time"));

            int state = matchScore.getMatchState();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

            // Elapsed minutes are the response time minus the match's time field, truncated to
            // whole minutes. For example, a response at 20:40:30 and a time of 20:10:00 give
            // 1,830,000 ms, which is 30 minutes.
            long minute = diffMillis(responseTime, matchScore.getMatchTime(), "yyyy-MM-dd HH:mm:ss") / 1000 / 60;
            // For the second half, extra time and penalties, 45 is added, so the 30-minute gap
            // above becomes 75.
            if (state == FootballMatchStatus.下半场.value() || state == FootballMatchStatus.加时.value() || state == FootballMatchStatus.点球.value()) {
                minute = minute + 45;
            }
            JSONArray array = jsonObject.optJSONArray("event");
            if (array != null && array.length() > 0) {
                ArrayList<MatchEvent> hostList = new ArrayList<>();
                ArrayList<MatchEvent> guestList = new ArrayList<>();
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    MatchEvent matchEvent = parseMatchEvent(array.optJSONObject(i));
                    // Events with an empty type are skipped. A teamType of "0" goes to the host
                    // list and "-1" to the guest list; any other value is dropped.
                    if (matchEvent != null && !TextUtils.isEmpty(matchEvent.getEventType())) {
                        String teamType = matchEvent.getTeamType();
                        if ("0".equals(teamType)) {
                            hostList.add(matchEvent);
                        } else if ("-1".equals(teamType)) {
                            guestList.add(matchEvent);
                        }
                    }
                }
                // The event data is set only when at least one event was kept, so a match with
                // none leaves it unset.
                if (!hostList.isEmpty() || !guestList.isEmpty()) {
                    MatchEventData matchEventData = new MatchEventData();
                    matchEventData.setHostEvent(hostList);
                    matchEventData.setGuestEvent(guestList);
                    matchScore.setMatchEvent(matchEventData);
                }
            }

            // The progress time is the minute count as text, for example "75". It is set even when
            // the event array is absent.
            matchScore.setProgressTime(String.valueOf(minute));
        }
        // 篮球轮询比分
        else if ("lq".equals(pagename)) {
            // Basketball rows use different keys. They copy the time string unchanged into both
            // match time and progress time, with no minute calculation.
            matchScore.setMatchlId(jsonObject.optString("id"));
            matchScore.setMatchState(jsonObject.optInt("code"));
            matchScore.setHostScore(jsonObject.optInt("hsc"));
            matchScore.setGuestScore(jsonObject.optInt("gsc"));
            matchScore.setMatchTime(jsonObject.optString("time"));
            matchScore.setProgressTime(jsonObject.optString("time"));
            matchScore.setIsNCAA(jsonObject.optString("st"));
        }
        return matchScore;
    }

    private static MatchEvent parseMatchEvent(JSONObject jsonObject) {
        MatchEvent matchEvent = new MatchEvent();
        // A null array entry gives an event with no type, which the caller's empty-type check then
        // skips.
        if (jsonObject == null) {
            return matchEvent;
        }
        matchEvent.setPlayerName(jsonObject.optString("pn"));
        matchEvent.setEventTime(jsonObject.optString("time"));
        matchEvent.setEventType(jsonObject.optString("eventType"));
        matchEvent.setTeamType(jsonObject.optString("teamType"));
        return matchEvent;
    }

    /**
     * Returns begin minus end in milliseconds, which is negative when end is later. Both strings
     * are parsed with the same pattern in the default locale.
     */
    private static long diffMillis(String begin, String end, String format) {
        long between;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            simpleDateFormat.applyPattern(format);
            long beginTime = simpleDateFormat.parse(begin).getTime();
            long endTime = simpleDateFormat.parse(end).getTime();
            between = beginTime - endTime;// 得到两者的毫秒数
        } catch (ParseException e) {
            // An unparseable time gives 0. The football minute then becomes 0, or 45 in the
            // later-period states.
            between = 0;
            e.printStackTrace();
        }
        return between;
    }
}
