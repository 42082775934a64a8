/*
 * Push-settings screen: a top adapter with the global and per-expert switches, followed by pages
 * of followed experts that the presenter fetches and hands back through handlPushExpertsList.
 * Loading happens only when the user was logged in at initViews time, and is driven solely by
 * load-more, with pageNum advanced after each delivered page. The expert adapters can be hidden by
 * moving them out of the DelegateAdapter into pushExpertAdapterList, and shown again by re-adding
 * them, so while that list is non-empty new pages go there instead of on screen. Per-expert switch
 * changes reach changePushExpertSetting and are forwarded to the presenter.
 */
package com.fentaren.tips.push.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.push.R;
import com.fentaren.tips.push.adapter.PushEmptyAdapter;
import com.fentaren.tips.push.adapter.PushExpertAdapter;
import com.fentaren.tips.push.adapter.PushTopAdapter;
import com.fentaren.tips.push.contract.PushSettingContract;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;
import com.fentaren.tips.push.presenter.PushSettingPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/push/setting/notify")
public class PushSettingActivity extends BaseMVPActivity<PushSettingPresenter> implements PushSettingContract.PushSettingListener, PushSettingContract.PushSettingView, OnLoadMoreListener {
    /**
     * 单个专家推单设置标志
     */
    public static int TYPE_EXPERT_SINGLE = 1;
    /**
     * 全部专家推单设置标志
     */
    public static int TYPE_EXPERT_ALL = 0;
    /**
     * Route parameter bound by ARouter; it is passed to the top adapter and forms the preference
     * key for the stored global switch.
     */
    @Autowired
    String customId;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private DelegateAdapter mDelegateAdapter;
    private int pageNum = 1;
    /**
     * Read once in initViews; a later login while this screen is open does not change it.
     */
    private boolean hasLogined = false;
    /**
     * Holds the hidden expert adapters in display order; empty while the list is shown.
     */
    List<BaseDelegateAdapter> pushExpertAdapterList = new ArrayList<>();
    private PushTopAdapter pushTopAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.push_setting);
    }


    @Override
    protected void initViews() {
        hasLogined = UrlConfig.getInstance().isLoggedIn();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        mRefreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off, so pages only arrive through load-more, which onLoadMore turns
        // into loadData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);
        pushTopAdapter = new PushTopAdapter(hasLogined, this, customId);
        //上半部分adapter添加
        mDelegateAdapter.addAdapter(pushTopAdapter);
    }

    @Override
    protected void loadData() {
        // When logged out no request is made, so no page callback will follow.
        if (hasLogined) {
            getPresenter().loadExpertList(pageNum);
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
        // With no request pending, nothing else would end the load-more state, so it is finished
        // here; logged-in loads are finished in handlPushExpertsList.
        if (!hasLogined) {
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * 处理专家列表
     */
    @Override
    public void handlPushExpertsList(ExpertPushSettingEntity obj) {
        mRefreshLayout.finishLoadMore();
        // Once the last page has arrived, further load-more is disabled.
        if (obj.getCurrentPage() >= obj.getTotalPage()) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // The placeholder is used only when page 1 reports zero experts. Every other page appends
        // its own adapter after the existing ones, or to the stored list while the list is hidden.
        if (obj.getTotal() == 0 && obj.getCurrentPage() == 1) {
            mDelegateAdapter.addAdapter(new PushEmptyAdapter());//没有订阅专家列表时
        } else {
            PushExpertAdapter expertAdapter = new PushExpertAdapter(obj.getList(), this);
            if (pushExpertAdapterList.size() > 0) {
                pushExpertAdapterList.add(expertAdapter);
            } else {
                mDelegateAdapter.addAdapter(expertAdapter);
            }
        }
        // pageNum is still 1 only for the first delivered page, since it is incremented at the end
        // of this method.
        if (pageNum == 1) {
            //推送全局总开关状态
            pushTopAdapter.setGlobleAndExpertPushStatus(1, (obj.getPushType() == 1 ? true : false));
            // No network, or a stored global switch set to off (the key is customId plus a fixed
            // suffix, default on), hides the expert list just filled in.
            if (!NetworkHelper.isNetworkAvailable(getContext())) {
                showSingleExpertPushSettingList(false);
            }
            boolean globleStatus = UrlConfig.getInstance().getPreferences().getBoolean(this.customId + "_push_setting_global_swtich", true);
            if (!globleStatus) {
                showSingleExpertPushSettingList(false);
            }
        }
        pageNum++;
    }

    //改变单个推单设置
    @Override
    public void changePushExpertSetting(SwitchButton switchButton, int pushType, int status, String customId) {
        getPresenter().changePushSetting(switchButton, pushType, status, customId);
    }

    @Override
    public void handlePushExpertSettingSuccess(String customId) {
    }

    @Override
    public void showSingleExpertPushSettingList(boolean show) {
        if (show) {
            if (pushExpertAdapterList.size() == 0) {
                return;
            }
            for (BaseDelegateAdapter delegateAdapter : pushExpertAdapterList) {
                mDelegateAdapter.addAdapter(delegateAdapter);
            }
            pushExpertAdapterList.clear();
        } else {
            // Index 0 is the top adapter added in initViews, so fewer than two adapters means
            // nothing to hide.
            if (mDelegateAdapter.getAdaptersCount() < 2) {
                return;
            }
            int totalItemCount = mDelegateAdapter.getAdaptersCount();
            // Walking from the last index down keeps the remaining indices valid while removing.
            // The adapters are collected in reverse, and the reverse call restores their screen
            // order, so showing re-adds them as they were.
            for (int i = totalItemCount - 1; i > 0; i--) {
                // Every adapter after the top one is moved, including the empty placeholder if
                // present.
                BaseDelegateAdapter adapter = (BaseDelegateAdapter) mDelegateAdapter.findAdapterByIndex(i);
                pushExpertAdapterList.add(adapter);
                mDelegateAdapter.removeAdapter(i);
            }
            Collections.reverse(pushExpertAdapterList);
        }
    }
}
