/*
 * Wraps one match list response: title, time and logo prefix from the outer JSON object, plus
 * groups of MatchData under "matchdetail". getMatchDataList flattens the groups into one list
 * while stamping each match with its group key, this list's matchKind and built team logo URLs.
 * getMatchFollowList flattens the same groups into the matches' databaseId values. Both build a
 * new list and return it empty when there are no groups.
 */
package com.fentaren.tips.tools.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.config.GameKeys;

import java.util.ArrayList;
import java.util.List;

public class MatchListData {

    private int matchType;

    /**
     * Not annotated. It must be set, from a same-named JSON key or setMatchKind, before
     * getMatchDataList, which copies it into every match and uses it to choose the logo pattern.
     */
    private String matchKind;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "time")
    private String time;
    @SerializedName(value = "logourl")
    private String logoUrl;

    @SerializedName(value = "matchdetail")
    private List<MatchListGroup> matchListGroups;

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public String getMatchKind() {
        return matchKind;
    }

    public void setMatchKind(String matchKind) {
        this.matchKind = matchKind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public List<MatchListGroup> getMatchListGroups() {
        return matchListGroups;
    }

    public void setMatchListGroups(List<MatchListGroup> matchListGroups) {
        this.matchListGroups = matchListGroups;
    }

    /**
     * Unlike getMatchDataList, it keeps groups whose key is empty. For a keyless group of 2
     * matches plus group "A" with 3, this returns 5 ids while that method returns 3 matches.
     */
    public List<String> getMatchFollowList() {
        List<String> followList = new ArrayList<>();
        if (matchListGroups == null || matchListGroups.isEmpty()) {
            return followList;
        }
        for (MatchListGroup group : matchListGroups) {
            List<MatchData> matchDataList = group.getMatchDatas();
            if (matchDataList == null || matchDataList.isEmpty()) {
                continue;
            }
            for (MatchData data : matchDataList) {
                followList.add(data.getDatabaseId());
            }
        }
        return followList;
    }

    public List<MatchData> getMatchDataList() {
        List<MatchData> resultList = new ArrayList<>();
        if (matchListGroups == null || matchListGroups.isEmpty()) {
            return resultList;
        }
        for (MatchListGroup group : matchListGroups) {
            String key = group.getGroupKey();
            List<MatchData> matchDataList = group.getMatchDatas();
            if (TextUtils.isEmpty(key) || matchDataList == null || matchDataList.isEmpty()) {
                continue;
            }
            // Changes the parsed MatchData objects in place instead of copying them, so repeated
            // calls return the same instances with the same fields rewritten.
            for (MatchData data : matchDataList) {
                data.setGroupKey(key);
                data.setMatchKind(matchKind);

                // 填充logo图标
                if (GameKeys.isFootballType(matchKind) || GameKeys.isCompetitionType(matchKind)) {
                    // Football and competition kinds are tested first, so a kind that matches both
                    // checks takes the jpg pattern.
                    data.setHostLogo(getFootballTeamLogoUrl(logoUrl, data.getHostId()));
                    data.setGuestLogo(getFootballTeamLogoUrl(logoUrl, data.getGuestId()));
                } else if (GameKeys.isBasketballType(matchKind)) {
                    data.setHostLogo(getBasketballTeamLogoUrl(logoUrl, data.getHostId()));
                    data.setGuestLogo(getBasketballTeamLogoUrl(logoUrl, data.getGuestId()));
                }
                resultList.add(data);
            }
        }
        return resultList;
    }


    private String getFootballTeamLogoUrl(String logoPrefixUrl, String logoId) {
        // The prefix goes right after the fixed host with no separator added. Prefix /img/ and id
        // 123 give the host plus /img/team_123.jpg, and a null prefix or id is formatted as the
        // text null.
        return "https://www.teamlogos.example" + String.format("%1$steam_%2$s.jpg", logoPrefixUrl, logoId);
    }

    private String getBasketballTeamLogoUrl(String logoPrefixUrl, String logoId) {
        // Same layout without the team_ part and ending in png: prefix /img/ and id 123 give
        // /img/123.png after the host.
        return "https://www.teamlogos.example" + String.format("%1$s%2$s.png", logoPrefixUrl, logoId);
    }
}
