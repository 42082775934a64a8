/*
 * Base RecyclerView adapter that lays rows out as headers, then the subclass's data rows, then
 * footers, then one load-more row when paging is possible. It can also replace everything with a
 * single common row for loading, error or empty. getItemViewType maps each position to a reserved
 * type or to the subclass's own type, and onCreateViewHolder and onBindViewHolder dispatch on that
 * type. Only data rows reach createItemViewHolder, and bindItemView receives them as data indexes.
 * Paging runs through loadMoreState and loadCallbackSent: binding the load-more row in Loading
 * sends onLoadMore once, and the subclass's data setters or setLoadMoreState move the state on.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.widget.MaterialProgressDrawable;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有的RecyclerView的Adapter都应该继承它，列表状态页绑定，加载更多绑定，footer绑定，header绑定等的实现
 *
 * @param <V> 自定义的ViewHolder
 */

public abstract class BaseAdapterWrapper<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    /**
     * 加载更多
     */
    public static final int LOAD_MORE_TYPE = 2147483643;
    /**
     * 特殊（公共）状态Type
     */
    public static final int COMMON_TYPE = 2147483642;
    /**
     * header
     */
    private static final int HEADER_TYPE_OFFSET = 32;
    /**
     * Header view types are this value plus the header index, and footer types are
     * FOOTER_TYPE_OFFSET plus the footer index. A subclass type that falls in either range, or
     * equals COMMON_TYPE or LOAD_MORE_TYPE, is routed to the wrong holder.
     */
    public static final int HEADER_TYPE_BASE = 32;
    /**
     * footer
     */
    public static final int FOOTER_TYPE_OFFSET = 256;
    /**
     * 当前列表的加载更多状态  默认是加载中(为了第一次就能调用接口)
     */
    protected LoadMoreState loadMoreState = LoadMoreState.Loading;
    /**
     * 当前列表的加载状态（用在异常状态时）  默认状态：loading状态
     */
    protected CommonViewState commonState = CommonViewState.Loading;

    /**
     * header布局Ids  使用protected方便子类不用get和set方法获取id集合
     */
    protected List<Integer> headerLayoutIds = new ArrayList<>();
    /**
     * footer布局Ids  使用protected方便子类不用get和set方法获取id集合
     */
    protected List<Integer> footerLayoutIds = new ArrayList<>();

    /**
     * Receives onLoadMore from the load-more row, onReload from the common row's reload text, and
     * onNoMoreShowLoading; while it is null none of these are sent.
     */
    private LoadMoreListener loadMoreListener;
    /**
     * header布局的父容器布局
     */
    private LinearLayout headerContainer;
    /**
     * footer布局的父容器布局
     */
    private LinearLayout footerContainer;
    /**
     * 添加点击事件监听(header和footer在点击其里面的控件时,统一处理点击事件)  key是view的id，value是点击事件
     */
    private Map<Integer, View.OnClickListener> clickListeners = new LinkedHashMap<>();
    /**
     * Scroll listeners added in onAttachedToRecyclerView, removed again on detach.
     */
    private Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new LinkedHashMap<>();


    /**
     * 是否支持加载更多  默认false
     */
    protected boolean loadMoreEnabled = false;
    /**
     * 外部调用：设置是否有更多的状态 默认false
     */
    protected boolean forceHasMore = false;
    /**
     * 是否trigger noMoreShowLoading 状态
     */
    protected boolean noMoreLoadTriggered = false;
    /**
     * 是否回调加载更多 默认false，false为准备加载更多,true为已经请求更多了
     */
    protected boolean loadCallbackSent = false;
    /**
     * 当前状态下是否显示空列表布局 默认false,不显示空列表布局
     */
    protected boolean emptyViewEnabled = false;
    /**
     * 每一次加载都需要设置界面的数据类型尺寸,每一页的界面数据尺寸 默认为10
     */
    protected int pageSize = 10;
    /**
     * 默认为true,支持头布局，底部layout的清除
     */
    protected boolean clearHeadersOnBind = true;
    /**
     * 当前状态下是否显示无更多的布局 默认false，不显示无更多布局（为true，后端返回数据数量少于设置的pageSize才显示无更多布局）
     */
    protected boolean noMoreEnabled = false;
    /**
     * Item的布局背景色
     */
    private int itemBackgroundColor = -1;
    /**
     * Item的布局背景图片
     */
    private int itemBackgroundRes = -1;
    /**
     * 空列表布局的提示文字
     */
    private CharSequence emptyText = "暂无数据";
    /**
     * 当前状态在类型为错误状态时的提示文字
     */
    private CharSequence networkErrorText = "网络出现异常，刷新一下";
    /**
     * 当前状态在类型为服务异常状态时的提示文字
     */
    private CharSequence serviceErrorText = "不知道为什么，加载失败了";
    /**
     * BaseAdapter的上下文Context
     */
    public Context context;

    /**
     * The context is used for every inflate and for the network check in retryLoadMore.
     */
    public BaseAdapterWrapper(Context context) {
        this.context = context;
    }

    /**
     * 获取Item的类型 在range[0,COMMON_TYPE(2147483642))内的int型数据需要被设置，用于获取相应的itemViewHolder
     */
    protected int getBaseItemViewType(int dataIndex) {
        // By default every data row gets RecyclerView's type 0; subclasses override this and
        // receive a data index that is already shifted past the headers.
        return super.getItemViewType(dataIndex);
    }


    /**
     * 设置加载更多状态
     */
    public void setLoadMoreState(LoadMoreState loadMoreState) {
        // Setting a state here also turns paging on, so isLoadMoreAvailable can include the row.
        // The notify rebinds it, and Loading with loadCallbackSent false sends onLoadMore.
        this.loadMoreEnabled = true;
        this.loadMoreState = loadMoreState;
        notifyItemChanged(getLoadMorePosition());
    }

    /**
     * 回拉刷新的时候更新加载更多入口状态
     */
    public void resetLoadMoreState() {
        // Nothing is notified here: the Loading state shows, and sends onLoadMore, only at the
        // next bind of the load-more row.
        loadCallbackSent = false;
        loadMoreState = LoadMoreState.Loading;
    }


    /**
     * 重新触发加载更多加载
     */
    public void retryLoadMore() {
        if (!isLoadMoreAvailable() || isNoMoreState()) {  // 不显示加载更多或者已经是最后一页状态
            return;
        }
        // With the network back, NetError also clears the sent flag so the next bind calls
        // onLoadMore. While offline, NetError stays as it is. Other states, except ServiceError,
        // switch to Loading but keep the flag, so no second callback goes out. ServiceError only
        // changes through its own click handler.
        if (loadMoreState == LoadMoreState.NetError && DensityUtils.isNetworkConnected(context)) {
            loadMoreState = LoadMoreState.Loading;
            loadCallbackSent = false;
        } else if (loadMoreState != LoadMoreState.ServiceError && loadMoreState != LoadMoreState.NetError) {
            loadMoreState = LoadMoreState.Loading;
        }
        // Rebinding the row runs bindFooterState, where Loading sends onLoadMore only if
        // loadCallbackSent is clear.
        notifyItemChanged(getLoadMorePosition());
    }

    /**
     * 设置是否刷新数据状态集合
     */
    public void setCommonViewState(CommonViewState commonState) {
        if (this.commonState != commonState) {
            this.commonState = commonState;
        }
        // Notifies even when the state is unchanged, so a call also rebinds every row.
        notifyDataSetChanged();
    }

    /**
     * 设置是否支持加载更多
     */
    public BaseAdapterWrapper setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    /**
     * 设置每一页的界面数据尺寸 (每页界面需要显示的个数)
     */
    public BaseAdapterWrapper setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * 设置是否显示无更多布局是否显示布局
     */
    public BaseAdapterWrapper setNoMoreEnabled(boolean enabled) {
        this.noMoreEnabled = enabled;
        return this;
    }

    /**
     * 设置空列表页是否显示布局
     *
     * @param enabled true为显示空列表布局，false为不显示空列表布局
     */
    public BaseAdapterWrapper setEmptyViewEnabled(boolean enabled) {
        this.emptyViewEnabled = enabled;
        return this;
    }

    /**
     * 设置Header、Footer的布局是否在不能滑动列表的时候清除布局
     */
    public BaseAdapterWrapper setClearHeadersOnBind(boolean clearHeadersOnBind) {
        this.clearHeadersOnBind = clearHeadersOnBind;
        return this;
    }

    /**
     * -1 means unset. bindState applies the color first and the resource after it, so a resource
     * set together with a color wins.
     */
    public BaseAdapterWrapper setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
        return this;
    }

    public BaseAdapterWrapper setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
        return this;
    }

    public BaseAdapterWrapper setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public BaseAdapterWrapper setNetworkErrorText(CharSequence networkErrorText) {
        this.networkErrorText = networkErrorText;
        return this;
    }

    public BaseAdapterWrapper setServiceErrorText(CharSequence serviceErrorText) {
        this.serviceErrorText = serviceErrorText;
        return this;
    }

    /**
     * 设置加载更多监听
     */
    public BaseAdapterWrapper setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public BaseAdapterWrapper addHeaderLayout(@LayoutRes int layoutId) {
        this.headerLayoutIds.add(layoutId);
        return this;
    }

    public BaseAdapterWrapper addHeaderWithClickListener(@LayoutRes int layoutId, @IdRes int viewId, View.OnClickListener listener) {
        // A later listener for the same view id replaces the earlier one. The listener is set on
        // every header and footer row that holds that id, and on headers drawn inside the common
        // row.
        clickListeners.put(viewId, listener);
        this.headerLayoutIds.add(layoutId);
        return this;
    }

    /**
     * 添加对RecyclerView的宽度，RecyclerView能够占据父容器的宽度的header
     */
    public BaseAdapterWrapper addMatchWidthHeader(@LayoutRes int layoutId, int pageSize) {
        View view = inflateLayout(layoutId, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        this.headerLayoutIds.add(layoutId);
        return this;
    }

    public BaseAdapterWrapper addFooterLayout(@LayoutRes int layoutId) {
        View view = inflateLayout(layoutId, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.footerLayoutIds.add(layoutId);
        return this;
    }

    public int getHeaderCount() {
        return headerLayoutIds.size();
    }


    @Override
    public int getItemViewType(int dataIndex) {
        // The checks run in this order because the ranges overlap: in the empty state with
        // headers, position 0 is both the common row and a header position. For example, with 2
        // headers, 5 data rows, 1 footer and pageSize 5, positions 0-1 get types 32 and 33, and
        // positions 2-6 get the subclass types for data indexes 0-4. Position 7 gets 256 + 7 - 2 -
        // 5 = 256, and position 8 gets LOAD_MORE_TYPE.
        if (isCommonStatePosition(dataIndex)) {
            return COMMON_TYPE;
        } else if (isHeaderPosition(dataIndex)) {
            return HEADER_TYPE_BASE + dataIndex;
        } else if (isFooterPosition(dataIndex)) {
            return FOOTER_TYPE_OFFSET + dataIndex - headerLayoutIds.size() - getDataCount();
        } else if (isLoadMorePosition(dataIndex)) {
            return LOAD_MORE_TYPE;
        }
        return getBaseItemViewType(getDataIndex(dataIndex));
    }


    public int getDataIndex(int position) {
        // Header positions map to -1. Footer and load-more positions map to indexes at or past the
        // data count, so callers must know the row type first.
        if (isHeaderPosition(position)) {
            return -1;
        }
        return position - headerLayoutIds.size();
    }

    public int toAdapterPosition(int position) {
        // Inverse of getDataIndex for data rows; data index 0 with 2 headers becomes position 2.
        return position + headerLayoutIds.size();
    }

    /**
     * * 设置的Item的类型 在range[0,COMMON_TYPE(2147483642))内的int型数据需要被设置，用于获取相应的itemViewHolder
     *
     * @param type   holder的类型（header、footer、公共异常状态、item本身）
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == COMMON_TYPE) {
            View view = inflateLayout(R.layout.base_adapter_common_layout, parent, false);
            return new CommonViewHolder(view);
        } else if (type == LOAD_MORE_TYPE) {
            return new LoadMoreViewHolder(inflateLayout(R.layout.loading_more_state_layout, parent, false));
        } else if (type >= HEADER_TYPE_OFFSET && type <= headerLayoutIds.size() + HEADER_TYPE_OFFSET) {
            // Header views drawn inside the common row's container are removed once real header
            // rows are created, so they are not kept there as well; footers are handled the same
            // way below.
            if (headerContainer != null && clearHeadersOnBind) {
                headerContainer.removeAllViews();
            }
            // The type minus the offset gives the header index, so type 33 inflates the second
            // header layout.
            return new ExtraViewHolder(inflateLayout(headerLayoutIds.get(type - HEADER_TYPE_OFFSET), parent, false));
        } else if (type >= FOOTER_TYPE_OFFSET && type <= footerLayoutIds.size() + FOOTER_TYPE_OFFSET) {
            if (footerContainer != null && clearHeadersOnBind) {
                footerContainer.removeAllViews();
            }
            return new ExtraViewHolder(inflateLayout(footerLayoutIds.get(type - FOOTER_TYPE_OFFSET), parent, false));
        }
        // Every other type goes to the subclass.
        return createItemViewHolder(parent, type);
    }

    protected View inflateLayout(@LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(resource, root, attachToRoot);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type rather than on the position, so binding matches what
        // onCreateViewHolder built.
        int itemType = holder.getItemViewType();
        if (itemType == LOAD_MORE_TYPE) {
            ((LoadMoreViewHolder) holder).bindFooterState(position);
        } else if (itemType == COMMON_TYPE) {
            ((CommonViewHolder) holder).bindState();
        } else if (itemType >= HEADER_TYPE_OFFSET && itemType <= headerLayoutIds.size() + HEADER_TYPE_OFFSET) {
            ((ExtraViewHolder) holder).bindClickListeners(position);
        } else if (itemType >= FOOTER_TYPE_OFFSET && itemType <= footerLayoutIds.size() + FOOTER_TYPE_OFFSET) {
            ((ExtraViewHolder) holder).bindClickListeners(position);
        } else {
            // Data rows get a data index: position 4 with 2 headers binds index 2.
            bindItemView(holder, getDataIndex(position));
        }
    }

    @Override
    public int getItemCount() {
        // With no data and the empty view enabled, the list is one common row, plus the header and
        // footer rows when they are kept outside it. With no data and no empty view the list is
        // empty, so headers and footers are hidden too. Otherwise, for example, 5 data rows,
        // paging available, 2 headers and 1 footer give 5 + 1 + 2 + 1 = 9.
        int count = getDataCount();
        if (count == 0 && emptyViewEnabled) {
            if (clearHeadersOnBind) {
                return 1;
            }
            return 1 + headerLayoutIds.size() + footerLayoutIds.size();
        } else if (count == 0) {
            return 0;
        }
        return count + (isLoadMoreAvailable() ? 1 : 0) + headerLayoutIds.size() + footerLayoutIds.size();
    }

    public boolean isLoadMoreAvailable() {
        // The row appears only once the data holds at least a page. With pageSize 10 and 7 rows
        // there is no load-more row unless forceHasMore is set.
        return (pageSize <= getDataCount() && loadMoreEnabled) || forceHasMore;
    }

    /**
     * 可用加载更多状态时 返回加载更多View的位置
     */
    public int getLoadMorePosition() {
        // The row sits after headers, data and footers, so 2 headers, 1 footer and 5 data rows put
        // it at 8.
        return headerLayoutIds.size() + footerLayoutIds.size() + getDataCount();
    }

    protected boolean isHeaderPosition(int position) {
        // Ignores the common state, so in the empty state with headers it also matches position 0;
        // getItemViewType tests the common state first.
        return headerLayoutIds.size() > position;
    }

    protected boolean isFooterPosition(int position) {
        int start = headerLayoutIds.size() + getDataCount();
        return start <= position && start + footerLayoutIds.size() > position;
    }

    protected boolean isLoadMorePosition(int position) {
        // True for any position from the end of the footers on, not just for the single load-more
        // row.
        return position >= headerLayoutIds.size() + getDataCount() + footerLayoutIds.size();
    }

    protected boolean isCommonStatePosition(int position) {
        boolean isCommon = false;
        if (emptyViewEnabled) {
            if (clearHeadersOnBind) {
                // With clearHeadersOnBind the common row is the only row, at position 0. Without
                // it, the common row follows the header and footer rows, so 2 headers and 1 footer
                // put it at 3.
                isCommon = position == 0 && getDataCount() == 0;
            } else {
                isCommon = headerLayoutIds.size() + footerLayoutIds.size() == position && getDataCount() == 0;
            }
        }
        return isCommon;
    }


    @LayoutRes
    public int getCustomLayoutId() {
        return -1;
    }

    /**
     * Receives the data index from onBindViewHolder, not the adapter position.
     */
    public abstract void bindItemView(RecyclerView.ViewHolder holder, int position);

    /**
     * 创建的VIewHolder
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 返回数据的个数
     */
    public abstract int getDataCount();

    protected boolean isLoadMoreSupported() {
        return true;
    }

    /**
     * 当前是否处于没有更多的状态
     */
    protected boolean isNoMoreState() {
        // Both no-more states count, so retryLoadMore does nothing once paging has ended.
        return loadMoreState == LoadMoreState.NoMore || loadMoreState == LoadMoreState.NotShowNoMore;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // One scroll listener is kept per attached RecyclerView so that onDetachedFromRecyclerView
        // removes that same instance.
        RecyclerView.OnScrollListener scrollListener = new IBaseOnScrollListener(this);
        scrollListeners.put(recyclerView, scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
            // On a grid, headers, footers, the load-more row and the common row take the full span
            // count, while data rows keep the span the previous lookup gave.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecialPosition(position) ? gridLayoutManager.getSpanCount() : oldLookup.getSpanSize(position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    private boolean isSpecialPosition(int position) {
        return isCommonStatePosition(position) || isHeaderPosition(position) ||
                isFooterPosition(position) || isLoadMorePosition(position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // For staggered grids, the full-span flag is set when a special row's holder enters the
        // window, judged by the holder's layout position.
        if (isSpecialPosition(holder.getLayoutPosition())) {
            setFullSpan(holder);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.OnScrollListener scrollListener = scrollListeners.remove(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only StaggeredGridLayoutManager params carry a full-span flag; other layouts are left as
        // they are.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) lp;
            slp.setFullSpan(true);
        }
    }


    /**
     * 公共布局
     */
    protected class CommonViewHolder extends RecyclerView.ViewHolder {
        /**
         * 来化header的容器布局
         */
        LinearLayout headerContainer;
        /**
         * 来化footer的容器布局
         */
        LinearLayout footerContainer;

        TextView stateText;
        ImageView stateImage;
        TextView reloadText;
        ImageView loadingView;

        private MaterialProgressDrawable progressDrawable;

        public CommonViewHolder(View itemView) {
            super(itemView);
            headerContainer = (LinearLayout) itemView.findViewById(R.id.layout_header_container);
            footerContainer = (LinearLayout) itemView.findViewById(R.id.layout_footer_container);
            stateText = (TextView) itemView.findViewById(R.id.state_text);
            stateImage = (ImageView) itemView.findViewById(R.id.state_img);
            reloadText = (TextView) itemView.findViewById(R.id.reload_text);
            loadingView = (ImageView) itemView.findViewById(R.id.loading_view);

            loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The loading view draws a progress drawable that bindState starts or stops with the
            // state.
            progressDrawable = new MaterialProgressDrawable(loadingView.getContext(), loadingView);
            loadingView.setImageDrawable(progressDrawable);
        }

        public void bindState() {
            // Headers and footers are rebuilt inside this row on each bind, so rebinding does not
            // stack copies. Listeners from clickListeners are set on the header views only, not on
            // the footers.
            if (clearHeadersOnBind) {
                headerContainer.removeAllViews();
                footerContainer.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int id : headerLayoutIds) {
                    View viewHeader = inflateLayout(id, headerContainer, false);
                    for (Integer integer : clickListeners.keySet()) {
                        int viewId = integer;
                        View view = viewHeader.findViewById(viewId);
                        if (view != null) {
                            view.setOnClickListener(clickListeners.get(viewId));
                        }
                    }
                    headerContainer.addView(viewHeader, layoutParams);
                }
                for (int id : footerLayoutIds) {
                    footerContainer.addView(inflateLayout(id, footerContainer, false), layoutParams);
                }
                // Stored so that onCreateViewHolder can empty these containers once real header
                // and footer rows are created.
                BaseAdapterWrapper.this.headerContainer = headerContainer;
                BaseAdapterWrapper.this.footerContainer = footerContainer;
            }
            if (itemBackgroundColor != -1) {
                itemView.setBackgroundColor(itemBackgroundColor);
            }
            if (itemBackgroundRes != -1) {
                itemView.setBackgroundResource(itemBackgroundRes);
            }
            // Each listed state sets all four views, so a reused holder shows nothing left over
            // from an earlier state. Loading starts the spinner, and every other listed state
            // stops it.
            switch (commonState) {
                case NetError:
                    stateImage.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    reloadText.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    progressDrawable.stop();
                    stateImage.setImageResource(R.drawable.net_error_icon);
                    stateText.setText(networkErrorText);
                    break;
                case ServiceError:
                    stateImage.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    reloadText.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);

                    progressDrawable.stop();
                    stateImage.setImageResource(R.drawable.load_faild_icon);
                    stateText.setText(serviceErrorText);
                    break;
                case Loading:
                    stateImage.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    reloadText.setVisibility(View.GONE);
                    progressDrawable.start();
                    loadingView.setVisibility(View.VISIBLE);
                    break;
                case Normal:
                    stateImage.setVisibility(View.GONE);
                    stateText.setVisibility(View.GONE);
                    reloadText.setVisibility(View.GONE);
                    progressDrawable.stop();
                    loadingView.setVisibility(View.GONE);
                    break;
                case Empty:
                    stateImage.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.VISIBLE);
                    reloadText.setVisibility(View.GONE);
                    progressDrawable.stop();
                    loadingView.setVisibility(View.GONE);
                    stateImage.setImageResource(R.drawable.load_empty_icon);
                    stateText.setText(emptyText);
                    break;
                default:
                    break;
            }

            reloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reload reaches the listener only while the network is up; otherwise a toast
                    // is shown and nothing else happens.
                    if (!DensityUtils.isNetworkConnected(v.getContext())) {
                        ToastUtils.show(v.getContext(), "暂无网络，请检查您的网络");
                        return;
                    }
                    if (loadMoreListener != null) {
                        loadMoreListener.onReload();
                    }
                }
            });
        }

    }

    /**
     * 加载更多item（布局）
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        ImageView progressView;
        TextView noMoreText;
        private MaterialProgressDrawable progressDrawable;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressView = (ImageView) itemView.findViewById(R.id.progressView);
            noMoreText = (TextView) itemView.findViewById(R.id.no_more_state);
            progressDrawable = new MaterialProgressDrawable(progressView.getContext(), progressView);
            progressView.setScaleType(ImageView.ScaleType.FIT_XY);
            progressView.setImageDrawable(progressDrawable);
        }

        /**
         * 底部加载更多状态绑定
         */
        public void bindFooterState(int position) {

            LogUtils.log("", "加载 position = " + position + "， loadFootState " + loadMoreState);
            // The row's look and its callbacks follow loadMoreState.
            switch (loadMoreState) {
                case NetError:
                    noMoreText.setVisibility(View.VISIBLE);
                    noMoreText.setBackgroundColor(noMoreText.getResources().getColor(R.color.music_display_subtitle_bg));
                    noMoreText.setText("网络不佳");
                    progressDrawable.stop();
                    progressView.setVisibility(View.GONE);
                    break;
                case ServiceError:
                    noMoreText.setVisibility(View.VISIBLE);
                    noMoreText.setBackgroundColor(noMoreText.getResources().getColor(R.color.music_display_subtitle_bg));
                    noMoreText.setText("服务异常");
                    noMoreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener stays on the text after the state changes, so a tap
                            // only counts while the state is still ServiceError. It clears the
                            // flag and switches to Loading, and the rebind then sends onLoadMore.
                            if (loadMoreState != LoadMoreState.ServiceError) {
                                return;
                            }
                            loadCallbackSent = false;
                            loadMoreState = LoadMoreState.Loading;
                            notifyItemChanged(getLoadMorePosition());
                        }
                    });
                    progressDrawable.stop();
                    progressView.setVisibility(View.GONE);
                    break;
                case Loading:
                    noMoreText.setVisibility(View.GONE);
                    progressDrawable.start();
                    progressView.setVisibility(View.VISIBLE);
                    // The flag is set before the post, so rebinds during the 150 ms delay, or
                    // before a data setter clears the flag, send no second request.
                    if (!loadCallbackSent) { // 当前尚未回调加载更多接口
                        if (null != loadMoreListener) {
                            loadCallbackSent = true;
                            progressView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadMoreListener.onLoadMore();
                                }
                            }, 150);
                        }
                    }
                    break;
                case NoMore:
                    noMoreText.setVisibility(View.VISIBLE);
                    noMoreText.setBackgroundColor(noMoreText.getResources().getColor(R.color.white_color_try));
                    noMoreText.setText("没有更多了");
                    progressDrawable.stop();
                    progressView.setVisibility(View.GONE);
                    break;
                case NotShowNoMore:
                    noMoreText.setVisibility(View.GONE);
                    progressDrawable.stop();
                    progressView.setVisibility(View.GONE);
                    // The row stays in the list with nothing shown.
                    itemView.setVisibility(View.VISIBLE);
                    break;
                case NoMoreShowLoading:
                    noMoreText.setVisibility(View.GONE);
                    progressDrawable.stop();
                    progressView.setVisibility(View.GONE);
                    // onNoMoreShowLoading goes out at most once, since this file never clears
                    // noMoreLoadTriggered.
                    if (!noMoreLoadTriggered && loadMoreListener != null) {
                        noMoreLoadTriggered = true;
                        loadMoreListener.onNoMoreShowLoading();
                    }
                    break;
                default:
                    progressDrawable.stop();
                    noMoreText.setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 为所有的Holder绑定点击处理事件
     */
    class ExtraViewHolder extends RecyclerView.ViewHolder {
        ExtraViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 为每个点击事件通过Id找到对应的Item，并添加到对应Item
         *
         * @param position 当前Item在列表中的位置
         */
        void bindClickListeners(int position) {
            // Looks up each registered id in this row and skips ids the layout lacks, so one map
            // serves every header and footer.
            for (int hId : clickListeners.keySet()) {
                View view = itemView.findViewById(hId);
                if (view != null) {
                    view.setOnClickListener(clickListeners.get(hId));
                }
            }
        }

    }


}
