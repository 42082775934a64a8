/*
 * Lists either the followers or the followed users of the user given by userId, with paging and a
 * follow or unfollow action on each row. handleIntent reads isFans, userId and an optional
 * userName, and these choose the title, page name, empty text and which list FollowViewModel
 * loads. loadData fetches the first page, and the adapter's load-more listener fetches later pages
 * keyed by the last item id. onSuccess, onError and onLoading dispatch on event type: 0 is the
 * first page, 1 a later page, and 2 and 3 set a row's follow state to true or false.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.lormevio.sports.fitness.adapter.FansAndFollowAdapter;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreListener;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreState;
import com.lormevio.sports.fitness.api.ResultCallback;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.utils.FollowUtils;
import com.lormevio.sports.fitness.viewmodel.FollowViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.widget.RecycleViewDivider;
import com.tryfits.fitness.R;

import java.util.List;

public class FansOrFollowActivity extends IBaseActivity<FollowViewModel> {

    public static final String TAG = "FansOrFollowActivity";
    private CommonView commonView;
    private RecyclerView recyclerView;
    private FansAndFollowAdapter adapter;

    /**
     * false when the extra is missing, which selects the followed-users list and its texts.
     */
    private boolean isFans;
    private String userId;
    private String userName;

    @Override
    protected String getPageName() {
        // Page name depends only on isFans, not on userName.
        return isFans ? "我的粉丝页" : "我的关注页";
    }

    @Override
    protected void handleIntent(Intent intent) {
        isFans = intent.getBooleanExtra("isFans", false);
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fans_or_follow_layout;
    }

    @Override
    protected void initView() {
        setupViews();
    }

    @Override
    protected String title() {
        // With a userName the title is built from that name; start() passes none, so it uses the
        // fixed wording.
        if (!TextUtils.isEmpty(userName)) {
            return isFans ? userName + "的粉丝" : userName + "的关注";
        } else {
            return isFans ? "我的粉丝" : "我的关注";
        }
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        commonView = (CommonView) findViewById(R.id.commonview);
        // After an error view, reload calls loadData again, which requests the first page anew.
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });
        String emptyText;
        if (isFans) {
            emptyText = getString(R.string.fans_empty_text);
        } else {
            emptyText = getString(R.string.follow_empty_text);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FansAndFollowAdapter(this, new ResultCallback() {
            @Override
            public void onResult(final int code, final String userId, Integer followStatus) {
                LogUtils.log(TAG, "点击了" + code);
                // A followed row asks for confirmation before toggleFollow(..., false), and any
                // other row is followed at once. The row's code goes through toggleFollow and
                // comes back as event data in type 2 or 3, where updateFollowStatus uses it.
                if (FollowUtils.isFollowed(followStatus)) {
                    DialogUtils.showTwoButtonDialog(FansOrFollowActivity.this, "温馨提示", "是否确认取消关注", "取消", null, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getViewModel().toggleFollow(userId, false, Integer.valueOf(code));
                        }
                    });

                } else {
                    getViewModel().toggleFollow(userId, true, Integer.valueOf(code));
                }
            }
        }, isFans);
        // 设置分割线的颜色和分割线的大小
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.text_color_eeeeee));
        recyclerView.addItemDecoration(new RecycleViewDivider(paint, 1, 1));
        // Turning off change animations lets a follow-status update redraw the row without a
        // cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Pages are sized at 20 items, and the adapter shows its own empty, no-more and load-more
        // footers.
        adapter.setLoadMoreEnabled(true)
                .setEmptyViewEnabled(true)
                .setNoMoreEnabled(true)
                .setPageSize(20)
                .setEmptyText(emptyText)
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The last loaded item's id is the cursor for the next page, and that page
                        // arrives as a type 1 success.
                        getViewModel().loadFollowListPage(userId, isFans,adapter.getLastItemId(),1);
                    }
                });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        // Skipped while no view model is available, so no request is made then.
        if (getViewModel() != null) {
            getViewModel().loadFollowList(userId, isFans);
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        switch (event.getType()) {
            case 0:
                // The first page replaces all items and switches the container from its loading or
                // error state to the content.
                List items = (List) event.getData();
                commonView.showContent();
                adapter.setItems(items);
                break;
            case 1:
                List items1 = (List) event.getData();
                // Later pages are appended after the existing rows.
                adapter.appendItems(items1);

                break;
            case 3:
                int code = (Integer) event.getData();
                adapter.updateFollowStatus(code,false);
                break;
            case 2:
                int codeWz = (Integer) event.getData();
                LogUtils.log(TAG,"关注用户" + codeWz);
                adapter.updateFollowStatus(codeWz,true);
                break;
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        switch (event.getType()) {
            // List loads show no progress dialog; the container and the footer show their state
            // instead.
            case 0:
            case 1:
                break;
            case 3:
                isShowProgress(event.isLoading());
                break;
            case 2:
                isShowProgress(event.isLoading());
                break;
        }
    }

    @Override
    protected void onError(RequestError error) {
        switch (error.getType()) {
            case 0:
                // A service error and a network error get different error views, and both allow
                // reload.
                if (error.isServiceError()) {
                    commonView.showError(error.getErrorMessage());
                } else {
                    commonView.showNetworkError(error.getErrorMessage());
                }
                ToastUtils.show(FansOrFollowActivity.this, error.getErrorMessage());
                break;
            case 1:
                ToastUtils.show(FansOrFollowActivity.this, error.getErrorMessage());
                if (error.isServiceError()) {
                    // Sets the load-more footer to an error state so the user can try the page
                    // again.
                    adapter.setLoadMoreState(LoadMoreState.ServiceError);
                } else {
                    adapter.setLoadMoreState(LoadMoreState.NetError);
                }

                break;
            case 3:
                ToastUtils.show(FansOrFollowActivity.this, error.getErrorMessage());
                break;
            case 2:
                ToastUtils.show(FansOrFollowActivity.this, error.getErrorMessage());
                break;
        }
    }

    /**
     * Same as start but passes userName, so the title uses that name.
     */
    public static void startWithUserName(Context context, boolean isFans, String userId,String userName) {
        Intent intent = new Intent(context, FansOrFollowActivity.class);
        intent.putExtra("isFans", isFans);
        intent.putExtra("userId", userId);
        intent.putExtra("userName",userName);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isFans, String userId) {
        Intent intent = new Intent(context, FansOrFollowActivity.class);
        intent.putExtra("isFans", isFans);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
