/*
 * Fetches odds as raw XML responses and parses them with an XmlPullParser, into PbpBBOddsData rows
 * for the list and Odds rows for the detail. Each row start tag becomes one object with its
 * attributes copied over, and time strings are reformatted relative to the response's Date header
 * through EventUtils. loadOddsDetail first turns the item id into a path prefix with splitPairs.
 * The list loader drops transport errors and only prints parse errors, while the detail loader
 * sends null to handleEventData on any failure.
 */
package com.fentaren.tips.event.presenter;

import android.text.TextUtils;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.HttpDateFormat;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.Charsets;
import com.fentaren.tips.event.contract.MatchOddsContract;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.entity.PbpBBOddsData;
import com.fentaren.tips.event.model.MatchOddsModel;
import com.fentaren.tips.event.utils.EventUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Response;

public class MatchOddsPresenter extends MatchOddsContract.Presenter<MatchOddsModel> {
    @Override
    public void loadOdds(String oddsType, String itemId, String companyId) {
        // The raw Retrofit Response is requested so the Date header can be read along with the XML
        // body.
        subscribe(getModel().fetchOdds(oddsType, itemId, companyId), new HttpObserver<Response<ResponseBody>>(getContext(), true) {
            @Override
            public void onNext(Response<ResponseBody> response) {
                handleResponse(response);
            }

            @Override
            public void onHttpError(HttpException e) {
                // failures are not reported for this list
            }

            public void handleResponse(Response<ResponseBody> response) {
                // The server's Date header becomes startTime, the point every relative time in
                // this reply is measured from. A missing Headers object yields a null date, which
                // is still passed to parseHttpDate.
                String responseDate = getResponseDate(response);
                long startTime = EventUtils.parseHttpDate(responseDate);
                try {
                    // 1.创建Pull解析器工厂对象
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    // 2.通过工厂对象构建一个Pull解析器对象
                    XmlPullParser parser = factory.newPullParser();
                    // 3.将要解析的文档设置到Pull解析器中
                    parser.setInput(
                            response.body().byteStream(),
                            Charsets.ENCODING.name()
                    );
                    // 4.循环解析数据
                    int type = parser.getEventType(); // 第一个事件类型
                    // Holds one PbpBBOddsData per row element, kept in document order. XML with no
                    // row tags yields an empty list that is still sent to the view.
                    List<PbpBBOddsData> events = new ArrayList<>();
                    while (type != XmlPullParser.END_DOCUMENT) {
                        // The name is read for every event, but only START_TAG events use it;
                        // other event types pass through the switch untouched.
                        String nodeName = parser.getName();
                        switch (type) {
                            case XmlPullParser.START_TAG:
                                if ("row".equals(nodeName)) {
                                    PbpBBOddsData event = new PbpBBOddsData();

                                    // Attributes are copied as raw strings, and getAttributeValue
                                    // returns null for any attribute the row lacks.
                                    event.setPid(parser.getAttributeValue(null, "pid"));
                                    event.setpName(parser.getAttributeValue(null, "pName"));
                                    event.setO3(parser.getAttributeValue(null, "o3"));
                                    event.setO1(parser.getAttributeValue(null, "o1"));
                                    event.setO0(parser.getAttributeValue(null, "o0"));
                                    event.setN3(parser.getAttributeValue(null, "n3"));
                                    event.setN1(parser.getAttributeValue(null, "n1"));
                                    event.setN0(parser.getAttributeValue(null, "n0"));
                                    event.setNtime(parser.getAttributeValue(null, "ntime"));

                                    String timeStr = parser.getAttributeValue(null, "timeStr");
                                    // An empty or absent timeStr falls back to the raw ntime text;
                                    // otherwise timeStr is reformatted relative to startTime.
                                    if (android.text.TextUtils.isEmpty(timeStr)) {
                                        timeStr = parser.getAttributeValue(null, "ntime");
                                        event.setAlltime(timeStr);
                                    } else {
                                        String time = EventUtils.formatRelativeTime(timeStr, startTime);
                                        event.setAlltime(time);
                                    }

                                    events.add(event);

                                }
                                break;
                        }
                        // next() advances to the following event, and the loop ends when it
                        // reports END_DOCUMENT.
                        type = parser.next(); // 下一个事件类型
                    }
                    // 5.将解析出来的数据显示到界面上了
                    getView().handleEventData(events);
                } catch (XmlPullParserException e) {
                    // Parse and read failures are only printed, so the view gets no
                    // handleEventData call and any rows parsed so far are discarded.
                    // loadOddsDetail sends null in the same case.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the Date header after HttpDateFormat.parse, or null when the response has no Headers
     * object. Both loaders' handlers use it.
     */
    public String getResponseDate(Response response) {
        String date = null;
        Headers headers = response.headers();
        if (headers != null) {
            date = HttpDateFormat.parse(headers.get("Date"));
        }
        return date;
    }

    @Override
    public void loadOddsDetail(String oddsType, String itemId, String oddsId) {
        // The item id is replaced by the path prefix from splitPairs before the request. For
        // example, "1234567" is sent as "12/34/".
        itemId = splitPairs(itemId);
        subscribe(getModel().fetchOddsDetail(oddsType, itemId, oddsId), new HttpObserver<Response<ResponseBody>>(getContext(), true) {
            @Override
            public void onNext(Response<ResponseBody> response) {
                handleResponse(response);
            }

            @Override
            public void onHttpError(HttpException e) {
                // A transport error hands the view null, the same signal used for parse failures
                // below, so handleEventData must accept null.
                getView().handleEventData(null);
            }

            public void handleResponse(Response<ResponseBody> response) {
                String responseDate = getResponseDate(response);
                long startTime = EventUtils.parseHttpDate(responseDate);
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    // 3.将要解析的文档设置到Pull解析器中
                    parser.setInput(
                            response.body().byteStream(),
                            Charsets.ENCODING.name()
                    );
                    // 4.循环解析数据
                    int type = parser.getEventType(); // 第一个事件类型
                    // Holds one Odds per row element, in document order.
                    List<Odds> events = new ArrayList<>();
                    while (type != XmlPullParser.END_DOCUMENT) {
                        String nodeName = parser.getName();
                        switch (type) {
                            case XmlPullParser.START_TAG:
                                if ("row".equals(nodeName)) {
                                    Odds event = new Odds();
                                    event.setSpChange_p1(parser.getAttributeValue(null, "p1"));
                                    event.setSpChange_p2(parser.getAttributeValue(null, "p2"));
                                    event.setSpChange_p3(parser.getAttributeValue(null, "p3"));

                                    // Attribute names with double underscores, such as
                                    // change__time and return__rate, are read exactly as the XML
                                    // spells them.
                                    final String changeTime = parser.getAttributeValue(null, "change__time");
                                    event.setSpChange_time(changeTime);
                                    event.setReturnRate(parser.getAttributeValue(null, "return__rate"));
                                    final String lastTime = parser.getAttributeValue(null, "time__desc");
                                    event.setLastTime(lastTime);
                                    // With no time__desc, the shown time falls back to
                                    // change__time. The fixed label is set directly when
                                    // change__time equals it and the row has no time attribute.
                                    if (TextUtils.isEmpty(lastTime)) {
                                        if ("即时赔".equalsIgnoreCase(changeTime) &&
                                                TextUtils.isEmpty(parser.getAttributeValue(null, "time"))) {
                                            event.setLastTime("即时赔");
                                        } else {
                                            event.setLastTime(changeTime);
                                        }
                                    } else {
                                        // A present time__desc is reformatted against startTime
                                        // from the Date header, like timeStr in loadOdds.
                                        String time = EventUtils.formatRelativeTime(lastTime, startTime);
                                        event.setLastTime(time);
                                    }
                                    events.add(event);
                                }
                                break;
                        }
                        type = parser.next(); // 下一个事件类型
                    }
                    // 5.将解析出来的数据显示到界面上了
                    getView().handleEventData(events);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    // The view gets null rather than a partial list, so it can tell a failed parse
                    // from an empty one.
                    getView().handleEventData(null);
                } catch (IOException e) {
                    e.printStackTrace();
                    getView().handleEventData(null);
                }
            }
        });
    }

    /**
     * Builds a directory-style prefix from an id. It drops everything from the first dot on,
     * leaves out the last three characters, and cuts the rest into two-character segments, each
     * followed by File.separator. The first segment has one character when the remaining count is
     * odd. A null or empty id, or one of three characters or fewer, gives an empty string.
     */
    public static String splitPairs(String str) {
        String strCopy;
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        strCopy = str;
        // Everything from the first dot on is dropped: for example, 12345.6 becomes 12345, which
        // then yields 12/.
        if (str.contains(".")) {
            strCopy = str.substring(0, str.indexOf("."));
        }
        // Three or fewer characters leave nothing in front of the final three, so the prefix is
        // empty.
        if (strCopy.length() <= 3) {
            return "";
        }
        // cut the digits before the last three into path segments of two (the first may have one)
        int len = strCopy.length() - 3;
        int i = 0;
        int start = 0;
        // (len + 1) / 2 rounds the segment count up. For 12345678, len is 5, which gives three
        // segments: 1/, 23/ and 45/.
        while (i < (len + 1) / 2) {
            int size = 2;
            if (i == 0) {
                // An odd len makes the first segment one character, so every later segment has
                // exactly two and the last one ends right before the final three characters.
                size = 2 - (len % 2);
            }
            buffer.append(
                    strCopy.substring(start, start + size)
            ).append(File.separator);
            i++;
            start += size;
        }
        return buffer.toString();
    }
}
