/*
 * Shows recommended experts in pages of six for the user to pick and follow. initViews sets up a
 * three-column grid and asks FollowPresenter for recommendations for the gameType argument.
 * handleRecommendExpert keeps the full list, binds the first page, and shows the change-batch link
 * only when there are more than six experts. The change link moves through pages with
 * nextExpertPage and rebinds the same adapter. The follow button sends the selected experts' user
 * ids to the presenter, and the result comes back in followExpertBatch. pageIndex, experts and
 * mAdapter are the state these steps share.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.RecommendExpertSelectAdapter;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.presenter.FollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LoginUnFollowFragment extends BaseFollowFragment<FollowPresenter> implements
        View.OnClickListener,
        OnRefreshListener{
    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_login_unfollow;
    }
    private RecyclerView recyclev;
    private Button btnFollow;
    private TextView tvChange;

    private String gameType;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * 最热专家分页数据
     */
    private int pageSize = 6;

    private RecommendExpertSelectAdapter mAdapter;

    /**
     * Zero-based index of the page on screen. It is reset to 0 on refresh and when paging wraps
     * around.
     */
    private int pageIndex = 0;

    /**
     * The value stored under game_type is read back in handleBundle. It is passed to every
     * presenter call and picks which event followExpertBatch posts.
     */
    public static LoginUnFollowFragment newInstance(String gameType){
        Bundle bundle = new Bundle();
        bundle.putString("game_type",gameType);
        LoginUnFollowFragment fragment = new LoginUnFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameType=bundle.getString("game_type");
    }

    @Override
    protected void initViews(@NonNull View view) {
        btnFollow = findViewById(R.id.btn_follow);
        tvChange = findViewById(R.id.tv_change);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off here. If a refresh does fire, onRefresh resets paging and
        // reloads.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        setRefreshLayout(mSmartRefreshLayout);
        recyclev = (RecyclerView) findViewById(R.id.rv_nofollow);
        // With three columns, a full page of six fills exactly two rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclev.setLayoutManager(manager);
        getPresenter().loadRecommendExperts(gameType);
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (CallThrottle.isFastClick(viewId)) {
            return;
        }
        if (viewId == R.id.btn_follow) {
            // mAdapter is null until the first page has been bound, so an earlier tap does
            // nothing.
            if (mAdapter!=null){
                // The ids array follows the order of the adapter's selected list.
                List<ExpertInfo> selectedExperts = mAdapter.getSelectedExperts();
                String[] strings = new String[selectedExperts.size()];
                for (int i = 0; i < selectedExperts.size(); i++) {
                    strings[i]=selectedExperts.get(i).getUserId();
                }
                getPresenter().followExperts( gameType,strings);
            }
        } else if (viewId == R.id.tv_change) {  // 换一批
            // Returns null before any data has arrived, and the tap is then ignored.
            List<ExpertInfo> recommendExperts = nextExpertPage();
            if (recommendExperts == null) {
                return;
            }
            bindExperts(recommendExperts);

            // Enabled state is recomputed from the adapter's selection after the new page is
            // bound.
            btnFollow.setEnabled(mAdapter.hasSelected()); //只有选择了专家之后，关注按钮才可以点击
        }
    }

    /**
     * 换一批
     */
    private List<ExpertInfo> nextExpertPage() {
        if (experts == null) {
            return null;
        }
        pageIndex++;
        // The page count is ceil(size / 6), and moving past the last page wraps to the first six.
        // With 14 experts there are 3 pages: index 0 goes to 1 (items 6–12), then to 2 (items
        // 12–14), then to 3, which is over the count, so it wraps to index 0 (items 0–6).
        if ((pageIndex + 1) > Math.ceil((double) experts.size() / pageSize)) {
            pageIndex = 0;
            return experts.subList(0, pageSize);
        }
        // 计算下一页
        if ((pageIndex + 1) * pageSize < experts.size()) {
            // The check is strict, so a page that exactly fills the list takes the else branch.
            // That branch gives the same range, for example 6–12 out of 12 experts.
            return experts.subList(pageIndex * pageSize, (pageIndex + 1) * pageSize);
        } else {
            return experts.subList(pageIndex * pageSize, experts.size());
        }
    }


    @Override
    public void followExpertBatch(boolean succeed) {
        // A failed batch follow shows no tip and posts no event.
        if (!succeed) {
            return;
        }
        // 记录首次关注弹框提示
        FollowUtils.showFirstFollowTip(getContext());
        // Only the game type "digital" gets its own action. Every other value, including null,
        // posts the general follow-change action.
        if ("digital".equals(gameType)) {
            EventBusHelper.postEvent("com.tips.action.follow_digital_change");
        }else {
            EventBusHelper.postEvent("com.tips.action.follow_change");

        }
    }

    @Override
    public void handleLoginFollowPage(LoginFollowPage loginFollowPage) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging goes back to the first page before the reload, so the next change-batch tap
        // starts from index 1.
        pageIndex=0;
        getPresenter().loadRecommendExperts(gameType);
    }

    /**
     * The full recommendation list. It stays null until the first response arrives.
     */
    private List<ExpertInfo> experts;
    @Override
    public void handleRecommendExpert(PageRecord<List<ExpertInfo>> experts) {
        // Ends any refresh indicator that is running before the new data is applied.
        mSmartRefreshLayout.finishRefresh();
        this.experts=experts.getDatas();
        // The change link is hidden at six experts or fewer. For example, 6 hides it and 7 shows
        // it.
        tvChange.setVisibility(experts.getDatas().size()<=pageSize?View.GONE:View.VISIBLE);
        // 首次默认显示，取前 6 个
        List<ExpertInfo> firstPage = experts.getDatas().size() > pageSize
                ? experts.getDatas().subList(0, pageSize)
                : experts.getDatas();
        //需要将所有的专家信息添加到适配器里面
        if (mAdapter!=null){
            // An adapter that already exists gets the full list here. A new adapter gets it inside
            // bindExperts.
            mAdapter.addSelectedExperts(experts.getDatas());
        }
        bindExperts(firstPage);
    }

    private void bindExperts(List<ExpertInfo> recommendExperts) {
        // The first bind creates the adapter, hands it the full list, and enables the follow
        // button only while the selection is not empty.
        if (mAdapter == null) {
            mAdapter = new RecommendExpertSelectAdapter(recommendExperts,gameType);
            mAdapter.addSelectedExperts(experts);
            recyclev.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(
                    new RecommendExpertSelectAdapter.SelectionListener() {
                        @Override
                        public void onSelectionChanged(List<ExpertInfo> selected) {
                            // 关注按钮状态，仅选中时才可关注
                            btnFollow.setEnabled(selected.size() != 0);
                        }
                    });
        } else {
            // Later binds swap the items in place and redraw, so the adapter and its selection
            // listener are kept.
            mAdapter.clear();
            mAdapter.addAll(recommendExperts);
            mAdapter.notifyDataSetChanged();
        }
    }
}
