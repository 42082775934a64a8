/*
 * Shows a list of DiscoverData service entries, passed in through the intent, as a four-column
 * grid built from MineServiceAdapter. startActivity stores the list under "key_data_list",
 * handleIntent reads it back, and initViews hands it to the adapter. The task flag lets a
 * non-Activity context launch the page.
 */
package com.fentaren.tips.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.MineServiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private List<DiscoverData> datas;

    public static void startActivity(Context context, ArrayList<DiscoverData> datas){
        Intent intent = new Intent(context, MoreServiceActivity.class);
        intent.putExtra("key_data_list", datas);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_more_service;
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected CharSequence title() {
        return "更多服务";
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // The key must match the one written in startActivity.
        datas = intent.getParcelableArrayListExtra("key_data_list");
    }

    @Override
    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not pass scroll events to an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(getContext(), R.drawable.divider_more_service);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Four columns per row, e.g. ten entries fill two full rows and a third row holding two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        MineServiceAdapter adapter = new MineServiceAdapter(datas, true);
        mRecyclerView.setAdapter(adapter);
    }
}
