/*
 * Renders match rows for game code "84", one row per MatchData, with league and team names, a
 * central score text and a bottom outcome line. convert starts from a default "未开奖" state in small
 * grey text. It overrides that state in one of three cases: a cancelled match, missing or negative
 * scores, or an audited match with scores. In the last case it shows the score and whether host or
 * guest wins after the handicap.
 */
package com.fentaren.tips.tools.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.MatchData;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.util.List;

public class MatchResultSFGGAdapter extends BaseDelegateAdapter<List<MatchData>> {
    public MatchResultSFGGAdapter(List<MatchData> data) {
        super(new LinearLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_MATCH);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_item_match_sfgg;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int pos) {
        MatchData data = getData().get(pos);
        // The league number slot shows the match id here.
        String leagueNumber = data.getMatchId();
        String leagueName = data.getLeagueName();
        String hostName = data.getHostName();
        String guestName = data.getGuestName();

        holder.setText(R.id.match_league_number, leagueNumber);
        holder.setText(R.id.match_league_name, leagueName);
        holder.setText(R.id.match_left_name, hostName);
        holder.setText(R.id.match_right_name, guestName);

        TextView bottomText = (TextView) holder.findView(R.id.match_bottom_result_detail);
        TextView scoreResult = (TextView) holder.findView(R.id.match_score_result);


        String score;

        holder.setTypeface(FontUtils.createTipsTypeface(getContext()), new int[]{R.id.match_score_result});
        int bottomTextColor = Color.parseColor("#999999");
        int resultTextColor = Color.parseColor("#999999");
        int bottomBackgroundRes;
        float scoreTextSize = 18;
        boolean isScoreEmpty = TextUtils.isEmpty(data.getHostScore()) || TextUtils.isEmpty(data.getGuestScore());
        // Negative scores are treated like missing ones; the short-circuit keeps parseInt from
        // running when a score is empty.
        boolean isScoreNegative = !isScoreEmpty &&
                (Integer.parseInt(data.getHostScore()) < 0  ||
                        Integer.parseInt(data.getGuestScore()) < 0);

        String bottomTextData = "";
        String scoreTextData = "未开奖";
        // A cancelled match takes precedence over any score: it shows "已取消" and a note in the same
        // colour, whatever the audit state.
        if ("1".equals(data.getIsCancle())) {
            bottomBackgroundRes = R.drawable.bg_white;
            resultTextColor = Color.parseColor("#f6b26b");
            scoreTextData = "已取消";
            bottomTextData = "注:本场比赛官方按照取消处理，赔率(sp)按照1进行计算";
            bottomTextColor = resultTextColor;
        } else if (isScoreEmpty || isScoreNegative) {
            bottomBackgroundRes = R.drawable.bg_white;
        } else { // 已開獎
            // Scores are only revealed once audited; unaudited matches keep the default text.
            if ("1".equals(data.getIsAudit())) {
                score = data.getHostScore() + " : " + data.getGuestScore();
                int hostScore = Integer.parseInt(data.getHostScore());
                int guestScore = Integer.parseInt(data.getGuestScore());
                String rangScore = data.getRangScore();

                // Without a handicap, a higher host score gives 主胜, and a tie counts as 客胜.
                if (TextUtils.isEmpty(rangScore)) {
                    if (hostScore > guestScore) {
                        bottomTextData = "主胜";
                    } else {
                        bottomTextData = "客胜";
                    }
                } else {
                    // A signed handicap is subtracted from or added to the host score. Host 2,
                    // guest 3 and "+1.5" give 3.5 > 3, so "(+1.5)主胜"; host 3, guest 2 and "-1.5"
                    // give 1.5, so "(-1.5)客胜". An unsigned handicap is added and shown with a "+"
                    // prefix.
                    if (rangScore.startsWith("-")) {
                        if ((hostScore - Float.valueOf(rangScore.substring(1,
                                rangScore.length()))) > guestScore) {
                            bottomTextData = String.format("(%s)主胜", rangScore);
                        } else {
                            bottomTextData = String.format("(%s)客胜", rangScore);
                        }
                    } else if (rangScore.startsWith("+")) {
                        if ((hostScore + Float.valueOf(rangScore.substring(1,
                                rangScore.length()))) > guestScore) {
                            bottomTextData = String.format("(%s)主胜", rangScore);
                        } else {
                            bottomTextData = String.format("(%s)客胜", rangScore);
                        }
                    } else {
                        if ((hostScore + Float.valueOf(rangScore)) > guestScore) {
                            bottomTextData = String.format("(+%s)主胜", rangScore);
                        } else {
                            bottomTextData = String.format("(+%s)客胜", rangScore);
                        }
                    }
                }

                resultTextColor = Color.parseColor("#191919");
                bottomTextColor = Color.parseColor("#999999");
                bottomBackgroundRes = R.drawable.bg_match_result_sfgg;

                scoreTextSize = 21;
                scoreTextData = score;
            } else {
                bottomBackgroundRes = R.drawable.bg_white;
            }
        }

        // All values are written to the views on every bind, so a recycled row never keeps another
        // match's text, colours or background.
        scoreResult.setText(scoreTextData);
        scoreResult.setTextSize(scoreTextSize);
        scoreResult.setTextColor(resultTextColor);
        bottomText.setTextColor(bottomTextColor);
        bottomText.setBackgroundResource(bottomBackgroundRes);
        bottomText.setText(bottomTextData);
    }
}
