/*
 * A compound view that inflates a titled section holding a vertical RecyclerView backed by
 * MatchAnalyseFeatureAdapter, plus a no-data view shown in its place. setTitle writes the heading,
 * and setMathdata switches between the list and the no-data state.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.MatchAnalyseFeatureAdapter;
import com.fentaren.tips.event.entity.PBPStangingItem;

import java.util.ArrayList;

public class MatchFeatureView extends LinearLayout {
    /**
     * Both shorter constructors delegate to the three-argument one, so initView runs once per
     * instance whichever constructor is used.
     */
    public MatchFeatureView(Context context) {
        this(context, null);
    }

    public MatchFeatureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MatchFeatureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView mTitle;
    private LinearLayout mDataLayout;
    private RecyclerView mRecyclerView;
    private MatchAnalyseFeatureAdapter adapter;
    private ArrayList<PBPStangingItem> pbpStangingItems = new ArrayList<>();
    private TextView mNodataView;
    private String title;

    private void initView(Context context) {
        // Inflates with this view as parent, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_analyse_feature, this);
        mTitle = findViewById(R.id.feature_name);
        mDataLayout = findViewById(R.id.data_layout);
        mRecyclerView = findViewById(R.id.recyclerview);
        // setHasFixedSize(false) lets the list's size follow the adapter content. Disabling nested
        // scrolling keeps the list out of nested scrolling with its parents.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mNodataView = findViewById(R.id.nodata);
        adapter = new MatchAnalyseFeatureAdapter(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Null or empty input hides mDataLayout and shows the no-data view. A later non-empty call
     * hides the no-data view again and sets mDataLayout back to visible.
     */
    public void setMathdata(ArrayList<PBPStangingItem> pbpStangingItems) {
        if (pbpStangingItems != null && pbpStangingItems.size() > 0) {
            // Keeps the caller's list reference and passes that same list to the adapter.
            this.pbpStangingItems = pbpStangingItems;
            adapter.setItems(pbpStangingItems);
            mDataLayout.setVisibility(VISIBLE);
            mNodataView.setVisibility(GONE);
        } else {
            // The adapter keeps whatever items it had before; they are only hidden along with
            // mDataLayout.
            mDataLayout.setVisibility(GONE);
            mNodataView.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        // The fixed suffix is appended to whatever is passed, so a null title shows as "null"
        // followed by the suffix.
        mTitle.setText(title + "未来三场");
    }
}
