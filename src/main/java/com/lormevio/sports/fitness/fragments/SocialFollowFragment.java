/*
 * Shows a feed of moments from followed users mixed with user recommendations. It supports
 * pull-to-refresh, paging when scrolled to the end, liking, following, reporting and deleting.
 * Actions from the adapter's listener go to the view model, and each result comes back through
 * onLoading, onSuccess or onError with a request code: 0 first load, 1 refresh, 2 load more, 3 and
 * 4 like and unlike, 5 delete, 6 and 7 follow and unfollow, 8 new recommendations. The loading
 * flag is shared by codes 0, 1 and 2, so that a refresh or load-more is not started while one of
 * these runs. Any login event on the EventBus reloads the feed.
 */
package com.lormevio.sports.fitness.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.lormevio.sports.fitness.adapter.SocialFollowAdapter;
import com.lormevio.sports.fitness.data.enums.FollowType;
import com.lormevio.sports.fitness.data.response.LikeInfo;
import com.lormevio.sports.fitness.data.response.MomentInfo;
import com.lormevio.sports.fitness.data.response.SocialFollowInfo;
import com.lormevio.sports.fitness.data.response.UserFollowInfo;
import com.lormevio.sports.fitness.viewmodel.SocialFollowViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.ReportHelper;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.lormevio.sports.fitness.widget.dialog.SharePopupWindow;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.eventData.EventTag;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialFollowFragment extends BaseFragment<SocialFollowViewModel> {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CommonView commonView;

    private SocialFollowAdapter adapter;
    private BottomPopupWindow actionSheet;

    /**
     * True while a code 0, 1 or 2 request runs, as reported by onLoading. The scroll listener also
     * sets it ahead of onLoading, so that later scroll events cannot start a second load-more.
     */
    private boolean loading = false;

    /**
     * Created by the first report and released in onDestroyView.
     */
    private ReportHelper reportDialog;

    @Keep
    public static SocialFollowFragment newInstance() {
        Bundle bundle = new Bundle();
        SocialFollowFragment momentsFragment = new SocialFollowFragment();
        momentsFragment.setArguments(bundle);
        return momentsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_main_layout;
    }

    @Override
    protected void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        commonView = rootView.findViewById(R.id.mCommonView);
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.text_color_black);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, /*reverseLayout*/false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SocialFollowAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        actionSheet = new BottomPopupWindow(getActivity());
    }

    @Override
    protected void onError(RequestError error) {
        // Only the first load (code 0) uses the full-screen error views. Errors from every other
        // request become a toast and leave the current list on screen.
        if (0 == error.getCode()) {
            if (error.isOtherError()) {
                commonView.showError(error.getDescription());
            } else {
                commonView.showNetworkError(error.getDescription());
            }
        } else {
            ToastUtils.show(requireContext(), error.getDescription());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        int requestCode = event.getCode();
        boolean show = event.isLoading();

        // Code 0 shows the full-screen loading view. Hiding it is left to showContent in onSuccess
        // or the error views in onError.
        if (0 == requestCode) {
            if (show) {
                commonView.showLoading();
            }
            loading = show;
        } else if (2 == requestCode) {
            if (show) {
                adapter.showLoadingMore();
            } else {
                adapter.hideLoadingMore();
            }
            loading = show;
        } else if (1 == requestCode) {
            // For code 1 the spinner was started by the user's pull, so only the end of the
            // request needs handling here.
            if (!show) {
                swipeRefreshLayout.setRefreshing(false);
            }
            loading = show;
        } else {
            // Like, delete, follow and recommendation requests use the delayed progress indicator
            // instead of the list states.
            showProgressDelayed(show);
        }

    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        int requestCode = event.getCode();
        if (0 == requestCode) {
            // The casts expect codes 0 and 1 to carry a SocialFollowInfo. setData replaces both
            // the moments and the recommendations.
            SocialFollowInfo socialFollowInfo = (SocialFollowInfo) event.getData();
            adapter.setData(socialFollowInfo.getMomentInfos(), socialFollowInfo.getUserRecommendations());
            commonView.showContent();
        } else if (1 == requestCode) {//refresh
            SocialFollowInfo socialFollowInfo = (SocialFollowInfo) event.getData();
            adapter.setData(socialFollowInfo.getMomentInfos(), socialFollowInfo.getUserRecommendations());
        } else if (2 == requestCode) {//loading more
            List<MomentInfo> models = (List<MomentInfo>) event.getData();
            adapter.appendMoments(models);
        } else if (3 == requestCode) {
            LikeInfo likeInfo = (LikeInfo) event.getData();
            // LikeInfo carries back the position and moment id that were passed to like or unlike,
            // so the adapter can update that row.
            adapter.setLiked(likeInfo.getPosition(), likeInfo.getId());
        } else if (4 == requestCode) {
            LikeInfo likeInfo = (LikeInfo) event.getData();
            adapter.setUnliked(likeInfo.getPosition(), likeInfo.getId());
        } else if (5 == requestCode) {
            String momentId = (String) event.getData();
            adapter.removeMoment(momentId);
        } else if (6 == requestCode) {
            UserFollowInfo responseData = (UserFollowInfo) event.getData();
            // The follow state is written for the child at childPos inside the row at position,
            // the same pair that was passed to follow or unfollow.
            adapter.updateFollowState(responseData.getPosition(), responseData.getChildPos(), FollowType.follow.getValue());
        } else if (7 == requestCode) {
            UserFollowInfo responseData = (UserFollowInfo) event.getData();
            adapter.updateFollowState(responseData.getPosition(), responseData.getChildPos(), FollowType.clean.getValue());
        } else if (8 == requestCode) {
            List models = (List) event.getData();
            adapter.updateRecommendations(models);
        }
    }

    @Override
    protected void onLazyLoad() {
        if (getViewModel() != null) {
            getViewModel().loadData();
        }
    }

    private void initListeners() {
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                onLazyLoad();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh started while another feed load runs is dropped at once, which just
                // stops the spinner.
                if (loading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // With no network, the refresh is not sent. A toast is shown and the spinner
                // stops.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getActivity(), R.string.net_error_msg);
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                getViewModel().refresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events that arrive while the activity is finishing start nothing.
                if (getActivity().isFinishing()) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    return;
                }
                // A null last-moment id means there is no moment to page from, so load-more is not
                // attempted.
                if (adapter.getLastMomentId() == null) {
                    return;
                }
                // This is checked only when the scroll state changes, not on every scrolled pixel.
                // It fires when the last item is visible. Example: with 21 items, last visible
                // position 20 gives 20 + 1 == 21 and loads. Position 19 does not.
                int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (!adapter.isNoMore() && !swipeRefreshLayout.isRefreshing() && !loading && (lastVisibleItemPos + 1) == adapter.getItemCount()) {
                    // Setting the flag before the request stops a second scroll-state change from
                    // sending a duplicate request before onLoading reports code 2.
                    loading = true;
                    getViewModel().loadMore(adapter.getLastMomentId());
                }
            }
        });

        adapter.setOnMomentActionListener(new SocialFollowAdapter.OnMomentActionListener() {
            @Override
            public void onMoreClick(final MomentInfo momentInfo) {
                final List<CharSequence> options = new ArrayList<>();
                // Other users' moments get only the report option. The user's own moments get
                // delete, with edit added first for the type noted below.
                if(!momentInfo.isSelf()) {
                    int type = momentInfo.getType();
                    options.add("举报");
                }else {
                    int type = momentInfo.getType();
                    // only moments of type 1 offer editing
                    if(type == 1){
                        options.add("编辑");
                    }
                    options.add("删除");
                }



                actionSheet.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(CharSequence option, int pos) {
                        // Options are matched by their displayed text, so these literals must
                        // equal the labels added in onMoreClick.
                        String opStr = option.toString();
                        if (opStr.equals("分享")) {
                            SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity(), momentInfo.getId(), momentInfo, null);
                            sharePopupWindow.show();
                        } else if (opStr.equals("举报")) {
                            showReport(momentInfo.getId());
                        }else if(opStr.equals("编辑")){
                                ToastUtils.show(getContext(), "暂不支持此功能");
                        } else if (opStr.equals("删除")) {
                            confirmDelete(momentInfo.getId());
                        }

                    }
                }, options);
                actionSheet.show();
            }

            @Override
            public void onLike(int pos, String momentId) {
                // The position goes with the request so that the code 3 or 4 result can update the
                // same row.
                getViewModel().like(momentId, pos);
            }

            @Override
            public void onUnlike(int pos, String momentId) {
                getViewModel().unlike(momentId, pos);
            }

            @Override
            public void onRefreshRecommendations(int pos) {
                getViewModel().refreshRecommendations();
            }

            @Override
            public void onFollow(String userId, int parentPosition, int childPosition) {
                getViewModel().follow(userId, parentPosition, childPosition);
            }

            @Override
            public void onUnfollow(String userId, int parentPosition, int childPosition) {
                getViewModel().unfollow(userId, parentPosition, childPosition);
            }
        });

    }

    private void confirmDelete(final String id) {
        // The delete request is sent only when the confirm button is pressed. On success (code 5)
        // the moment is removed by its id.
        DialogUtils.showTwoButtonDialog(getActivity(), "温馨提示", "是否确定删除该条动态？", "取消", null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().deleteMoment(id);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The report helper is released along with the view. showReport builds a new one the next
        // time it is needed.
        if(reportDialog != null){
            reportDialog.release();
            reportDialog = null;
        }
    }

    private void showReport(String momentId){
        if(reportDialog == null){
            reportDialog = new ReportHelper();
        }
        reportDialog.show(getActivity(), momentId, null);
    }

    @Override
    protected boolean useEventBus() {
        // Turns on the base class's EventBus handling, which onLoginEvent needs in order to
        // receive events.
        return true;
    }

    @Override
    protected String getPageName() {
        return "首页关注页";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request 1002 with result tag 2001 is applied. The extras give the row position,
        // moment id, like state and comment count, which updateMoment writes back into the list. A
        // missing position extra falls back to 0.
        if (requestCode == 1002) {
            int resultTag = data.getIntExtra("ResultTag.ID", 0);
            String momentId = data.getStringExtra("MomentModel.ID");
            int position = data.getIntExtra("Position.ID", 0);
            boolean liked = data.getBooleanExtra("Liked.ID", false);
            int commentCount = data.getIntExtra("CommentCount.ID", 0);
            if (resultTag == 2001) {
                adapter.updateMoment(position, momentId, liked, commentCount);
            }
        }
    }

    /**
     * Any EventTag posted on the bus is delivered on the main thread and reloads the feed from the
     * first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventTag tag) {
        onLazyLoad();
    }
}
