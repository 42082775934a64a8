/*
 * Shows basketball odds for one item in three tabs (TAB_RF, TAB_DXF, TAB_SF), each with its own
 * cached list and column header. Tapping a title runs selectTab, which restyles titles and headers
 * and then either rebinds the cached list or clears the adapter and asks the presenter for that
 * tab through loadData. The presenter answers through showData with the tab index as loadState, so
 * results are stored per tab and only the selected tab repaints the list. updateTabState, onEmpty
 * and restoreLayout swap contentLayout's children between the odds views and an empty view under
 * the tab's header. Visible time is measured across resume, pause and hint changes.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.PbpBBOddsAdapter;
import com.fentaren.tips.event.contract.BasketballMatchContract;
import com.fentaren.tips.event.entity.PbpBBOddsData;
import com.fentaren.tips.event.presenter.BasketballCountPresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for basketball odds
 */
public class PbpBBOddsFragment extends BaseMVPFragment implements View.OnClickListener, BasketballMatchContract.View<List<PbpBBOddsData>> {
    public static final String TAG = "PbpBBOddsFragment";
    private View rootView;
    private LinearLayout titleContainer;
    private String itemId;
    private PbpBBOddsAdapter oddsAdapter;
    private View headerView;
    /**
     * One cache per tab, filled by showData. Null means that tab has never loaded, which triggers
     * a fetch in refreshCurrentTab and onFragmentVisibleChange.
     */
    private List<PbpBBOddsData> rfList;
    private List<PbpBBOddsData> dxfList;
    private List<PbpBBOddsData> sfList;
    private LinearLayout oddsLayout;
    private LinearLayout contentLayout;
    private LinearLayout oddsContent;
    private FrameLayout overallLayout;

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_pbp_bb_odds;
    }

    /**
     * Key "item_id" must match the one onCreate reads.
     */
    public static PbpBBOddsFragment newInstance(String itemId) {
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        PbpBBOddsFragment fragment = new PbpBBOddsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // A tab that loaded an empty list is not refetched here, since only a null cache
            // counts as unloaded.
            if (getCurrentList() == null) {
                loadData();
            }
        }
    }

    protected BasketballCountPresenter buildPresenter() {
        BasketballCountPresenter presenter = new BasketballCountPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        // 重新加载数据
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setItemId(getArguments().getString("item_id"));
        }
    }

    @Override
    protected void loadData() {
        // Requests only the selected tab, and sends the id even when it is empty or null. The
        // answer comes back through showData or handleException.
        super.loadData();
        ((BasketballCountPresenter) getPresenter()).loadOdds(currentTab, itemId);
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        this.rootView = rootView;
        titleContainer = this.rootView.findViewById(R.id.odd_title_container);
        this.rootView.findViewById(R.id.odd_title_rf).setOnClickListener(this);
        this.rootView.findViewById(R.id.odd_title_dxf).setOnClickListener(this);
        this.rootView.findViewById(R.id.odd_title_sf).setOnClickListener(this);
        ListView listOdds = this.rootView.findViewById(R.id.odd_list);

        headerView = this.rootView.findViewById(R.id.odds_header);
        oddsLayout = this.rootView.findViewById(R.id.layoutodds);
        contentLayout = this.rootView.findViewById(R.id.contentview);
        // Kept so restoreLayout can reattach it, together with overallLayout, after onEmpty clears
        // contentLayout.
        oddsContent = contentLayout.findViewById(R.id.layoutodds);
        overallLayout = contentLayout.findViewById(R.id.overall);

        //footerview 避免最后一条出现上边距
        View footerView = new View(getActivity());
        // The footer is 1 px high in the divider colour and is drawn below the last row.
        footerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.score_credit_didiver_color));
        //暂时高度写死
        footerView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 1));
        listOdds.addFooterView(footerView);

        //初始化adapter
        oddsAdapter = new PbpBBOddsAdapter(getLayoutInflater(), this.itemId);
        // The adapter receives itemId as it is now; setItemId only updates the field and does not
        // pass a new id to the adapter.
        listOdds.setAdapter(oddsAdapter);
        // Requests the default tab. An empty id also switches to the empty view below.
        loadData();

        if (TextUtils.isEmpty(itemId)) {
            onEmpty();
        }
    }

    @Override
    protected View getContentView() {
        return contentLayout;
    }

    /**
     * Reloads at once only while visible; otherwise the new id is used by the next loadData.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
        if (PbpBBOddsFragment.this.isVisible()) {
            loadData();
        }
    }

    /**
     * 赔率类型 rf
     */
    public static final int TAB_RF = 0;
    /**
     * 赔率类型 dxf
     */
    public static final int TAB_DXF = 1;
    /**
     *赔率类型 sf
     */
    public static final int TAB_SF = 2;

    /**
     * 将返回的赔率的类型定义为三个常量
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TAB_RF, TAB_DXF, TAB_SF})
    public @interface PbpBBOddsType {
    }

    /**
     * 初始化或者恢复当前TAB
     */
    private int currentTab = TAB_RF;

    /**
     * Must run after initViews, since it reads rootView and headerView. The title array follows
     * TAB_RF=0, TAB_DXF=1, TAB_SF=2, so i == tab highlights the matching title.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        TextView rfTitle = rootView.findViewById(R.id.odd_title_rf);
        TextView dxfTitle = rootView.findViewById(R.id.odd_title_dxf);
        TextView sfTitle = rootView.findViewById(R.id.odd_title_sf);
        TextView[] titleTabs = {rfTitle, dxfTitle, sfTitle};

        for (int i = 0; i < titleTabs.length; i++) {
            if (i == tab) {
                titleTabs[i].setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_sel_color));
            } else {
                titleTabs[i].setTextColor(ContextCompat.getColor(requireContext(), R.color.title_odds_normal_color));
            }
        }

        //返回设置背景之前的样式
        rfTitle.setBackgroundResource(R.drawable.bg_boder_left_white);
        // All three backgrounds are reset to white first, so only the newly selected title ends up
        // grey.
        dxfTitle.setBackgroundResource(R.drawable.bg_boder_middle_white);
        sfTitle.setBackgroundResource(R.drawable.bg_boder_right_white);

        switch (tab) {
            case TAB_RF:
                rfTitle.setBackgroundResource(R.drawable.bg_boder_left_gray);
                break;
            case TAB_DXF:
                dxfTitle.setBackgroundResource(R.drawable.bg_boder_middle_gray);
                break;
            case TAB_SF:
                sfTitle.setBackgroundResource(R.drawable.bg_boder_right_gray);
                break;
            default:
                break;
        }


        View rfHeader = headerView.findViewById(R.id.odd_rf_header);
        View dxfHeader = headerView.findViewById(R.id.odd_dxf_header);
        View sfHeader = headerView.findViewById(R.id.odd_sf_header);
        // The column headers follow the same index rule: only the header at currentTab stays
        // visible.
        View[] headers = {rfHeader, dxfHeader, sfHeader};

        for (int i = 0; i < headers.length; i++) {
            headers[i].setVisibility(i == currentTab ? View.VISIBLE : View.GONE);
        }

        // Runs last, after currentTab and the styling are updated, so the list is rebound for the
        // new tab.
        refreshCurrentTab();
    }

    /**
     * The show type is set before the rows so the adapter already knows the tab when it receives
     * them.
     */
    private void refreshAdapter() {
        oddsAdapter.setShowType(currentTab);
        oddsAdapter.updateData(getCurrentList(), false);
    }

    /**
     * Any value outside the three constants yields null, which refreshCurrentTab treats as not
     * loaded.
     */
    private List<PbpBBOddsData> getCurrentList() {
        switch (currentTab) {
            case TAB_RF:
                return rfList;
            case TAB_DXF:
                return dxfList;
            case TAB_SF:
                return sfList;
            default:
                return null;
        }

    }

    private void refreshCurrentTab() {
        List<PbpBBOddsData> oddList = getCurrentList();

        // A cached non-empty list is rebound without a request. Otherwise the list is emptied
        // first so the previous tab's rows don't stay under the new header, then the tab is
        // fetched. For example, a first tap on TAB_DXF with dxfList null calls loadOdds(1,
        // itemId).
        if (oddList != null && oddList.size() > 0) {
            refreshAdapter();
            updateTabState(oddList);
        } else { // 加载数据
            oddsAdapter.setShowType(currentTab);
            oddsAdapter.updateData(new ArrayList<PbpBBOddsData>(), false);
            loadData();
        }
    }

    /**
     * 如果点击是TAB的话，则进行TAB切换和刷新列表的操作
     *
     * @see #selectTab(int)
     * @see #refreshAdapter()
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.odd_title_rf) {
            selectTab(TAB_RF);
        } else if (v.getId() == R.id.odd_title_dxf) {
            selectTab(TAB_DXF);
        } else if (v.getId() == R.id.odd_title_sf) {
            selectTab(TAB_SF);
        }
    }

    /**
     * Uses the selected tab's cache, not the list passed in; the argument only picks the branch. A
     * non-null list shows the odds or the empty view, and null (from handleException) brings the
     * titles and odds layout back.
     */
    private void updateTabState(List<PbpBBOddsData> oddList) {
        if (oddList != null) {
            switch (currentTab) {
                case TAB_RF:
                    if (rfList != null && rfList.size() > 0) {
                        restoreLayout();
                        oddsLayout.setVisibility(View.VISIBLE);
                    } else {
                        oddsLayout.setVisibility(View.GONE);
                        onEmpty();
                    }
                    break;
                case TAB_DXF:
                    if (dxfList != null && dxfList.size() > 0) {
                        restoreLayout();
                        oddsLayout.setVisibility(View.VISIBLE);
                    } else {
                        oddsLayout.setVisibility(View.GONE);
                        onEmpty();
                    }
                    break;
                case TAB_SF:
                    if (sfList != null && sfList.size() > 0) {
                        restoreLayout();
                        oddsLayout.setVisibility(View.VISIBLE);
                    } else {
                        oddsLayout.setVisibility(View.GONE);
                        onEmpty();
                    }
                    break;
            }
        } else {
            //显示tabtitle，header和数据为空时恢复显示三个tab
            if (titleContainer.getVisibility() != View.VISIBLE) {
                // The tab titles are made visible again before the odds layout returns.
                titleContainer.setVisibility(View.VISIBLE);
            }
            restoreLayout();
            oddsLayout.setVisibility(View.VISIBLE);
        }
    }

    // 脚本停留时长代码
    private long mResumeTime;
    /**
     * mResumeTime marks the start of the current visible stretch and is reset to 0 once measured.
     */
    private long mPauseTime;

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            // 可见 -> 不可见
            recordVisibleDuration(false, false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // 不可见 -> 可见
            recordVisibleDuration(true, false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (isResumed()) { // fragment创建完毕
            recordVisibleDuration(visible, true);
        }
    }

    /**
     * True stamps the start time. False with a start recorded measures now minus start and clears
     * the start, so a second false in a row measures nothing. For example, 20 000 ms to 26 000 ms
     * gives 6 000 ms.
     */
    public void recordVisibleDuration(boolean visible, boolean isSwitch) {
        if (visible) {
            mResumeTime = System.currentTimeMillis();
        } else {
            if (mResumeTime != 0) {
                mPauseTime = System.currentTimeMillis();
                long stayTime = mPauseTime - mResumeTime;
                mResumeTime = 0;
            }

        }
    }

    /**
     * loadState carries the tab the response belongs to (TAB_RF, TAB_DXF or TAB_SF); any other
     * value stores nothing.
     */
    @Override
    public void showData(List<PbpBBOddsData> oddList, int loadState) {
        // loadState 标志位，用于区分数据
        switch (loadState) {
            case TAB_RF:
                rfList = oddList;
                break;
            case TAB_DXF:
                dxfList = oddList;
                break;
            case TAB_SF:
                sfList=oddList;
                break;
            default:
                break;
        }

        // Layout state follows the selected tab's cache, so an answer for another tab still
        // re-evaluates the normal or empty layout of the visible tab.
        updateTabState(oddList);

        // Only the selected tab's answer repaints the list; answers for other tabs wait in their
        // cache until selectTab.
        if (currentTab == loadState) {
            refreshAdapter();
        }

    }

    /**
     * Both are inflated once in onEmpty and reused on later calls.
     */
    View emptyView;
    View dividerView;

    @Override
    public void onEmpty() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_event_detail, null);
            // The negative 44 dp top padding shifts the empty content up by that amount.
            emptyView.setPadding(0, -DisplayUtils.dpToPx(44.0F), 0, 0);
        }

        if (dividerView == null) {
            dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_event_her_line, null);
        }

        ViewGroup contentView = (ViewGroup) getContentView();
        // Clearing first also detaches the cached emptyView and dividerView from a previous call.
        // addView needs this, because a view that already has a parent cannot be added again.
        contentView.removeAllViews();
        contentView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

        View header;
        // A fresh header for the selected tab is inflated on each call. An unknown tab falls back
        // to the base class's empty layout.
        switch (currentTab) {
            case TAB_RF:
                header = View.inflate(getContext(), R.layout.layout_odd_rf_header, null);
                break;
            case TAB_DXF:
                header = View.inflate(getContext(), R.layout.layout_odd_dxf_header, null);
                break;
            case TAB_SF:
                header = View.inflate(getContext(), R.layout.layout_odd_sf_header, null);
                break;
            default:
                showEmptyLayout();
                return;
        }

        ViewGroup headerParent = (ViewGroup) header.getParent();
        if (headerParent != null) {
            headerParent.removeView(header);
        }
        // Screen order: tab header, divider line, empty message.
        contentView.addView(header);
        contentView.addView(dividerView);
        contentView.addView(emptyView);
    }

    /**
     * Clears whatever onEmpty put into contentLayout, then puts back oddsContent and
     * overallLayout, in that order.
     */
    @Override
    public void restoreLayout() {
        super.restoreLayout();
        contentLayout.removeAllViews();
        // After removeAllViews both are detached if they were children of contentLayout, so they
        // are re-added. If either still has another parent, neither is added.
        if (oddsContent.getParent() == null && overallLayout.getParent() == null) {
            contentLayout.addView(oddsContent);
            contentLayout.addView(overallLayout);
        }
    }

    /**
     * After the base class handles the error, updateTabState(null) makes the tab titles visible
     * and restores the odds layout.
     */
    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        updateTabState(null);
    }
}
