/*
 * Shows a match history block: a title, two coloured win/draw/loss summary lines and a
 * RecyclerView list with an expand arrow, or a no-data text instead. setAllMatchData stores the
 * full list and runs filterData. filterData keeps up to 10, 20 or 30 items that pass the codes
 * mHISMatch, mHISChang and mHISCount. updateMatchData copies that result into temMatchdata, counts
 * results and builds both summaries. The filter dialog returns new codes through selectCallback,
 * which reruns the same path. The title must already be set when setAllMatchData runs, because it
 * decides whether the home team name appears in the summary.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.MatchAnalyseAdapter;
import com.fentaren.tips.event.entity.FootballJbsData;
import com.fentaren.tips.event.entity.PBPStangingItem;

import java.util.ArrayList;

public class MatchAnalysePlayView extends LinearLayout implements View.OnClickListener, MatchFilterDialog.FilterCallback {

    private TextView mTitleView;
    private TextView mZhanJiView;
    private TextView mZhanJiView1;
    private TextView mShaiView;
    private LinearLayout mDataLayout;
    private RecyclerView mDataRecyclerView;
    private ImageView mAddMoreView;


    private MatchAnalyseAdapter adapter;
    private TextView mNodataView;
    /**
     * Compared with "历史交锋" to choose zuName; set only through setTitle.
     */
    private String title;
    /**
     * True when the whole filtered list is shown, false when it is cut to six; toggled by the
     * arrow and reassigned by updateMatchData.
     */
    private boolean isExpend;
    /**
     * Home team name placed in the first summary line for the "历史交锋" block; empty for any other
     * title.
     */
    private String zuName;
    private FootballJbsData jbsData;
    private boolean iszhu;
    /**
     * Unfiltered list; every refilter starts again from it, so successive filters never narrow
     * each other.
     */
    private ArrayList<PBPStangingItem> matchData;
    /**
     * Current filtered list; setExpendIcn reads it to show everything or only the first six.
     */
    private ArrayList<PBPStangingItem> temMatchdata = new ArrayList<>();
    private MatchFilterDialog filterDialog;
    private MatchAnalyseAdapter.MatchClickListener detialcallback;

    public MatchAnalysePlayView(Context context) {
        this(context, null);
    }


    public MatchAnalysePlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchAnalysePlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_analyse_history_play, this);
        mTitleView = (TextView) findViewById(R.id.title);
        mZhanJiView = (TextView) findViewById(R.id.zhanji_data);
        mZhanJiView1 = (TextView) findViewById(R.id.zhanji_data2);
        mShaiView = (TextView) findViewById(R.id.shaixuan);
        mDataLayout = (LinearLayout) findViewById(R.id.data_layout);
        mDataRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAddMoreView = (ImageView) findViewById(R.id.add_more);
        mNodataView = (TextView) findViewById(R.id.nodata);

        // The dialog reports chosen codes back through this view's selectCallback.
        filterDialog = new MatchFilterDialog(context, this);

        mShaiView.setOnClickListener(this);
        adapter = new MatchAnalyseAdapter(context);
        mDataRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mDataRecyclerView.setHasFixedSize(false);
        // Nested scrolling is off and the size is not fixed, leaving scrolling to any enclosing
        // scrolling parent.
        mDataRecyclerView.setNestedScrollingEnabled(false);
        mDataRecyclerView.setAdapter(adapter);
        mAddMoreView.setOnClickListener(this);
    }

    public void setDetialcallback(MatchAnalyseAdapter.MatchClickListener callback) {
        // Goes straight to the adapter, so item clicks reach the caller's listener.
        adapter.setClickListener(callback);
    }


    public void setAllMatchData(FootballJbsData jbsData, ArrayList<PBPStangingItem> matchData, boolean iszhu) {
        this.iszhu = iszhu;
        this.jbsData = jbsData;
        this.matchData = matchData;

        if (!TextUtils.isEmpty(title) && !"历史交锋".equals(title)) {
            mTitleView.setText(title);
        }
        // A null or empty list, or missing jbsData, hides the summaries and the list and shows the
        // no-data text; filterData does not run, so the adapter keeps its earlier items.
        if (matchData == null || matchData.size() == 0 || jbsData == null) {
            mZhanJiView.setVisibility(GONE);
            mZhanJiView1.setVisibility(GONE);
            mShaiView.setVisibility(GONE);
            mDataLayout.setVisibility(GONE);
            mNodataView.setVisibility(VISIBLE);
        } else {
            //只有历史交锋的数据需要显示主队名称
            if ("历史交锋".equals(title)) {
                zuName = jbsData.getHn();
            } else {
                zuName = "";
            }

            mNodataView.setVisibility(GONE);
            mZhanJiView.setVisibility(VISIBLE);
            mZhanJiView1.setVisibility(VISIBLE);
            mShaiView.setVisibility(VISIBLE);
            mDataLayout.setVisibility(VISIBLE);
            // isfilter false means a list of more than six starts collapsed.
            filterData(iszhu, false);
        }
    }

    public void setTitle(String titleId) {
        this.title = titleId;
        mTitleView.setText(titleId);
    }


    private void filterData(boolean iszhu, boolean isfilter) {
        ArrayList<PBPStangingItem> filterData = new ArrayList<>();
        filterData.clear();
        int count;
        // mHISCount 0 gives 10, 1 gives 20, and any other value gives 30.
        if (mHISCount == 0) {
            count = 10;
        } else if (mHISCount == 1) {
            count = 20;
        } else {
            count = 30;
        }

        // Items are taken in list order until count are kept, so with count 10 and 25 fitting
        // items only the first 10 appear.
        for (int i = 0; i < matchData.size(); i++) {
            PBPStangingItem pBPStangingItem = matchData.get(i);
            if (isNotFit(mHISChang, mHISMatch, pBPStangingItem)) {

            } else {
                if (filterData.size() >= count) {
                    break;
                }
                filterData.add(pBPStangingItem);
            }
        }
        updateMatchData(filterData, adapter, mZhanJiView, iszhu, isfilter);
    }

    /**
     * 根据条件来过滤数据
     *
     * @param mHISChang
     * @param mHISMatch
     * @param item
     * @return
     */
    private boolean isNotFit(int mHISChang, int mHISMatch, PBPStangingItem item) {
        // These parameters shadow the fields of the same name. mHISChang 1 keeps only items whose
        // hg is "1", 2 keeps only "2", and any other value skips the hg test.
        if (1 == mHISChang) {
            if (!"1".equals(item.getHg())) {
                return true;
            }
        } else if (2 == mHISChang) {
            if (!"2".equals(item.getHg())) {
                return true;
            }
        }
        // mHISMatch 1 keeps only items whose ln equals jbsData's league name, unless that name is
        // empty. 2 drops items whose ln contains "友谊" when both names are non-empty. Any other
        // value keeps all items. This reads jbsData as stored by setAllMatchData.
        if (1 == mHISMatch) {
            if (!TextUtils.isEmpty(jbsData.getmLName())) {
                if (!jbsData.getmLName().equals(item.getLn())) {
                    return true;
                }
            }
        } else if (2 == mHISMatch) {
            if (!TextUtils.isEmpty(jbsData.getmLName()) && !TextUtils.isEmpty(item.getLn())) {
                if (item.getLn().contains("友谊")) {//过滤友谊赛
                    return true;
                }


            }
        }
        return false;
    }


    private void updateMatchData(ArrayList<PBPStangingItem> data, MatchAnalyseAdapter adapter, TextView mZhanJiView, boolean iszhu, boolean isfilter) {
        // Refilled before setExpendIcn reads it below.
        temMatchdata.clear();
        temMatchdata.addAll(data);
        int sheng = 0;
        int ping = 0;
        int fu = 0;
        int zhusheng = 0;
        int zhuping = 0;
        int zhufu = 0;

        // With six or fewer items the arrow is hidden, the whole list is shown and isExpend is
        // left as it was.
        if (data.size() <= 6) {//6个以内，隐藏展开和收起按钮
            mAddMoreView.setVisibility(GONE);
            adapter.setItems(data);
        } else {
            mAddMoreView.setVisibility(VISIBLE);
            // The first load passes false, so it starts collapsed; a refilter from the dialog
            // passes true, so the full list shows expanded.
            isExpend = isfilter;
            setExpendIcn();
        }


        for (int i = 0; i < data.size(); i++) {
            PBPStangingItem item = data.get(i);
            // Home totals add each item's own zhuWin, zhuping and zhulose counts. sheng, ping and
            // fu count items by cg: "3" is a win, "1" a draw, "0" a loss. Any other cg counts
            // toward none of them, so the three may sum to less than data.size().
            zhusheng += item.getZhuWin();
            zhuping += item.getZhuping();
            zhufu += item.getZhulose();
            String res = item.getCg();
            if ("3".equals(res)) {
                sheng = sheng + 1;
            } else if ("1".equals(res)) {
                ping = ping + 1;
            } else if ("0".equals(res)) {
                fu = fu + 1;
            }
        }
//        拼接

        String mSssitemData = "近" + data.size() + "场，" + zuName;
        SpannableStringBuilder mStringBuilder = new SpannableStringBuilder(mSssitemData);
        SpannableString mSSShengData = new SpannableString(sheng + "胜");
        mSSShengData.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_sheng_color)), 0, mSSShengData.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder.append(mSSShengData);
        SpannableString mSSPingData = new SpannableString(ping + "平");
        mSSPingData.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_ping_color)), 0, mSSPingData.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder.append(mSSPingData);
        SpannableString mSSPFuData = new SpannableString(fu + "负");
        mSSPFuData.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_fu_color)), 0, mSSPFuData.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder.append(mSSPFuData);


        SpannableStringBuilder mStringBuilder2 = new SpannableStringBuilder();
        String zhukeType = "";
        // The second line opens with a grey 主场 or 客场 tag chosen by iszhu, followed by the summed
        // home counts in the same three colours.
        if (iszhu) {
            zhukeType = "  主场";
        } else {
            zhukeType = "  客场";
        }

        SpannableString mSSShengZhuKeType = new SpannableString(zhukeType);
        mSSShengZhuKeType.setSpan(new ForegroundColorSpan(Color.parseColor("#525252")), 0, mSSShengZhuKeType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder2.append(mSSShengZhuKeType);

        SpannableString mSSShengData2 = new SpannableString(zhusheng + "胜");
        mSSShengData2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_sheng_color)), 0,
                mSSShengData2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder2.append(mSSShengData2);
        SpannableString mSSPingData2 = new SpannableString(zhuping + "平");
        mSSPingData2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_ping_color)), 0, mSSPingData2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder2.append(mSSPingData2);
        SpannableString mSSPFuData2 = new SpannableString(zhufu + "负");
        mSSPFuData2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.score_history_fu_color)), 0, mSSPFuData2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mStringBuilder2.append(mSSPFuData2);

        // mZhanJiView here is the parameter, and the only caller passes the field.
        mZhanJiView.setText(mStringBuilder);
        mZhanJiView1.setText(mStringBuilder2);
    }


    /**
     * Filter codes from MatchFilterDialog; all three at 0 means no hg or league test and a limit
     * of 10.
     */
    private int mHISMatch = 0;
    private int mHISChang = 0;
    private int mHISCount = 0;


    @Override
    public void selectCallback(int status, int result, int count) {
        // status becomes the league code, result the hg code, and count the limit code.
        mHISMatch = status;
        mHISChang = result;
        mHISCount = count;
        filterData(iszhu, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shaixuan) {
            // The dialog opens with the current codes passed in.
            filterDialog.showFilter(mHISMatch, mHISChang, mHISCount);
        } else if (v.getId() == R.id.add_more) {
            isExpend = !isExpend;
        }
        // Runs for both buttons: after the dialog opens it reapplies the current state, and after
        // an arrow tap it applies the toggled state.
        setExpendIcn();
    }

    private void setExpendIcn() {
        if (isExpend) {
            mAddMoreView.setImageResource(R.drawable.arrow_up);
            // Expanded shows every item in temMatchdata under an up arrow.
            adapter.setItems(temMatchdata);
        } else {
            mAddMoreView.setImageResource(R.drawable.arrow_analyse_down);
            ArrayList<PBPStangingItem> mGoalse = new ArrayList<>();
            // Collapsed shows the first six items in a new list, then scrolls back to the first
            // item.
            if (temMatchdata.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    mGoalse.add(temMatchdata.get(i));
                }
                adapter.setItems(mGoalse);
            } else {
                adapter.setItems(temMatchdata);
            }
            adapter.scrollToItem(mDataRecyclerView, 0);
        }
    }
}
