/*
 * Shows one user's moment timeline in a paged RecyclerView and routes the view model's request
 * events by code. Code 11 fills the first page, 12 appends the next one, 2 removes a deleted
 * moment, and 3 and 4 apply like and unlike results. The arguments supply the user id, the self
 * flag and the header values, which the adapter receives along with each first page. Scrolling to
 * the last row asks the view model for the page after the adapter's last id, and the loadingMore
 * flag stops repeat requests. Menu, share, like and report actions come back from the adapter
 * through a listener and go to the view model or to popups.
 */
package com.lormevio.sports.fitness.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.sports.fitness.adapter.UserMomentAdapter;
import com.lormevio.sports.fitness.data.response.GiftsForTBBean;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.viewmodel.AlbumViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description：主页面的动态Fragment
 */
public class UserMomentFragment extends BaseFragment<AlbumViewModel> {

    private RecyclerView recyclerView;
    private CommonView commonView;
    private ImageView gotoTopView;
    private UserMomentAdapter adapter;
    private String userId;
    private boolean isSelf;
    private ReportHelper progressDialog;
    /**
     * Set to true as soon as a next-page request is sent, and reset by the loading events for
     * codes 11 and 12, so repeated scroll-state changes cannot send a second request for the same
     * page.
     */
    private boolean loadingMore = false;

    /**
     * 用户主页动态的上边展示
     */
    private Integer wealthValue;
    private Integer charmValue;
    private String userName;
    @Override
    protected String getPageName() {
        return "用户动态列表";
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.mRecyclerView);
        commonView = view.findViewById(R.id.mCommonView);
        gotoTopView = view.findViewById(R.id.gotoTopView);
        initRecyclerView();
        setListeners();
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // The keys match those written by newInstance. When wealth and charm are absent they come
        // back as 0 rather than null, and an absent userName stays null.
        userId=arguments.getString("USER_ID.TAG");
        isSelf = arguments.getBoolean("SELF_ID.TAG", false);
        wealthValue=arguments.getInt("wealthValue",0);
        charmValue=arguments.getInt("charmValue",0);
        userName=arguments.getString("userName",null);
    }

    /**
     * Reads isSelf and userId, so the arguments must already be handled when this runs; the
     * adapter receives these values only here.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Change animations are turned off next, so rows rebound after like or unlike updates
        // redraw in place without a cross-fade. The cast relies on the default item animator being
        // a SimpleItemAnimator.
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new UserMomentAdapter(getActivity());
        adapter.setSelf(isSelf);
        adapter.setUserId(userId);
        recyclerView.setAdapter(adapter);
        // One bottom popup is created here and reused by every menu; showMomentMenu replaces its
        // options each time.
        actionDialog = new BottomPopupWindow(getActivity());
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        if (getViewModel() != null) {
            // Hands the argument user id to the view model, and is skipped when there is no view
            // model.
            getViewModel().setUserId(userId);
        }
    }

    @Override
    protected void onLazyLoad() {
        if (getViewModel() != null) {
            // Starts a full load; onReload and updateValues both reuse this path.
            getViewModel().loadData();
        }
    }

    @Override
    public void onReload() {
        onLazyLoad();
    }

    /**
     * Stores the header values and reloads, because the adapter only receives them through setData
     * on a code-11 success.
     */
    public void updateValues(Integer wealthValue,Integer charmValue){
        this.wealthValue=wealthValue;
        this.charmValue=charmValue;
        onLazyLoad();
    }

    @Override
    protected void onError(RequestError error) {
        // A code-11 failure replaces the page with the error view, whose reload listener retries
        // loadData. Other codes only show a toast, so the list stays visible.
        if (error.getCode() == 11) {
            if (error.isOtherError()) {
                commonView.showError(error.getDescription());
            } else {
                commonView.showError(error.getDescription());
            }
        } else {
            ToastUtils.show(getActivity(), error.getDescription());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        super.onLoading(event);
        // Code 11 shows the full-page loading view only when loading starts; onSuccess restores
        // the content view.
        if (event.getCode() == 11) {
            if (event.isLoading()) {
                commonView.showLoading();
            }
            // Also clears loadingMore when the first-page load ends.
            loadingMore = event.isLoading();
        } else if (event.getCode() == 12) {
            // Code 12 shows or hides the adapter's load-more footer.
            if (event.isLoading()) {
                adapter.showLoadMore();
            } else {
                adapter.hideLoadMore();
            }
            loadingMore = event.isLoading();
        } else {
            // All other requests, such as delete or like, use the delayed progress indicator.
            showProgressDelayed(event.isLoading());
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        if (event.getCode() == 11) {
            // A first page replaces all adapter data and passes the header values and gift data
            // along with the moments.
            TimeLineModel timeLineModel=(TimeLineModel) event.getData();
            List<MomentInfo> data = timeLineModel.getMoments();
            GiftsForTBBean tbbean=timeLineModel.getTbGifts();
            adapter.setData(data,wealthValue,charmValue,userName,tbbean);
            commonView.showContent();
        } else if (event.getCode() == 12) {
            List<MomentInfo> data = ((TimeLineModel) event.getData()).getMoments();
            // A later page is appended to the existing rows.
            adapter.addData(data);
        } else if (event.getCode() == 2) {
            ToastUtils.show(getActivity(), "删除成功");
            // The removed id is the one stored when the delete was confirmed, not data taken from
            // the event.
            adapter.removeMoment(pendingDeleteId);
        } else if (event.getCode() == 3) {
            LikeInfo likeInfo = (LikeInfo) event.getData();
            // LikeInfo carries a position and an id, and the adapter uses both to update that row.
            adapter.likeSuccess(likeInfo.getPosition(), likeInfo.getId());
        } else if (event.getCode() == 4) {
            LikeInfo likeInfo = (LikeInfo) event.getData();
            adapter.unlikeSuccess(likeInfo.getPosition(), likeInfo.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_moment_main_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The report helper is created only when a report is first opened, so it may still be null
        // here.
        if (progressDialog != null) {
            progressDialog.release();
            progressDialog = null;
        }
    }


    private void setListeners() {
        gotoTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item without smooth scrolling, and hides the button
                // until scrolling shows it again.
                recyclerView.scrollToPosition(0);
                gotoTopView.setVisibility(View.GONE);
            }
        });
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                // Retrying from the error view repeats the first-page load.
                getViewModel().loadData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each check below ends the handler early: when the activity is finishing, when
                // there is no network, or when the adapter has no last id, which loadMore needs.
                if (getActivity().isFinishing()) {
                    return;
                }
                if (!NetworkUtils.isConnected(getActivity())) {
                    return;
                }
                if (adapter.getLastId() == null) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) UserMomentFragment.this.recyclerView.getLayoutManager();
                int position = layoutManager.findLastVisibleItemPosition();
                // The go-to-top button appears once the last visible index reaches 12, which is
                // the thirteenth row.
                if (position >= 12) {
                    gotoTopView.setVisibility(View.VISIBLE);
                } else {
                    gotoTopView.setVisibility(View.GONE);
                }
                // Requests the next page only when the last visible row is the adapter's final
                // item; for example, with 20 items, position 19 triggers it. The flag is set
                // before the call, so further scroll-state changes wait for the loading event.
                if (!adapter.isLoadEnd() && !loadingMore && position + 1 == adapter.getItemCount()) {
                    loadingMore = true;
                    getViewModel().loadMore(adapter.getLastId());
                }
            }
        });

        adapter.setOnMomentActionListener(new UserMomentAdapter.OnMomentActionListener() {
            @Override
            public void onMoreClick(MomentInfo data) {
                showMomentMenu(data);
            }

            @Override
            public void onShareClick(MomentInfo data) {
                new SharePopupWindow(getActivity(), data.getId(),data,null).show();
            }

            @Override
            public void onLike(int position, String id) {
                getViewModel().like(id, position);
            }

            @Override
            public void onUnlike(int position, String id) {
                getViewModel().unlike(id, position);
            }
        });
    }


    /*-------------------------------------------朋友圈举报------------------------------------------------*/

    private BottomPopupWindow actionDialog = null;

    /**
     * Holds the id of the most recently confirmed delete; the code-2 success handler removes this
     * id from the adapter.
     */
    private String pendingDeleteId = null;

    private void showMomentMenu(final MomentInfo data) {
        // Other users' moments offer only report, and the user's own moments offer only delete.
        // The chosen label's text decides the action, so these labels must match the strings
        // compared below.
        List<CharSequence> texts = new ArrayList<>();
        if (!data.isSelf()) {
            data.getType().intValue();
            texts.add("举报");
        } else {
            data.getType().intValue();
            texts.add("删除");
        }
        actionDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(CharSequence text, int position) {
                String type = text.toString();
                if (type.equals("删除")) {
                    UserMomentFragment.this.confirmDelete(data.getId());
                } else if (type.equals("分享")) {
                    new SharePopupWindow(getActivity(), data.getId(),data,null).show();
                } else if (type.equals("举报")) {
                    // Reporting opens the report helper for this moment's id.
                    showProgress(data.getId());
                } else if (type.equals("编辑")) {
                }
            }
        }, texts);
        actionDialog.show();
    }
    /**
     * Creates the report helper once and reuses it for later reports; onDestroy releases it.
     */
    private void showProgress(String momentId){
        if (progressDialog == null) {
            progressDialog = new ReportHelper();
        }
        progressDialog.show(getActivity(),momentId,null);
    }

    private void confirmDelete(final String id) {
        DialogUtils.showTwoButtonDialog(getActivity(), "温馨提示", "是否确定删除该条动态？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only on the confirm button, because the cancel button gets a null listener.
                getViewModel().deleteMoment(id);
                pendingDeleteId = id;
            }
        });
    }

    /**
     * Delegates with no header values, so the arguments omit them and handleArguments reads 0, 0
     * and null.
     */
    public static BaseFragment<AlbumViewModel> newInstance(String userId, boolean isSelf) {
        return newInstance(userId, isSelf,null,null,null);
    }

    public static BaseFragment<AlbumViewModel> newInstance(String userId, boolean isSelf,Integer wealthValue,Integer charmValue,String userName) {
        UserMomentFragment mFragment = new UserMomentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID.TAG", userId);
        bundle.putBoolean("SELF_ID.TAG", isSelf);
        // Optional values are written only when non-null, because putInt takes a primitive int and
        // unboxing null would throw.
        if (wealthValue!=null){
            bundle.putInt("wealthValue", wealthValue);
        }
        if (charmValue!=null){
            bundle.putInt("charmValue", charmValue);
        }
        if (userName!=null) {
            bundle.putString("userName",userName);
        }
        mFragment.setArguments(bundle);
        return mFragment;
    }
}
