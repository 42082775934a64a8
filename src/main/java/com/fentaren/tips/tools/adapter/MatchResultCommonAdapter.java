/*
 * Renders one list section of match results, one row per MatchData, for the delegate-based list.
 * convert reads a match and normalises it by gameCode: for code "71" host and guest are swapped
 * and different live state codes apply. It then hands off to helper binders for league text, team
 * names, logos, score, rankings and the result grid. When a match is audited, a nested
 * RecyclerView backed by ResultItemAdapter shows results in one row and odds in the next, both
 * split from comma-separated strings. The logo ImageOptions and gameCode are set once in the
 * constructor and shared by every row bound.
 */
package com.fentaren.tips.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.MatchData;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchResultCommonAdapter extends BaseDelegateAdapter<List<MatchData>> {
    /**
     * Placeholder options for the left and right logo images, built once and reused on every bind.
     */
    private ImageOptions leftLogoOptions;
    private ImageOptions rightLogoOptions;
    /**
     * Game code that decides which live states, side swap and grid width apply; "71" takes its own
     * path throughout.
     */
    private String gameCode;

    public MatchResultCommonAdapter(String gameCode, List<MatchData> data) {
        // The item count passed to the base class is the list size at construction time.
        super(new LinearLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_MATCH);
        this.gameCode = gameCode;
        leftLogoOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left,
                R.drawable.icon_default_left);
        rightLogoOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_right,
                R.drawable.icon_default_right);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_item_match_common;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int pos) {
        MatchData data = getData().get(pos);
        boolean isMatchLive;

        // 联赛信息
        String leagueNumber;
        String leagueName;

        // 赛果信息
        String matchResults;
        String matchOdds;
        String rangScore;

        // 队伍信息
        String hostName;
        String guestName;
        String hostLogo;
        String guestLogo;
        String isAudit;
        String hostRanking;
        String guestRanking;

        // Every game code other than "71" takes the match fields as given, with the host on the
        // left.
        if (!"71".equals(gameCode)) {
            // 联赛信息
            leagueNumber = data.getLeagueNumber();
            // An empty league number falls back to the sort value; the "71" path has no such
            // fallback.
            if (TextUtils.isEmpty(leagueNumber)) {
                leagueNumber = data.getSort();
            }
            leagueName = data.getLeagueName();

            // 赛果信息
            matchResults = data.getMatchResults();
            matchOdds = data.getMatchOdds();
            rangScore = data.getRangScore();

            // 队伍信息
            hostName = data.getHostName();
            guestName = data.getGuestName();
            hostLogo = data.getHostLogo();
            guestLogo = data.getGuestLogo();
            isAudit = data.getIsAudit();
            hostRanking = data.getHostRanking();
            guestRanking = data.getGuestRanking();

            // 15 is the value kept when the state is not a number, so an unparsable state never
            // counts as live; only state 4 does.
            int matchState = 15;

            try {
                matchState = Integer.parseInt(data.getMatchState());
            } catch (NumberFormatException ignored) {

            }

            isMatchLive = (matchState == 4);
        } else {
            // 联赛信息
            leagueNumber = data.getLeagueNumber();
            leagueName = data.getLeagueName();

            // 赛果信息
            rangScore = data.getRangScore();
            matchResults = data.getMatchResults();
            matchOdds = data.getMatchOdds();

            // 队伍信息
            hostName = data.getGuestName();
            guestName = data.getHostName();
            hostLogo = data.getGuestLogo();
            guestLogo = data.getHostLogo();
            hostRanking = data.getGuestRanking();
            guestRanking = data.getHostRanking();
            isAudit = data.getIsAudit();

            // Here an unparsable state becomes 0, and only states 110 and 100 count as live.
            int matchState = 0;

            try {
                matchState = Integer.parseInt(data.getMatchState());
            } catch (NumberFormatException ignored) {

            }

            isMatchLive = (matchState == 110 || matchState == 100);
        }

        bindLeagueInfo(holder, leagueNumber, leagueName);
        bindTeamNames(holder, hostName, guestName);
        bindTeamLogos(holder, hostLogo, guestLogo);

        String halfScore = data.getHalfScore();

        // A half-time score such as "1-0" is shown as "半场1:0".
        if (!TextUtils.isEmpty(halfScore)) {
            if (halfScore.contains("-")) {
                halfScore = halfScore.replace('-', ':');
            }
            holder.setVisible(R.id.match_half_audience_result, true);
            holder.setText(R.id.match_half_audience_result, String.format("半场%s", halfScore));
        } else {
            holder.setVisible(R.id.match_half_audience_result, false);
        }

        // The full score is shown only while live and with both scores present; otherwise the
        // warning view takes its place.
        if (isMatchLive && !TextUtils.isEmpty(data.getHostScore()) && !TextUtils.isEmpty(data.getGuestScore())) {
            holder.setTypeface(FontUtils.createTipsTypeface(getContext()), new int[]{R.id.match_score_result});

            TextView scoreView = (TextView) holder.findView(R.id.match_score_result);
            holder.setVisible(R.id.match_warning, false);
            if (scoreView.getVisibility() != View.VISIBLE) {
                scoreView.setVisibility(View.VISIBLE);
            }
            String score;
            // Order follows the name swap above: for "71" the guest score is printed first, e.g.
            // guest 2 and host 1 give "2 : 1".
            if ("71".equals(gameCode)) {
                score = data.getGuestScore() + " : " + data.getHostScore();
            } else {
                score = data.getHostScore() + " : " + data.getGuestScore();
            }
            scoreView.setText(score);
        } else {
            // Hiding the half-time view here overrides the earlier branch, so a half-time score is
            // only seen next to a live score.
            holder.setVisible(R.id.match_half_audience_result, false);
            holder.setVisible(R.id.match_score_result, false);
            holder.setVisible(R.id.match_warning, true);
        }
        // Rankings appear only for matches that are neither live nor friendly; otherwise both
        // views are cleared and made invisible so a recycled row keeps no old ranking.
        if (!isMatchLive && !"1".equals(data.getIsFriendly())) {
            bindRankings(holder, hostRanking, guestRanking);
        } else {
            holder.setText(R.id.match_left_ranking, "");
            holder.setVisibility(R.id.match_left_ranking, View.INVISIBLE);
            holder.setText(R.id.match_right_ranking, "");
            holder.setVisibility(R.id.match_right_ranking, View.INVISIBLE);
        }
        // Only audited matches try to show the result grid; others just toggle the live label and
        // the spacer.
        if ("1".equals(isAudit)) {
            bindSportsResult(holder, matchResults, matchOdds, rangScore, pos);
        } else {
            bindResultVisibility(holder, isMatchLive);
        }
    }

    /**
     * Fills the nested result grid from comma-separated results and odds. It falls back to
     * bindResultVisibility(true) when either string is empty, when either lacks a comma, or when
     * every field in both is empty.
     */
    private void bindSportsResult(ViewHolderHelper holder, String matchResults, String matchOdds, String rangScore, int position) {
        if (!TextUtils.isEmpty(matchResults) && !TextUtils.isEmpty(matchOdds)) {
            // 校验赛果数据
            if (!(matchResults.contains(",") && matchOdds.contains(","))) {
                bindResultVisibility(holder, true);
                return;
            }

            RecyclerView resultView = (RecyclerView) holder.findView(R.id.match_sport_result_recyclerview);
            resultView.setHasFixedSize(true);
            resultView.setFocusable(false);
            resultView.setFocusableInTouchMode(false);
            resultView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.match_league_live, false);
            holder.setVisible(R.id.match_sport_space, false);

            // The grid is 4 columns wide for "71" and 5 otherwise. The split limit keeps at most
            // that many fields, leaving extra commas inside the last one, and trailing empty
            // fields are kept, e.g. "2:1,,," with limit 5 gives ["2:1", "", "", ""].
            final int SPLIT_COUNT = getSpanCount("71".equals(gameCode));
            String[] mrs = matchResults.split(",", SPLIT_COUNT);
            String[] mos = matchOdds.split(",", SPLIT_COUNT);
            int mrsLength = mrs.length;
            int mosLength = mos.length;

            boolean isEmptyResult = true;
            // Empty result fields show "--", and the flag stays true only if every field was
            // empty; the odds loop below does the same with "未开".
            for (int i = 0; i < mrsLength; i++) {
                if (TextUtils.isEmpty(mrs[i])) {
                    mrs[i] = "--";
                } else {
                    isEmptyResult = false;
                }
            }

            boolean isEmptyOdds = true;
            for (int i = 0; i < mosLength; i++) {
                if (TextUtils.isEmpty(mos[i])) {
                    mos[i] = "未开";
                } else {
                    isEmptyOdds = false;
                }
            }

            if (isEmptyResult && isEmptyOdds) {
                bindResultVisibility(holder, true);
                return;
            }

            // Rows are recycled, so the divider is added only while the grid has none; adding it
            // on every bind would stack dividers.
            if (resultView.getItemDecorationCount() == 0) {
                resultView.addItemDecoration(new DividerGridItemDecoration(holder.getContext(),
                        R.drawable.divider_match_award_result));
            }

            // Results come first and odds after, so with a full split and SPLIT_COUNT columns the
            // results fill the first row and the odds the second. ResultItemAdapter relies on this
            // order by treating the first half of items as results.
            List<String> items = new ArrayList<>(SPLIT_COUNT * 2);
            items.addAll(Arrays.asList(mrs));
            items.addAll(Arrays.asList(mos));
            // A new adapter and layout manager are set on each bind, so nothing from the
            // previously bound match carries over.
            ResultItemAdapter adapter = new ResultItemAdapter(items, rangScore, gameCode);
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(),
                    SPLIT_COUNT);
            resultView.setLayoutManager(layoutManager);
            resultView.setAdapter(adapter);
        } else {
            bindResultVisibility(holder, true);
        }
    }

    /**
     * Hides the result grid and shows either the live label (true) or the spacer (false), never
     * both.
     */
    private void bindResultVisibility(ViewHolderHelper holder, boolean isMatchLive) {
        holder.setVisible(R.id.match_sport_result_recyclerview, false);
        holder.setVisible(R.id.match_sport_space, !isMatchLive);
        holder.setVisible(R.id.match_league_live, isMatchLive);
    }

    private void bindLeagueInfo(ViewHolderHelper holder, String leagueNumber, String leagueName) {
        holder.setText(R.id.match_league_number, leagueNumber);
        holder.setText(R.id.match_league_name, leagueName);
    }

    private void bindTeamNames(ViewHolderHelper holder, String hostName, String guestName) {
        holder.setText(R.id.match_left_name, hostName);
        holder.setText(R.id.match_right_name, guestName);
    }

    private void bindTeamLogos(ViewHolderHelper holder, String hostUrl, String guestUrl) {
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.match_left_logo),
                hostUrl, leftLogoOptions);
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.match_right_logo),
                guestUrl, rightLogoOptions);
    }

    /**
     * Splits each ranking into a text prefix and trailing digits; when both prefixes are equal,
     * only the digits are shown, in brackets. E.g. "东部5" and "东部12" show "[5]" and "[12]", while
     * "东部5" and "西部3" are shown unchanged. An empty ranking leaves its view invisible.
     */
    private void bindRankings(ViewHolderHelper holder, String hostRanking, String guestRanking) {
        String hostRank;
        String hostSort = null;
        if (!TextUtils.isEmpty(hostRanking)) {
            // The greedy pattern strips everything up to the last non-digit, leaving the trailing
            // digits: "东部5" gives "5". A ranking of only digits such as "12" has no match and
            // stays "12", so its prefix becomes empty. The replace below removes every occurrence
            // of those digits, not just the trailing ones.
            hostSort = hostRanking.replaceAll(".*[^\\d]+", "");
            hostRank = hostRanking.replace(hostSort, "");
        } else {
            hostRank = null;
        }

        String guestRank;
        String guestSort = null;
        if (!TextUtils.isEmpty(guestRanking)) {
            guestSort = guestRanking.replaceAll(".*[^\\d]+", "");
            guestRank = guestRanking.replace(guestSort, "");
        } else {
            guestRank = null;
        }

        // Two empty rankings also compare equal here, but their sort values are null, so nothing
        // is changed.
        if (TextUtils.equals(hostRank, guestRank)) {
            if (!TextUtils.isEmpty(hostSort)) {
                hostRanking = "[" + hostSort + "]";
            }
            if (!TextUtils.isEmpty(guestSort)) {
                guestRanking = "[" + guestSort + "]";
            }
        }
        holder.setText(R.id.match_left_ranking, hostRanking);
        holder.setVisibility(R.id.match_left_ranking,
                TextUtils.isEmpty(hostRanking) ? View.INVISIBLE : View.VISIBLE);

        holder.setText(R.id.match_right_ranking, guestRanking);
        holder.setVisibility(R.id.match_right_ranking,
                !TextUtils.isEmpty(guestRanking) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Column count of the result grid, also used as the split limit for results and odds.
     */
    private int getSpanCount(boolean is71) {
        return is71 ? 4 : 5;
    }

    /**
     * Adapter for the nested grid. items hold the result fields followed by the odds fields; the
     * first half is drawn in darker grey as results, and the second half in lighter grey as odds
     * floored to two decimals.
     */
    private static final class ResultItemAdapter extends RecyclerView.Adapter {
        private Context context;
        private String handicap;
        private String gameCode;
        private List<String> items;

        private static final int greyColor = Color.parseColor("#737373");
        private static final int lightGreyColor = Color.parseColor("#999999");
        private static final int redColor = Color.parseColor("#DD4A4A");
        private static final int greenColor = Color.parseColor("#02B171");

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((ResultItemHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        ResultItemAdapter(List<String> items, String handicap, String gameCode) {
            if (items == null) {
                items = new ArrayList<>();
            }
            this.gameCode = gameCode;
            this.items = items;
            this.handicap = handicap;
            // For "71", a handicap with at least two decimals that ends in 0 is cut to one
            // decimal: "-1.50" becomes "-1.5", while "1.0" has only one decimal and stays.
            if ("71".equals(gameCode) && !TextUtils.isEmpty(handicap) && handicap.contains(".")
                    && handicap.endsWith("0")) {
                int pos = handicap.indexOf(".");
                String tmp = handicap.substring(pos + 1, handicap.length());
                if (tmp.length() >= 2) {
                    this.handicap = handicap.substring(0, pos + 2);
                }
            }
        }

        /**
         * With an odd item count the middle item falls into the second half, e.g. 9 items give 4
         * home-side cells.
         */
        private boolean isHomeSide(int position) {
            return position < (getItemCount() / 2);
        }

        private String getItem(int pos) {
            return items.get(pos);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ResultItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // The context is taken from the first parent and kept for later inflations.
            if (context == null) {
                context = parent.getContext();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.layout_item_lottery_match_award_result, parent, false);
            return new ResultItemHolder(view);
        }

        public void bindItem(ResultItemHolder viewHolder, int pos) {
            if (isHomeSide(pos)) {
                viewHolder.textView.setTextColor(greyColor);
            } else {
                viewHolder.textView.setTextColor(lightGreyColor);
            }
            String text;
            text = getItem(pos);
            // Result cells: without a handicap the raw text is shown; with one, only the
            // highlighted cell gets the handicap prefix.
            if (pos < (getItemCount() / 2)) { // 前半部分
                if (TextUtils.isEmpty(handicap)) {
                    viewHolder.textView.setText(text);
                } else {
                    if (isHighlighted(pos)) {
                        // A handicap of exactly "0" is shown in brackets without colour, as "(0)"
                        // followed by the result text.
                        if ("0".equals(handicap)) { // 让球等于0
                            viewHolder.textView.setText(String.format("(%s)%s", handicap, text));
                        } else {
                            viewHolder.textView.setText(buildScoreText(text));
                        }
                    } else {
                        viewHolder.textView.setText(text);
                    }
                }
            } else { // 后半部分
                // Odds cells: numeric text is floored to two decimals.
                text = formatOdds(text);
                viewHolder.textView.setText(text);
            }
        }

        /**
         * Picks which result cell carries the handicap: cell 0 for game "85", cell 1 for "70" and
         * "71", and none for other codes.
         */
        private boolean isHighlighted(int position) {
            return ("85".equals(gameCode) && position == 0) ||
                    ("70".equals(gameCode) && position == 1) ||
                    ("71".equals(gameCode) && position == 1);
        }

        /**
         * Prefixes the result with the handicap and colours only the handicap, green when it
         * starts with "-" and red otherwise; e.g. handicap "-1" before text "X" gives "-1X" with
         * "-1" green.
         */
        private SpannableString buildScoreText(String text) {
            String handicapStr = String.format("%s%s", handicap, text);
            SpannableString spannableString = new SpannableString(handicapStr);
            int color = handicap.startsWith("-") ? greenColor : redColor;
            spannableString.setSpan(new ForegroundColorSpan(color), 0, handicap.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Floors to two decimals, so "1.876" becomes "1.87" and "2" becomes "2.00". When parsing
         * throws NumberFormatException, the text is returned as given.
         */
        private String formatOdds(String text) {
            try {
                Double value = NumberUtils.parseDouble(text);
                DecimalFormat df = new DecimalFormat("#0.00");
                df.setRoundingMode(RoundingMode.FLOOR);
                text = String.valueOf(df.format(value));
            } catch (NumberFormatException e) {

            }
            return text;
        }

        /**
         * Holds the single text view that each grid cell binds into.
         */
        class ResultItemHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            ResultItemHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.match_league_result);
            }
        }
    }
}
