/*
 * Static helpers for match screens: URL-completing image loading, live-minute and relative-time
 * text, HTTP date parsing, trend colouring of text views, stream reading, match status checks and
 * event icons. The betting-option path starts at buildEquationOptions, which puts three
 * win/draw/loss options at indices 0 to 2, adds three handicap options at 3 to 5 for game type
 * "1", then marks recommendations or fills percentages and finally marks hits; buildRecommendText
 * turns the finished list into display text. No state is kept between calls, and each call builds
 * its own date and number formats.
 */
package com.fentaren.tips.event.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.BasketballMatchStatus;
import com.fentaren.common.entity.FootballMatchStatus;
import com.fentaren.common.imageloader.ImageLoaderDispatcher;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.UrlUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.EquationMatch;
import com.fentaren.tips.event.entity.MatchEquationOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 赛事工具类
 */
public class EventUtils {

    /**
     * Relative urls are completed against the file base url from UrlConfig before the loader
     * receives them.
     */
    public static void loadImage(ImageView imageView, String url, ImageOptions options) {
        url = UrlUtils.completeUrl(url, UrlConfig.getInstance().getZlkFileUrl(), false);
        ImageLoaderDispatcher.getInstance().loadEncodedUrl(imageView, url, options);
    }

    /**
     * Start time is strMatchTime when it is non-empty, otherwise matchTime; both are parsed with
     * the pattern in R.string.time_fortmat. Status 1 is treated as the first half, 2 as half-time
     * and 3 as the second half; any other status returns an empty string, and any parse or other
     * exception returns a single space.
     */
    public static String formatMatchMinute(Context mContext, String matchTime, String strMatchTime, String currTime, int status) {
        String minute = "";
        SimpleDateFormat df = new SimpleDateFormat(mContext.getString(R.string.time_fortmat));
        try {
            if (!TextUtils.isEmpty(strMatchTime)) {
                long startTime = df.parse(strMatchTime).getTime();
                long nowTime = df.parse(currTime).getTime();//当前时间
                // Integer division truncates the elapsed milliseconds to whole minutes, so 150000
                // ms gives 2 and -30000 ms gives 0.
                long time = (nowTime - startTime) / (1000 * 60);
                // A start time at least a minute in the future yields a blank before the status is
                // looked at.
                if (time < 0) {
                    minute = " ";
                    return minute;
                }
                //上半场
                if (status == 1) {
                    if (time < 0) {
                        minute = " ";
                    } else if (time == 0) {
                        minute = "0'";
                    } else if (time > 45) {
                        minute = "45'";
                    } else {
                        minute = time + "'";
                    }
                } else if (status == 2) {//中场
                    minute = "45'";
                } else if (status == 3) {//下半场
                    // Status 3 adds 45 to the elapsed minutes: 30 gives "75'", and anything above
                    // 45 gives "90+'"; the matchTime branch below does the same.
                    long totalTime = time + 45;
                    if (totalTime > 90) {
                        minute = "90+'";
                    } else {
                        minute = totalTime + "'";
                    }
                }
            } else {
                long startTime = df.parse(matchTime).getTime();//开赛时间
                long nowTime = df.parse(currTime).getTime();//当前时间
                long time = (nowTime - startTime) / (1000 * 60);
                //上半场
                if (status == 1) {
                    // Unlike the branch above, zero elapsed minutes shows a blank here instead of
                    // "0'".
                    if (time <= 0) {
                        minute = " ";
                    } else if (time > 45) {
                        minute = "45'";
                    } else {
                        minute = time + "'";
                    }
                } else if (status == 2) {//中场
                    minute = "45'";
                } else if (status == 3) {//下半场
                    long totalTime = time + 45;
                    if (totalTime > 90) {
                        minute = "90+'";
                    } else {
                        minute = totalTime + "'";
                    }
                }
            }
        } catch (Exception e) {
            minute = " ";
        }
        return minute;
    }

    /**
     * 格式化相对时间
     *
     * @param par1_time 时间，格式：yyyy-MM-dd HH:mm:ss
     * @param par2_ms   毫秒，可使用System.currentTimeMillis();
     * @return 相对时间文本，解析失败时为 null
     */
    public static String formatRelativeTime(String par1_time, long par2_ms) {
        String time1 = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The timestamp is read as GMT+8 wall-clock time, whatever the device zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            long cost = par2_ms - format.parse(par1_time).getTime();
            // A time in the future gives a negative cost and so also shows "刚刚".
            if (cost < 60 * 1000) {//1分钟以内
                time1 = "刚刚";
            } else if (cost < 60 * 60 * 1000) {//1小时以内
                time1 = (cost / (60 * 1000)) + "分钟前";
            } else if (cost < 24 * 60 * 60 * 1000) {//1天以内
                time1 = (cost / (60 * 60 * 1000)) + "小时前";
            } else {//1天以外
                // Both Calendars use the device's default zone, so the year test can differ from
                // the GMT+8 reading around the turn of a year.
                Calendar time_instance = Calendar.getInstance();
                time_instance.setTime(format.parse(par1_time));
                int year = time_instance.get(Calendar.YEAR);

                Calendar ms_instance = Calendar.getInstance();
                ms_instance.setTimeInMillis(par2_ms);
                if (year == ms_instance.get(Calendar.YEAR)) {//同一年
                    // Cuts the original text, so the same year drops "yyyy-" leaving "MM-dd
                    // HH:mm", and another year keeps "yy-MM-dd HH:mm"; seconds are dropped either
                    // way.
                    time1 = par1_time.substring(5, 16);
                } else {//不同年
                    time1 = par1_time.substring(2, 16);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }

    /**
     * 将HTTP协议定义的UTC时间转换为毫秒数
     */
    public static long parseHttpDate(String utcTime) {
        // English day and month names are fixed so the device locale does not affect parsing of
        // HTTP-date text.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(utcTime).getTime();
        } catch (Exception e) {
            // Any failure, including null input, returns the current time, so callers cannot tell
            // bad input from the present moment.
            return System.currentTimeMillis();
        }
    }

    /**
     * 主客趋势标识：比较主客两个值，设置文字颜色和升降图标
     *
     * @param view
     * @param homeScoreRate
     * @param guestScoreRate
     * @param iv
     */
    public static void applyTrendStyle(TextView view, String homeScoreRate, String guestScoreRate, final ImageView iv) {
        // Missing values grey the text and clear its background; the icon keeps whatever state it
        // had.
        if (TextUtils.isEmpty(guestScoreRate) || TextUtils.isEmpty(homeScoreRate)) {
            view.setTextColor(Color.parseColor("#FF999999"));
            view.setBackgroundResource(R.color.transparent);
            return;
        }
        float homeRate=0f;
        float guestRate=0f;
        try {
            String homeScoreRatePart = homeScoreRate.replaceAll("%", "");

            // Without "/", Float.valueOf keeps the sign, so "-0.5" stays -0.5, while a ranged
            // value below never goes negative.
            if(homeScoreRatePart.contains("/")) {
                // A range like "1.5/2" averages its two ends to 1.75; every "-" is stripped first,
                // so "-0.5/1" becomes 0.75. Text with "/" but fewer than two parts, such as "3/",
                // leaves the rate at 0.
                String[] split = homeScoreRatePart.replace("-","").split("/");
                if(split!=null&&split.length>1){
                    //主
                    homeRate = (Float.valueOf(split[0])+Float.valueOf(split[1]))/2;
                }
            }else{
                //主
                homeRate = Float.valueOf(homeScoreRatePart);
            }

            String guestScoreRatePart = guestScoreRate.replaceAll("%", "");

            // The guest value follows the same rules with the branches swapped.
            if(!guestScoreRatePart.contains("/")) {
                //客
                guestRate =  Float.valueOf(guestScoreRatePart);
            }else{
                String[] split = guestScoreRatePart.replace("-","").split("/");
                if(split!=null&&split.length>1){
                    //客
                    guestRate = (Float.valueOf(split[0])+Float.valueOf(split[1]))/2;
                }
            }
        } catch (Exception e) {
            view.setTextColor(Color.parseColor("#FF999999"));
            iv.setVisibility(View.INVISIBLE);
            return;
        }

        // A parse failure greys the text, hides the icon and returns before the comparison.
        float rate = guestRate- homeRate;
        if (rate > 0) {//客队率大于主队率
            view.getPaint().setFakeBoldText(true);
            view.setTextColor(Color.parseColor("#DD4A4A"));
            iv.setImageResource(R.drawable.pv_shang);
            iv.setVisibility(View.VISIBLE);
        } else if (rate < 0) {//主队率 大于 客队率
            view.getPaint().setFakeBoldText(true);
            view.setTextColor(Color.parseColor("#02B171"));
            iv.setImageResource(R.drawable.pv_xia);
            iv.setVisibility(View.VISIBLE);
        } else {
            view.setTextColor(Color.parseColor("#FF525252"));
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 与 applyTrendStyle 相反的趋势标识，带 "-" 的区间值取负数
     *
     * @param view
     * @param homeScoreRate
     * @param guestScoreRate
     * @param iv
     */
    public static void applyReversedTrendStyle(TextView view, String homeScoreRate, String guestScoreRate, final ImageView iv) {
        // Same parsing as applyTrendStyle except that a ranged value whose text has a "-" anywhere
        // is negated after averaging, and the colour test is inverted.
        if (TextUtils.isEmpty(guestScoreRate) || TextUtils.isEmpty(homeScoreRate)) {
            view.setTextColor(Color.parseColor("#FF999999"));
            view.setBackgroundResource(R.color.transparent);
            return;
        }


        float homeRate=0f;
        float guestRate=0f;
        try {
            String homeScoreRatePart = homeScoreRate.replaceAll("%", "");

            if(homeScoreRatePart.contains("/")) {
                String[] split = homeScoreRatePart.replace("-","").split("/");
                if(split!=null&&split.length>1){
                    //主
                    homeRate = (Float.valueOf(split[0])+Float.valueOf(split[1]))/2;
                    // The check runs on the text before "-" was removed, so "-0.5/1" and "0.5/-1"
                    // both give -0.75.
                    if(homeScoreRatePart.contains("-")){
                        homeRate = -1 * homeRate;
                    }
                }
            }else{
                homeRate = Float.valueOf(homeScoreRatePart);
            }


            String guestScoreRatePart = guestScoreRate.replaceAll("%", "");

            if(!guestScoreRatePart.contains("/")) {
                //客
                guestRate =  Float.valueOf(guestScoreRatePart);
            }else{
                String[] split = guestScoreRatePart.replace("-","").split("/");
                if(split!=null&&split.length>1){
                    //客
                    guestRate = (Float.valueOf(split[0])+Float.valueOf(split[1]))/2;
                    if(guestScoreRatePart.contains("-")){
                        guestRate = -1 * guestRate;
                    }
                }
            }
        } catch (Exception e) {
            view.setTextColor(Color.parseColor("#FF999999"));
            iv.setVisibility(View.INVISIBLE);
            return;
        }


        // Example: home "0.5" and guest "-0.5/1" give -0.75 - 0.5 = -1.25, which is negative and
        // shows red with pv_shang.
        float rate = guestRate-homeRate;
        if (rate < 0) {
            view.getPaint().setFakeBoldText(true);
            view.setTextColor(Color.parseColor("#DD4A4A"));
            iv.setImageResource(R.drawable.pv_shang);
            iv.setVisibility(View.VISIBLE);
        } else if (rate > 0) {
            view.getPaint().setFakeBoldText(true);
            view.setTextColor(Color.parseColor("#02B171"));
            iv.setImageResource(R.drawable.pv_xia);
            iv.setVisibility(View.VISIBLE);
        } else {
            view.setTextColor(Color.parseColor("#FF525252"));
            iv.setVisibility(View.INVISIBLE);
        }
    }

    public static String readStreamToString(InputStream inputStream) {
        byte[] bytes = readStreamToBytes(inputStream);
        // Bytes are decoded with the platform default charset; a null stream or a read failure
        // gives null.
        return bytes != null ? new String(bytes) : null;
    }

    /**
     * Reads to the end in 1024-byte chunks and closes the given stream in the finally block, so a
     * non-null stream is closed after the call whether or not reading succeeds.
     */
    public static byte[] readStreamToBytes(InputStream inputStream) {
        if (inputStream == null) return null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                //ignored
            }
        }
        // Reached only after an IOException while reading; errors from close are ignored.
        return null;
    }


    /**
     * 返回带+号的正常读秒显示时间
     *
     * @param oldMinute
     * @param status
     * @return
     */
    public static String formatFootballMinute(String oldMinute, FootballMatchStatus status) {
        String minute = oldMinute;
        if (TextUtils.isEmpty(minute)) {
            return "";
        }
        // Stoppage time "45+2" counts as 47; a non-numeric value throws NumberFormatException.
        String subMinute = String.valueOf(parseProgressMinute(minute));
        // Only the first and second half change the text: "47" in the first half shows "45+'",
        // "30" in the second half shows "30'"; other statuses return the input unchanged, with no
        // apostrophe added.
        if (status == FootballMatchStatus.上半场) {
            if (Integer.valueOf(subMinute) > 45) {
                minute = "45+'";
            } else {
                minute = subMinute + "'";
            }
        } else if (status == FootballMatchStatus.下半场) {
            if (Integer.valueOf(subMinute) > 90) {
                minute = "90+'";
            } else {
                minute = subMinute + "'";
            }
        }
        return minute;
    }

    /**
     * 是否是在比赛中
     * @param status
     * @return
     */
    public static boolean isLiveStatus(int status){

        //足球
        if(status == FootballMatchStatus.上半场.value()){
            return true;
        }else if(status == FootballMatchStatus.下半场.value()){
            return true;
        }else if(status == FootballMatchStatus.中场.value()){
            return true;
        }else if(status == FootballMatchStatus.加时.value()){
            return true;
        }else if(status == FootballMatchStatus.点球.value()){
            return true;
        }else if (status == FootballMatchStatus.未开赛.value()) {
            return true;
        }

        //篮球
        else if(status == BasketballMatchStatus.未开赛.value()){
            return true;
        }else if(status == BasketballMatchStatus.第一节结束.value()){
            return true;
        }else if(status == BasketballMatchStatus.中场.value()){
            return true;
        }else if(status == BasketballMatchStatus.第三节结束.value()){
            return true;
        }else if(status == BasketballMatchStatus.第一节.value()){
            return true;
        }else if(status == BasketballMatchStatus.第二节.value()){
            return true;
        }else if(status == BasketballMatchStatus.第三节.value()){
            return true;
        }else if(status == BasketballMatchStatus.第四节.value()){
            return true;
        }else if(status == BasketballMatchStatus.暂停.value()){
            return true;
        }else if(status == BasketballMatchStatus.加时1.value()){
            return true;
        }else if(status == BasketballMatchStatus.加时2.value()){
            return true;
        }else if(status == BasketballMatchStatus.加时.value()){
            return true;
        }

        // Reached only when the code matches none of the values above; because one int is checked
        // against both football and basketball statuses, the result does not depend on the sport,
        // and not-started states of either sport also count as live.
        return false;
    }

    /**
     * 判断赛事是否已经结束
     * @param sportType 运动类型，如足球,篮球
     * @param status  比赛状态
     * @return  true - 已经结束; false - 还未结束或者不是足球、篮球
     */
    public static boolean isFinishedStatus(String sportType,int status){
        if(GameKeys.isFootballType(sportType)){
            return status==FootballMatchStatus.已完赛.value();
        }else if(GameKeys.isBasketballType(sportType)){
            return status ==BasketballMatchStatus.完赛.value()||status == BasketballMatchStatus.完赛1.value();
        }
        return false;
    }

    @NonNull
    public static List<MatchEquationOption> buildEquationOptions(EquationMatch match, String gameType) {
        // Needs a non-null match. Game type "1" adds handicap options and marks recommendations,
        // "0" fills percentages, and any other type gets only the three SPF options; hits are
        // marked in every case.
        List<MatchEquationOption> options = new ArrayList<>();
        //填充胜平负数据
        options.addAll(buildSpfOptions(match.getSpf()));
        if ("1".equals(gameType)) {
            //填充让球胜平负数据
            options.addAll(buildRqspfOptions(match.getRqspf(), match.getRqNum()));
            //根据推荐胜平负信息来判断并设置推荐状态
            String recommendResult = match.getRecommendResult();
            if (!TextUtils.isEmpty(recommendResult)) {
                // Any mention of "RQSPF" in the text switches marking to the handicap options at
                // indices 3 to 5; otherwise the SPF entry marks indices 0 to 2.
                boolean rqspf = recommendResult.contains("RQSPF");
                markRecommended(options, recommendResult, rqspf, rqspf ? 3 : 0);
            }
        } else if ("0".equals(gameType)) {
            //填充比例
            fillPercents(options, match.getContentObj());
        }

        //标记命中结果
        markHits(options, match.getHitResult());

        return options;
    }

    @NonNull
    public static String buildRecommendText(List<MatchEquationOption> options) {
        // Joins labels of recommended options with "、": recommended SPF "3" and "1" give "主胜、平";
        // handicap options get the 让 labels, and no recommendation gives "--".
        StringBuilder builder = new StringBuilder();
        boolean rq;
        String type;
        for (MatchEquationOption option : options) {
            if (!option.isRecommend()) {
                continue;
            }
            type = option.getType();
            rq = option.isRq();
            if ("3".equals(type)) {
                builder.append(rq ? "让胜" : "主胜");
            } else if ("1".equals(type)) {
                builder.append(rq ? "让平" : "平");
            } else if ("0".equals(type)) {
                builder.append(rq ? "让负" : "主负");
            }
            builder.append("、");
        }
        if (builder.toString().endsWith("、")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        if (builder.length() == 0) {
            builder.append("--");
        }
        return builder.toString();
    }

    /**
     * Indices 0, 1 and 2 hold types "3", "1" and "0"; the marking methods depend on this order.
     * Empty input gives three null values; otherwise the string needs three comma parts, and with
     * limit 3 extra commas stay in the last value, so "1.5,3.2,4.1,x" gives "4.1,x".
     */
    private static List<MatchEquationOption> buildSpfOptions(String spf) {
        String[] splits = {null, null, null};
        if (!TextUtils.isEmpty(spf)) {
            splits = spf.split(",", 3);
        }
        List<MatchEquationOption> options = new ArrayList<>(3);
        options.add(new MatchEquationOption("3", splits[0]));
        options.add(new MatchEquationOption("1", splits[1]));
        options.add(new MatchEquationOption("0", splits[2]));
        return options;
    }

    /**
     * Same layout with the handicap number attached; appended after the SPF list, these land at
     * indices 3 to 5.
     */
    private static List<MatchEquationOption> buildRqspfOptions(String rqspf, int rqNum) {
        String[] splits = {null, null, null};
        if (!TextUtils.isEmpty(rqspf)) {
            splits = rqspf.split(",", 3);
        }
        List<MatchEquationOption> options = new ArrayList<>(3);
        options.add(new MatchEquationOption("3", splits[0], rqNum));
        options.add(new MatchEquationOption("1", splits[1], rqNum));
        options.add(new MatchEquationOption("0", splits[2], rqNum));
        return options;
    }

    /**
     * Only the SPF options at indices 0 to 2 get percentages, and nothing changes when the
     * statistics or their SPF part are missing.
     */
    private static void fillPercents(List<MatchEquationOption> options, EquationMatch.StatisticalData data) {
        if (data == null || data.getSpf() == null) {
            return;
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        // UP rounds away from zero at two decimals: a win value of 0.4512 becomes 0.46 and a tie
        // of 0.301 becomes 0.31, so the loss share is 1 - 0.46 - 0.31, about 0.23.
        nf.setRoundingMode(RoundingMode.UP);
        EquationMatch.Statistical spf = data.getSpf();
        //赋值概率
        options.get(0).setPercent(NumberUtils.parseFloat(nf.format(spf.getWinPercent())));
        options.get(1).setPercent(NumberUtils.parseFloat(nf.format(spf.getTiePercent())));
        //负场取剩余比例
        options.get(2).setPercent(1 - options.get(0).getPercent() - options.get(1).getPercent());
    }

    private static void markRecommended(List<MatchEquationOption> options, String recommendText, boolean rq, int base) {
        // Expects text shaped like "prefix>TYPE=codes|...+TYPE=codes"; only the segment between
        // the first and second ">" is read.
        String[] rArr = recommendText.split(">");
        if (rArr.length < 2) {
            return;
        }
        String[] recommendArr = rArr[1].split("\\+");
        for (String s : recommendArr) {
            if (!TextUtils.isEmpty(s) && s.contains("=")) {
                // Keeps the text before any "|", splits it on "=", and uses the first entry whose
                // type equals the wanted one: "SPF=31|x" with rq false marks indices 0 and 1 but
                // not 2.
                String s1 = s.split("\\|")[0];
                String[] split1 = s1.split("=");
                if (split1.length < 2 || TextUtils.isEmpty(split1[1])) {
                    continue;
                }
                //如果标识类型和要求不一样 跳过
                //让球类型必须为 RQSPF  否则必须为 SPF
                if (!rq && !"SPF".equals(split1[0])) {
                    continue;
                }
                if (rq && !"RQSPF".equals(split1[0])) {
                    continue;
                }
                options.get(base + 0).setRecommend(split1[1].contains("3"));
                options.get(base + 1).setRecommend(split1[1].contains("1"));
                options.get(base + 2).setRecommend(split1[1].contains("0"));
                // Returns after the first matching entry, so later entries of the same type are
                // ignored.
                return;
            }
        }
    }

    private static void markHits(List<MatchEquationOption> options, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Entries are comma-separated "TYPE=codes"; each one containing "SPF", which includes
        // "RQSPF", sets the hit flags of its three options, and a later entry for the same type
        // overrides an earlier one.
        String[] arr = content.split(",");
        int base;
        for (String s : arr) {
            if (!TextUtils.isEmpty(s) && s.contains("=") && (s.contains("SPF") || s.contains("RQSPF"))) {
                String[] split1 = s.split("=");
                if (split1.length < 2 || TextUtils.isEmpty(split1[1])) {
                    continue;
                }

                // Only the exact key "RQSPF" selects indices 3 to 5; any other key containing
                // "SPF" is treated as SPF.
                base = "RQSPF".equals(split1[0]) ? 3 : 0;
                // Skips handicap entries when the list holds only the three SPF options, as for
                // game type "0".
                if (base + 2 >= options.size()) {
                    continue;
                }
                // Flags follow the digits present: "RQSPF=10" clears index 3 and sets 4 and 5.
                options.get(base + 0).setHit(split1[1].contains("3"));
                options.get(base + 1).setHit(split1[1].contains("1"));
                options.get(base + 2).setHit(split1[1].contains("0"));
            }
        }
    }

    //根据事件类型返回对应图标，未知类型返回 null
    public static Drawable getMatchIcon(Context context, String content){
        if(TextUtils.isEmpty(content)){
            return null;
        }
        Drawable icon=null;
        // HUANREN and DQSS have no case here, so their codes also return null.
        int type = NumberUtils.parseInt(content);
        switch (type) {
            case EventActionType.JINQIU:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_jingqiu);
                break;
            case EventActionType.DIANQIU:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_dianqiu);
                break;
            case EventActionType.WULONG:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_wulongqiu);
                break;
            case EventActionType.HUANGPAI:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_huangpai);
                break;
            case EventActionType.HONGPAI:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_hongpai);
                break;
            case EventActionType.LHBH:
                icon = ContextCompat.getDrawable(context, R.drawable.ic_match_yellred);
                break;
        }
        return icon;
    }

    /**
     * 足球进行时间：补时写作 "45+2"，按 45 与 2 相加为 47；"45+" 为 45。
     */
    public static int parseProgressMinute(String progressTime) {
        int minute = 0;
        // split drops trailing empty parts, which is why "45+" counts as 45; parts are trimmed, so
        // "90 + 3" gives 93, but an empty string throws NumberFormatException.
        for (String part : progressTime.split("\\+")) {
            minute += Integer.parseInt(part.trim());
        }
        return minute;
    }
}
