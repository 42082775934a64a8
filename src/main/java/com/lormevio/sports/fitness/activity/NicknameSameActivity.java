/*
 * Lets the user choose a new nickname and retry a third-party sign-up request. start puts the
 * SNSRegisterRequest into the intent, and bindViews reads it back and shows its avatar. The text
 * watcher enables the confirm view only for a name that DensityUtils.isValidNickname accepts.
 * Confirming writes that name into the same request and resends it through
 * LoginViewModel.snsRegister; a code 1 result stores the tokens and opens CommunityActivity.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.viewmodel.LoginViewModel;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

/**
 * 如果第三方登录，查询到 昵称重复就会跳到这个页面，用来解决昵称重复问题
 */
public class NicknameSameActivity extends IBaseActivity<LoginViewModel> {
    /**
     * Intent key under which start stores the request and bindViews reads it back; both must use
     * this same constant.
     */
    public static final String EXTRA_REQUEST = "SNSRegisterRequest.Tag";

    private ImageView avatarView;
    private EditText nameEdit;
    private View okView;

    /**
     * Holds the latest text from the name field; null until the field is first edited.
     */
    private String nickname = null;
    public SNSRegisterRequest request;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nickname_same_main_layout;
    }

    @Override
    protected void initView() {
        bindViews();
        bindSubmitClick();
    }

    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.avatarImageView);
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        okView = findViewById(R.id.okTv);

        NetworkUtils.setupInput(nameEdit);


        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                nickname = editable.toString();
                // Re-checked on every edit, so deleting characters can disable the confirm view
                // again.
                if (DensityUtils.isValidNickname(nickname)) {
                    okView.setEnabled(true);
                } else {
                    okView.setEnabled(false);
                }
            }
        });

        // Expects the extra set by start; if it is missing, reading its avatar on the next line
        // fails.
        request = getIntent().getParcelableExtra(EXTRA_REQUEST);
        Glide.with(this).load(request.getAvatar()).into(avatarView);
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        if (1 == event.getCode()){
            AccessTokenResponse response = (AccessTokenResponse) event.getData();
            // Tokens are stored before CommunityActivity starts and before popAllActivitys runs.
            TokenManager.getInstance(this).setToken(response.getToken());
            TokenManager.getInstance(this).setRefreshToken(response.getRefreshToken());
            CommunityActivity.start(getContext());
            popAllActivitys();
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        if (1 == event.getCode()){
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (1 == error.getCode()){
            ToastUtils.show(getContext(), error.getDescription());
        }
    }

    private void bindSubmitClick(){
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name changes; the token, channel, openId and device from the original
                // request are sent again unchanged.
                request.setName(nickname);

                getViewModel().snsRegister(request);
            }
        });
    }

    @Override
    protected boolean isAddTask() {
        return true;
    }

    public static void start(Activity activity, SNSRegisterRequest request){
        Intent intent = new Intent(activity, NicknameSameActivity.class);
        // The request goes in as a Parcelable extra under EXTRA_REQUEST, the key bindViews reads.
        intent.putExtra(EXTRA_REQUEST, request);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "昵称重复页";
    }

    @Override
    protected String title() {
        return "修改昵称";
    }
}
