/*
 * Shows an odds detail list for one item and one selected company, with the odds kind chosen by
 * mShowType: 0 让分, 1 大小分, 2 胜负. The company list arrives through the intent built by
 * getStartIntent. Selecting a row marks it in the company adapter and calls loadData, which asks
 * MatchOddsPresenter for odds by kind code, item id and company id. handleEventData receives the
 * rows, fills the odds list and toggles the empty view. onResume and onPause time each visit and
 * report it through UmengHelper.
 */
package com.fentaren.tips.event.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.adapter.PbpBBOddsCompanyAdapter;
import com.fentaren.tips.event.adapter.PbpBBOddsDetailAdapter;
import com.fentaren.tips.event.contract.MatchOddsContract;
import com.fentaren.tips.event.entity.PbpBBOddsCompany;
import com.fentaren.tips.event.entity.PbpBBOddsData;
import com.fentaren.tips.event.presenter.MatchOddsPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PbpBBOddsDetailActivity extends BaseMVPActivity<MatchOddsPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, MatchOddsContract.View<List<PbpBBOddsData>> {
    /**
     * Intent extra keys used by both getStartIntent and initViews, so both sides stay in
     * agreement.
     */
    private static final String PARAM_COMPANY = "PARAM_COMPANY";
    private static final String PARAM_ITEM_ID = "PARAM_ITEM_ID";
    private static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
    private static final String PARAM_SELECTED_POS = "PARAM_SELECTED_POS";
    private String mItemId;
    private int mShowType;                              //显示的赔率类型
    private View emptyView;                             //空页面
    private FrameLayout mHint;
    private PbpBBOddsCompanyAdapter mCompanyAdapter;    //公司适配器
    private PbpBBOddsDetailAdapter mSpAdapter;          //赔率适配器
    private LinearLayout mTitleMain;
    private TextView mCompanyName;                      //当前公司
    private ListView mNameList;                         //可切换公司列表
    private TextView mUpdate;                           //倒序
    private ListView mSpList;                           //具体数值列表

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pbp_bbodds_detail;
    }

    /**
     * company must not be null, because initViews throws without it; selectedPos is the company
     * row loaded first.
     */
    public static Intent getStartIntent(Context context, ArrayList<PbpBBOddsCompany> company, String itemId, int showType, int selectedPos) {
        final Intent intent = new Intent(context, PbpBBOddsDetailActivity.class);
        intent.putExtra(PARAM_COMPANY, company);
        intent.putExtra(PARAM_ITEM_ID, itemId);
        intent.putExtra(PARAM_SHOW_TYPE, showType);
        intent.putExtra(PARAM_SELECTED_POS, selectedPos);
        return intent;
    }

    @Override
    protected String title() {
        return getCurrentTitle();
    }

    private String getCurrentTitle() {
        // Values outside 0..2 get the generic "赔率详情" title, and initViews stops early for such
        // values.
        switch (mShowType) {
            case 0:
                return "让分详情";
            case 1:
                return "大小分详情";
            case 2:
                return "胜负详情";
        }
        return "赔率详情";
    }

    @Override
    protected void initViews() {
        /*空页面*/
        emptyView = findViewById(R.id.status_empty_layout);
        /*没返回时的提示*/
        mHint = (FrameLayout) findViewById(R.id.spchange_hint);
        /*公司主体*/
        mTitleMain = (LinearLayout) findViewById(R.id.odd_item_title_main);
        /*当前公司*/
        mCompanyName = (TextView) findViewById(R.id.company_name);
        /*公司列表*/
        mNameList = (ListView) findViewById(R.id.company_list);
        mUpdate = (TextView) findViewById(R.id.update_time);
        /*赔率列表*/
        mSpList = (ListView) findViewById(R.id.sp_list);
        mSpList.setDivider(null);
        mSpList.setDividerHeight(0);
        // The company list is required; if the extra is missing, setup throws
        // IllegalArgumentException.
        final ArrayList<PbpBBOddsCompany> companyData = getIntent().getParcelableArrayListExtra(PARAM_COMPANY);
        mItemId = getIntent().getStringExtra(PARAM_ITEM_ID);
        /*0:让分，1:大小分，2:胜负*/
        mShowType = getIntent().getIntExtra(PARAM_SHOW_TYPE, 0);
        final int selectedPos = getIntent().getIntExtra(PARAM_SELECTED_POS, 0);
        if (companyData == null) {
            throw new IllegalArgumentException("未传入赔率公司信息");
        }
        mCompanyAdapter = new PbpBBOddsCompanyAdapter(getLayoutInflater());
        mCompanyAdapter.updateData(companyData);
        mNameList.setAdapter(mCompanyAdapter);
        mNameList.setOnItemClickListener(this);
        // Shows the first company's name until onItemClick below replaces it with the selected
        // company's name; an empty list shows an empty name.
        mCompanyName.setText(companyData.size() > 0 ? companyData.get(0).getName() : "");
        mSpAdapter = new PbpBBOddsDetailAdapter(getLayoutInflater());
        mSpAdapter.setShowType(mShowType);
        mSpList.setAdapter(mSpAdapter);
        TextView type1 = (TextView) findViewById(R.id.sp_type_1); // 居左
        TextView type2 = (TextView) findViewById(R.id.sp_type_2); // 居中
        TextView type3 = (TextView) findViewById(R.id.sp_type_3); // 居右

        // Sets the column headers for each kind: 让分 and 大小分 use three columns, while 胜负 uses two
        // and hides the right one. An unknown type returns before the first load and before the
        // reverse button is wired.
        switch (mShowType) {
            case 0/*yz*/:
                type1.setText("客胜");
                type2.setText("主让分");
                type3.setText("主胜");
                break;
            case 1/*dx*/:
                type1.setText("大分");
                type2.setText("总分");
                type3.setText("小分");
                break;
            case 2/*ou*/:
                type1.setText("客胜");
                type2.setText("主胜");
                type3.setVisibility(View.GONE);
                break;
            default:
                showToast("未知类型");
                return;
        }

        mNameList.setSelection(selectedPos);
        // Calls the item handler directly, with a null view since there was no click, to select
        // the passed row and start its first load.
        onItemClick(mNameList, null, selectedPos, selectedPos);

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpAdapter.reverseData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already selected does nothing, so the same company is not
        // reloaded.
        if (mCompanyAdapter.getSelectedPos() == position) {
            return;
        }
        mCompanyAdapter.setSelectedPos(position);
        final PbpBBOddsCompany selectedData = mCompanyAdapter.getSelectedData();
        mCompanyName.setText(selectedData.getName());
        // loadData reads the company from the adapter, so the selected position has to be set
        // before this call.
        loadData();
        mCompanyAdapter.notifyDataSetChanged();
    }

    @Override
    protected MatchOddsPresenter createPresenter() {
        MatchOddsPresenter presenter = new MatchOddsPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected View getContentView() {
        return mSpList;
    }

    @Override
    protected void loadData() {
        // Clears the old rows first, so the previous company's values are not shown under the new
        // name while the request runs.
        mSpAdapter.clearData();
        final String cid = mCompanyAdapter.getSelectedData().getId();
        String body;
        // Maps mShowType to the kind code the presenter takes: 0 gives "yz", 1 gives "dx", 2 gives
        // "ou". Any other value shows a toast and sends no request.
        switch (mShowType) {
            case 0:
                body = "yz";//让分
                break;
            case 1:
                body = "dx";//大小分
                break;
            case 2:
                body = "ou";//胜负
                break;
            default:
                showToast("未知类型");
                return;
        }
        getPresenter().loadOdds(body, mItemId, cid);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRetryAction(View v) {
        super.onRetryAction(v);
        // A retry reloads whichever company is currently selected in the adapter.
        loadData();
    }


    private long startTime = 0;
    private long endTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        UmengHelper.startPage("peilvbianhua_fangwenshijian");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // startTime is reset to 0 after each report, so a second onPause without an onResume
        // between them records nothing. Example: resumed at 10,000 ms and paused at 13,500 ms
        // records 3500.
        if (startTime != 0) {
            endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            startTime = 0;
            final HashMap<String, String> map = new HashMap<>();
            map.put("peilvbianhua", "赔率变化时长");
            // The duration in milliseconds is narrowed to int for the event value.
            UmengHelper.recordEventValueWithMap(this, "peilvbianhua_fangwenshijian", map, (int) duration);
            UmengHelper.endPage("peilvbianhua_fangwenshijian");
        }
    }

    @Override
    public void handleEventData(List<PbpBBOddsData> eventData) {

        // The adapter is given the data even when it is null or empty; only the empty view's
        // visibility signals that there are no rows.
        mSpAdapter.updateData(eventData, false);
        if (eventData == null || eventData.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
    }

    /**
     * Builds a path from the match id and company id; for example, aid "123" and cid "5" give
     * "/lqzlk/data/mobile/detail/dx/123_5.xml". The two methods below follow the same pattern with
     * "yz" and "ou".
     */
    public String getUrlPbpBBOddsDetailDXFUrl(String aid, String cid) {
        String URL_PBP_BBODDS_DETAIL_DXF = "/lqzlk/data/mobile/detail/dx/%s_%s.xml";
        return String.format(URL_PBP_BBODDS_DETAIL_DXF, aid, cid);
    }

    public String getUrlPbpBBOddsDetailRFUrl(String aid, String cid) {
        String URL_PBP_BBODDS_DETAIL_RF = "/lqzlk/data/mobile/detail/yz/%s_%s.xml";
        return String.format(URL_PBP_BBODDS_DETAIL_RF, aid, cid);
    }

    public String getUrlPbpBBOddsDetailSFUrl(String aid, String cid) {
        String URL_PBP_BBODDS_DETAIL_SF = "/lqzlk/data/mobile/detail/ou/%s_%s.xml";
        return String.format(URL_PBP_BBODDS_DETAIL_SF, aid, cid);
    }

}
