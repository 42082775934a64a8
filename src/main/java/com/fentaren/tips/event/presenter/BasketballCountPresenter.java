/*
 * Loads four kinds of basketball match detail (analysis counts, tech and player history,
 * intelligence and odds) by subscribing to the model's fetch calls and turning each XML response
 * into entity objects for the view. Each load method passes an HttpObserver whose onNext walks the
 * body with an XmlPullParser. A local state integer, set by section start tags and reset by their
 * end tags, decides where each row element belongs. Success ends in getView().showData with the
 * entity and a code, while an HTTP error, XmlPullParserException or IOException ends in
 * getView().onEmpty(). Each parsing method closes the body in a finally block, and private helpers
 * read single rows of the intelligence feed.
 */
package com.fentaren.tips.event.presenter;

import android.text.TextUtils;

import com.fentaren.common.http.HttpDateFormat;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.Charsets;
import com.fentaren.tips.event.contract.BasketballMatchContract;
import com.fentaren.tips.event.entity.PbpBBCountData;
import com.fentaren.tips.event.entity.PbpBBMatchData;
import com.fentaren.tips.event.entity.PbpBBMatchDataItem;
import com.fentaren.tips.event.entity.PbpBBOddsData;
import com.fentaren.tips.event.entity.PbpBBPKData;
import com.fentaren.tips.event.model.BasketballMatchCountModel;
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
 * 篮球总览详细
 */
public class BasketballCountPresenter extends BasketballMatchContract.Presenter<BasketballMatchCountModel> {
    /**
     * Marker meaning no section is open; it is also the unknown-team value of the status variable
     * in loadIntelligence.
     */
    private static final int NO_STATE = -1;
    /**
     * Code passed to showData by the three XML loaders, and also the status value meaning the
     * guest team's block is open in loadIntelligence.
     */
    private static final int ZERO_CODE = 0;
    /**
     * Status value for the host team's block in loadIntelligence; it is only compared with status,
     * so sharing the number 1 with STATE_SCORE causes no clash.
     */
    private static final int ONE_CODE = 1;
    /**
     * Used only while the class initializes, to number the STATE_ constants; static initializers
     * run in textual order, so the constants below get 1 through 10, all distinct from NO_STATE.
     */
    private static int stateCounter = 0;
    /**
     * States 1 to 3 drive loadAnalysis, 4 to 6 drive loadHistory and 7 to 10 drive
     * loadIntelligence; each parser compares only its own states.
     */
    private static final int STATE_SCORE = ++stateCounter;
    private static final int STATE_JCOUNT = ++stateCounter;
    private static final int STATE_PCOUNT = ++stateCounter;
    private static final int STATE_TECH = ++stateCounter;
    private static final int STATE_PINFO = ++stateCounter;
    private static final int STATE_ABSENCE = ++stateCounter;
    private static final int STATE_RANK = ++stateCounter;
    private static final int STATE_JF = ++stateCounter;
    private static final int STATE_JQ = ++stateCounter;
    private static final int STATE_NEXT = ++stateCounter;

    /**
     * Requests the analysis XML for the match id and builds a PbpBBCountData from the score,
     * jcount and pcount sections, shown with ZERO_CODE.
     */
    @Override
    public void loadAnalysis(String id) {
        // onNext casts the emitted Object to ResponseBody, so fetchAnalysis has to emit a
        // ResponseBody or the cast throws ClassCastException.
        subscribe(getModel().fetchAnalysis(id), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                parseXml((ResponseBody) o);
            }

            // Any HTTP failure shows the empty state instead of data.
            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Makes a single forward pass over the document. Each collected list is attached to
            // its parent at the section's end tag, and the three section objects are put into the
            // result after the loop, so a section that never appears stays null.
            public void parseXml(ResponseBody responseBody) {
                PbpBBCountData pbpBBCountData;
                PbpBBCountData.Score score = null;
                PbpBBCountData.Jcount jcount = null;
                List<PbpBBCountData.Jcount.EveCount> eveCounts = null;
                PbpBBCountData.Pcount pcount = null;
                PbpBBCountData.Pcount.EvPcount evPcount = null;
                List<String> rows = null;
                List<PbpBBCountData.Pcount.EvPcount> evPcounts = null;
                // Holds the section the parser is inside; row elements are routed by this value,
                // and rows seen while it is NO_STATE are ignored.
                int state = NO_STATE;
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    // Decodes the stream with Charsets.DEFAULT's name, given explicitly as the
                    // input encoding.
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    int eventType = parser.getEventType();
                    pbpBBCountData = new PbpBBCountData();
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        String nodeName = parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            // A score start tag opens a new Score from its header attributes; its
                            // team rows follow as child row elements.
                            if ("score".equals(nodeName)) {
                                state = STATE_SCORE;
                                score = new PbpBBCountData.Score();
                                score.setDesc(parser.getAttributeValue(null, "desc"));
                                score.setHead(parser.getAttributeValue(null, "head"));
                                score.setStatus(parser.getAttributeValue(null, "status"));
                                score.setSt(parser.getAttributeValue(null, "st"));
                                score.setHead1(parser.getAttributeValue(null, "head1"));
                                score.setStatus1(parser.getAttributeValue(null, "status1"));
                            } else if ("jcount".equals(nodeName)) {
                                state = STATE_JCOUNT;
                                jcount = new PbpBBCountData.Jcount();
                                eveCounts = new ArrayList<>();
                                jcount.setDesc(parser.getAttributeValue(null, "desc"));
                                jcount.setHead(parser.getAttributeValue(null, "head"));
                            } else if ("pcount".equals(nodeName)) {
                                state = STATE_PCOUNT;
                                pcount = new PbpBBCountData.Pcount();
                                evPcounts = new ArrayList<>();
                                pcount.setHead(parser.getAttributeValue(null, "head"));
                                pcount.setDesc(parser.getAttributeValue(null, "desc"));
                            } else if ("rows".equals(nodeName)) {
                                state = STATE_PCOUNT;
                                evPcount = new PbpBBCountData.Pcount.EvPcount();
                                rows = new ArrayList<>();
                                evPcount.setDesc(parser.getAttributeValue(null, "desc"));
                            } else if ("row".equals(nodeName)) {
                                // Score rows are told apart by attributes. A row with gn fills
                                // gTeam from g-prefixed attributes; otherwise a row with hn fills
                                // hTeam from h-prefixed ones. A row with neither is ignored, gn
                                // wins if both are present, and a later row of the same kind
                                // replaces the earlier team.
                                if (state == STATE_SCORE) {
                                    if (null != parser.getAttributeValue(null, "gn")) {
                                        PbpBBCountData.Score.TeamData tData = new PbpBBCountData.Score.TeamData();
                                        tData.settName(parser.getAttributeValue(null, "gn"));
                                        tData.setFirst(parser.getAttributeValue(null, "g1"));
                                        tData.setSecond(parser.getAttributeValue(null, "g2"));
                                        tData.setThird(parser.getAttributeValue(null, "g3"));
                                        tData.setFour(parser.getAttributeValue(null, "g4"));
                                        tData.setJiashi1(parser.getAttributeValue(null, "gjs1"));
                                        tData.setJiashi2(parser.getAttributeValue(null, "gjs2"));
                                        tData.setJiashi3(parser.getAttributeValue(null, "gjs3"));
                                        tData.setDown(parser.getAttributeValue(null, "gdown"));
                                        tData.setUp(parser.getAttributeValue(null, "gup"));
                                        score.setgTeam(tData);
                                    } else if (null != parser.getAttributeValue(null, "hn")) {
                                        PbpBBCountData.Score.TeamData tData = new PbpBBCountData.Score.TeamData();
                                        tData.settName(parser.getAttributeValue(null, "hn"));
                                        tData.setFirst(parser.getAttributeValue(null, "h1"));
                                        tData.setSecond(parser.getAttributeValue(null, "h2"));
                                        tData.setThird(parser.getAttributeValue(null, "h3"));
                                        tData.setFour(parser.getAttributeValue(null, "h4"));
                                        tData.setJiashi1(parser.getAttributeValue(null, "hjs1"));
                                        tData.setJiashi2(parser.getAttributeValue(null, "hjs2"));
                                        tData.setJiashi3(parser.getAttributeValue(null, "hjs3"));
                                        tData.setDown(parser.getAttributeValue(null, "hdown"));
                                        tData.setUp(parser.getAttributeValue(null, "hup"));
                                        score.sethTeam(tData);
                                    }
                                } else if (state == STATE_JCOUNT) {
                                    PbpBBCountData.Jcount.EveCount eveCount = new PbpBBCountData.Jcount.EveCount();
                                    eveCount.setC1(parser.getAttributeValue(null, "c1"));
                                    eveCount.setC2(parser.getAttributeValue(null, "c2"));
                                    eveCount.setC3(parser.getAttributeValue(null, "c3"));
                                    eveCount.setC4(parser.getAttributeValue(null, "c4"));
                                    eveCount.setC5(parser.getAttributeValue(null, "c5"));
                                    eveCount.setC6(parser.getAttributeValue(null, "c6"));
                                    eveCount.setC7(parser.getAttributeValue(null, "c7"));
                                    eveCount.setC8(parser.getAttributeValue(null, "c8"));
                                    eveCount.setC9(parser.getAttributeValue(null, "c9"));
                                    eveCount.setC10(parser.getAttributeValue(null, "c10"));
                                    eveCounts.add(eveCount);
                                } else if (state == STATE_PCOUNT) {
                                    int pcountType = parser.next();
                                    if (pcountType == XmlPullParser.TEXT) {
                                        String cdStr = parser.getText();
                                        rows.add(cdStr);
                                    }
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("score".equals(nodeName)) {
                                state = NO_STATE;
                            } else if ("jcount".equals(nodeName)) {
                                state = NO_STATE;
                                jcount.setCounts(eveCounts);
                            } else if ("rows".equals(nodeName)) {
                                state = NO_STATE;
                                evPcount.setPdata(rows);
                                evPcounts.add(evPcount);
                            } else if ("pcount".equals(nodeName)) {
                                state = NO_STATE;
                                pcount.setPcounts(evPcounts);
                            }
                        }
                        // Advances at the end of every pass, including after the extra next()
                        // taken for pcount rows.
                        eventType = parser.next();
                    }
                    pbpBBCountData.setJcount(jcount);
                    pbpBBCountData.setPcount(pcount);
                    pbpBBCountData.setScore(score);
                    // Shown with ZERO_CODE even when all three sections were absent and every
                    // field is null.
                    getView().showData(pbpBBCountData, ZERO_CODE);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                } finally {
                    // Closed on success and on failure alike, so the body's resources are
                    // released.
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Requests the history XML and builds a PbpBBPKData from the tech, pinfo and absence sections,
     * shown with ZERO_CODE; unlike loadAnalysis and loadIntelligence, this observer is created
     * with true as its second argument.
     */
    @Override
    public void loadHistory(String id) {
        subscribe(getModel().fetchHistory(id), new HttpObserver(getContext(), true) {
            @Override
            public void onNext(Object o) {
                parseXml((ResponseBody) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Tech, Pinfo and Absence are created before parsing starts, so the result always
            // holds all three objects; only their lists and desc/head fields depend on the
            // document.
            public void parseXml(ResponseBody responseBody) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    PbpBBPKData pbpBBPKData = new PbpBBPKData();
                    PbpBBPKData.Tech tech = new PbpBBPKData.Tech();
                    PbpBBPKData.Pinfo pinfo = new PbpBBPKData.Pinfo();
                    PbpBBPKData.Absence absence = new PbpBBPKData.Absence();
                    int eventType = parser.getEventType();
                    ArrayList<PbpBBPKData.Tech.TechData> techData = null;
                    ArrayList<PbpBBPKData.Absence.AbsenceData> mAbsenceDatas = null;
                    ArrayList<PbpBBPKData.Pinfo.PinfoData> mPinfoDatas = null;
                    PbpBBPKData.Pinfo.PinfoData pData = null;
                    ArrayList<PbpBBPKData.Pinfo.PinfoData.PlayerData> pDatas = null;
                    // Holds the current section; row elements seen outside tech, absence or a rows
                    // group are dropped.
                    int state = NO_STATE;
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        String nodeName = parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            if ("tech".equals(nodeName)) {
                                state = STATE_TECH;
                                techData = new ArrayList<>();
                                tech.setDesc(parser.getAttributeValue(null, "desc"));
                            } else if ("pinfo".equals(nodeName)) {
                                state = STATE_PINFO;
                                mPinfoDatas = new ArrayList<>();
                                pinfo.setDesc(parser.getAttributeValue(null, "desc"));
                                pinfo.setHead(parser.getAttributeValue(null, "head"));
                            } else if ("absence".equals(nodeName)) {
                                state = STATE_ABSENCE;
                                mAbsenceDatas = new ArrayList<>();
                                absence.setDesc(parser.getAttributeValue(null, "desc"));
                                absence.setHead(parser.getAttributeValue(null, "head"));
                            } else if ("rows".equals(nodeName)) {
                                pDatas = new ArrayList<PbpBBPKData.Pinfo.PinfoData.PlayerData>();
                                pData = new PbpBBPKData.Pinfo.PinfoData();
                                pData.setDesc(parser.getAttributeValue(null, "desc"));
                                state = STATE_PINFO;
                            } else if ("row".equals(nodeName)) {
                                // Routing by state: a tech row gives a title with h and g values,
                                // an absence row a pn/tn/rea triple, and a row inside rows a
                                // player line for the current group.
                                if (state == STATE_TECH) {
                                    PbpBBPKData.Tech.TechData tData = new PbpBBPKData.Tech.TechData();
                                    tData.setTitle(parser.getAttributeValue(null, "title"));
                                    tData.setH(parser.getAttributeValue(null, "h"));
                                    tData.setG(parser.getAttributeValue(null, "g"));
                                    techData.add(tData);
                                } else if (state == STATE_ABSENCE) {
                                    PbpBBPKData.Absence.AbsenceData aData = new PbpBBPKData.Absence.AbsenceData();
                                    aData.setPn(parser.getAttributeValue(null, "pn"));
                                    aData.setTn(parser.getAttributeValue(null, "tn"));
                                    aData.setRea(parser.getAttributeValue(null, "rea"));
                                    mAbsenceDatas.add(aData);
                                } else if (state == STATE_PINFO) {
                                    PbpBBPKData.Pinfo.PinfoData.PlayerData plData = new PbpBBPKData.Pinfo.PinfoData.PlayerData();
                                    plData.setPn(parser.getAttributeValue(null, "pn"));
                                    plData.setTime(parser.getAttributeValue(null, "time"));
                                    plData.setScore(parser.getAttributeValue(null, "score"));
                                    plData.setLb(parser.getAttributeValue(null, "lb"));
                                    plData.setZg(parser.getAttributeValue(null, "zg"));
                                    plData.setQd(parser.getAttributeValue(null, "qd"));
                                    pDatas.add(plData);
                                }
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("tech".equals(nodeName)) {
                                state = NO_STATE;
                                tech.setmTeanData(techData);
                            } else if ("absence".equals(nodeName)) {
                                state = NO_STATE;
                                absence.setAbsenceDatas(mAbsenceDatas);
                            } else if ("rows".equals(nodeName)) {
                                // Resetting the state here means row elements placed directly in
                                // pinfo after a rows group, outside any rows, are ignored.
                                state = NO_STATE;
                                pData.setPlayerDatas(pDatas);
                                mPinfoDatas.add(pData);
                            } else if ("pinfo".equals(nodeName)) {
                                state = NO_STATE;
                                pinfo.setPinfoDatas(mPinfoDatas);
                            }
                        }
                        eventType = parser.next();
                    }
                    pbpBBPKData.setmTeanData(tech);
                    pbpBBPKData.setmPlayerData(pinfo);
                    pbpBBPKData.setmInjuryData(absence);
                    getView().showData(pbpBBPKData, ZERO_CODE);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                } finally {
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Requests the intelligence XML and builds a PbpBBMatchData from team ranks, a history item
     * (jf), per-team jq items and per-team next lists. Team data is assigned by comparing tid
     * attributes with the host and guest ids; the result is shown with ZERO_CODE.
     */
    @Override
    public void loadIntelligence(String id) {
        subscribe(getModel().fetchIntelligence(id), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                parseXml((ResponseBody) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            // Team-specific rows are matched against the hid and gid read from Resp. A rows
            // element or rank row met before Resp, or one whose tid matches neither id, is
            // therefore dropped, because equals(null) is false.
            public void parseXml(ResponseBody responseBody) {
                try {
                    PbpBBMatchData data = new PbpBBMatchData();
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(responseBody.byteStream(), Charsets.DEFAULT.name());
                    int eventType = parser.getEventType();
                    int state = NO_STATE;
                    String hostId = null;
                    String guestId = null;
                    // -1：未知，0:客队，1：主队
                    int status = NO_STATE;
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        String nodeName = parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                            // rank, jq and next only set the state; their content arrives in
                            // nested rows and row elements.
                            if ("rank".equals(nodeName)) {
                                state = STATE_RANK;
                            } else if ("jf".equals(nodeName)) {
                                state = STATE_JF;
                                PbpBBMatchDataItem history = new PbpBBMatchDataItem();
                                history.setC0(parser.getAttributeValue(null, "c0"));
                                history.setC3(parser.getAttributeValue(null, "c3"));
                                history.setDesc(parser.getAttributeValue(null, "desc"));
                                data.setmHistory(history);
                            } else if ("jq".equals(nodeName)) {
                                state = STATE_JQ;
                            } else if ("next".equals(nodeName)) {
                                state = STATE_NEXT;
                            } else if ("rows".equals(nodeName)) {
                                String id = parser.getAttributeValue(null, "tid");
                                if (!TextUtils.isEmpty(id)) {
                                    if (state == STATE_JQ) {
                                        PbpBBMatchDataItem host = new PbpBBMatchDataItem();
                                        host.setTid(id);
                                        host.setC0(parser.getAttributeValue(null, "c0"));
                                        host.setC3(parser.getAttributeValue(null, "c3"));
                                        host.setDesc(parser.getAttributeValue(null, "desc"));
                                        if (id.equals(hostId)) {
                                            data.setmHostJq(host);
                                            status = ONE_CODE;
                                        } else if (id.equals(guestId)) {
                                            data.setmGuestJq(host);
                                            status = ZERO_CODE;
                                        }
                                    } else if (state == STATE_NEXT) {
                                        ArrayList<PbpBBMatchData.Next> nexts = new ArrayList<>();
                                        if (id.equals(hostId)) {
                                            data.setmHostNext(nexts);
                                            status = ONE_CODE;
                                        } else if (id.equals(guestId)) {
                                            data.setmGuestNext(nexts);
                                            status = ZERO_CODE;
                                        }
                                    }
                                }
                            } else if ("row".equals(nodeName)) {
                                // Row routing: rank rows are matched by their own tid, jq and next
                                // rows go to the team chosen by status, and jf rows go to the
                                // history item.
                                if (state == STATE_RANK) {
                                    parseRank(parser, data, hostId, guestId);
                                } else if (state == STATE_JQ) {
                                    PbpBBMatchDataItem target;
                                    // With no team block open the target is null, and parseMatch
                                    // ignores the row.
                                    if (status == NO_STATE) {
                                        target = null;
                                    } else if (status == ZERO_CODE) {
                                        target = data.getmGuestJq();
                                    } else {
                                        target = data.getmHostJq();
                                    }
                                    parseMatch(parser, target);
                                } else if (state == STATE_JF) {
                                    if (data.getmHistory() != null) {
                                        parseMatch(parser, data.getmHistory());
                                    }
                                } else if (state == STATE_NEXT) {
                                    List<PbpBBMatchData.Next> nexts;
                                    // A null list tells parseNext to skip the row when no team
                                    // block is open.
                                    if (status == NO_STATE) {
                                        nexts = null;
                                    } else if (status == ZERO_CODE) {
                                        nexts = data.getmGuestNext();
                                    } else {
                                        nexts = data.getmHostNext();
                                    }
                                    parseNext(parser, nexts);
                                }
                            } else if ("Resp".equals(nodeName)) {
                                hostId = parser.getAttributeValue(null, "hid");
                                guestId = parser.getAttributeValue(null, "gid");
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if ("rank".equals(nodeName)
                                    || "jf".equals(nodeName)
                                    || "jq".equals(nodeName)
                                    || "next".equals(nodeName)) {
                                state = NO_STATE;
                                status = NO_STATE;
                            } else if ("rows".equals(nodeName)) {
                                status = NO_STATE;
                            }
                        }
                        eventType = parser.next();
                    }
                    // Shown with ZERO_CODE; fields for absent sections or unmatched teams are
                    // never set by this parser.
                    getView().showData(data, ZERO_CODE);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                } finally {
                    responseBody.close();
                }
            }
        });
    }

    /**
     * Requests odds of the given type and shows the parsed list with type as the code, instead of
     * ZERO_CODE used by the other loaders.
     */
    @Override
    public void loadOdds(final int type, String id) {
        subscribe(getModel().fetchOdds(type, id), new HttpObserver(getContext(), true) {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: fetchOdds must emit a Response<ResponseBody>, which keeps the
                // headers that hold the server date.
                parseOdds((Response<ResponseBody>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().onEmpty();
            }

            public void parseOdds(Response<ResponseBody> response) {
                // The Date header is read before parsing, outside the try, and converted once into
                // a time shared by every row.
                String serverDate = getServerDate(response);
                long serverTime = EventUtils.parseHttpDate(serverDate);
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(response.body().byteStream(), Charsets.DEFAULT.name());
                    int eventType = parser.getEventType();
                    List<PbpBBOddsData> dataList = new ArrayList<>();
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        String nodeName = parser.getName();
                        // Only row start tags matter here; all other elements are skipped, and
                        // rows are collected in document order.
                        if (eventType == XmlPullParser.START_TAG && "row".equals(nodeName)) {
                            PbpBBOddsData data = new PbpBBOddsData();
                            data.setPid(parser.getAttributeValue(null, "pid"));
                            data.setpName(parser.getAttributeValue(null, "pName"));
                            data.setO3(parser.getAttributeValue(null, "o3"));
                            data.setO1(parser.getAttributeValue(null, "o1"));
                            data.setO0(parser.getAttributeValue(null, "o0"));
                            data.setN3(parser.getAttributeValue(null, "n3"));
                            data.setN1(parser.getAttributeValue(null, "n1"));
                            data.setN0(parser.getAttributeValue(null, "n0"));
                            data.setNtime(parser.getAttributeValue(null, "ntime"));
                            // alltime prefers timeStr formatted relative to the time from the
                            // response's Date header rather than the device clock; when timeStr is
                            // null or empty it falls back to the raw ntime value.
                            String time = parser.getAttributeValue(null, "timeStr");
                            if (TextUtils.isEmpty(time)) {
                                data.setAlltime(parser.getAttributeValue(null, "ntime"));
                            } else {
                                data.setAlltime(EventUtils.formatRelativeTime(time, serverTime));
                            }
                            dataList.add(data);
                        }
                        eventType = parser.next();
                    }
                    // An empty list is still shown when the document has no row elements.
                    getView().showData(dataList, type);
                } catch (XmlPullParserException | IOException e) {
                    getView().onEmpty();
                    e.printStackTrace();
                } finally {
                    // The body is closed on every path once parsing has started.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Builds one Rank from the current row and stores it as host or guest rank by comparing its
     * tid with the ids from Resp. A row with an empty tid, or one matching neither id, is
     * discarded, and a later row for the same team replaces the earlier rank.
     */
    private void parseRank(XmlPullParser parser, PbpBBMatchData data, String hostId, String guestId) {
        String id = parser.getAttributeValue(null, "tid");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        PbpBBMatchData.Rank rank = new PbpBBMatchData.Rank();
        rank.setTid(id);
        rank.setTname(parser.getAttributeValue(null, "tname"));
        rank.setS3(parser.getAttributeValue(null, "s3"));
        rank.setS0(parser.getAttributeValue(null, "s0"));
        rank.setJ3(parser.getAttributeValue(null, "j3"));
        rank.setJ0(parser.getAttributeValue(null, "j0"));
        rank.setStatus(parser.getAttributeValue(null, "status"));
        rank.setRank(parser.getAttributeValue(null, "rank"));
        if (id.equals(hostId)) {
            data.setmHostRank(rank);
        } else if (id.equals(guestId)) {
            data.setmGuestRank(rank);
        }
    }

    /**
     * Appends one Match read from the current row to the target's match list. Nothing happens when
     * no team block is open (null target) or the item's list is null, so rows are kept only if the
     * item supplies a list.
     */
    private void parseMatch(XmlPullParser parser, PbpBBMatchDataItem target) {
        if (target == null || target.getMatchList() == null) {
            return;
        }
        PbpBBMatchDataItem.Match match = new PbpBBMatchDataItem.Match();
        match.setMname(parser.getAttributeValue(null, "mname"));
        match.setMtime(parser.getAttributeValue(null, "mtime"));
        match.setGname(parser.getAttributeValue(null, "gname"));
        match.setScore(parser.getAttributeValue(null, "score"));
        match.setHname(parser.getAttributeValue(null, "hname"));
        match.setRf(parser.getAttributeValue(null, "rf"));
        match.setDx(parser.getAttributeValue(null, "dx"));
        match.setHid(parser.getAttributeValue(null, "hid"));
        match.setGid(parser.getAttributeValue(null, "gid"));
        match.setResult(parser.getAttributeValue(null, "result"));
        target.getMatchList().add(match);
    }

    /**
     * Adds one Next entry to the list the caller chose by status; a null list, meaning no team
     * block is open, makes the row a no-op.
     */
    private void parseNext(XmlPullParser parser, List<PbpBBMatchData.Next> nexts) {
        if (nexts == null) {
            return;
        }
        PbpBBMatchData.Next next = new PbpBBMatchData.Next();
        next.setSs(parser.getAttributeValue(null, "ss"));
        next.setHname(parser.getAttributeValue(null, "hname"));
        next.setC(parser.getAttributeValue(null, "c"));
        next.setGname(parser.getAttributeValue(null, "gname"));
        nexts.add(next);
    }

    /**
     * Passes the response's Date header through HttpDateFormat.parse and returns the result, or
     * null when the response has no headers; loadOdds hands this string to
     * EventUtils.parseHttpDate.
     */
    public String getServerDate(final Response response) {
        String date = null;
        final Headers headers = response.headers();
        if (headers != null) {
            date = HttpDateFormat.parse(headers.get("Date"));
        }
        return date;
    }
}
