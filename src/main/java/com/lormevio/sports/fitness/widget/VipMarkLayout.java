/*
 * Shows a horizontal row of medal icons. setUrls takes the medal URL list from an AppVipInfo and
 * hands it to MarkAdapter, which copies it and notifies the RecyclerView. Each bound row then
 * loads its URL with Glide into the row's ImageView, falling back to a fixed icon when loading
 * fails. A null info object or a null medal list empties the row.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrorex.tryfits.common.data.ResponseDatas.AppVipInfo;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

public class VipMarkLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private MarkAdapter adapter;

    public VipMarkLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VipMarkLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VipMarkLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // inflate with a root and no attach flag attaches the layout to this view and returns this
        // view, so findViewById searches the inflated content.
        recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.vip_mark_layout,this).findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MarkAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * The adapter is raw-typed, so onBindViewHolder must cast; the cast holds because
     * onCreateViewHolder returns a MarkViewHolder for every viewType.
     */
    class MarkAdapter extends RecyclerView.Adapter {

        private List<String> urls = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindMarkViewHolder((MarkViewHolder) holder,position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createMarkViewHolder(parent,viewType);
        }

        @NonNull
        public MarkViewHolder createMarkViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MarkViewHolder(LayoutInflater.from(VipMarkLayout.this.getContext()).inflate(R.layout.layout_mark,parent,false));
        }

        public void bindMarkViewHolder(@NonNull MarkViewHolder holder, int position) {

            // The position indexes the adapter's copied list, which is only replaced through
            // setUrls or clearUrls, and both of those notify the adapter.
            Glide.with(VipMarkLayout.this.getContext()).load(urls.get(position)).error(R.drawable.default_small_course_icon).into(holder.iconView);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        public void setUrls(List<String> urls) {
            // The URLs are copied into the adapter's own list, so later changes to the caller's
            // list have no effect until the next call. Passing null throws, which
            // VipMarkLayout.setUrls guards against.
            this.urls.clear();
            this.urls.addAll(urls);
            notifyDataSetChanged();
        }

        public void clearUrls() {
            urls.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * There are three cases: null info clears, a non-null medal list is copied in, and a null
     * medal list also clears, so a call never keeps the previous icons.
     */
    public void setUrls(AppVipInfo appVipInfo){
        if(appVipInfo==null){
            adapter.clearUrls();
        }else if(appVipInfo.getMedals()!=null){
            adapter.setUrls(appVipInfo.getMedals());
        }else{
            adapter.clearUrls();
        }
    }

    class MarkViewHolder extends RecyclerView.ViewHolder{

        private final ImageView iconView;

        public MarkViewHolder(View itemView) {
            super(itemView);
            // iconView is the only child the binding touches; it is found by id iv in the inflated
            // layout_mark item.
            iconView = itemView.findViewById(R.id.iv);
        }
    }
}
