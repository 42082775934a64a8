/*
 * Shows pre-match football odds for one match in one layout with switchable tabs: European, Asian,
 * over/under and Kelly odds lists, plus a trade panel with a pie chart, three trade rows and a
 * line chart built from BifaData. initViews binds the views, builds the four adapters and then
 * either requests the current tab or shows the empty state. Title clicks set oddsTab and go
 * through refreshCurrentTab, which asks the presenter for data only when that tab has nothing
 * cached. The presenter answers through showData with the same tab code, and show decides which
 * list is visible. handleException keeps data that is already loaded, or else falls back to the
 * network-error or empty layout.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.widget.InnerListView;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.AsianOddsAdapter;
import com.fentaren.tips.event.adapter.DaXiaoOddsAdapter;
import com.fentaren.tips.event.adapter.EuropanOddsAdapter;
import com.fentaren.tips.event.adapter.KaiLiOddsAdapter;
import com.fentaren.tips.event.contract.FootballMatchContract;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.entity.FootballPath;
import com.fentaren.tips.event.entity.IFormData;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.presenter.FootballMatchPresenter;
import com.fentaren.tips.event.utils.DigitSplitter;
import com.fentaren.tips.event.utils.NumberFormatUtils;
import com.fentaren.tips.event.widget.FormPieView;
import com.fentaren.tips.event.widget.LineChartView;
import com.fentaren.tips.event.widget.TipsScrollView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 足球赛前欧赔亚盘大小盘凯利公用同一个布局文件
 * pbp_odds
 */
public class PBPLostFragment extends BaseMVPFragment<FootballMatchPresenter> implements View.OnClickListener, FootballMatchContract.View {
    /**
     * Marks int parameters such as show's argument as one of these codes. SOURCE retention means
     * the check is made only by tooling and the annotation is not kept in the compiled class.
     */
    @IntDef({TAB_ASIAN, TAB_EUROPE, TAB_DAXIAO, TAB_KAILI, TAB_BIFA,
            TAB_EXTRA_A, TAB_EXTRA_B, TAB_EXTRA_C})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

    }

    /**
     * Each tab code is sent to the presenter in loadData and comes back as the type argument of
     * showData, so the codes must stay distinct.
     */
    public static final int TAB_EUROPE = 1;
    public static final int TAB_ASIAN = 2;
    public static final int TAB_DAXIAO = 3;
    public static final int TAB_KAILI = 4;
    public static final int TAB_BIFA = 5;

    public static final int TAB_EXTRA_A = 10;
    public static final int TAB_EXTRA_B = 11;
    public static final int TAB_EXTRA_C = 6;

    /**
     * Its background is set to match_background in show and to plp_all_bg before the empty and
     * network-error states.
     */
    private FrameLayout rootLayout;

    /**
     * getContentView returns this view, so the base-class states and onEmpty replace its children.
     * restoreLayout puts oddsContentLayout back.
     */
    private LinearLayout contentLayout;

    private ArrayList<Odds> oddsData = new ArrayList<>();

    // data and info
    private FootballPath path;
    /**
     * Comes from the arguments or from setItemId. When it is empty, initViews shows the empty
     * state and makes no request.
     */
    private String itemId;
    /**
     * Holds the last trade-panel response. refreshCurrentTab and handleException treat it as
     * loaded only when its line-chart list is non-null and non-empty.
     */
    private BifaData bifaData;

    // odds info
    private volatile int oddsTab = TAB_EUROPE;
    private int lastTab = TAB_EUROPE;

    // asian odds
    private InnerListView asianList = null;
    // europan odds
    private InnerListView europeList = null;
    // daxiao odds
    private InnerListView daxiaoList = null;
    // kaili odds
    private InnerListView kailiList = null;

    /**
     * The normal odds content inside contentLayout. The empty and error paths detach it, and
     * restoreLayout re-adds it.
     */
    private LinearLayout oddsContentLayout;

    private FormPieView pieView;
    private LineChartView lineChartView;
    private LinearLayout tradeLayout;
    private TextView totalVolumeView;
    private TextView noPieView;
    private TextView noLineView;
    private TextView noDataView;
    private LinearLayout chartLayout;
    private LinearLayout lineLayout;
    private LinearLayout dataLayout;
    /**
     * show hides it unless the panel tab is chosen, and renderBifa also hides it when the response
     * is null.
     */
    private FrameLayout bifaContainer;
    private TipsScrollView scrollView;
    /**
     * Tip row that show makes visible only on the Asian tab.
     */
    private TextView tipInfoView;

    // empty layout parts
    View emptyDetailView;
    View emptyHeaderLineView;

    /**
     * tab title
     */
    private TextView europeTitle;
    private TextView asianTitle;
    private TextView daxiaoTitle;
    private TextView kailiTitle;
    private TextView bifaTitle;

    // adaters
    private EuropanOddsAdapter europeAdapter;
    /**
     * Each adapter's getCount() is the "already loaded" test used by refreshCurrentTab and
     * handleException.
     */
    private AsianOddsAdapter asianAdapter;
    private DaXiaoOddsAdapter daxiaoAdapter;
    private KaiLiOddsAdapter kailiAdapter;

    private int requestCode;

    @Override
    public void showData(Object data, int type) {
        // The type argument chooses how data is cast: ArrayList<Odds> for the four odds tabs and
        // BifaData for the panel. Any other type is ignored.
        switch (type) {
            case TAB_ASIAN:
                ArrayList<Odds> asianList = (ArrayList<Odds>) data;

                // For a null or empty list the adapter is not updated, so it keeps any earlier
                // rows. show runs first so its restoreLayout cannot wipe the empty state that
                // showEmptyOnBg puts up next.
                if (asianList != null && asianList.size() > 0) {
                    asianAdapter.updateData(asianList);
                    show(TAB_ASIAN);
                } else {
                    show(TAB_ASIAN);
                    showEmptyOnBg();
                }

                break;
            case TAB_EUROPE:
                ArrayList<Odds> euroList = (ArrayList<Odds>) data;
                if (euroList != null && euroList.size() > 0) {
                    europeAdapter.updateData(euroList);
                    show(TAB_EUROPE);
                } else {
                    show(TAB_EUROPE);
                    showEmptyOnBg();
                }
                break;
            case TAB_DAXIAO:
                ArrayList<Odds> daxiaoList = (ArrayList<Odds>) data;
                if (daxiaoList != null && daxiaoList.size() > 0) {
                    daxiaoAdapter.updateData(daxiaoList);
                    show(TAB_DAXIAO);
                } else {
                    show(TAB_DAXIAO);
                    showEmptyOnBg();
                }
                break;
            case TAB_KAILI:
                ArrayList<Odds> kailiList = (ArrayList<Odds>) data;
                if (kailiList != null && kailiList.size() > 0) {
                    kailiAdapter.updateData(kailiList);
                    show(TAB_KAILI);
                } else {
                    show(TAB_KAILI);
                    showEmptyOnBg();
                }
                break;
            case TAB_BIFA:
                // Stored before rendering, even when null, so later tab switches and error
                // handling see the latest response.
                bifaData = (BifaData) data;
                renderBifa(bifaData);
                break;
        }
    }

    @Override
    public void restoreLayout() {
        // removeAllViews drops any empty or error views from contentLayout. It also detaches
        // oddsContentLayout, so the parent check normally passes. Adding a view that still has a
        // parent would throw IllegalStateException.
        super.restoreLayout();
        contentLayout.removeAllViews();
        if (oddsContentLayout.getParent() == null) {
            contentLayout.addView(oddsContentLayout);
        }
    }

    @Override
    public void onEmpty() {
        // Both empty views are inflated once per created view and reused. They can be added again
        // only because view.removeAllViews below detaches them first.
        if (emptyDetailView == null) {
            emptyDetailView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_event_detail, null);
            // The negative top padding pulls the empty illustration up by 44dp, converted to
            // pixels.
            emptyDetailView.setPadding(0, -DisplayUtils.dpToPx(44f), 0, 0);
        }

        if (emptyHeaderLineView == null) {
            emptyHeaderLineView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_event_her_line, null);
        }

        // This is contentLayout, so clearing it replaces the odds content with the empty state
        // until restoreLayout runs.
        ViewGroup view = (ViewGroup) getContentView();
        view.removeAllViews();
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

        // Asian, over/under and European keep their column header above the empty message, and
        // Asian also gets its tip row. Kelly, the panel and any other code fall through to the
        // base showEmptyLayout and return before the shared empty views are added.
        switch (this.oddsTab) {
            case TAB_ASIAN: {
                // Headers are inflated fresh on each call because the copies made in initAdapters
                // already belong to their lists.
                view.addView(LayoutInflater.from(getActivity()).inflate(R.layout.pbp_odds_asia_tip, null));
                view.addView(LayoutInflater.from(getActivity()).inflate(R.layout.header_asian_odds, null));
            }
            break;
            case TAB_DAXIAO: {
                view.addView(LayoutInflater.from(getActivity()).inflate(R.layout.header_daxiao_odds, null));
            }
            break;
            case TAB_EUROPE: {
                view.addView(LayoutInflater.from(getActivity()).inflate(R.layout.header_eurp_odds, null));
            }
            break;
            default: {
                showEmptyLayout();
                return;
            }
        }

        view.addView(emptyHeaderLineView);
        view.addView(emptyDetailView);
    }

    @Override
    public void handleException(HttpException exception) {
        // The base handling runs first. Then, for the current tab, loaded data wins: a non-empty
        // adapter re-shows the tab and highlights its title. Otherwise a network error shows the
        // network-error layout and any other error calls onEmpty. Example: a Kelly tab with zero
        // rows and a server error ends in the base empty layout, because onEmpty has no Kelly
        // branch.
        super.handleException(exception);
        switch (oddsTab) {
            case TAB_ASIAN:
                if (asianAdapter.getCount() == 0) {
                    if (exception.isNetworkError()) {
                        showNetworkErrorLayout();
                    } else {
                        onEmpty();
                    }
                } else {
                    show(TAB_ASIAN);
                    highlightTab(asianTitle);
                }

                break;
            case TAB_DAXIAO:
                if (daxiaoAdapter.getCount() == 0) {
                    if (exception.isNetworkError()) {
                        showNetworkErrorLayout();
                    } else {
                        onEmpty();
                    }
                } else {
                    show(TAB_DAXIAO);
                    highlightTab(daxiaoTitle);
                }

                break;
            case TAB_EUROPE:
                if (europeAdapter.getCount() == 0) {
                    if (exception.isNetworkError()) {
                        showNetworkErrorLayout();
                    } else {
                        onEmpty();
                    }
                } else {
                    show(TAB_EUROPE);
                    highlightTab(europeTitle);
                }

                break;
            case TAB_KAILI:
                if (kailiAdapter.getCount() == 0) {
                    if (exception.isNetworkError()) {
                        showNetworkErrorLayout();
                    } else {
                        onEmpty();
                    }
                } else {
                    show(TAB_KAILI);
                    highlightTab(kailiTitle);
                }

                break;
            case TAB_BIFA:
                // The panel counts as loaded only when the line-chart list has entries. Pie data
                // alone does not count.
                if (bifaData != null && bifaData.getDate().getList() != null
                        && bifaData.getDate().getList().size() != 0) {
                    show(TAB_BIFA);
                    highlightTab(bifaTitle);
                } else {
                    if (exception.isNetworkError()) {
                        showNetworkErrorLayout();
                    } else {
                        onEmpty();
                    }
                }

                break;
        }
    }

    /**
     * 构造新实例
     *
     * @param path     足球赛事地址参数
     * @param matchIds 足球赛事的 item id
     * @return PBPLostFragment
     */
    public static PBPLostFragment newInstance(@NonNull FootballPath path,
                                              String matchIds) {
        // Path and item id go into the arguments bundle so they survive fragment recreation.
        // onCreate reads them back under the same keys, "path" and "item_id".
        PBPLostFragment fragment = new PBPLostFragment();
        Bundle args = new Bundle();
        args.putSerializable("path", path);
        args.putString("item_id", matchIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, path stays null. loadData reads path for every odds tab, so arguments
        // must be set before those tabs load.
        if (getArguments() != null) {
            path = (FootballPath) getArguments().getSerializable("path");
            itemId = getArguments().getString("item_id");
        }
    }

    /**
     * 设置请求码
     *
     * @param requestCode
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * show net error
     */
    private void showNetworkErrorOnBg() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.plp_all_bg));
        showNetworkErrorLayout();
    }

    /**
     * show empty error
     */
    private void showEmptyOnBg() {
        // plp_all_bg is applied to the root before onEmpty. onEmpty then paints contentLayout
        // white, so this color shows only around contentLayout.
        rootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.plp_all_bg));
        onEmpty();
    }

    private void showNetworkErrorOnPlainBg() {
        rootLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.plp_all_bg));
        showNetworkErrorLayout();
    }

    /**
     * 更新 必发模块的数据
     *
     * @param bifaData 数据模型
     */
    private void renderBifa(BifaData bifaData) {
        // Holds the three pie slices, built in the order P1, P2, P3.
        List<IFormData> items = new ArrayList<>();

        // Restores the odds content and makes bifaContainer visible with the match background,
        // undoing any earlier empty state before the panel is filled.
        show(TAB_BIFA); // 恢复背景

        if (bifaData != null) {
            // If the date, the element or any of P1 to P3 is missing, the no-data messages are
            // shown and the chart and trade table are hidden. The line chart is decided separately
            // below.
            if (bifaData.getDate() == null ||
                    bifaData.getDate().getElement() == null ||
                    bifaData.getDate().getElement().getP1() == null ||
                    bifaData.getDate().getElement().getP2() == null ||
                    bifaData.getDate().getElement().getP3() == null) {

                // 无饼图数据
                noDataView.setVisibility(View.VISIBLE);
                noPieView.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                noPieView.setVisibility(View.GONE);
                chartLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.VISIBLE);

                // 加载data 相关数据
                tradeLayout.removeAllViews();

                // 加载 饼图数据
                items.clear();
                // P1 to P3 are parsed as ints and used as the slice weights. A value that is not
                // an integer throws NumberFormatException, and this method does not catch it.
                items.add(new PieSegment(Integer.parseInt(bifaData.getDate().
                        getElement().getP1()), ContextCompat.getColor(requireContext(), R.color.default_linechart_zs_color)));
                items.add(new PieSegment(Integer.parseInt(bifaData.getDate().
                        getElement().getP2()), ContextCompat.getColor(requireContext(), R.color.default_linechart_pj_color)));
                items.add(new PieSegment(Integer.parseInt(bifaData.getDate().
                        getElement().getP3()), ContextCompat.getColor(requireContext(), R.color.default_linechart_ks_color)));

                pieView.setData(items, true);

                // 加载data 相关数据
                View trade_1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bifa_trade, null);
                TradeRowHolder holder = new TradeRowHolder(trade_1);
                holder.nameView.setText("主胜");
                // Odds are shown with 2 decimals, and volume and profit with 0. Hot is parsed to a
                // double and shown as a percent with 0 decimals.
                holder.oddsView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP1_odds(), 2));
                holder.volumeView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP1(), 0));
                holder.profitView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP1_profit(), 0));
                // Index 0 makes applyTradeColors read the P1 profit and hot values. The second and
                // third rows pass 1 and 2.
                applyTradeColors(holder, bifaData.getDate().getElement(), 0);
                holder.hotView.setText(NumberFormatUtils.percentOfDoubleToString(Double.parseDouble(bifaData.getDate().getElement().getP1_hot()), 0));
                tradeLayout.addView(trade_1);

                View trade_2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bifa_trade, null);
                holder = new TradeRowHolder(trade_2);
                holder.nameView.setText("平局");
                holder.oddsView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP2_odds(), 2));
                holder.volumeView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP2(), 0));
                holder.profitView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP2_profit(), 0));
                holder.hotView.setText(NumberFormatUtils.percentOfDoubleToString(Double.parseDouble(bifaData.getDate().getElement().getP2_hot()), 0));
                applyTradeColors(holder, bifaData.getDate().getElement(), 1);
                tradeLayout.addView(trade_2);

                View trade_3 = LayoutInflater.from(getActivity()).inflate(R.layout.item_bifa_trade, null);
                holder = new TradeRowHolder(trade_3);
                holder.nameView.setText("客胜");
                holder.oddsView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP3_odds(), 2));
                holder.volumeView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP3(), 0));
                holder.profitView.setText(NumberFormatUtils.scaleParsedToString(bifaData.getDate().getElement().getP3_profit(), 0));
                holder.hotView.setText(NumberFormatUtils.percentOfDoubleToString(Double.parseDouble(bifaData.getDate().getElement().getP3_hot()), 0));
                applyTradeColors(holder, bifaData.getDate().getElement(), 2); // 设置颜色
                tradeLayout.addView(trade_3);

                // 总交易量：
                int totalVolume = Integer.parseInt(bifaData.getDate().getElement().getP1()) +
                        Integer.parseInt(bifaData.getDate().getElement().getP2()) +
                        Integer.parseInt(bifaData.getDate().getElement().getP3());
                totalVolumeView.setText(StringUtils.format("%d", totalVolume));
                show(TAB_BIFA); // 恢复背景
            }

            // The line chart is shown only when the list has entries, whatever happened to the pie
            // branch above.
            if (bifaData.getDate().getList() == null ||
                    bifaData.getDate().getList().size() == 0) {
                // 无单线图数据
                noLineView.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.GONE);
            } else {
                // 更新单线图数据
                lineChartView.setData(bifaData.getDate().getList());
                noLineView.setVisibility(View.GONE);
                lineLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // onEmpty picks its layout from oddsTab, not from the panel, so the empty view shown
            // depends on the current tab.
            show(TAB_BIFA); // 恢复背景
            bifaContainer.setVisibility(View.GONE);
            onEmpty();
        }
    }

    /**
     * 必发交易的三个行的辅助布局
     */
    private class TradeRowHolder {
        public TextView nameView;
        public TextView oddsView;
        public TextView volumeView;
        public TextView profitView;
        public TextView hotView;

        /**
         * Looks up the five text views of one inflated item_bifa_trade row by id.
         */
        public TradeRowHolder(View trade) {
            nameView = trade.findViewById(R.id.tv_name);
            oddsView = trade.findViewById(R.id.tv_peilv);
            volumeView = trade.findViewById(R.id.tv_volume);
            profitView = trade.findViewById(R.id.tv_profit);
            hotView = trade.findViewById(R.id.tv_hot);
        }
    }

    /**
     * true gives the ks line-chart color and false gives the zs color. applyTradeColors passes
     * true for negative values.
     */
    private int resolveColor(boolean which) {
        return ContextCompat.getColor(getActivity(), which ? R.color.default_linechart_ks_color
                : R.color.default_linechart_zs_color);
    }

    /**
     * tradeId 0, 1 or 2 selects the P1, P2 or P3 profit and hot strings, each parsed with
     * Double.parseDouble. For example, a P2 profit of "-35.5" is negative and gets the ks color,
     * while "0" gets the zs color. Any other id leaves both flags false.
     */
    private void applyTradeColors(TradeRowHolder holder, BifaData.DateBean.ElementBean
            bean, int tradeId) {
        boolean isProfitNeg;
        boolean isUpdownNeg;

        // 0: 主胜, 1: 平局, 2: 客胜
        switch (tradeId) {
            case 0:
                isProfitNeg = Double.parseDouble(bean.getP1_profit()) < 0;
                isUpdownNeg = Double.parseDouble(bean.getP1_hot()) < 0;
                break;
            case 1:
                isProfitNeg = Double.parseDouble(bean.getP2_profit()) < 0;
                isUpdownNeg = Double.parseDouble(bean.getP2_hot()) < 0;
                break;
            case 2:
                isProfitNeg = Double.parseDouble(bean.getP3_profit()) < 0;
                isUpdownNeg = Double.parseDouble(bean.getP3_hot()) < 0;
                break;
            default:
                isProfitNeg = false;
                isUpdownNeg = false;
                break;
        }

        holder.profitView.setTextColor(resolveColor(isProfitNeg));
        holder.hotView.setTextColor(resolveColor(isUpdownNeg));
    }

    @Override
    protected int getContentLayoutID() {
        // The layout that holds every view looked up in initViews.
        return R.layout.pbp_odds;
    }

    @Override
    protected View getContentView() {
        // Base-class states and onEmpty act only on this area, so the tab titles and the root stay
        // in place.
        return contentLayout;
    }

    @Override
    protected void initViews(@NonNull View mFragmentView) {
        // Order matters here: views are bound before initAdapters, which needs the lists, and
        // adapters exist before refreshCurrentTab, which calls getCount on them.
        scrollView = mFragmentView.findViewById(R.id.scrollview);
        rootLayout = (FrameLayout) mFragmentView.findViewById(R.id.root_layout);
        europeTitle = (TextView) mFragmentView.findViewById(R.id.odd_title_peilv);
        europeTitle.setOnClickListener(this);
        asianTitle = (TextView) mFragmentView.findViewById(R.id.odd_title_asian);
        asianTitle.setOnClickListener(this);
        kailiTitle = (TextView) mFragmentView.findViewById(R.id.odd_title_kaili);
        kailiTitle.setOnClickListener(this);
        daxiaoTitle = (TextView) mFragmentView.findViewById(R.id.odd_title_daxiao);
        daxiaoTitle.setOnClickListener(this);

        europeList = (InnerListView) mFragmentView.findViewById(R.id.oddsList_peilv);
        // Each odds list is set non-focusable.
        europeList.setFocusable(false);
        kailiList = (InnerListView) mFragmentView.findViewById(R.id.oddsList_kaili);
        kailiList.setFocusable(false);
        asianList = (InnerListView) mFragmentView.findViewById(R.id.oddsList_asian_peilv);
        asianList.setFocusable(false);
        daxiaoList = (InnerListView) mFragmentView.findViewById(R.id.oddsList_daxiao);
        daxiaoList.setFocusable(false);
        bifaContainer = (FrameLayout) mFragmentView.findViewById(R.id.oddsList_bifa);

        totalVolumeView = (TextView) mFragmentView.findViewById(R.id.total_volume);
        noPieView = (TextView) mFragmentView.findViewById(R.id.no_bifa_pie);
        noLineView = (TextView) mFragmentView.findViewById(R.id.no_bifa_line);
        noDataView = (TextView) mFragmentView.findViewById(R.id.no_bifa_data);
        lineLayout = (LinearLayout) mFragmentView.findViewById(R.id.ly_bf_line);
        chartLayout = (LinearLayout) mFragmentView.findViewById(R.id.ly_bf_chart);
        dataLayout = (LinearLayout) mFragmentView.findViewById(R.id.ly_bf_data);
        pieView = (FormPieView) mFragmentView.findViewById(R.id.form_pie_view);
        lineChartView = (LineChartView) mFragmentView.findViewById(R.id.form_line_view);
        tradeLayout = (LinearLayout) mFragmentView.findViewById(R.id.lyTrade);
        contentLayout = (LinearLayout) mFragmentView.findViewById(R.id.contentview);
        oddsContentLayout = (LinearLayout) contentLayout.findViewById(R.id.odds_content_layout);
        // Clearing these makes onEmpty inflate new empty views for this view hierarchy instead of
        // reusing views from an earlier one.
        emptyDetailView = null;
        emptyHeaderLineView = null;

        // Every newly created view starts on the European tab.
        this.oddsTab = TAB_EUROPE;
        tipInfoView = (TextView) mFragmentView.findViewById(R.id.as_tipinfo);

        initAdapters();

        // With an item id, the current tab is fetched or shown from cache. Without one, the
        // European list is shown and then immediately replaced by the empty state.
        if (!TextUtils.isEmpty(itemId)) {
            refreshCurrentTab();
        } else {
            show(oddsTab);
            onEmpty();
        }
    }

    @Override
    public void onRetryAction(View retry) {
        // Retries the request for whatever oddsTab is current.
        super.onRetryAction(retry);
        loadData();
    }

    /**
     * 初始化各个列表的Adapter
     */
    private void initAdapters() {

        // Each adapter starts with an empty list, so getCount is 0 until the first showData. Each
        // list gets its own header and an empty View as footer.
        europeAdapter = new EuropanOddsAdapter(getActivity(), new ArrayList<Odds>(), TAB_EUROPE);

        europeList.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_eurp_odds, null));
        europeList.setAdapter(europeAdapter);
        europeList.addFooterView(new View(getActivity()));

        asianAdapter = new AsianOddsAdapter(getActivity(), new ArrayList<Odds>(), TAB_ASIAN);
        asianList.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_asian_odds, null));
        asianList.setAdapter(asianAdapter);
        asianList.addFooterView(new View(getActivity()));

        daxiaoAdapter = new DaXiaoOddsAdapter(getActivity(), new ArrayList<Odds>(), TAB_DAXIAO);
        daxiaoList.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_daxiao_odds, null));
        daxiaoList.setAdapter(daxiaoAdapter);
        daxiaoList.addFooterView(new View(getActivity()));

        kailiAdapter = new KaiLiOddsAdapter(getActivity(), new ArrayList<Odds>(), TAB_KAILI);
        kailiList.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_kaili_odds, null));
        kailiList.setAdapter(kailiAdapter);
        kailiList.addFooterView(new View(getActivity()));
    }

    @Override
    protected void loadData() {
        // Each odds tab sends its tab code, the item id and the matching FootballPath path, and
        // the result returns in showData under the same code. The panel uses loadOddsHistory with
        // market "jc" and the item id passed through DigitSplitter. Any other code sends nothing.
        String itemId = this.itemId;

        switch (oddsTab) {
            case TAB_ASIAN:
                getPresenter().loadOdds(TAB_ASIAN, itemId, path.getOddsYaPath());
                break;
            case TAB_EUROPE:
                getPresenter().loadOdds(TAB_EUROPE, itemId, path.getOddsOuPath());
                break;
            case TAB_DAXIAO:
                getPresenter().loadOdds(TAB_DAXIAO, itemId, path.getOddsDxPath());
                break;
            case TAB_KAILI:
                getPresenter().loadOdds(TAB_KAILI, itemId, path.getOddsKlPath());
                break;
            case TAB_BIFA:
                // 写入必发模块加载数据
                String market = "jc";
                getPresenter().loadOddsHistory(TAB_BIFA,
                        market, DigitSplitter.splitWithSeparator(itemId));
                break;
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    private void highlightTab(TextView activeView) {
        // All four titles are reset to the normal color and white left, middle or right borders.
        // Then the title for oddsTab gets a gray border, and activeView gets the selected text
        // color. The border follows oddsTab while the text color follows the argument, so callers
        // pass the title that matches oddsTab. For the panel tab, none of the four borders change.
        int tabTextColor = ContextCompat.getColor(getActivity(), R.color.title_odds_normal_color);
        int focusedColor = ContextCompat.getColor(getActivity(), R.color.title_odds_sel_color);

        europeTitle.setTextColor(tabTextColor);
        asianTitle.setTextColor(tabTextColor);
        daxiaoTitle.setTextColor(tabTextColor);
        kailiTitle.setTextColor(tabTextColor);

        europeTitle.setBackgroundResource(R.drawable.bg_boder_left_white);
        asianTitle.setBackgroundResource(R.drawable.bg_boder_middle_white);
        daxiaoTitle.setBackgroundResource(R.drawable.bg_boder_middle_white);
        kailiTitle.setBackgroundResource(R.drawable.bg_boder_right_white);

        switch (oddsTab) {
            case TAB_ASIAN:
                asianTitle.setBackgroundResource(R.drawable.bg_boder_middle_gray);
                break;
            case TAB_EUROPE:
                europeTitle.setBackgroundResource(R.drawable.bg_boder_left_gray);
                break;
            case TAB_DAXIAO:
                daxiaoTitle.setBackgroundResource(R.drawable.bg_boder_middle_gray);
                break;
            case TAB_KAILI:
                kailiTitle.setBackgroundResource(R.drawable.bg_boder_right_gray);
                break;
        }

        activeView.setTextColor(focusedColor);
    }

    private void refreshCurrentTab() {
        // Cached rows are shown without a request, otherwise loadData runs. Either way the title
        // is highlighted at once, before any response arrives.
        switch (oddsTab) {
            case TAB_ASIAN:
                if (asianAdapter.getCount() == 0) {
                    loadData();
                } else {
                    show(TAB_ASIAN);
                }
                highlightTab(asianTitle);
                break;
            case TAB_EUROPE:
                if (europeAdapter.getCount() == 0) {
                    loadData();
                } else {
                    show(TAB_EUROPE);
                }
                highlightTab(europeTitle);
                break;
            case TAB_DAXIAO:
                if (daxiaoAdapter.getCount() == 0) {
                    loadData();
                } else {
                    show(TAB_DAXIAO);
                }
                highlightTab(daxiaoTitle);
                break;
            case TAB_KAILI:
                if (kailiAdapter.getCount() == 0) {
                    loadData();
                } else {
                    show(TAB_KAILI);
                }
                highlightTab(kailiTitle);
                break;
            case TAB_BIFA:
                if (bifaData != null && bifaData.getDate().getList() != null
                        && bifaData.getDate().getList().size() != 0) {
                    show(TAB_BIFA);
                } else {
                    loadData();
                }

                highlightTab(bifaTitle);
                break;
        }
        // After 100 ms on the scroll view's handler, it is reset to the top. By then the
        // visibility changes made above have been processed.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
                scrollView.smoothScrollTo(0, 0);
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100L);
    }

    /**
     * Calls restoreLayout each time, so any empty or error view is removed. For codes 1 to 5
     * exactly one list or container stays visible, and for any other code none does. The tip row
     * is visible only for the Asian tab.
     */
    private void show(@TYPE int which) {
        restoreLayout();
        contentLayout.setVisibility(View.VISIBLE);
        rootLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.match_background));

        europeList.setVisibility(which == TAB_EUROPE ? View.VISIBLE : View.GONE);
        asianList.setVisibility(which == TAB_ASIAN ? View.VISIBLE : View.GONE);
        kailiList.setVisibility(which == TAB_KAILI ? View.VISIBLE : View.GONE);
        daxiaoList.setVisibility(which == TAB_DAXIAO ? View.VISIBLE : View.GONE);
        bifaContainer.setVisibility(which == TAB_BIFA ? View.VISIBLE : View.GONE);


        if (which == TAB_ASIAN) {
            tipInfoView.setVisibility(View.VISIBLE);
        } else {
            tipInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four title ids change oddsTab. Any other id keeps the current tab but still
        // triggers a refresh.
        int id = v.getId();
        if (id == R.id.odd_title_peilv) {
            oddsTab = TAB_EUROPE;
        }

        if (id == R.id.odd_title_asian) {
            oddsTab = TAB_ASIAN;
        }

        if (id == R.id.odd_title_daxiao) {
            oddsTab = TAB_DAXIAO;
        }

        if (id == R.id.odd_title_kaili) {
            oddsTab = TAB_KAILI;
        }

        this.lastTab = oddsTab;
        refreshCurrentTab();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Logs each visibility change at error level.
        LogUtils.error(TAG, "onFragmentVisibleChange: 可见" + isVisible);
    }

    /**
     * Pie slice handed to pieView: tradeVolume is the slice weight and colorInt is the color
     * already resolved with ContextCompat.getColor. As a non-static inner class, it holds a
     * reference to the fragment.
     */
    public class PieSegment implements IFormData {
        public int tradeVolume;
        public int colorInt;

        public PieSegment(int tradeVolume, int colorInt) {
            this.tradeVolume = tradeVolume;
            this.colorInt = colorInt;
        }

        @Override
        public int getTradeVolume() {
            return tradeVolume;
        }

        @Override
        public int getColorInt() {
            return colorInt;
        }
    }
}
