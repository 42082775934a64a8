/*
 * Loads the data behind a football match's detail views and hands it to the view. Each load method
 * pairs a model fetch with an anonymous HttpObserver passed to subscribe. HTTP errors end in
 * getView().onEmpty(), except in loadForecast, which sends null. Successful XML bodies are walked
 * with a pull parser that reacts only to START_TAG events and builds entity objects from tag
 * attributes. Results go out through getView().showData(data, index), where the index lets the
 * view tell the results apart. Odds loading also reads the server's Date header as its reference
 * time and dispatches by type to one of four private parsers, which share the stage and itemId
 * fields that loadOdds clears before each parse.
 */
package com.fentaren.tips.event.presenter;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpDateFormat;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.Charsets;
import com.fentaren.tips.event.contract.FootballMatchContract;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.entity.CreditInfoData;
import com.fentaren.tips.event.entity.FootballJbsData;
import com.fentaren.tips.event.entity.FootballTeachData;
import com.fentaren.tips.event.entity.FootballTeachDatas;
import com.fentaren.tips.event.entity.FootballZrData;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.entity.PBPBattleArrayData;
import com.fentaren.tips.event.entity.PBPEvent;
import com.fentaren.tips.event.entity.PBPStangingItem;
import com.fentaren.tips.event.entity.PBPTechnicalStatistics;
import com.fentaren.tips.event.model.FootballMatchModel;
import com.fentaren.tips.event.utils.EventUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Response;

/**
 * Implements the contract's presenter over FootballMatchModel; getModel, getView, getContext and
 * subscribe come from the contract base class. No state is kept between requests except the stage
 * and itemId fields used by the odds parsers.
 */
public class FootballMatchPresenter extends FootballMatchContract.Presenter<FootballMatchModel> {

    /**
     * Fetches the match events and turns every row element into a PBPEvent, in document order. The
     * list goes to the view at index 0 even when it is empty; only HTTP or parse failures call
     * onEmpty.
     */
    @Override
    public void loadAnalysis(String matchId) {
        // A new observer is created on each call, so each request gets its own parseXml and builds
        // its results from scratch.
        subscribe(getModel().fetchAnalysis(matchId), new HttpObserver<ResponseBody>(getContext(), false) {

            @Override
            public void onNext(ResponseBody value) {
                // Parsing runs inside onNext, so an XmlPullParserException or IOException is
                // caught in parseXml and never reaches the observer's error handling.
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                // An HTTP failure shows the empty state. A successful response with no rows
                // produces an empty list instead.
                getView().onEmpty();
            }

            // Reads the whole body as one XML document with a new pull parser. The parser and the
            // list are locals, so nothing carries over between responses.
            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    // The byte stream is decoded with the encoding named by Charsets.DEFAULT
                    // rather than one the parser detects itself, so the body must arrive in that
                    // encoding.
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    int eventType = parser.getEventType();
                    List<PBPEvent> mEvents = new ArrayList<>();
                    // XmlResourceParser extends XmlPullParser, so its END_DOCUMENT and START_TAG
                    // are the same constants the pull parser returns. The loop ends only at
                    // END_DOCUMENT; a malformed document ends it through the exception instead.
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        PBPEvent event;
                        // getName is null for text and document events, which is why every
                        // comparison below puts the literal first: "row".equals(null) is false
                        // rather than a NullPointerException.
                        String nodeName = parser.getName();
                        switch (eventType) {

                            // 开始解析节点
                            case XmlResourceParser.START_TAG:
                                // Only row start tags produce events; their parent and any other
                                // tags are skipped. A missing attribute is stored as null, since
                                // getAttributeValue returns null for it.
                                if ("row".equals(nodeName)) {
                                    event = new PBPEvent();
                                    event.setpName(parser.getAttributeValue(null, "pn"));
                                    event.setTime(parser.getAttributeValue(null, "time"));
                                    event.seteType(parser.getAttributeValue(null, "eventType"));
                                    event.settType(parser.getAttributeValue(null, "teamType"));
                                    mEvents.add(event);
                                }
                                // break leaves only the switch; the parser.next() call below still
                                // runs and advances the parser on every pass.
                                break;
                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // Index 0 marks event data for the view, and an empty list still goes through
                    // this call.
                    getView().showData(mEvents, 0);
                } catch (XmlPullParserException | IOException e) {
                    // Any partially built list is dropped, so the view gets the empty state
                    // instead of the rows read before the failure.
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches technical statistics and fills a single PBPTechnicalStatistics. rows gives the
     * title, row gives the paired counts for side A and side B, and data gives the two team names.
     * The result goes to the view at index 1.
     */
    @Override
    public void loadTrend(String matchId) {
        subscribe(getModel().fetchTrend(matchId), new HttpObserver<ResponseBody>(getContext(), false) {

            @Override
            public void onNext(ResponseBody value) {
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Same parser setup as in loadAnalysis; only the handling of elements differs.
            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    int eventType = parser.getEventType();
                    // Stays null until a rows element appears, so rows must come before row and
                    // data. A document with no rows element sends null to showData.
                    PBPTechnicalStatistics mTechnicalStatistics = null;
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            // 开始解析节点
                            case XmlResourceParser.START_TAG:
                                // Each rows start tag creates a new object. If several appear,
                                // only the last one, with whatever row and data follow it, reaches
                                // the view.
                                if ("rows".equals(nodeName)) {
                                    mTechnicalStatistics = new PBPTechnicalStatistics();
                                    mTechnicalStatistics.setTitle(parser.getAttributeValue(null, "title"));
                                } else if ("row".equals(nodeName)) {

                                    // Each __A attribute feeds an H-prefixed setter and each __B
                                    // attribute the matching G-prefixed one. For example,
                                    // shootNum__A="12" and shootNum__B="7" set hsn to "12" and gsn
                                    // to "7". A second row element overwrites all eighteen values.
                                    mTechnicalStatistics.setHsn(parser.getAttributeValue(null, "shootNum__A"));
                                    mTechnicalStatistics.setGsn(parser.getAttributeValue(null, "shootNum__B"));
                                    mTechnicalStatistics.setHsg(parser.getAttributeValue(null, "shotsonGoal__A"));
                                    mTechnicalStatistics.setGsg(parser.getAttributeValue(null, "shotsonGoal__B"));
                                    mTechnicalStatistics.setHfn(parser.getAttributeValue(null, "foulNum__A"));
                                    mTechnicalStatistics.setGfn(parser.getAttributeValue(null, "foulNum__B"));
                                    mTechnicalStatistics.setHcn(parser.getAttributeValue(null, "cornerkickNum__A"));
                                    mTechnicalStatistics.setGcn(parser.getAttributeValue(null, "cornerkickNum__B"));
                                    mTechnicalStatistics.setHon(parser.getAttributeValue(null, "offsideNum__A"));
                                    mTechnicalStatistics.setGon(parser.getAttributeValue(null, "offsideNum__B"));
                                    mTechnicalStatistics.setHycn(parser.getAttributeValue(null, "yellowCardNum__A"));
                                    mTechnicalStatistics.setGycn(parser.getAttributeValue(null, "yellowCardNum__B"));
                                    mTechnicalStatistics.setHrcn(parser.getAttributeValue(null, "redCardNum__A"));
                                    mTechnicalStatistics.setGrcn(parser.getAttributeValue(null, "redCardNum__B"));
                                    mTechnicalStatistics.setHsan(parser.getAttributeValue(null, "saves__A"));
                                    mTechnicalStatistics.setGsan(parser.getAttributeValue(null, "saves__B"));
                                    mTechnicalStatistics.setHCtrl(parser.getAttributeValue(null, "possessionTime__A"));
                                    mTechnicalStatistics.setGCtrl(parser.getAttributeValue(null, "possessionTime__B"));

                                } else if ("data".equals(nodeName)) {
                                    // team_A and team_B follow the same pairing as the counts: A
                                    // to the first setter, B to the second.
                                    mTechnicalStatistics.setTeamA(parser.getAttributeValue(null, "team_A"));
                                    mTechnicalStatistics.setTeamB(parser.getAttributeValue(null, "team_B"));
                                }
                                break;

                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // Index 1 marks statistics; the value may be null when no rows element
                    // arrived.
                    getView().showData(mTechnicalStatistics, 1);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Fetches the lineups and fills a PBPBattleArrayData from a row element. It holds four
     * comma-separated player lists and two single player values, and the result goes to the view
     * at index 2.
     */
    @Override
    public void loadLineup(String matchId) {
        subscribe(getModel().fetchLineup(matchId), new HttpObserver<ResponseBody>(getContext(), false) {

            @Override
            public void onNext(ResponseBody value) {
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Same parser setup as the other loaders; only the row element carries data here.
            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    int eventType = parser.getEventType();
                    // Null until a row element is seen, so a document without one sends null to
                    // the view.
                    PBPBattleArrayData mBattlIveArray = null;
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                // rows is matched but sets nothing, so it never reaches the row
                                // branch.
                                if ("rows".equals(nodeName)) {

                                } else if ("row".equals(nodeName)) {
                                    // Every row replaces the previous object, so only the last
                                    // row's lineup is shown. A field whose attribute is missing on
                                    // that row stays unset rather than keeping an earlier row's
                                    // value.
                                    mBattlIveArray = new PBPBattleArrayData();
                                    String sfDataA = parser.getAttributeValue(null, "SFPlayerA");     //获取SFPlayerA属性值
                                    // An empty or missing attribute leaves the field unset. For
                                    // example, "a,b," splits into ["a","b"], because String.split
                                    // drops trailing empty strings.
                                    if (!TextUtils.isEmpty(sfDataA)) {
                                        String[] hsfData = sfDataA.split(",");
                                        mBattlIveArray.setHsfData(hsfData);
                                    }
                                    // Same rule as for side A: the B list is set only when its
                                    // attribute is non-empty.
                                    String sfDataB = parser.getAttributeValue(null, "SFPlayerB");        //获取SFPlayerB属性值
                                    if (!TextUtils.isEmpty(sfDataB)) {
                                        String[] gsfData = sfDataB.split(",");
                                        mBattlIveArray.setGsfData(gsfData);
                                    }
                                    // The TBPlayer lists follow the same split and emptiness rule
                                    // as the SFPlayer lists.
                                    String tbDataA = parser.getAttributeValue(null, "TBPlayerA");        //获取TBPlayerA属性值
                                    if (!TextUtils.isEmpty(tbDataA)) {
                                        String[] htbData = tbDataA.split(",");
                                        mBattlIveArray.setHtbData(htbData);
                                    }
                                    String tbDataB = parser.getAttributeValue(null, "TBPlayerB");        //获取TBPlayerB属性值
                                    if (!TextUtils.isEmpty(tbDataB)) {
                                        String[] gtbData = tbDataB.split(",");
                                        mBattlIveArray.setGtbData(gtbData);
                                    }
                                    // Unlike the lists, this test uses "".equals, so an empty
                                    // string is skipped but a missing attribute passes and stores
                                    // null. The value is kept whole, not split.
                                    String zxPlayerA = parser.getAttributeValue(null, "ZxPlayerA");        //获取ZxPlayerA属性值
                                    if (!"".equals(zxPlayerA)) {
                                        mBattlIveArray.setZxPlayerA(zxPlayerA);
                                    }
                                    String zxPlayerB = parser.getAttributeValue(null, "ZxPlayerB");        //获取ZxPlayerB属性值
                                    if (!"".equals(zxPlayerB)) {
                                        mBattlIveArray.setZxPlayerB(zxPlayerB);
                                    }
                                }
                                break;

                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // Index 2 marks lineup data.
                    getView().showData(mBattlIveArray, 2);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches a combined document and builds one FootballJbsData. Team ids and names come from
     * rows, recent matches from row, past meetings from vsrow, ratings from Creditinfo and
     * upcoming fixtures from Comming. Each entry is judged from the point of view of this match's
     * home or guest team, using the ids read from rows. The whole object goes to the view at index
     * 0.
     */
    @Override
    public void loadInjuries(String matchId) {
        subscribe(getModel().fetchInjuries(matchId), new HttpObserver<ResponseBody>(getContext(), true) {

            @Override
            public void onNext(ResponseBody value) {
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // The parser setup matches the other loaders, but this walk keeps state across
            // elements: the ids and names from rows.
            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    int eventType = parser.getEventType();
                    // The five lists are created empty and handed to jbsData before parsing.
                    // jbsData therefore has a list for every section, even when the document has
                    // none of that section's elements.
                    FootballJbsData jbsData = new FootballJbsData();
                    // These start empty and are set only by rows, so rows must come before the
                    // other elements; otherwise every id and name comparison below runs against
                    // empty strings.
                    String hName = "";  //主队
                    String gName = "";  //客队
                    String hId = "";    //主队id
                    String gId = "";    //客队id
                    ArrayList<PBPStangingItem> mHistoryData = new ArrayList<>(); // 历史交锋
                    ArrayList<PBPStangingItem> mHData = new ArrayList<>(); // 主队近期赛况
                    ArrayList<PBPStangingItem> mGData = new ArrayList<>(); //   客队近期赛况
                    ArrayList<PBPStangingItem> mCommingHData = new ArrayList<>();  //主场队伍
                    ArrayList<PBPStangingItem> mCommingGData = new ArrayList<>();  //客场队伍
                    jbsData.setmCommingGData(mCommingGData);
                    jbsData.setmCommingHData(mCommingHData);
                    jbsData.setmGData(mGData);
                    jbsData.setmHData(mHData);
                    jbsData.setmHistoryData(mHistoryData);
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            // 开始解析节点
                            case XmlResourceParser.START_TAG:
                                // rows carries the two teams of this match. Its values drive every
                                // later classification in this walk.
                                if ("rows".equals(nodeName)) {
                                    String data = parser.getAttributeValue(null, "hidAndName");
                                    // Expects "id-name". For example, "12-Some Team " gives hId
                                    // "12" and hName "Some Team". A name that itself contains '-'
                                    // is kept whole, as only the first dash splits. A value with
                                    // no '-' makes index 1 throw ArrayIndexOutOfBoundsException,
                                    // which is not one of the exceptions caught below.
                                    String[] hInfoData = data.split("-", 2); //主队信息分割后
                                    hId = hInfoData[0];
                                    hName = hInfoData[1].trim();

                                    // The guest id and name are split the same way as the home
                                    // value, so this attribute also needs at least one dash.
                                    String gData = parser.getAttributeValue(null, "gidAndName");
                                    String[] gInfoData = gData.split("-", 2);  //客队信息分割后
                                    gId = gInfoData[0];
                                    gName = gInfoData[1].trim();

                                    // ln and h5_lid are copied as given. hn and gn take the
                                    // trimmed names, the same ones used for matching below.
                                    jbsData.setmLName(parser.getAttributeValue(null, "ln"));
                                    jbsData.setGn(gName);
                                    jbsData.setHn(hName);
                                    jbsData.setLid(parser.getAttributeValue(null, "h5_lid"));

                                } else if ("row".equals(nodeName)) {    //主客队近期赛况
                                    // A row is one recent match of either team, and teamId picks
                                    // the list: home team to mHData, everything else to mGData. hg
                                    // records which side the team played on ("1" host, "2" guest,
                                    // "" neither). cg compares the team's score with the
                                    // opponent's: "3" higher, "1" equal, "0" lower, "-1" when the
                                    // team is found on neither side.
                                    PBPStangingItem hStangingItem = new PBPStangingItem();
                                    hStangingItem.setLn(parser.getAttributeValue(null, "ln"));
                                    hStangingItem.setTime(parser.getAttributeValue(null, "time"));
                                    // hn and gn must be present, because trim is called on the raw
                                    // attribute value. The NullPointerException a missing one
                                    // raises is not among the exceptions caught below.
                                    hStangingItem.setHn(parser.getAttributeValue(null, "hn").trim());
                                    hStangingItem.setGn(parser.getAttributeValue(null, "gn").trim());
                                    hStangingItem.setHsc(parser.getAttributeValue(null, "hsc"));
                                    hStangingItem.setAsc(parser.getAttributeValue(null, "asc"));
                                    String teanId = parser.getAttributeValue(null, "teamId");
                                    // This local matchId shadows loadInjuries' parameter of the
                                    // same name; here it is this row's own match id.
                                    String matchId = parser.getAttributeValue(null, "matchId");
                                    hStangingItem.setMatchId(matchId);
                                    // Scores must be integer strings. A missing or non-numeric hsc
                                    // or asc throws NumberFormatException, which the catch below
                                    // does not handle.
                                    int hs = Integer.parseInt(hStangingItem.getHsc());
                                    int as = Integer.parseInt(hStangingItem.getAsc());
                                    if (hs == as) {       //主队胜负结果
                                        hStangingItem.setCg("1");
                                    }
                                    // Example: with hId "12" and hName "Alpha", a row with teamId
                                    // "12", hn "Alpha", hsc "2" and asc "1" gets hostOrNot 1, hg
                                    // "1", cg "3" and a win count. If instead hn is "Beta" and gn
                                    // is "Alpha", hg becomes "2" and cg "0", since Alpha scored 1
                                    // against 2 away.
                                    if (hId.equals(teanId)) { //内部匹配hid--hn....................
                                        hStangingItem.setHostOrNot(1);
                                        // Inside the home team's rows, matching is by trimmed
                                        // name. If the name equals neither hn nor gn, hg is "" and
                                        // cg is "-1".
                                        if (hName.equals(hStangingItem.getHn())) {
                                            hStangingItem.setHg("1");
                                            if (hs > as) {
                                                hStangingItem.setCg("3");
                                                // The win, loss and draw counters are bumped on this
                                                // newly created item, so each item counts only
                                                // itself. They move only when the team played at
                                                // home; away results set cg without touching a
                                                // counter.
                                                hStangingItem.setZhuwin(hStangingItem.getZhuWin() + 1);
                                            } else if (hs < as) {
                                                hStangingItem.setCg("0");
                                                hStangingItem.setZhuLose(hStangingItem.getZhulose() + 1);
                                            } else {
                                                hStangingItem.setCg("1");
                                                hStangingItem.setZhuping(hStangingItem.getZhuping() + 1);
                                            }
                                        } else if (hName.equals(hStangingItem.getGn())) {
                                            hStangingItem.setHg("2");
                                            if (as > hs) {
                                                hStangingItem.setCg("3");
                                            } else if (as < hs) {
                                                hStangingItem.setCg("0");
                                            } else {
                                                hStangingItem.setCg("1");
                                            }
                                        } else {
                                            hStangingItem.setHg("");
                                            hStangingItem.setCg("-1");
                                        }
                                        mHData.add(hStangingItem);
                                    } else if (gId.equals(teanId)) { //内部匹配gid--gn
                                        hStangingItem.setHostOrNot(2);
                                        if (gName.equals(hStangingItem.getGn())) {
                                            hStangingItem.setHg("2");
                                            if (as > hs) {
                                                hStangingItem.setCg("3");
                                                hStangingItem.setZhuwin(hStangingItem.getZhuWin() + 1);
                                            } else if (as < hs) {
                                                hStangingItem.setCg("0");
                                                hStangingItem.setZhuLose(hStangingItem.getZhulose() + 1);
                                            } else {
                                                hStangingItem.setCg("1");
                                                hStangingItem.setZhuping(hStangingItem.getZhuping() + 1);
                                            }
                                        } else if (gName.equals(hStangingItem.getHn())) {           //内部匹配gid--hn
                                            hStangingItem.setHg("1");
                                            if (hs > as) {
                                                hStangingItem.setCg("3");
                                            } else if (hs < as) {
                                                hStangingItem.setCg("0");
                                            } else {
                                                hStangingItem.setCg("1");
                                            }
                                        } else {
                                            hStangingItem.setHg("");
                                            hStangingItem.setCg("-1");
                                        }
                                        mGData.add(hStangingItem);
                                    } else {
                                        // A row tied to neither team is still kept, in the guest
                                        // list, with hostOrNot 0 and cg "-1"; hg is left unset.
                                        hStangingItem.setHostOrNot(0);//主队和客队都和此场次的主客队无关系
                                        hStangingItem.setCg("-1");
                                        mGData.add(hStangingItem);
                                    }
                                } else if ("vsrow".equals(nodeName)) {    //历史交锋
                                    // A vsrow is a past meeting, classified from this match's home
                                    // team. It matches hId against m7Hid and m7Aid, the ids of
                                    // that game's two sides, rather than by name as row does.
                                    PBPStangingItem stangingItem = new PBPStangingItem();
                                    stangingItem.setLn(parser.getAttributeValue(null, "ln"));
                                    stangingItem.setTime(parser.getAttributeValue(null, "time"));
                                    stangingItem.setHn(parser.getAttributeValue(null, "hn").trim());
                                    stangingItem.setGn(parser.getAttributeValue(null, "gn").trim());
                                    stangingItem.setHsc(parser.getAttributeValue(null, "hsc"));
                                    stangingItem.setAsc(parser.getAttributeValue(null, "asc"));
                                    String matchId = parser.getAttributeValue(null, "matchId");
                                    stangingItem.setMatchId(matchId);
                                    String m7Aid = parser.getAttributeValue(null, "m7Aid");
                                    stangingItem.setM7Aid(m7Aid);
                                    String m7Hid = parser.getAttributeValue(null, "m7Hid");
                                    stangingItem.setM7Hid(m7Hid);
                                    int hs = Integer.parseInt(stangingItem.getHsc());
                                    int as = Integer.parseInt(stangingItem.getAsc());
                                    if (hs == as) {
                                        stangingItem.setCg("1");
                                    }
                                    // Example: with hId "12", a vsrow with m7Hid "12", hsc "0" and
                                    // asc "0" gives hg "1", cg "1" and a draw count. With m7Aid
                                    // "12", hsc "3" and asc "1" it gives hg "2" and cg "0".
                                    if (hId.equals(stangingItem.getM7Hid())) {   //此场次主队的历史成绩同样的为主队
                                        stangingItem.setHg("1");
                                        if (hs > as) {
                                            stangingItem.setCg("3");
                                            stangingItem.setZhuwin(stangingItem.getZhuWin() + 1);
                                        } else if (hs < as) {
                                            stangingItem.setCg("0");
                                            stangingItem.setZhuLose(stangingItem.getZhulose() + 1);
                                        } else {
                                            stangingItem.setCg("1");
                                            stangingItem.setZhuping(stangingItem.getZhuping() + 1);
                                        }
                                    } else if (hId.equals(stangingItem.getM7Aid())) {   //此场次主队的历史为第二个人，客队为第一个人
                                        stangingItem.setHg("2");
                                        if (as > hs) {
                                            stangingItem.setCg("3");
                                        } else if (as < hs) {
                                            stangingItem.setCg("0");
                                        } else {
                                            stangingItem.setCg("1");
                                        }
                                    } else {
                                        stangingItem.setHg("");
                                        stangingItem.setCg("-1");
                                    }
                                    // Every vsrow is kept, including one whose ids match neither
                                    // side.
                                    mHistoryData.add(stangingItem);
                                } else if ("Creditinfo".equals(nodeName)) {   //信心指数
                                    String teamName = parser.getAttributeValue(null, "teamname");
                                    String rank = parser.getAttributeValue(null, "rank");
                                    String points = parser.getAttributeValue(null, "points");
                                    String teamId = parser.getAttributeValue(null, "teamId");
                                    String all = parser.getAttributeValue(null, "all");
                                    String host = parser.getAttributeValue(null, "host");
                                    String guest = parser.getAttributeValue(null, "guest");
                                    String hasdetailrank = parser.getAttributeValue(null, "hasdetailrank");
                                    // teamId must be present, as equals is called on it. The home
                                    // team's values become the host credit. Any other teamId, even
                                    // one matching neither team, becomes the guest credit, and a
                                    // later element of either kind overwrites the earlier one.
                                    if (teamId.equals(hId)) {     //判断是否是该队的实力积分
                                        CreditInfoData zhuCredit = new CreditInfoData();
                                        zhuCredit.setTeamName(teamName);
                                        zhuCredit.setTeamId(teamId);
                                        zhuCredit.setRank(rank);
                                        zhuCredit.setAll(all);
                                        zhuCredit.setHost(host);
                                        zhuCredit.setGuest(guest);
                                        zhuCredit.setPoints(points);
                                        zhuCredit.setHasdetailrank(hasdetailrank);
                                        jbsData.setmZhuCredit(zhuCredit);
                                    } else {
                                        CreditInfoData zhuCredit = new CreditInfoData();
                                        zhuCredit.setTeamName(teamName);
                                        zhuCredit.setTeamId(teamId);
                                        zhuCredit.setRank(rank);
                                        zhuCredit.setAll(all);
                                        zhuCredit.setHost(host);
                                        zhuCredit.setGuest(guest);
                                        zhuCredit.setPoints(points);
                                        zhuCredit.setHasdetailrank(hasdetailrank);
                                        jbsData.setmKeCredit(zhuCredit);
                                    }
                                } else if ("Comming".equals(nodeName)) {  //场次
                                    // A Comming element is an upcoming fixture of one team. teamId
                                    // equal to hId puts it in mCommingHData; anything else goes to
                                    // mCommingGData. hg gives the side that team plays on. In the
                                    // home list it is "1" when teamHId equals hId. In the guest
                                    // list it is "2" when teamAId equals gId and otherwise "1".
                                    PBPStangingItem stangingItem = new PBPStangingItem();
                                    String teamId = parser.getAttributeValue(null, "teamId");
                                    stangingItem.setLn(parser.getAttributeValue(null, "match"));
                                    stangingItem.setTime(parser.getAttributeValue(null, "time"));
                                    // host, guest and later must all be present, since each is
                                    // trimmed directly. The match attribute goes into ln.
                                    stangingItem.setHn(parser.getAttributeValue(null, "host").trim());
                                    stangingItem.setGn(parser.getAttributeValue(null, "guest").trim());
                                    stangingItem.setCommingLater(parser.getAttributeValue(null, "later").trim());
                                    String hid = parser.getAttributeValue(null, "teamHId");
                                    stangingItem.setHid(hid);
                                    String gid = parser.getAttributeValue(null, "teamAId");
                                    stangingItem.setGid(gid);
                                    if (teamId.equals(hId)) {       //主队匹配的hid

                                        if (hId.equals(stangingItem.getHid())) {   //主队匹配主队hid
                                            stangingItem.setHg("1");
                                        } else { //客队即主队匹配客队gid
                                            stangingItem.setHg("2");

                                        }
                                        mCommingHData.add(stangingItem);

                                    } else { //主队的匹配项找不到  即客队主队匹配客队的gId
                                        if (gId.equals(stangingItem.getGid())) {
                                            stangingItem.setHg("2");
                                        } else {
                                            stangingItem.setHg("1");
                                        }
                                        mCommingGData.add(stangingItem);
                                    }
                                }
                                break;
                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // Index 0 marks this combined data. It is sent even when every section stayed
                    // empty.
                    getView().showData(jbsData, 0);
                } catch (XmlPullParserException | IOException e) {
                    // A parse failure throws away everything gathered so far, including rows
                    // already classified.
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches a team comparison and builds a FootballTeachDatas holding a title, the two team
     * names and one FootballTeachData per row. The result goes to the view at index 1.
     */
    @Override
    public void loadStats(String matchId) {
        subscribe(getModel().fetchStats(matchId), new HttpObserver<ResponseBody>(getContext(), true) {

            @Override
            public void onNext(ResponseBody value) {
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    int eventType = parser.getEventType();
                    // teachData is reassigned for each row; after the loop only mDatas and the
                    // list inside it matter.
                    FootballTeachData teachData = null;
                    FootballTeachDatas mDatas = null;
                    ArrayList<FootballTeachData> teachDatas = null;   //对比列表
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            // 开始解析节点
                            case XmlResourceParser.START_TAG:
                                // rows starts a new container and a new list. A second rows
                                // replaces both, so the rows added before it never reach the view.
                                if ("rows".equals(nodeName)) {
                                    mDatas = new FootballTeachDatas();
                                    String title = parser.getAttributeValue(null, "title");
                                    mDatas.setTitles(title);
                                    teachDatas = new ArrayList<>();
                                    mDatas.setTeachDatas(teachDatas);
                                } else if ("row".equals(nodeName)) {
                                    // Each row is appended to the list from the latest rows, so
                                    // rows must come first; a row before any rows finds teachDatas
                                    // still null.
                                    teachData = new FootballTeachData();
                                    teachData.setTeamname(parser.getAttributeValue(null, "teamname"));
                                    teachData.setTeamId(parser.getAttributeValue(null, "teamId"));
                                    teachData.setAveragewin(parser.getAttributeValue(null, "averagewin"));
                                    teachData.setAveragelost(parser.getAttributeValue(null, "averagelost"));
                                    teachData.setAveragefoul(parser.getAttributeValue(null, "averagefoul"));
                                    teachData.setAveragerate(parser.getAttributeValue(null, "averagerate"));
                                    teachData.setAveragesuccessrate(parser.getAttributeValue(null, "averagesuccessrate"));
                                    teachData.setAverageheight(parser.getAttributeValue(null, "averageheight"));
                                    teachData.setAverageage(parser.getAttributeValue(null, "averageage"));
                                    teachData.setLineupworth(parser.getAttributeValue(null, "lineupworth"));
                                    teachData.setGood1(parser.getAttributeValue(null, "good1"));
                                    teachData.setGood2(parser.getAttributeValue(null, "good2"));
                                    teachData.setWeak1(parser.getAttributeValue(null, "weak1"));
                                    teachData.setWeak2(parser.getAttributeValue(null, "weak2"));
                                    teachData.setCharacter(parser.getAttributeValue(null, "character"));
                                    teachDatas.add(teachData);
                                } else if ("data".equals(nodeName)) {
                                    mDatas.setTeamA(parser.getAttributeValue(null, "team_A"));
                                    mDatas.setTeamB(parser.getAttributeValue(null, "team_B"));
                                }
                                break;

                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // mDatas is null when no rows element arrived.
                    getView().showData(mDatas, 1);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches player lists for both teams and keeps at most one FootballZrData. The result goes to
     * the view at index 2, or null when no row carried player data.
     */
    @Override
    public void loadHeadToHead(String matchId) {
        subscribe(getModel().fetchHeadToHead(matchId), new HttpObserver<ResponseBody>(getContext(), true) {

            @Override
            public void onNext(ResponseBody value) {
                parseXml(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Same parser setup as the other loaders; only row elements are read.
            public void parseXml(ResponseBody responseBody) {
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    // 3. 获解析分析返回的事件
                    FootballZrData zrData = null;
                    int eventType = parser.getEventType();
                    while (eventType != XmlResourceParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (eventType) {
                            // 开始解析节点
                            case XmlResourceParser.START_TAG:
                                // rows is matched but sets nothing, so it never reaches the row
                                // branch.
                                if ("rows".equals(nodeName)) {

                                } else if ("row".equals(nodeName)) {
                                    String zxDataA = parser.getAttributeValue(null, "ZxPlayerA");
                                    String zxDataB = parser.getAttributeValue(null, "ZxPlayerB");
                                    String weakPlayerA = parser.getAttributeValue(null, "weakPlayerA");
                                    String weakPlayerB = parser.getAttributeValue(null, "weakPlayerB");
                                    String allPlayerA = parser.getAttributeValue(null, "allPlayerA");
                                    String allPlayerB = parser.getAttributeValue(null, "allPlayerB");
                                    // A row counts only if at least one of the six attributes is
                                    // non-empty. A counted row creates a new object that replaces
                                    // any earlier one and stores all six as read, empty or null
                                    // ones included. A later row with all six empty leaves the
                                    // earlier object in place.
                                    if (!TextUtils.isEmpty(zxDataA) || !TextUtils.isEmpty(zxDataB) || !TextUtils.isEmpty(weakPlayerA) || !TextUtils.isEmpty(weakPlayerB) || !TextUtils.isEmpty(allPlayerA) || !TextUtils.isEmpty(allPlayerB)) {
                                        zrData = new FootballZrData();
                                        zrData.setZxPlayerA(zxDataA);
                                        zrData.setZxPlayerB(zxDataB);
                                        zrData.setWeakPlayerA(weakPlayerA);
                                        zrData.setWeakPlayerB(weakPlayerB);
                                        zrData.setAllPlayerA(allPlayerA);
                                        zrData.setAllPlayerB(allPlayerB);
                                        zrData.setPlayAname(parser.getAttributeValue(null, "teamNameA"));
                                        zrData.setPlayBname(parser.getAttributeValue(null, "teamNameB"));
                                    }
                                }
                                break;

                        }
                        // 获取解析器下一个事件并返回给eventType，让内部指针向下移
                        eventType = parser.next();
                    }
                    // Index 2 marks this player data, the same index loadLineup uses.
                    getView().showData(zrData, 2);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches odds for the forecast key and parses them with the parser that type selects. The
     * full Retrofit Response is requested, not just the body, so that its Date header can be read.
     * matchId is the fallback id for rows seen before any itemId.
     */
    @Override
    public void loadOdds(int type, final String matchId, String forecast) {
        subscribe(getModel().fetchForecast(forecast), new HttpObserver<Response<ResponseBody>>(getContext(), true) {

            @Override
            public void onNext(Response<ResponseBody> value) {
                parseResponse(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            public void parseResponse(Response<ResponseBody> response) {
                // Relative times in every odds parser are measured against the server's Date
                // header, not the device clock. Both calls run before the try, so anything they
                // throw is not caught there.
                final String dateStr = parseServerDate(response);
                final long lastTime = EventUtils.parseHttpDate(dateStr);
                try {
                    // 1. 创建解析器工厂
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    // 2. 获取xml的解析器
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(response.body().byteStream(), Charsets.DEFAULT.name());
                    // Clearing the shared fields keeps a previous response's stage or itemId from
                    // leaking into this parse before its first rows element.
                    FootballMatchPresenter.this.stage = null;
                    FootballMatchPresenter.this.itemId = null;
                    // type also becomes the showData index: types 1, 2, 3 and 4 go to parsers that
                    // report at indexes 1, 2, 3 and 4. Any other type parses nothing, and the view
                    // gets neither showData nor onEmpty.
                    switch (type) {
                        case 1:
                            parseOddsRowsWithRate(parser, matchId, lastTime);
                            break;
                        case 2:
                            parseOddsRowsNoRate(parser, matchId, lastTime);
                            break;
                        case 3:
                            parseOddsRowsBasic(parser, matchId, lastTime);
                            break;
                        case 4:
                            parseKlzsOdds(parser, matchId, lastTime);
                            break;
                    }
                } catch (XmlPullParserException | IOException e) {
                    // Only parser creation or read failures end here. The view then shows the
                    // empty state instead of partial odds.
                    getView().onEmpty();
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Fetches the entity for one company and match and forwards it unchanged. The caller's type is
     * used as the view index, so it is final and captured by the observer.
     */
    @Override
    public void loadOddsHistory(final int type, String companyId, String matchId) {
        subscribe(getModel().fetchBifaData(companyId, matchId), new HttpObserver<BifaData>(getContext(), true) {

            @Override
            public void onNext(BifaData value) {
                showBifaData(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            public void showBifaData(BifaData bifaData) {
                getView().showData(bifaData, type);
            }
        });
    }

    /**
     * Forwards the history detail entity unchanged at index 3, wrapped in BaseEntity as the model
     * returns it.
     */
    @Override
    public void loadForecast(String matchId) {
        subscribe(getModel().fetchHistoryDetail(matchId), new HttpObserver<BaseEntity<MatchHistoryDetialData>>(getContext(), true) {

            @Override
            public void onNext(BaseEntity<MatchHistoryDetialData> value) {
                showHistoryDetail(value);
            }

            public void showHistoryDetail(BaseEntity<MatchHistoryDetialData> value) {
                getView().showData(value, 3);
            }

            @Override
            public void onHttpError(HttpException e) {
                // Errors send null at index 3 instead of calling onEmpty, so the view must treat a
                // null value as the failure case for this index.
                getView().showData(null, 3);
            }
        });
    }

    /**
     * These two are fields, not locals, and are shared by all four odds parsers. They are cleared
     * before each odds response is parsed. A rows element lacking either attribute sets the field
     * to null rather than keeping the old value.
     */
    private String stage, itemId;

    /**
     * Collects one Odds per klzsrow element, reading the klzs forms of the price attributes plus
     * both return rates, and reports them at index 4. Stage and id come from the nearest earlier
     * rows element that had them.
     */
    private void parseKlzsOdds(XmlPullParser parser, String matchId, long lastTime) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        List<Odds> oddsList = new ArrayList<>();
        // currStage and currId keep the last non-empty value seen. Example: rows stage="A" sets
        // both stage and currStage to A. A later rows without stage resets the field to null, but
        // currStage stays A, so klzsrow elements under it still get stage A.
        String currStage = null;
        String currId = null;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            // A new Odds is made for every parser event but added only for klzsrow, so the others
            // are dropped.
            Odds odds = new Odds();
            String nodeName = parser.getName();
            switch (eventType) {
                // 开始解析节点
                case XmlResourceParser.START_TAG:
                    if ("rows".equals(nodeName)) {
                        stage = parser.getAttributeValue(null, "stage");
                        itemId = parser.getAttributeValue(null, "itemId");
                    }
                    // The check runs on every start tag, but the fields change only at rows
                    // elements.
                    if (!TextUtils.isEmpty(stage)) {
                        currStage = stage;
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        currId = itemId;
                    }
                    if ("klzsrow".equals(nodeName)) {
                        if (!TextUtils.isEmpty(currStage)) {
                            odds.setStage(currStage);
                        }
                        // If no itemId has been seen so far, the id falls back to the matchId
                        // passed to loadOdds. The stage is simply left unset when no stage has
                        // been seen.
                        if (!TextUtils.isEmpty(currId)) {
                            odds.setId(currId);
                        } else {
                            odds.setId(matchId);
                        }
                        odds.setCompany(parser.getAttributeValue(null, "company"));
                        odds.setCompanyId(parser.getAttributeValue(null, "cpyid"));
                        odds.setOld_p1(parser.getAttributeValue(null, "old__p1__klzs"));
                        odds.setOld_p2(parser.getAttributeValue(null, "old__p2__klzs"));
                        odds.setOld_p3(parser.getAttributeValue(null, "old__p3__klzs"));
                        odds.setNew_p1(parser.getAttributeValue(null, "new__p1__klzs"));
                        odds.setNew_p2(parser.getAttributeValue(null, "new__p2__klzs"));
                        odds.setNew_p3(parser.getAttributeValue(null, "new__p3__klzs"));
                        odds.setReturnRate(parser.getAttributeValue(null, "return__rate"));
                        odds.setOldReturnRate(parser.getAttributeValue(null, "old_return_rate"));
                        odds.setTimestr(parser.getAttributeValue(null, "timestr"));
                        // timestr is stored as sent and also turned into a relative time against
                        // the server time. An empty or missing timestr gives "" without calling
                        // formatRelativeTime.
                        String dateStr = parser.getAttributeValue(null, "timestr");
                        if (TextUtils.isEmpty(dateStr)) {
                            odds.setLastTime("");
                        } else {
                            odds.setLastTime(EventUtils.formatRelativeTime(dateStr, lastTime));
                        }
                        oddsList.add(odds);
                    }
                    break;
            }
            // 获取解析器下一个事件并返回给eventType，让内部指针向下移
            eventType = parser.next();
        }
        // Index 4 marks klzs odds; the list may be empty.
        getView().showData(oddsList, 4);
    }

    /**
     * Reads row elements with the plain price attributes and no return rates, like
     * parseOddsRowsNoRate. The two differ only in reporting at index 3 instead of 2.
     */
    private void parseOddsRowsBasic(XmlPullParser parser, String matchId, long lastTime) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        List<Odds> oddsList = new ArrayList<>();
        String currStage = null;
        String currId = null;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            Odds odds = new Odds();
            String nodeName = parser.getName();
            switch (eventType) {
                // 开始解析节点
                case XmlResourceParser.START_TAG:
                    if ("rows".equals(nodeName)) {
                        stage = parser.getAttributeValue(null, "stage");
                        itemId = parser.getAttributeValue(null, "itemId");
                    }
                    if (!TextUtils.isEmpty(stage)) {
                        currStage = stage;
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        currId = itemId;
                    }
                    // Stage and id are inherited from earlier rows elements in the same way as in
                    // parseKlzsOdds.
                    if ("row".equals(nodeName)) {
                        if (!TextUtils.isEmpty(currStage)) {
                            odds.setStage(currStage);
                        }
                        if (!TextUtils.isEmpty(currId)) {
                            odds.setId(currId);
                        } else {
                            odds.setId(matchId);
                        }
                        odds.setCompany(parser.getAttributeValue(null, "company"));
                        odds.setCompanyId(parser.getAttributeValue(null, "cpyid"));
                        odds.setOld_p1(parser.getAttributeValue(null, "old__p1"));
                        odds.setOld_p2(parser.getAttributeValue(null, "old__p2"));
                        odds.setOld_p3(parser.getAttributeValue(null, "old__p3"));
                        odds.setNew_p1(parser.getAttributeValue(null, "new__p1"));
                        odds.setNew_p2(parser.getAttributeValue(null, "new__p2"));
                        odds.setNew_p3(parser.getAttributeValue(null, "new__p3"));
                        odds.setTimestr(parser.getAttributeValue(null, "timestr"));
                        String dateStr = parser.getAttributeValue(null, "timestr");
                        if (TextUtils.isEmpty(dateStr)) {
                            odds.setLastTime("");
                        } else {
                            odds.setLastTime(EventUtils.formatRelativeTime(dateStr, lastTime));
                        }
                        oddsList.add(odds);
                    }
                    break;
            }
            // 获取解析器下一个事件并返回给eventType，让内部指针向下移
            eventType = parser.next();
        }
        // Index 3; the list may be empty.
        getView().showData(oddsList, 3);
    }

    /**
     * Collects one Odds per row element with the old and new prices and timestr, without return
     * rates, and reports them at index 2.
     */
    private void parseOddsRowsNoRate(XmlPullParser parser, String matchId, long lastTime) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        List<Odds> oddsList = new ArrayList<>();
        String currStage = null;
        String currId = null;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            Odds odds = new Odds();
            String nodeName = parser.getName();
            switch (eventType) {
                // 开始解析节点
                case XmlResourceParser.START_TAG:
                    if ("rows".equals(nodeName)) {
                        stage = parser.getAttributeValue(null, "stage");
                        itemId = parser.getAttributeValue(null, "itemId");
                    }
                    if (!TextUtils.isEmpty(stage)) {
                        currStage = stage;
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        currId = itemId;
                    }
                    if ("row".equals(nodeName)) {
                        if (!TextUtils.isEmpty(currStage)) {
                            odds.setStage(currStage);
                        }
                        // An empty currId, for example after a first rows element with no itemId,
                        // falls back to matchId.
                        if (!TextUtils.isEmpty(currId)) {
                            odds.setId(currId);
                        } else {
                            odds.setId(matchId);
                        }
                        odds.setCompany(parser.getAttributeValue(null, "company"));
                        odds.setCompanyId(parser.getAttributeValue(null, "cpyid"));
                        odds.setOld_p1(parser.getAttributeValue(null, "old__p1"));
                        odds.setOld_p2(parser.getAttributeValue(null, "old__p2"));
                        odds.setOld_p3(parser.getAttributeValue(null, "old__p3"));
                        odds.setNew_p1(parser.getAttributeValue(null, "new__p1"));
                        odds.setNew_p2(parser.getAttributeValue(null, "new__p2"));
                        odds.setNew_p3(parser.getAttributeValue(null, "new__p3"));
                        odds.setTimestr(parser.getAttributeValue(null, "timestr"));
                        String dateStr = parser.getAttributeValue(null, "timestr");
                        if (TextUtils.isEmpty(dateStr)) {
                            odds.setLastTime("");
                        } else {
                            odds.setLastTime(EventUtils.formatRelativeTime(dateStr, lastTime));
                        }
                        oddsList.add(odds);
                    }
                    break;
            }
            // 获取解析器下一个事件并返回给eventType，让内部指针向下移
            eventType = parser.next();
        }
        // Index 2; the list may be empty.
        getView().showData(oddsList, 2);
    }

    /**
     * Collects row elements like parseOddsRowsNoRate but also reads both return rates. It keeps
     * only rows whose return__rate is non-empty and reports them at index 1.
     */
    private void parseOddsRowsWithRate(XmlPullParser parser, String matchId, long lastTime) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        List<Odds> oddsList = new ArrayList<>();
        String currStage = null;
        String currId = null;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            Odds odds = new Odds();
            String nodeName = parser.getName();
            switch (eventType) {
                // 开始解析节点
                case XmlResourceParser.START_TAG:
                    if ("rows".equals(nodeName)) {
                        stage = parser.getAttributeValue(null, "stage");
                        itemId = parser.getAttributeValue(null, "itemId");
                    }
                    if (!TextUtils.isEmpty(stage)) {
                        currStage = stage;
                    }
                    if (!TextUtils.isEmpty(itemId)) {
                        currId = itemId;
                    }
                    if ("row".equals(nodeName)) {
                        if (!TextUtils.isEmpty(currStage)) {
                            odds.setStage(currStage);
                        }
                        if (!TextUtils.isEmpty(currId)) {
                            odds.setId(currId);
                        } else {
                            odds.setId(matchId);
                        }
                        odds.setCompany(parser.getAttributeValue(null, "company"));
                        odds.setCompanyId(parser.getAttributeValue(null, "cpyid"));
                        odds.setOld_p1(parser.getAttributeValue(null, "old__p1"));
                        odds.setOld_p2(parser.getAttributeValue(null, "old__p2"));
                        odds.setOld_p3(parser.getAttributeValue(null, "old__p3"));
                        odds.setNew_p1(parser.getAttributeValue(null, "new__p1"));
                        odds.setNew_p2(parser.getAttributeValue(null, "new__p2"));
                        odds.setNew_p3(parser.getAttributeValue(null, "new__p3"));
                        odds.setReturnRate(parser.getAttributeValue(null, "return__rate"));
                        odds.setOldReturnRate(parser.getAttributeValue(null, "old_return_rate"));
                        odds.setTimestr(parser.getAttributeValue(null, "timestr"));
                        String dateStr = parser.getAttributeValue(null, "timestr");
                        if (TextUtils.isEmpty(dateStr)) {
                            odds.setLastTime("");
                        } else {
                            odds.setLastTime(EventUtils.formatRelativeTime(dateStr, lastTime));
                        }
                        // 只保留有返还率的记录
                        if (!TextUtils.isEmpty(parser.getAttributeValue(null, "return__rate"))) {
                            oddsList.add(odds);
                        }
                    }
                    break;
            }
            // 获取解析器下一个事件并返回给eventType，让内部指针向下移
            eventType = parser.next();
        }
        // Index 1. The list is empty when no row had a return rate.
        getView().showData(oddsList, 1);
    }

    /**
     * 解析服务器返回的时间
     */
    public String parseServerDate(Response<ResponseBody> response) {
        Headers headers = response.headers();
        if (headers != null) {
            return HttpDateFormat.parse(headers.get("Date"));
        }
        return null;
    }

}
