/*
 * Shows how one company's odds changed for a match and lets the user switch between companies.
 * handleIntent reads the odds type, the item id and the comma-joined company names and ids from
 * the launching Intent. initViews depends on those fields, because it labels both headers by type,
 * fills the company list and asks for the first load. updateData clears the detail rows and asks
 * MatchOddsPresenter for the selected company's odds, and handleEventData fills the rows or shows
 * the empty view. mCurrentName is shared state between company selection, retry and the first
 * load.
 */
package com.fentaren.tips.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.EuropanSpChangeDetailAdapter;
import com.fentaren.tips.event.adapter.SpCompanyAdapter;
import com.fentaren.tips.event.contract.MatchOddsContract;
import com.fentaren.tips.event.entity.Odds;
import com.fentaren.tips.event.presenter.MatchOddsPresenter;

import java.util.ArrayList;

/**
 * 赔率详情
 */

public class SpChangeActivity extends BaseMVPActivity<MatchOddsPresenter> implements View.OnClickListener, SpCompanyAdapter.CompanySelectCallback, MatchOddsContract.View<ArrayList<Odds>> {

    private static final String TAG = "SpChangeActivity";

    /**
     * Both list extras are comma-joined strings that handleIntent splits, and the nth name is
     * paired with the nth id.
     */
    public static final String COMPANY_LIST = "COMPANY_LIST";
    public static final String COMPANYID_LIST = "COMPANYID_LIST";
    public static final String ITEM_ID = "ITEM_ID";
    /**
     * 当前期数
     */
    public static final String CURRENT_QI = "CURENT_QI";
    /**
     * 赔率类型：1 欧赔，2 亚盘，3 大小，4 凯利
     */
    public static final String SP_TYPE = "SP_TYPE";
    public static final String COMPANY_NAME = "COMPANY_NAME";
    public static final String ISBD = "isbd";

    /**
     * May arrive as "prefix_id"; getUrl keeps only the part after the first underscore.
     */
    private String mId;
    private String mQi;
    private int mType;

    private boolean isbd;

    /* 刷新时间 key*/
    private static final String REFRESH_TIME_KEY = "last_refresh_time";



    /**
     * Parallel to mCompanyIDList: the index of a name in this list is used to look up its id in
     * the other list.
     */
    private ArrayList<String> mCompanyList;
    private ArrayList<String> mCompanyIDList;
    private SharedPreferences mSharedPreferences;

    private ListView mSpListView;
    private ListView mCompanyListView;
    private EuropanSpChangeDetailAdapter mSpDetalAdapter;
    private SpCompanyAdapter mSpCompanyAdapter;
    /**
     * Holds the last non-empty result; an empty reply leaves it untouched.
     */
    private ArrayList<Odds> mSPData = new ArrayList<>();
    /**
     * Currently selected company name, used for the first load, for retry and to skip reselecting
     * the same company.
     */
    private String mCurrentName;

    /**
     * Shown by handleEventData when a load returns no rows, which covers the rows just cleared by
     * updateData.
     */
    private View emptyView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sp_change;
    }

    @Override
    protected String title() {
        return getCurrentTitle();
    }

    /**
     * Maps the SP_TYPE value to the screen title; 0, which a missing extra gives, or any value
     * outside 1 to 4 falls back to the generic title.
     */
    private String getCurrentTitle() {
        switch (mType) {
            case 1:
                return "欧赔详情";
            case 4:
                return "凯利详情";
            case 3:
                return "大小详情";
            case 2:
                return "亚盘详情";
            default:
                return "赔率详情";

        }
    }

    /**
     * A retry reloads the company that is currently selected, not the first company in the list.
     */
    @Override
    public void onRetryAction(View view) {
        super.onRetryAction(view);
        updateData(mCurrentName);
    }

    @Override
    protected View getContentView() {
        return mSpListView;
    }

    @Override
    protected void initViews() {
        mCompanyListView = (ListView) findViewById(R.id.company_list);
        emptyView = findViewById(R.id.status_empty_layout);

        mSpCompanyAdapter = new SpCompanyAdapter(this, this);
        mCompanyListView.setAdapter(mSpCompanyAdapter);

        mSharedPreferences = getPreferences(Activity.MODE_PRIVATE);

        mSharedPreferences.getString(REFRESH_TIME_KEY, "");

        mSpListView = (ListView) findViewById(R.id.sp_list);
        // The detail adapter is built with mType, so handleIntent must already have set the type
        // at this point.
        mSpDetalAdapter = new EuropanSpChangeDetailAdapter(this, mType);
        // The header row is labelled twice: once in the activity layout and once as an inflated
        // copy added to the list. Only the inflated copy gets the click listener that switches the
        // time display.
        handleStickyHeader();
        View headContentView = handleListHeaderView();
        mSpListView.addHeaderView(headContentView);

        mSpListView.setAdapter(mSpDetalAdapter);
        mSpListView.setDivider(null);

        // Fills the company column first, so updateData can select the current name and look up
        // its id.
        mSpCompanyAdapter.updateData(mCompanyList);
        updateData(mCurrentName);
    }

    private View handleListHeaderView() {
        // Inflated with no parent, so it can be passed to addHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.header_eurp_item_detail,null);
        TextView sp_sheng = (TextView) view.findViewById(R.id.sp_sheng);
        TextView sp_ping = (TextView) view.findViewById(R.id.sp_ping);
        TextView sp_fu = (TextView) view.findViewById(R.id.sp_fu);
        TextView sp_returnLv = (TextView) view.findViewById(R.id.sp_returnLv);
        LinearLayout ly_sheng = (LinearLayout) view.findViewById(R.id.ly_sheng);
        FrameLayout flChangTime = (FrameLayout) view.findViewById(R.id.flChangeTime);

        soloveType(sp_sheng,sp_ping,sp_fu,sp_returnLv,mType,ly_sheng,flChangTime);
        // A click here reaches onClick, which asks the detail adapter to switch its time display.
        if(flChangTime != null) {
            flChangTime.setOnClickListener(this);
        }
        return view;
    }

    private void handleStickyHeader() {
        TextView sp_sheng = (TextView) findViewById(R.id.sp_sheng);
        TextView sp_ping = (TextView) findViewById(R.id.sp_ping);
        TextView sp_fu = (TextView) findViewById(R.id.sp_fu);
        TextView sp_returnLv = (TextView) findViewById(R.id.sp_returnLv);
        LinearLayout ly_sheng = (LinearLayout) findViewById(R.id.ly_sheng);
        FrameLayout flChangTime = (FrameLayout) findViewById(R.id.flChangeTime);

        soloveType(sp_sheng,sp_ping,sp_fu,sp_returnLv,mType,ly_sheng,flChangTime);
    }


    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        // With no extras every field keeps its default: mType stays 0 and the company lists stay
        // null.
        if (bundle != null) {
            mCurrentName = bundle.getString(COMPANY_NAME);
            mQi = bundle.getString(CURRENT_QI);
            mType = bundle.getInt(SP_TYPE);

            isbd = bundle.getBoolean(ISBD);

            String companyList = bundle.getString(COMPANY_LIST);
            String companId = bundle.getString(COMPANYID_LIST);
            String[] companys = companyList.split(",");
            // If the id string has fewer entries than the name string, the array index exception
            // is swallowed and only complete pairs remain. For example, "A,B,C" with "1,2" gives
            // [A,B] and [1,2]. A null id string throws before either list is created.
            try {
                String[] companyId = companId.split(",");
                mCompanyList = new ArrayList<>();
                mCompanyIDList = new ArrayList<>();
                for (int i = 0; i < companys.length; i++) {
                    mCompanyList.add(companys[i]);
                    mCompanyIDList.add(companyId[i]);
                }
            } catch (Exception ignored) {
            }

            mId = bundle.getString(ITEM_ID);
        }
    }

    /**
     * Sets the three column labels for the odds type. Only type 1 keeps the return-rate column;
     * types 2, 3 and 4 hide it and reweight the remaining cells. Any other type leaves the labels
     * as the layout defines them.
     */
    private void soloveType(TextView sp_sheng, TextView sp_ping, TextView sp_fu, TextView sp_returnLv, int type, LinearLayout soloveType, FrameLayout flChangeTime) {
        switch (type) {
            case 1:
                sp_sheng.setText("胜");
                sp_ping.setText("平");
                sp_fu.setText("负");
                sp_fu.setVisibility(View.VISIBLE);
                break;
            case 4:
                sp_sheng.setText("胜");
                sp_ping.setText("平");
                sp_fu.setText("负");
                sp_returnLv.setVisibility(View.GONE);
                adjustLayoutParms(soloveType, flChangeTime);

                break;
            case 3:
                sp_sheng.setText("大");
                sp_ping.setText("盘口");
                sp_fu.setText("小");

                sp_returnLv.setVisibility(View.GONE);
                adjustLayoutParms(soloveType, flChangeTime);

                break;
            case 2:
                sp_sheng.setText("主水");
                sp_ping.setText("盘口");
                sp_fu.setText("客水");
                sp_returnLv.setVisibility(View.GONE);
                adjustLayoutParms(soloveType, flChangeTime);

                break;

        }
    }

    /**
     * Width 0 with weights makes the two cells split the space between them 2.1 to 1. This assumes
     * both views sit inside a LinearLayout.
     */
    private void adjustLayoutParms(LinearLayout soloveType, FrameLayout flChangeTime) {
        soloveType.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.1f));
        flChangeTime.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }


    private void loadData(String cId) {
        getUrl(mType, cId);
    }


    /**
     * Builds the request keys from mId and the company id. For example, mId "123_456" and cId "7"
     * give id "456" and matchId "456_7", while mId "456" gives the same pair. Types 1 to 4 map to
     * OP, YZ, DX and KL, and any other type sends an empty code.
     */
    private void getUrl(int type, String cId) {
        String quantity = mQi;
        String id = mId;
        String matchId = mId + "_" + cId;

        if (mId.contains("_")) {
            id = mId.substring(mId.indexOf("_") + 1, mId.length());
            matchId = id + "_" + cId;
        }
        boolean isBD = isbd;

        String oddsType = "";

        switch (type) {
            case 3:
                oddsType = "DX";
                break;
            case 1:
                oddsType = "OP";
                break;
            case 2:
                oddsType = "YZ";
                break;
            case 4:
                oddsType = "KL";
                break;
        }

        getPresenter().loadOddsDetail(oddsType, id, matchId);

    }


    @Override
    protected MatchOddsPresenter createPresenter() {
        // Attaching this activity as the view is what routes the presenter's results to
        // handleEventData.
        MatchOddsPresenter presenter = new MatchOddsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Takes a list position despite its name. A position outside the list, such as -1 from indexOf
     * on an unknown name, or a null id list falls back to the id "1".
     */
    private String getCIdByName(int position) {
        try {
            return mCompanyIDList.get(position);
        } catch (Exception e) {
            return "1";
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flChangeTime) {
            mSpDetalAdapter.changTime();
        }
    }

    @Override
    public void companySelCallBack(String name) {
        // Reselecting the company that is already shown does nothing, so no request is repeated.
        if (mCurrentName.equals(name)) return;
        mCurrentName = name;
        updateData(name);
    }

    /**
     * Highlights and scrolls to the company, then clears the old rows before the request, so
     * another company's odds are never shown while the new ones load.
     */
    private void updateData(String name) {
        mSpCompanyAdapter.updateSelName(name);
        mCompanyListView.setSelection(mCompanyList.indexOf(name));

        mSpDetalAdapter.clearData();
        loadData(getCIdByName(mCompanyList.indexOf(name)));
    }

    @Override
    public void handleEventData(ArrayList<Odds> items) {
        if(items != null && items.size() > 0) {
            mSPData.clear();
            mSPData.addAll(items);
            mSpDetalAdapter.updateData(mSPData);
        }

        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
