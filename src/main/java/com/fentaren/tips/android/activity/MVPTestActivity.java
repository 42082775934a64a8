/*
 * Test screen for the MVP base: tapping the button asks MVPTestPresenter to load city info, and
 * the presenter hands the result back through handleCityInfoResult, which prints it into the
 * result text view.
 */
package com.fentaren.tips.android.activity;

import android.view.View;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.entity.CityInfo;
import com.fentaren.tips.android.R;
import com.fentaren.tips.android.contract.MVPTestContract;
import com.fentaren.tips.android.presenter.MVPTestPresenter;

public class MVPTestActivity extends BaseMVPActivity<MVPTestPresenter> implements MVPTestContract.MVPTestView {

    private TextView tvResult;

    @Override
    protected void initViews() {
        findViewById(R.id.mvp_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadCityInfo();
            }
        });
        tvResult = (TextView) findViewById(R.id.mvp_result);
    }

    @Override
    public void handleCityInfoResult(CityInfo cityInfo) {
        // Shows the entity's toString, so the visible text depends on CityInfo's own string form.
        tvResult.setText(cityInfo.toString());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mvptest;
    }

    @Override
    protected CharSequence title() {
        return "MVP测试";
    }

    @Override
    protected boolean useTintStatusBar() {
        return false;
    }
}
