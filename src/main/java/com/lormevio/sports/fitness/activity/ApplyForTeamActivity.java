/*
 * Invites another user to form a team: the target user arrives as an Intent extra, their avatar
 * and name are shown, and an editable message is prefilled by formatting a string resource with
 * the stored user name. If no name is stored, loadData asks the view model for it and keeps the
 * send button disabled until a type 3 success fills the template. The send button goes through
 * submitApply to createGroup. Results come back through onSuccess, onLoading and onError keyed by
 * integer types, and these enable or disable the send button as requests start and finish.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.SimpleUserInfo;
import com.lormevio.sports.fitness.utils.DialogUtils;
import com.lormevio.sports.fitness.viewmodel.GroupViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.lormevio.sports.fitness.widget.RoundImageView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.UserPrefs;
import com.tryfits.fitness.R;

/**
 * Description: 邀请组队
 */
public class ApplyForTeamActivity extends IBaseActivity<GroupViewModel> {

    private RoundImageView avatarView;
    private TextView userNameView;
    private EditText contentEdit;
    private CommonView commonView;

    private SimpleUserInfo userInfo;
    private String defaultContent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_for_team_layout;
    }

    @Override
    protected void handleIntent(Intent bundle) {
        // The key must match the one written by start(), or userInfo stays null and the page
        // closes in initView.
        userInfo = bundle.getParcelableExtra("SimpleUserInfo");
    }

    @Override
    protected void initView() {
        // Without a target user nothing can be shown, so the page toasts and finishes before any
        // view is bound.
        if(userInfo == null){
            ToastUtils.show(this,"数据获取失败");
            finish();
            return;
        }
        avatarView = (RoundImageView) findViewById(R.id.apply_to_user_avatar);
        userNameView = (TextView) findViewById(R.id.apply_to_user_name);
        contentEdit = (EditText) findViewById(R.id.content_edittext);
        commonView = (CommonView) findViewById(R.id.commonview);

        // The stored name serves twice: as the template argument below and as the switch in
        // loadData that decides whether the name must be fetched first.
        defaultContent = UserPrefs.getUserName(this);

        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                loadData();
            }
        });

        // The cursor is moved to the end so the user can append to the prefilled text.
        contentEdit.setText(String.format(getString(R.string.apply_for_team_default_content), defaultContent));
        contentEdit.setSelection(contentEdit.length());

        Glide.with(this)
                .load(userInfo.getAvatar())
                .dontAnimate()
                .placeholder(R.drawable.default_avatar)
                .into(avatarView);

        userNameView.setText(userInfo.getUserName());
    }

    @Override
    protected void loadData() {
        setEndText("发送");

        // An empty stored name means the prefilled text has no name in it; send stays disabled
        // until a type 3 success rewrites the text and re-enables it.
        if (TextUtils.isEmpty(defaultContent)) {
            getViewModel().loadUserName();
            setEndEnabled(false);
        }else{
            commonView.showContent();
        }
    }

    @Override
    protected void onEndClick(View view) {
        submitApply();
    }

    @Override
    protected void setEndEnabled(boolean enabled) {
        super.setEndEnabled(enabled);
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        int eventType = event.getType();
        // Type 1 ends the flow with a toast and leaves the page; type 2 resends whatever is
        // currently in the edit box.
        if (eventType == 1) {
            ToastUtils.show(this,"组队邀请发送成功");
            onBackPressed();
        } else if(eventType == 2){
            submitApply();
        } else if(eventType == 3){
            commonView.showContent();
            setEndEnabled(true);
            // This overwrites anything the user has typed with the template filled with the loaded
            // name.
            contentEdit.setText(String.format(getString(R.string.apply_for_team_default_content), event.getData().toString()));
            contentEdit.setSelection(contentEdit.length());
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        int eventType = event.getType();
        boolean loading = event.isLoading();
        if (eventType == 1) {
            isShowProgress(loading);
            // submitApply disabled send, so it is re-enabled once the request finishes, whether it
            // succeeded or not.
            if(!loading){
                setEndEnabled(true);
            }
        } else if(eventType == 2){
            isShowProgress(loading);
        } else if(eventType == 3){
            // Only the start is handled here; the loading view is replaced by showContent on
            // success or by an error view on failure.
            if(loading){
                commonView.showLoading();
            }
        }
    }

    @Override
    protected void onError(RequestError event) {
        if (event.getCode() == 1) {
            // For sub-code 2205 a dialog offers to enable teaming; only the confirm button has a
            // listener, and it calls enableTeaming.
            if (event.getSubCode() == 2205) {
                DialogUtils.showTwoButtonDialog(this, "温馨提示",
                        event.getDescription(), "否", null, "开启",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getViewModel().enableTeaming();
                            }
                        });
            } else {
                ToastUtils.show(this, event.getDescription());
            }
            setEndEnabled(true);
        } else if (event.getCode() == 3) {
            // Code 3 errors replace the page with an error view, and send stays disabled as
            // loadData left it.
            if(event.isOtherError()){
                commonView.showError(event.getDescription());
            }else{
                commonView.showNetworkError(event.getDescription());
            }
            ToastUtils.show(this,event.getDescription());
        }else{
            ToastUtils.show(this, event.getDescription());
        }
    }

    private void submitApply() {
        Editable editable = contentEdit.getText();
        // Whitespace-only text is rejected, and the text is trimmed before sending: "  hi " is
        // sent as "hi".
        if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(editable.toString().trim())) {
            getViewModel().createGroup(userInfo.getUserId(), editable.toString().trim());
            // Disabled to block double sends until loading type 1 ends or a code 1 error arrives.
            setEndEnabled(false);
        } else {
            ToastUtils.show(this, "申请内容不能为空！");
        }
    }


    @Override
    protected String getPageName() {
        return "邀请组队页";
    }

    @Override
    protected String title() {
        return "邀请组队";
    }

    public static void start(Context context, SimpleUserInfo userInfo) {
        Intent intent = new Intent(context, ApplyForTeamActivity.class);
        intent.putExtra("SimpleUserInfo", userInfo);
        // NEW_TASK lets callers start this page from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
