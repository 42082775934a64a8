/*
 * Builds the option lists shown in a match recommendation detail for basketball 大小分 and 胜负/让分胜负,
 * and for football 让球, 进球 and 胜平负/让球胜平负. Each public build method reads comma-separated odds from
 * a RecommendDetail.MatcharryBean and creates entries at fixed list positions, with missing odds
 * left as "". If the score string is non-empty, a private mark method flags the entries that hit.
 * If a code is present and isReviewEnd is true, another mark method flags the recommended entries
 * from the text after "=". The mark methods address entries by index, so the order in which
 * builders add entries must match the indices they use.
 */
package com.fentaren.tips.match.utils;

import android.text.TextUtils;

import com.fentaren.common.entity.BasketballVSDetail;
import com.fentaren.common.entity.FootballVSDetail;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.match.entity.RecommendDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐详情数据构建 工具类
 */

public class MatchRecommendBuilder {

    /**
     * 大小分
     *
     * @param matcharry
     * @return
     */
    public static List<BasketballVSDetail.Dxf> buildDxfRecommends(RecommendDetail.MatcharryBean matcharry, boolean isReviewEnd) {
        String exponent = matcharry.getScore();
        String peoplePlay = matcharry.getCode();
        String PositionDxq = matcharry.getPosition2();
        List<BasketballVSDetail.Dxf> dxfs = new ArrayList<>();
        // Entry 0 is the 大分 option ("s") and entry 1 the 小分 option ("f"); both carry the same
        // line, and both mark methods rely on this order.
        String[] spfArray = matcharry.getDxf().split(",");
        BasketballVSDetail.Dxf dxf;
        //大分
         dxf = new BasketballVSDetail.Dxf((spfArray.length >= 1) ? spfArray[0] : "", "s", PositionDxq);
        dxfs.add(dxf);
        //小分
         dxf = new BasketballVSDetail.Dxf((spfArray.length >= 2) ? spfArray[1] : "", "f", PositionDxq);
        dxfs.add(dxf);
        if (!TextUtils.isEmpty(exponent)) {//添加是否命中
            markDxfHit(dxfs, exponent, PositionDxq);
        }
        if (!TextUtils.isEmpty(peoplePlay) && isReviewEnd) {//添加推荐
            // Takes the text after the first "="; with no "=", indexOf gives -1 and the whole code
            // is used, so "X=3" yields "3".
            String type = peoplePlay.substring(peoplePlay.indexOf("=") + 1);
            markDxfRecommend(dxfs, type);
        }
        return dxfs;
    }

    /**
     * 标记大小分是否推荐
     *
     * @param dxfs
     * @param type 3,大分
     *             0，小分
     */
    private static void markDxfRecommend(List<BasketballVSDetail.Dxf> dxfs, String type) {
        // Any "3" anywhere in the pick marks 大分; every other pick, including "0" or empty text,
        // marks 小分.
        if (type.contains("3")) {
            dxfs.get(0).isRecommend = true;
        } else {
            dxfs.get(1).isRecommend = true;
        }
    }

    /**
     * 标记大小分是否命中
     *
     * @param output
     * @param exponent
     * @param PositionDxq
     */
    private static void markDxfHit(List<BasketballVSDetail.Dxf> output, String exponent, String PositionDxq) {

            String[] values = exponent.split(":");
            double w = NumberUtils.parseDouble(values[1]);
            double h = NumberUtils.parseDouble(values[0]);


            if (!TextUtils.isEmpty(PositionDxq)) {
                if (w + h > NumberUtils.parseDouble(PositionDxq)) {
                    output.get(0).isHit = true;
                } else {
                    output.get(1).isHit = true;
                }
            }


    }

    /**
     * 构建篮球-胜负
     *
     * @param matcharry
     * @return
     */
    public static List<BasketballVSDetail.Spf> buildBasketballSpf(RecommendDetail.MatcharryBean matcharry, boolean isReviewEnd) {
        String exponent = matcharry.getScore();
        String peoplePlay = matcharry.getCode();
        List<BasketballVSDetail.Spf> outputs = new ArrayList<>();

        // A null 胜负 odds string leaves this array empty, so both plain entries get "" odds.
        String[] spfArray0 = new String[]{};
        if (matcharry.getSf() != null) {

            spfArray0 = matcharry.getSf().split(",");

        }
        // Entries 0 and 1 are plain 胜 and 负. Entries 2 and 3, added below, are 让分 胜 and 负 carrying
        // Position1 as the handicap. The hit and recommend markers index into these four
        // positions.
        BasketballVSDetail.Spf spf0 = new BasketballVSDetail.Spf(true, ((spfArray0.length >= 1) ? spfArray0[0] : ""), "s");
        outputs.add(spf0);
        spf0 = new BasketballVSDetail.Spf(true, ((spfArray0.length >= 2) ? spfArray0[1] : ""), "f");
        outputs.add(spf0);
        //解析第一组让分胜负数据
        String strRfspf = matcharry.getRfsf();
        String[] spfArray = strRfspf.split(",");


        BasketballVSDetail.Spf spf1 = new BasketballVSDetail.Spf((spfArray.length >= 1) ? spfArray[0] : "", "s",  matcharry.getPosition1());
        outputs.add(spf1); //胜
        spf1 = new BasketballVSDetail.Spf((spfArray.length >= 2) ? spfArray[1] : "", "f",  matcharry.getPosition1());
        outputs.add(spf1);//负

        if (!TextUtils.isEmpty(exponent)) {//添加是否命中
            markBasketballSpfHit(outputs, exponent,  matcharry.getPosition1());
        }
        if (!TextUtils.isEmpty(peoplePlay) && isReviewEnd) {//添加推荐
            // A "+" joins picks for more than one play. Each part keeps its own "=" and its own
            // RFSF check, so "SF=3+RFSF=0" marks entry 1 and then entry 2. Only the first part
            // gets isFirst, and every part gets hasMore.
            if (peoplePlay.contains("+")) {
                String[] peoplePlays = peoplePlay.replace("+", ",").split(",");//盘口为1  盘口为-1 第一个为盘口
                for (int i = 0; i < peoplePlays.length; i++) {
                    String str = peoplePlays[i];
                    String type = str.substring(str.indexOf("=") + 1);
                    markBasketballSpfRecommend(outputs, type, str.contains("RFSF"), i == 0, true);
                }
            } else {
                String type = peoplePlay.substring(peoplePlay.indexOf("=") + 1);
                // A "/" lists several picks for one play: "3/0" marks both matching entries, with
                // isFirst set only on the first.
                if (type.contains("/")) {
                    String[] peoplePlays = type.split("/");
                    for (int i = 0; i < peoplePlays.length; i++) {
                        markBasketballSpfRecommend(outputs, peoplePlays[i], peoplePlay.contains("RFSF"), i == 0, true);
                    }
                } else {
                    // A single pick is marked with isFirst true and hasMore false.
                    markBasketballSpfRecommend(outputs, type, peoplePlay.contains("RFSF"), true, false);
                }
            }
        }
        return outputs;
    }

    /**
     * 计算胜负命中
     *
     * @param outputs
     * @param exponent 获胜指数
     * @param server   盘口
     */
    private static void markBasketballSpfHit(List<BasketballVSDetail.Spf> outputs, String exponent, String server) {
        // The second score part is w and the first is h. When w > h entry 1 hits; a tie or lower w
        // marks entry 0.
        String[] values = exponent.split(":");
        Double w = NumberUtils.parseDouble(values[1]);
        Double h = NumberUtils.parseDouble(values[0]);
        if (w > h) {
            outputs.get(1).isHit = true;//负胜
        } else {
            outputs.get(0).isHit = true;//负败
        }
        if (!TextUtils.isEmpty(server)) {
            double r = NumberUtils.parseDouble(server);
            // The handicap is added to w: with score "95:100" and r = -4.5, w = 100 and h = 95,
            // and 95.5 > 95 marks entry 3; a sum not above h marks entry 2.
            if (w + r > h) {
                outputs.get(3).isHit = true;
            } else {
                outputs.get(2).isHit = true;
            }
        }
    }

    /**
     * 标记篮球-胜负推荐(人气投注)
     *
     * @param outputs 数据
     * @param type    玩法类型
     * @param isRqtr  是否让球
     */
    private static void markBasketballSpfRecommend(List<BasketballVSDetail.Spf> outputs, String type, boolean isRqtr, boolean isFirst, boolean hasMore) {
        BasketballVSDetail.Spf spf = null;
        // A pick ending in "3" matches entry 1, or 3 for 让分, the same entries hit when the second
        // score part wins. A pick ending in "0" matches 0 or 2, and any other ending marks
        // nothing.
        if (type.endsWith("3")) {//检查同让球同上投注了
            spf = outputs.get(isRqtr ? 3 : 1);
        } else if (type.endsWith("0")) {
            spf = outputs.get(isRqtr ? 2 : 0);
        }
        if (spf != null) {
            spf.isRecommend = true;
            spf.isFirst = isFirst;
            spf.hasMore = hasMore;
        }
    }

    /**
     * 足球-让球
     *
     * @param matcharry
     */
    public static List<FootballVSDetail.Rq> buildFootballRq(RecommendDetail.MatcharryBean matcharry, boolean isReviewEnd) {
        String exponent = matcharry.getScore();
        String peoplePlay = matcharry.getCode();
        List<FootballVSDetail.Rq> outputs = new ArrayList<>();

        // 让球 has only two entries, 胜 and 负, and both carry the Yppk handicap text.
        String[] spfArray = matcharry.getYppl().split(",");

        FootballVSDetail.Rq spf =
                new FootballVSDetail.Rq((spfArray.length >= 1) ? spfArray[0] : "", "s", matcharry.getYppk());
        outputs.add(spf); //胜
        spf = new FootballVSDetail.Rq((spfArray.length >= 2) ? spfArray[1] : "", "f", matcharry.getYppk());
        outputs.add(spf);//负

        if (!TextUtils.isEmpty(exponent)) {//添加是否命中
            markFootballRqHit(outputs, exponent, matcharry.getYppk());
        }

        if (!TextUtils.isEmpty(peoplePlay) && isReviewEnd) {//添加推荐
            // Each pick split on "/" is marked on its own, with no isFirst or hasMore tracking for
            // this play.
            String type = peoplePlay.substring(peoplePlay.indexOf("=") + 1);
            if (type.contains("/")) {
                String[] peoplePlays = type.split("/");
                for (int i = 0; i < peoplePlays.length; i++) {
                    markFootballRqRecommend(outputs, peoplePlays[i]);
                }
            } else {
                markFootballRqRecommend(outputs, type);
            }
        }

        return outputs;
    }

    /**
     * 足球-让球 推荐命中
     *
     * @param outputs 数据
     * @param type    投注类型
     */
    private static void markFootballRqRecommend(List<FootballVSDetail.Rq> outputs, String type) {
        // A pick containing "3" marks entry 0 and anything else marks entry 1, so a "3/0" pair
        // marks both.
        if (type.contains("3")) {
            outputs.get(0).isRecommend = true;//胜平负-胜
        } else {
            outputs.get(1).isRecommend = true;//胜平负-负
        }

    }

    /**
     * 计算足球-让球 是否命中
     *
     * @param outputs  数据
     * @param exponent 获胜指数
     * @param server   盘口
     */
    private static void markFootballRqHit(List<FootballVSDetail.Rq> outputs, String exponent, String server) {
        double h = 0;
        // A split handicap such as "0.5/1" is averaged to 0.75, and a single value is parsed
        // directly. If there are more than two parts, only the first two are used.
        String[] strings = server.split("/");
        if (strings.length == 1) {
            h = NumberUtils.parseDouble(strings[0]);
        } else {
            h = (NumberUtils.parseDouble(strings[0])+NumberUtils.parseDouble(strings[1]))/2;
        }

        String[] values = exponent.split(":");
        // Here the first score part is w and the second is f, the reverse of the basketball hit
        // check.
        double w = NumberUtils.parseDouble(values[0]);
        double f = NumberUtils.parseDouble(values[1]);


        if (!TextUtils.isEmpty(server)) {
            // Score "2:1" with handicap "-0.5/-1" gives h = -0.75, and 2 - 0.75 = 1.25 > 1 marks
            // entry 0. A result not above f marks entry 1, and an empty handicap marks nothing,
            // whatever h parsed to.
            if (w + h > f) {
                outputs.get(0).isHit = true;
            } else {
                outputs.get(1).isHit = true;
            }
        }


    }

    /**
     * 足球-进球数
     *
     * @param match
     * @return
     */
    public static List<FootballVSDetail.Jq> buildFootballJq(RecommendDetail.MatcharryBean match, boolean isReviewEnd) {
        String exponent = match.getScore();
        String peoplePlay = match.getCode();
        List<FootballVSDetail.Jq> outputs = new ArrayList<>();
        // Entries 0 and 1 are the over and under sides of the goals line from Dxqpk, despite the
        // 胜/负 tags.
        String[] spfArray = match.getDxqpl().split(",");

        FootballVSDetail.Jq spf = new FootballVSDetail.Jq((spfArray.length >= 1) ? spfArray[0] : "", "s", match.getDxqpk());
        outputs.add(spf); //胜
        spf = new FootballVSDetail.Jq((spfArray.length >= 2) ? spfArray[1] : "", "f", match.getDxqpk());
        outputs.add(spf);//负

        if (!TextUtils.isEmpty(exponent)) {//添加是否命中
            markFootballJqHit(outputs, exponent, match.getDxqpk());
        }

        if (!TextUtils.isEmpty(peoplePlay) && isReviewEnd) {//添加推荐
            String type = peoplePlay.substring(peoplePlay.indexOf("=") + 1);
            if (type.contains("/")) {
                String[] peoplePlays = type.split("/");
                for (int i = 0; i < peoplePlays.length; i++) {
                    markFootballJqRecommend(outputs, peoplePlays[i]);
                }
            } else {
                markFootballJqRecommend(outputs, type);
            }
        }

        return outputs;
    }

    /**
     * 足球-进球数 推荐命中
     *
     * @param outputs 数据
     * @param type    投注类型
     */
    private static void markFootballJqRecommend(List<FootballVSDetail.Jq> outputs, String type) {
        if (type.contains("3")) {
            outputs.get(0).isRecommend = true;//胜平负-胜
        } else {
            outputs.get(1).isRecommend = true;//胜平负-负
        }

    }

    /**
     * 计算足球-进球数 是否命中
     *
     * @param outputs  数据
     * @param exponent 获胜指数
     * @param server   盘口
     */
    private static void markFootballJqHit(List<FootballVSDetail.Jq> outputs, String exponent, String server) {
        double h = 0;
        // A split goals line such as "2.5/3" is averaged to 2.75 before the comparison below.
        String[] strings = server.split("/");
        if (strings.length == 1) {
            h = NumberUtils.parseDouble(strings[0]);
        } else {
            h = (NumberUtils.parseDouble(strings[0])+NumberUtils.parseDouble(strings[1]))/2;
        }

        String[] values = exponent.split(":");
        double w = NumberUtils.parseDouble(values[0]);
        double f = NumberUtils.parseDouble(values[1]);


        if (!TextUtils.isEmpty(server)) {
            // Total goals are compared with the line: "2:1" against 2.75 gives 3 > 2.75 and marks
            // entry 0, while a total equal to or below the line marks entry 1.
            if (w + f > h) {
                outputs.get(0).isHit = true;
            } else {
                outputs.get(1).isHit = true;
            }
        }


    }

    /**
     * 构建足球-胜平负
     *
     * @param match
     * @return
     */
    public static List<FootballVSDetail.Spf> buildFootballSpf(RecommendDetail.MatcharryBean match, boolean isReviewEnd) {
        String exponent = match.getScore();
        String peoplePlay = match.getCode();
        List<FootballVSDetail.Spf> outputs = new ArrayList<>();

        // Entries 0 to 2 are plain 胜, 平 and 负, and entries 3 to 5 are the same outcomes for 让球
        // with Rq as the handicap. Both mark methods depend on these six positions.
        String[] spfArray = match.getSpf().split(",");//解析默认胜平负数据
        FootballVSDetail.Spf spf = new FootballVSDetail.Spf((spfArray.length >= 1) ? spfArray[0] : "", "s");
        outputs.add(spf); //胜
        spf = new FootballVSDetail.Spf((spfArray.length >= 2) ? spfArray[1] : "", "p");
        outputs.add(spf);//平
        spf = new FootballVSDetail.Spf((spfArray.length >= 3) ? spfArray[2] : "", "f");
        outputs.add(spf);//负

        //解析第一组让球胜平负数据
        String strRqspf = match.getRqspf();
        spfArray = strRqspf.split(",");
        String Rq = match.getRq();
        spf = new FootballVSDetail.Spf((spfArray.length >= 1) ? spfArray[0] : "", "s", Rq);
        outputs.add(spf); //胜
        spf = new FootballVSDetail.Spf((spfArray.length >= 2) ? spfArray[1] : "", "p", Rq);
        outputs.add(spf);//平
        spf = new FootballVSDetail.Spf((spfArray.length >= 3) ? spfArray[2] : "", "f", Rq);
        outputs.add(spf);//负

        if (!TextUtils.isEmpty(exponent)) {//添加是否命中
            markFootballSpfHit(outputs, exponent, match.getRq());
        }

        if (!TextUtils.isEmpty(peoplePlay) && isReviewEnd) {//添加推荐
            // Parts joined by "+" are marked like the basketball version, checking RQSPF per part,
            // with isFirst only on the first part.
            if (peoplePlay.contains("+")) {
                String[] peoplePlays = peoplePlay.replace("+", ",").split(",");//盘口为1  盘口为-1 第一个为盘口
                for (int i = 0; i < peoplePlays.length; i++) {
                    String str = peoplePlays[i];
                    String type = str.substring(str.indexOf("=") + 1);
                    markFootballSpfRecommend(outputs, type, str.contains("RQSPF"), i == 0, true);
                }
            } else {
                String type = peoplePlay.substring(peoplePlay.indexOf("=") + 1);
                if (type.contains("/")) {
                    String[] peoplePlays = type.split("/");
                    for (int i = 0; i < peoplePlays.length; i++) {
                        markFootballSpfRecommend(outputs, peoplePlays[i], peoplePlay.contains("RQSPF"), i == 0, true);
                    }
                } else {
                    // Unlike the basketball builder, a single pick here is marked with isFirst
                    // false.
                    markFootballSpfRecommend(outputs, type, peoplePlay.contains("RQSPF"), false, false);
                }
            }
        }
        return outputs;
    }

    /**
     * 计算胜平负命中
     *
     * @param outputs
     * @param exponent 获胜指数
     * @param server   盘口
     */
    private static void markFootballSpfHit(List<FootballVSDetail.Spf> outputs, String exponent, String server) {
        String[] values = exponent.split(":");
        // Both score parts go through Integer.parseInt, so a non-integer part throws
        // NumberFormatException. The first part is w.
        int w = Integer.parseInt(values[0]);
        int h = Integer.parseInt(values[1]);
        if (w > h) {
            outputs.get(0).isHit = true;//胜
        } else if (w == h) {
            outputs.get(1).isHit = true;//平
        } else {
            outputs.get(2).isHit = true;//输
        }
        if (!TextUtils.isEmpty(server)) {
            // The handicap must also be an integer. Score "1:1" with r = -1 gives 0 < 1 and marks
            // entry 5, with r = 0 it marks entry 4, and with r = 1 it marks entry 3.
            int r = Integer.parseInt(server);
            if (w + r > h) {
                outputs.get(3).isHit = true;
            } else if (w + r == h) {
                outputs.get(4).isHit = true;
            } else {
                outputs.get(5).isHit = true;
            }
        }
    }

    /**
     * 标记足球-胜平负推荐(人气投注)
     *
     * @param outputs 数据
     * @param type    玩法类型
     * @param isRqtr  是否让球
     */
    private static void markFootballSpfRecommend(List<FootballVSDetail.Spf> outputs, String type, boolean isRqtr, boolean isFirst, boolean hasMore) {
        FootballVSDetail.Spf spf = null;
        // The last character of the pick selects the outcome: "3" 胜, "1" 平, "0" 负. isRqtr shifts
        // the index by three into the 让球 entries, and any other ending marks nothing.
        if (type.endsWith("3")) {//检查同让球同上投注了
            spf = outputs.get(isRqtr ? 3 : 0);
        } else if (type.endsWith("1")) {
            spf = outputs.get(isRqtr ? 4 : 1);
        } else if (type.endsWith("0")) {
            spf = outputs.get(isRqtr ? 5 : 2);
        }
        if (spf != null) {
            spf.isRecommend = true;
            spf.isFirst = isFirst;
            spf.hasMore = hasMore;
        }
    }

}
