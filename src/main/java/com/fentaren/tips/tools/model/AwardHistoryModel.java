/*
 * Fetches one page of draw history for a lottery id and turns the XML reply into a PageRecord of
 * AwardResult. The request Observable is mapped through a pull-parser loop that walks every event
 * until END_DOCUMENT. It adds one AwardResult for each "row" start tag and fills the paging counts
 * from the "rows" tag. The gid argument is stamped onto each result instead of being read from the
 * XML.
 */
package com.fentaren.tips.tools.model;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.XmlParserUtils;
import com.fentaren.tips.tools.api.SportsResultApi;
import com.fentaren.tips.tools.contract.AwardHistoryContract;
import com.fentaren.tips.tools.entity.AwardResult;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

/**
 * 彩果历史
 */
public class AwardHistoryModel implements AwardHistoryContract.Model {

    @Override
    public Observable<PageRecord<List<AwardResult>>> requestHistory(final String gid, int pageIndex) {
        return HttpManager.getInstance().createApi(SportsResultApi.class).getAwardList(gid, pageIndex)
                .map(new Function<ResponseBody, PageRecord<List<AwardResult>>>() {
                    @Override
                    public PageRecord<List<AwardResult>> apply(ResponseBody responseBody) throws Exception {
                        XmlPullParser pullParser = XmlParserUtils.createXmlPullParser(responseBody);
                        int eventType = pullParser.getEventType();

                        PageRecord<List<AwardResult>> pageRecord = new PageRecord<>();
                        // The list exists before parsing starts, so a reply with no row tags still
                        // gives an empty, non-null list.
                        pageRecord.setDatas(new ArrayList<AwardResult>());
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            //遍历xml的标签节点
                            switch (eventType) {
                                // Only start tags are handled, and every other event falls through
                                // to next(). For a rows tag each paging attribute goes through
                                // Integer.parseInt, so a missing or non-numeric value throws out
                                // of apply and the Observable ends in error.
                                case XmlPullParser.START_TAG:
                                    String name = pullParser.getName();
                                    /**
                                     * 解析彩果列表
                                     */
                                    if ("row".equals(name)) {
                                        // Attributes are read while the parser sits on the row's
                                        // start tag, and getAttributeValue gives null for an
                                        // absent attribute, so missing fields stay null.
                                        AwardResult code = new AwardResult();
                                        //彩种id
                                        code.setGid(gid);
                                        //期次
                                        code.setPid(pullParser.getAttributeValue(null, "pid"));
                                        //开奖时间
                                        code.setAwardTime(pullParser.getAttributeValue(null, "atime"));
                                        //开奖号码
                                        code.setCode(pullParser.getAttributeValue(null, "acode"));
                                        code.setTryCode(pullParser.getAttributeValue(null, "trycode"));
                                        // Results are appended in document order, so list order
                                        // matches the row order in the reply.
                                        pageRecord.getDatas().add(code);

                                    } else if ("rows".equals(name)) {
                                        //总页数,Total Pages
                                        pageRecord.setTotalPages(Integer.parseInt(pullParser.getAttributeValue(null, "tp")));
                                        //总记录数,Total Records
                                        pageRecord.setTotalRecords(Integer.parseInt(pullParser.getAttributeValue(null, "tr")));
                                        //每页大小（每页展示条数）,Page Size
                                        pageRecord.setPageSize(Integer.parseInt(pullParser.getAttributeValue(null, "ps")));
                                        //当前的页数,Page NumBer
                                        pageRecord.setPageNumber(Integer.parseInt(pullParser.getAttributeValue(null, "pn")));
                                    }
                                    break;
                            }
                            // Advancing the parser here is what moves the loop toward
                            // END_DOCUMENT; it runs for every event type, not just start tags.
                            eventType = pullParser.next();
                        }
                        return pageRecord;

                    }
                });
    }

}
