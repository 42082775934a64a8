/*
 * Asks the user to pick a gender and saves it through UserViewModel.updateUser. Tapping a portrait
 * stores 0 or 1 in the request and highlights that choice, and the OK button sends the request.
 * Success code 0 then moves on according to the type extra. For TYPE_ADD_ICON it opens
 * AddIconAndNickActivity with the chosen gender and the nickname passed in. Otherwise it opens
 * CommunityActivity and calls popAllActivitys. Back is swallowed and the toolbar navigation icon
 * is removed, so this screen can only be left by saving.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.lormevio.sports.fitness.data.request.UserUpdateRequestV2;
import com.lormevio.sports.fitness.viewmodel.UserViewModel;
import com.lormevio.sports.fitness.widget.RoundImageView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

public class SelectSexActivity extends IBaseActivity<UserViewModel> implements View.OnClickListener {

    private RoundImageView maleView;
    private RoundImageView femaleView;
    private Button okButton;
    /**
     * The request is created in handleIntent. OK rejects a gender of -1 as not chosen.
     */
    private UserUpdateRequestV2 userUpdateRequest;
    private String nickName;
    private int type;

    public static final String EXTRA_GENDER = "gender";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TYPE = "type";
    /**
     * These are the values of EXTRA_TYPE. They decide where a successful save leads.
     */
    public static final int TYPE_ADD_ICON = 0;
    public static final int TYPE_COMMUNITY_ENTRY = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void handleIntent(Intent intent) {
        nickName = intent.getStringExtra(EXTRA_NAME);
        // A missing type extra falls back to the add-icon flow.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_ADD_ICON);
        userUpdateRequest = new UserUpdateRequestV2();
    }

    @Override
    protected void onToolbarReady() {
        // Removing the navigation icon, together with the empty onBackPressed, stops the user
        // leaving before saving.
        getToolBar().setNavigationIcon(null);
    }


    @Override
    protected void initView() {
        maleView = (RoundImageView) findViewById(R.id.iv_male);
        femaleView = (RoundImageView) findViewById(R.id.iv_female);
        okButton = (Button) findViewById(R.id.okTv);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        if (event.getCode() == 0) {
            if (type == TYPE_ADD_ICON) {
                AddIconAndNickActivity.start(this, userUpdateRequest.getGender(), nickName);
                finish();
            } else {
                CommunityActivity.start(getContext());
                finish();
                popAllActivitys();
            }

        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        // Only loading type 0, the update request, shows the progress dialog.
        if (event.getType() == 0) {
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        // Only errors from the update (code 0) are shown, as a toast.
        if (error.getCode() == 0) {
            ToastUtils.showToast(getContext(), error.getDescription());
        }

    }

    @Override
    public void onBackPressed() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_male:
                // The unselected portrait gets a transparent border of the same 2dp width, so
                // switching between choices never changes the layout size.
                userUpdateRequest.setGender(0);
                maleView.setBorderColor(Color.parseColor("#FEE13C"));
                maleView.setBorderWidth(DensityUtils.dp2px(this, 2.0F));
                femaleView.setBorderColor(Color.parseColor("#00ffffff"));
                femaleView.setBorderWidth(DensityUtils.dp2px(this, 2.0F));
                // The OK button is enabled once either gender is tapped.
                okButton.setEnabled(true);
                break;
            case R.id.iv_female:
                userUpdateRequest.setGender(1);
                maleView.setBorderColor(Color.parseColor("#00ffffff"));
                maleView.setBorderWidth(DensityUtils.dp2px(this, 2.0F));
                femaleView.setBorderColor(Color.parseColor("#FEE13C"));
                femaleView.setBorderWidth(DensityUtils.dp2px(this, 2.0F));
                okButton.setEnabled(true);
                break;
            case R.id.okTv:
                if (userUpdateRequest.getGender() == -1) {
                    ToastUtils.showToast(this, "请选择性别");
                    return;
                }

                getViewModel().updateUser(userUpdateRequest);
                break;
        }

    }

    @Override
    protected String title() {
        return "选择性别";
    }

    @Override
    protected String getPageName() {
        return "选择性别";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Puts the gender, name and type extras on the Intent. Of these, handleIntent reads the name
     * and type.
     */
    public static void start(Context context, int gender, String name, int type) {
        Intent intent = new Intent(context, SelectSexActivity.class);
        intent.putExtra(EXTRA_GENDER, gender);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }
}
