/*
 * Loads the draw detail for one lottery id and issue, parsing the XML reply into a BaseEntity that
 * wraps an AwardResultDetail. The parse loop takes the reply status from "Resp", the issue summary
 * from "rows", and, for ids "80" and "81", one match line per "row". While handling rows it calls
 * fillAwardLevels, which reads gid, pid and the prize strings back from the detail. Those setters
 * must therefore run before the call. fillAwardLevels then replaces the level list set at the
 * start with the one it builds.
 */
package com.fentaren.tips.tools.model;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.XmlParserUtils;
import com.fentaren.tips.tools.api.SportsResultApi;
import com.fentaren.tips.tools.contract.AwardResultDetailContract;
import com.fentaren.tips.tools.entity.AwardResultAgainst;
import com.fentaren.tips.tools.entity.AwardResultDetail;
import com.fentaren.tips.tools.entity.AwardResultLevel;
import com.fentaren.tips.tools.utils.LotteryNames;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;

public class AwardResultDetailModel implements AwardResultDetailContract.Model {
    @Override
    public Observable<BaseEntity<AwardResultDetail>> requestDetail(final String gid, String pid) {
        return HttpManager.getInstance().createApi(SportsResultApi.class).getGuoguanData(gid, pid)
                .map(new Function<ResponseBody, BaseEntity<AwardResultDetail>>() {
                    @Override
                    public BaseEntity<AwardResultDetail> apply(ResponseBody responseBody) throws Exception {
                        BaseEntity<AwardResultDetail> baseEntity = new BaseEntity<>();
                        AwardResultDetail detail = new AwardResultDetail();
                        baseEntity.setData(detail);
                        // isSports gates both the match list and row parsing. For any other gid,
                        // againsts stays null and row tags are ignored, so againsts.add is only
                        // reached when the list exists.
                        boolean isSports = "80".equals(gid) || "81".equals(gid);
                        // 足彩开奖结果每场详情
                        List<AwardResultAgainst> againsts = null;
                        if (isSports) {
                            againsts = new ArrayList<>();
                            detail.setAwardAgainsts(againsts);
                        }
                        // 当前彩种奖项详情
                        List<AwardResultLevel> awardLevels = new ArrayList<>();
                        // This placeholder keeps the level list non-null when no rows tag arrives;
                        // fillAwardLevels replaces it.
                        detail.setAwardLevels(awardLevels);

                        XmlPullParser parser = XmlParserUtils.createXmlPullParser(responseBody);
                        int eventType = parser.getEventType();
                        while (XmlPullParser.END_DOCUMENT != eventType) {
                            // The name is read for every event, but it is only compared inside the
                            // START_TAG case.
                            String tag = parser.getName();
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    /**
                                     * 错误码,错误描述只在code非0时读取
                                     */
                                    if ("Resp".equals(tag)) {
                                        // A missing or non-numeric code makes parseInt throw,
                                        // which ends the stream in error. desc is read only for a
                                        // non-zero code, so the message stays unset on success.
                                        int code = Integer.parseInt(parser.getAttributeValue(null, "code"));
                                        baseEntity.setCode(code);
                                        if (code != 0) {
                                            String desc = parser.getAttributeValue(null, "desc");
                                            LogUtils.error("AwardResultDetailModel", desc);
                                            baseEntity.setMsg(desc);
                                        }
                                    } else if ("rows".equals(tag)) {
                                        // Summary attributes are copied as raw strings, and an
                                        // absent attribute becomes null.
                                        detail.setGid(parser.getAttributeValue(null, "gid"));
                                        detail.setPid(parser.getAttributeValue(null, "pid"));
                                        detail.setResultCode(parser.getAttributeValue(null, "code"));
                                        detail.setTotalSales(parser.getAttributeValue(null, "gsale"));
                                        detail.setCurretPool(parser.getAttributeValue(null, "gpool"));
                                        detail.setAuditTime(parser.getAttributeValue(null, "auditdate"));
                                        detail.setAwardTime(parser.getAttributeValue(null, "atime"));
                                        detail.setEndTime(parser.getAttributeValue(null, "etime"));
                                        detail.setTryCode(parser.getAttributeValue(null, "trycode"));

                                        /**
                                         * 公布奖金
                                         */
                                        String awardInfo = parser.getAttributeValue(null, "ginfo");
                                        // ginfo and ninfo must be stored on detail here because
                                        // fillAwardLevels reads them back from it, together with
                                        // gid and pid.
                                        detail.setAwardInfo(awardInfo);
                                        /**
                                         * 中奖注数
                                         */
                                        detail.setInjectedInfo(parser.getAttributeValue(null, "ninfo"));
                                        /**
                                         * 填充奖项列表
                                         */
                                        fillAwardLevels(detail);
                                    } else if (isSports && "row".equals(tag)) {
                                        AwardResultAgainst against = new AwardResultAgainst();
                                        //场次
                                        against.setId(parser.getAttributeValue(null, "id"));
                                        //主队
                                        against.setHostTeam(parser.getAttributeValue(null, "hn"));
                                        //主队得分
                                        against.setHostScore(parser.getAttributeValue(null, "hs"));
                                        //客队
                                        against.setGuestTeam(parser.getAttributeValue(null, "vn"));
                                        //客队得分
                                        against.setGuestScore(parser.getAttributeValue(null, "vs"));
                                        //比赛结果
                                        against.setResult(parser.getAttributeValue(null, "result"));
                                        // againsts is non-null here because this branch requires
                                        // isSports.
                                        againsts.add(against);
                                    }
                                    break;
                            }
                            eventType = parser.next();
                        }
                        return baseEntity;
                    }
                });
    }

    /**
     * 生成详细的奖项列表
     */
    private void fillAwardLevels(AwardResultDetail detail) {
        // Builds the prize levels by pairing the comma-separated amounts (ginfo) with the winner
        // counts (ninfo) position by position. Names come from LotteryNames. Each lottery id has
        // its own rule for naming and for how many entries are kept.
        String awardsStr = detail.getAwardInfo();
        String injectedStr = detail.getInjectedInfo();
        String gid = detail.getGid();
        List<AwardResultLevel> awardLevels = new ArrayList<>();
        boolean is50 = "50".equals(gid);
        boolean is53 = "53".equals(gid);
        boolean is80 = "80".equals(gid);
        boolean is81 = "81".equals(gid);
        // pid is used only for gid "50", to choose where base prizes end and add-on prizes begin.
        long pid = NumberUtils.parseLong(detail.getPid());

        /**
         * 奖金信息为空时,80和81初始化默认的空奖项
         */
        if (TextUtils.isEmpty(awardsStr) || TextUtils.isEmpty(injectedStr)) {
            // When either string is empty, "80" gets two levels and "81" one, each with null count
            // and amount; every other id gets an empty list.
            if (is80) {
                awardLevels.add(new AwardResultLevel(LotteryNames.prizeLevels[0], null, null));
                awardLevels.add(new AwardResultLevel(LotteryNames.prizeLevels[1], null, null));
            } else if (is81) {
                awardLevels.add(new AwardResultLevel(LotteryNames.prizeLevels[0], null, null));
            }
        } else {
            // The limit of 13 caps the array at 13 elements and keeps empty fields, so "10,,5"
            // gives ["10","","5"]. Anything past the twelfth comma stays in the last element.
            String[] awards = awardsStr.split(",", 13);
            String[] injected = injectedStr.split(",", 13);

            // Mismatched lengths leave an empty level list rather than a partial pairing.
            if (awards.length != injected.length) {
                detail.setAwardLevels(awardLevels);
                return;
            }
            for (int i = 0; i < awards.length; i++) {
                // For "50", with pid 2019018 and 12 entries, i 0–5 create base levels and i 6–11
                // attach as add-on values to levels 0–5. With pid 2019019 and 12 entries, i 0–8
                // create levels and i 9–11 attach to levels 0–2. Base levels are always created at
                // lower indexes first, so get(i - 6) or get(i - 9) finds an existing level.
                if (is50) {
                    //2019019期之前前6项为基本奖项,之后前9项为基本奖项,其余为对应的追加奖项
                    if (pid < 2019019 && i > 5) {
                        AwardResultLevel level = awardLevels.get(i - 6);
                        level.setAppendNum(injected[i]);
                        level.setAppendAward(awards[i]);
                    } else if (pid >= 2019019 && i > 8) {
                        AwardResultLevel level = awardLevels.get(i - 9);
                        level.setAppendNum(injected[i]);
                        level.setAppendAward(awards[i]);
                    } else {
                        String levelName = LotteryNames.prizeLevels[i];
                        awardLevels.add(new AwardResultLevel(levelName, injected[i], awards[i]));
                    }
                } else if (is53) {
                    // For "53" every entry becomes a level named by play type, with no truncation.
                    String levelName = LotteryNames.playTypes[i];
                    awardLevels.add(new AwardResultLevel(levelName, injected[i], awards[i]));
                } else {
                    //81只保留第一个奖项,80只保留前两个奖项
                    if (!is81 || i <= 0) {
                        // "81" keeps only index 0 and "80" keeps indexes 0 and 1; the break then
                        // stops the loop. Other ids keep every entry. For example, "80" with
                        // "a,b,c" yields two levels.
                        if (!is80 || i <= 1) {
                            String levelName = LotteryNames.prizeLevels[i];
                            awardLevels.add(new AwardResultLevel(levelName, injected[i], awards[i]));
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
        detail.setAwardLevels(awardLevels);
    }
}
