/*
 * Fetches trend-chart data for a lottery id and issue from XML and returns it as one TrendData
 * list. Per-issue "row" entries come first in document order. The statistic tags "dis", "avg",
 * "mmv" and "mlv" are appended after all rows, each marked with its tag name as its type. Ids "53"
 * and "03" read the miss/tail/ge/shi/bai attribute set, while other ids read red/blue/balls and
 * related attributes. The two private helpers build statistic entries from the current start tag.
 */
package com.fentaren.tips.tools.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.XmlParserUtils;
import com.fentaren.tips.tools.api.ZstApi;
import com.fentaren.tips.tools.contract.TrendChartContract;
import com.fentaren.tips.tools.entity.TrendData;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

public class TrendChartModel implements TrendChartContract.Model {

    @Override
    public Observable<BaseEntity<ArrayList<TrendData>>> requestTrend(final String gid, String pid) {
        return HttpManager.getInstance().createApi(ZstApi.class)
                .getZstData(gid, pid)
                .map(new Function<ResponseBody, BaseEntity<ArrayList<TrendData>>>() {
                    @Override
                    public BaseEntity<ArrayList<TrendData>> apply(ResponseBody response) throws Exception {
                        BaseEntity<ArrayList<TrendData>> result = new BaseEntity<>();
                        ArrayList<TrendData> list = new ArrayList<>();
                        // Statistics are collected apart from rows so they always end up after
                        // every row, even if the XML puts them earlier or in between.
                        ArrayList<TrendData> extensions = new ArrayList<>();
                        //53和03使用遗漏统计的属性
                        boolean isMissStatis = "53".equals(gid) || "03".equals(gid);
                        XmlPullParser parser = XmlParserUtils.createXmlPullParser(response);
                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    String name = parser.getName();
                                    if ("row".equals(name)) {
                                        TrendData model = new TrendData();
                                        // The type string lets consumers tell issue rows apart
                                        // from statistic entries in the single merged list.
                                        model.setType("row");
                                        // Miss-style ids map miss to red, tail to blue, ball to
                                        // balls, jo to oes and dx to bss, plus play type and
                                        // multi-position. Codes, sum, space, num, times and form
                                        // stay unset.
                                        if (isMissStatis) {
                                            model.setPid(parser.getAttributeValue(null, "pid"));
                                            model.setRed(parser.getAttributeValue(null, "miss"));
                                            model.setBlue(parser.getAttributeValue(null, "tail"));
                                            model.setBalls(parser.getAttributeValue(null, "ball"));
                                            model.setOes(parser.getAttributeValue(null, "jo"));
                                            model.setBss(parser.getAttributeValue(null, "dx"));

                                            //playType 玩法
                                            model.setPlayType(parser.getAttributeValue(null, "xt"));
                                            model.setMulPos(parser.getAttributeValue(null, "double"));
                                            //ge 个位 shi 十位 bai 百位
                                            model.setOne(parser.getAttributeValue(null, "ge"));
                                            model.setTwo(parser.getAttributeValue(null, "shi"));
                                            model.setThree(parser.getAttributeValue(null, "bai"));
                                        } else {
                                            // Default ids read the full attribute set, including
                                            // codes, sum, space, num, times and form.
                                            model.setPid(parser.getAttributeValue(null, "pid"));
                                            model.setRed(parser.getAttributeValue(null, "red"));
                                            model.setBlue(parser.getAttributeValue(null, "blue"));
                                            model.setBalls(parser.getAttributeValue(null, "balls"));
                                            model.setOes(parser.getAttributeValue(null, "oe"));
                                            model.setBss(parser.getAttributeValue(null, "bs"));
                                            model.setOne(parser.getAttributeValue(null, "one"));
                                            model.setTwo(parser.getAttributeValue(null, "two"));
                                            model.setThree(parser.getAttributeValue(null, "three"));

                                            model.setCodes(parser.getAttributeValue(null, "codes"));
                                            model.setSum(parser.getAttributeValue(null, "sum"));
                                            model.setSpace(parser.getAttributeValue(null, "space"));
                                            model.setNum(parser.getAttributeValue(null, "num"));
                                            model.setTimes(parser.getAttributeValue(null, "times"));
                                            model.setForm(parser.getAttributeValue(null, "form"));
                                        }
                                        list.add(model);
                                    } else if ("dis".equals(name)) {
                                        // Both helpers return a new TrendData, so setType never
                                        // receives null.
                                        TrendData extension = null;
                                        if (isMissStatis) {
                                            extension = parseMissTrendRow(parser);
                                        } else {
                                            extension = parseDefaultTrendRow(parser);
                                        }
                                        extension.setType("dis");
                                        extensions.add(extension);
                                    } else if ("avg".equals(name)) {
                                        TrendData dis = null;
                                        if (isMissStatis) {
                                            dis = parseMissTrendRow(parser);
                                        } else {
                                            dis = parseDefaultTrendRow(parser);
                                        }
                                        dis.setType("avg");
                                        extensions.add(dis);
                                    } else if ("mmv".equals(name)) {
                                        TrendData dis = null;
                                        if (isMissStatis) {
                                            dis = parseMissTrendRow(parser);
                                        } else {
                                            dis = parseDefaultTrendRow(parser);
                                        }
                                        dis.setType("mmv");
                                        extensions.add(dis);
                                    } else if ("mlv".equals(name)) {
                                        TrendData dis = null;
                                        if (isMissStatis) {
                                            dis = parseMissTrendRow(parser);
                                        } else {
                                            dis = parseDefaultTrendRow(parser);
                                        }
                                        dis.setType("mlv");
                                        extensions.add(dis);
                                    }
                                    break;
                            }
                            eventType = parser.next();
                        }
                        // Statistics are appended after all rows here, and the combined list
                        // becomes the data. Code and message are never set.
                        list.addAll(extensions);
                        result.setData(list);
                        return result;
                    }
                });

    }


    /**
     * Reads only red, blue, balls, one, two, three and num. A default statistic has no pid,
     * odd/even, big/small or codes.
     */
    private TrendData parseDefaultTrendRow(XmlPullParser parser) {
        TrendData data = new TrendData();
        data.setRed(parser.getAttributeValue(null, "red"));
        data.setBlue(parser.getAttributeValue(null, "blue"));
        data.setBalls(parser.getAttributeValue(null, "balls"));
        data.setOne(parser.getAttributeValue(null, "one"));
        data.setTwo(parser.getAttributeValue(null, "two"));
        data.setThree(parser.getAttributeValue(null, "three"));
        data.setNum(parser.getAttributeValue(null, "num"));
        return data;
    }

    /**
     * Reads only miss, tail, ge, shi and bai into red, blue, one, two and three. It leaves balls
     * and num unset, unlike the default helper.
     */
    private TrendData parseMissTrendRow(XmlPullParser parser) {
        TrendData data = new TrendData();
        data.setRed(parser.getAttributeValue(null, "miss"));
        data.setBlue(parser.getAttributeValue(null, "tail"));
        //ge 个位 shi 十位 bai 百位
        data.setOne(parser.getAttributeValue(null, "ge"));
        data.setTwo(parser.getAttributeValue(null, "shi"));
        data.setThree(parser.getAttributeValue(null, "bai"));
        return data;
    }

}
