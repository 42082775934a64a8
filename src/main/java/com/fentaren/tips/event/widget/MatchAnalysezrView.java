/*
 * Shows two lists, each filled by its own FootballBallZhengrongAdapter from a raw string, and
 * shows a no-data placeholder in place of either list when its string is empty. The constructor
 * inflates the layout before intView looks up the views, and updateAlldata is the only way data
 * gets in.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.FootballBallZhengrongAdapter;

public class MatchAnalysezrView extends LinearLayout {
    private RecyclerView zhenrongRecyclerview;
    private View zhengrongNodata;
    private RecyclerView shangtingRecyclerview;
    private View shangtingNodata;
    private FootballBallZhengrongAdapter zhengrongAdapter;
    private FootballBallZhengrongAdapter shangtingAdapter;
    private View shuoming;
    /**
     * Kept from the constructor because intView builds the layout managers and adapters with it.
     */
    private Context context;


    public MatchAnalysezrView(Context context) {
        this(context, null);
    }


    public MatchAnalysezrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchAnalysezrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_zhengrong_item, this);
        intView();

    }

    /**
     * Both lists are vertical, have no fixed size and have nested scrolling off; the two adapters
     * are separate instances, so each list holds its own items.
     */
    private void intView() {
        zhenrongRecyclerview = (RecyclerView) findViewById(R.id.zhenrong_recyclerview);
        zhenrongRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        zhenrongRecyclerview.setHasFixedSize(false);
        zhenrongRecyclerview.setNestedScrollingEnabled(false);
        zhengrongNodata = findViewById(R.id.nodata_zhenrong);

        shangtingRecyclerview = (RecyclerView) findViewById(R.id.st_recycler);
        shangtingRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        shangtingRecyclerview.setNestedScrollingEnabled(false);
        shangtingRecyclerview.setHasFixedSize(false);
        shangtingNodata = findViewById(R.id.nodata_shangtin);
        shuoming = findViewById(R.id.shuoming_layout);

        zhengrongAdapter = new FootballBallZhengrongAdapter(context);
        zhenrongRecyclerview.setAdapter(zhengrongAdapter);

        shangtingAdapter = new FootballBallZhengrongAdapter(context);
        shangtingRecyclerview.setAdapter(shangtingAdapter);
    }


    public void updateAlldata(String zhenrongdata, String shangtindata) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows the placeholder; an
        // empty string only hides its list and does not clear the adapter.
        if (TextUtils.isEmpty(zhenrongdata)) {
            zhenrongRecyclerview.setVisibility(View.GONE);
            zhengrongNodata.setVisibility(View.VISIBLE);
        } else {
            zhengrongNodata.setVisibility(View.GONE);
            zhenrongRecyclerview.setVisibility(View.VISIBLE);
            zhengrongAdapter.parseItems(zhenrongdata);
        }

        if (TextUtils.isEmpty(shangtindata)) {
            shangtingRecyclerview.setVisibility(View.GONE);
            shangtingNodata.setVisibility(View.VISIBLE);
        } else {
            shangtingRecyclerview.setVisibility(View.VISIBLE);
            shangtingNodata.setVisibility(View.GONE);
            shangtingAdapter.parseItems(shangtindata);
        }

        // The shuoming block follows the second list and is shown only when shangtindata is
        // non-empty.
        if (TextUtils.isEmpty(shangtindata)) {
            shuoming.setVisibility(View.GONE);
        } else {
            shuoming.setVisibility(View.VISIBLE);
        }
    }
}
