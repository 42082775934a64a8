/*
 * Loads finished sports matches for a match kind and turns them into a BaseEntity holding a
 * MatchData list. Kind "84" calls an XML endpoint, which createSportsConverter parses. Kinds "70",
 * "71" and "85" call endpoints that already return BaseEntity<MatchListData>, and
 * createMatchListConverter remaps them. Any other kind gets Observable.empty().
 */
package com.fentaren.tips.tools.model;

import android.support.annotation.NonNull;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.XmlParserUtils;
import com.fentaren.tips.tools.api.SportsResultApi;
import com.fentaren.tips.tools.contract.AwardResultSportsContract;
import com.fentaren.tips.tools.entity.MatchData;
import com.fentaren.tips.tools.entity.MatchListData;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

/**
 * 彩果-竞彩
 */
public class AwardResultSportsModel implements AwardResultSportsContract.Model {

    @Override
    public Observable<BaseEntity<List<MatchData>>> requestMatches(String matchKind) {
        if ("84".equals(matchKind)) {
            return HttpManager.getInstance().createApi(SportsResultApi.class).getAwardListLast3()
                    .map(createSportsConverter());
        } else {
            SportsResultApi api = HttpManager.getInstance().createApi(SportsResultApi.class);
            Observable<BaseEntity<MatchListData>> observable = null;

            if ("70".equals(matchKind)) {
                observable = api.getFinishRoundsJc();
            } else if ("71".equals(matchKind)) {
                observable = api.getFinishRoundsLq();
            } else if ("85".equals(matchKind)) {
                observable = api.getFinishRoundsBd();
            }

            if (observable != null) {
                return observable.map(createMatchListConverter(matchKind));
            } else {
                // An empty Observable completes without emitting, so subscribers get onComplete
                // and no item.
                return Observable.empty();
            }
        }
    }

    @NonNull
    private Function<ResponseBody, BaseEntity<List<MatchData>>> createSportsConverter() {
        return new Function<ResponseBody, BaseEntity<List<MatchData>>>() {
            @Override
            public BaseEntity<List<MatchData>> apply(ResponseBody responseBody) throws Exception {
                XmlPullParser parser = XmlParserUtils.createXmlPullParser(responseBody);
                int eventType = parser.getEventType();
                BaseEntity<List<MatchData>> baseEntity = new BaseEntity<>();
                List<MatchData> matchList = new ArrayList<>();
                // pid holds the value from the most recent rows tag and is applied to every row
                // after it. A row before any rows tag gets the group key "null期", because
                // concatenating a null String yields "null".
                String pid = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // START_TAG is the only case in the switch, so a row branch without a
                            // break falls through to nothing.
                            if ("rows".equals(name)) {
                                pid = parser.getAttributeValue(null, "pid");
                                break;
                            } else if ("row".equals(name)) {
                                MatchData match = new MatchData();
                                //Tid
                                match.setRoundItemId(parser.getAttributeValue(null, "tid"));
                                //Mid
                                match.setMatchId(parser.getAttributeValue(null, "mid"));
                                //Mn: 主队名称,Sn: 客队名称
                                match.setHostName(parser.getAttributeValue(null, "mn"));
                                match.setGuestName(parser.getAttributeValue(null, "sn"));
                                //Ss: 客队得分, Ms: 主队得分
                                match.setGuestScore(parser.getAttributeValue(null, "ss"));
                                match.setHostScore(parser.getAttributeValue(null, "ms"));
                                //让球
                                match.setRangScore(parser.getAttributeValue(null, "lose"));

                                //Mname: 联赛
                                match.setLeagueName(parser.getAttributeValue(null, "mname"));
                                //Mt: 比赛时间
                                match.setMatchTime(parser.getAttributeValue(null, "mt"));
                                //Icancel: 是否取消
                                match.setIsCancle(parser.getAttributeValue(null, "icancel"));
                                //Iaudit: 是否过审
                                match.setIsAudit(parser.getAttributeValue(null, "iaudit"));
                                // For example, rows pid="2019001" gives the group key "2019001期".
                                match.setGroupKey(pid + "期");

                                matchList.add(match);
                            }
                    }
                    eventType = parser.next();
                }
                // The XML path sets only the data, never a code or message.
                baseEntity.setData(matchList);
                return baseEntity;
            }
        };
    }

    @NonNull
    private Function<BaseEntity<MatchListData>, BaseEntity<List<MatchData>>> createMatchListConverter(final String matchKind) {
        return new Function<BaseEntity<MatchListData>, BaseEntity<List<MatchData>>>() {
            @Override
            public BaseEntity<List<MatchData>> apply(BaseEntity<MatchListData> response) throws Exception {
                BaseEntity<List<MatchData>> baseEntity = new BaseEntity<>();
                // Code and message are always copied. Data is left unset when the response carries
                // none.
                baseEntity.setCode(response.getCode());
                baseEntity.setMsg(response.getMessage());
                MatchListData matchListData = response.getData();
                if (matchListData != null) {
                    // The kind captured from requestMatches is stored on the data before its match
                    // list is taken.
                    matchListData.setMatchKind(matchKind);
                    baseEntity.setData(matchListData.getMatchDataList());
                }
                return baseEntity;
            }
        };
    }

}
