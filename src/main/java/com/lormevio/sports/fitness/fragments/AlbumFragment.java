/*
 * Shows one user's albums in a two-column grid, loaded a page at a time. newInstance puts the user
 * id in the arguments, handleArguments reads it, and initViewModel passes it to the view model, so
 * handleArguments must run first. onLazyLoad asks for the first page with a null cursor. Scrolling
 * asks for the next page, using the last item's id as the cursor. Results come back through
 * onLoading, onSuccess and onError by request code: code 0 drives the full-screen CommonView and
 * code 13 drives the adapter's load-more footer.
 */
package com.lormevio.sports.fitness.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lormevio.sports.fitness.adapter.DynamicAlbumAdapter;
import com.lormevio.sports.fitness.adapter.baseadapter.CommonViewState;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreListener;
import com.lormevio.sports.fitness.adapter.baseadapter.LoadMoreState;
import com.lormevio.sports.fitness.data.response.TimeLineModel;
import com.lormevio.sports.fitness.viewmodel.AlbumViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.pelrorex.tryfits.common.base.BaseFragment;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

public class AlbumFragment extends BaseFragment<AlbumViewModel> {

    private RecyclerView recyclerView;

    private CommonView commonView;

    public static final String USER_ID = "userId";

    private DynamicAlbumAdapter adapter;

    private String userId;

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        commonView = rootView.findViewById(R.id.commonview);
        // The reload button on the error screen repeats the first-page request, the same one made
        // by the lazy load.
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                onLazyLoad();
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicAlbumAdapter(getActivity());
        // The adapter owns the load-more footer and its no-more state, and gets a page size of 20
        // for them.
        adapter.setLoadMoreEnabled(true).setPageSize(20)
                .setNoMoreEnabled(true)
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The last item's id is the cursor for the next page. An empty or null id
                        // skips the request.
                        String lastItemId = adapter.getLastItemId();
                        if(!TextUtils.isEmpty(lastItemId))
                            getViewModel().loadAlbums(lastItemId);
                    }
                });
        recyclerView.setAdapter(adapter);



    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_main_layout;
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // If the view model is not there yet, the user id is not passed on.
        if(getViewModel() != null){
            getViewModel().setUserId(userId);
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // The bundle is not null-checked, so the fragment expects arguments like those set by
        // newInstance.
        userId = bundle.getString(USER_ID);
    }

    @Override
    protected void onLazyLoad() {
        if(getViewModel() != null) {
            // A null cursor asks for the first page, whose result is handled by the code-0
            // branches below.
            getViewModel().loadAlbums(null);
        }
    }

    @Override
    protected void onError(RequestError error) {
        // Code 0 is the first-page request. A network failure shows the network-error screen, and
        // any other failure shows the generic error screen. Both carry the reload button set up in
        // initView.
        if(error.getCode() == 0){
            if(error.isNetworkPoor() || error.isNetworkError()){
                commonView.showNetworkError(error.getDescription());
            }else{
                commonView.showError(error.getDescription());
            }
        }else if(13 == error.getCode()){// 13: load-more request
            // A failed page load moves the footer into an error state that tells network failures
            // apart from service failures, and the description is also shown as a toast.
            if(error.isNetworkPoor() || error.isNetworkError()){
                adapter.setLoadMoreState(LoadMoreState.NetError);
            }else{
                adapter.setLoadMoreState(LoadMoreState.ServiceError);
            }
            ToastUtils.show(getContext(),error.getDescription());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // Only the first-page load shows the full-screen loading view. The view is switched away
        // again by the showContent or show-error calls in onSuccess and onError.
        if(event.getCode() == 0 && event.isLoading()){
            commonView.showLoading();
        }
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        if(event.getCode() == 0){
            if(event.getData() instanceof TimeLineModel){
                TimeLineModel model = (TimeLineModel)event.getData();
                // An empty or missing list still reveals the content area, but it turns on the
                // adapter's empty view so the grid shows the empty state.
                if(model != null && model.getAlbums() != null && model.getAlbums().size()> 0){
                    commonView.showContent();
                    adapter.setItems(model.getAlbums());
                }else{
                    adapter.setEmptyViewEnabled(true);
                    adapter.setCommonViewState(CommonViewState.Empty);
                    commonView.showContent();
                }
            }
        }else if(event.getCode() == 13){// 13: load-more request
           if(event.getData() instanceof TimeLineModel){
               TimeLineModel model = (TimeLineModel)event.getData();
               // Load-more results are appended as they come, so an empty page adds nothing.
               if(model != null && model.getAlbums() != null ){
                   adapter.appendItems(model.getAlbums());
               }
           }

        }
    }

    @Override
    protected String getPageName() {
        return "用户相册列表";
    }

    public static AlbumFragment  newInstance(String userId){
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
