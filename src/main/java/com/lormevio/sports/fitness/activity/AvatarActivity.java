/*
 * Shows a picked image as a round avatar preview and uploads it through AvatarViewModel when the
 * user taps the confirm text. The image Uri and a register flag come from the launching intent.
 * The bitmap is decoded and shown only after the storage permissions are granted. The register
 * flag chooses between uploadAvatar and uploadImage. Results come back through onSuccess,
 * onLoading and onError, each switched on the event type, and a type 1 success hands the returned
 * source URL back to the caller as the activity result before closing.
 */
package com.lormevio.sports.fitness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lormevio.sports.fitness.viewmodel.AvatarViewModel;
import com.lormevio.sports.fitness.widget.RoundImageView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.SourceResponse;
import com.pelrorex.tryfits.common.permission.PermissionCallback;
import com.pelrorex.tryfits.common.permission.PermissionHelper;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;

import java.io.IOException;

public class AvatarActivity extends IBaseActivity<AvatarViewModel> {

    public static final String AVATAR_URI_EXTRA = "AVATAR_URI";
    public static final String REGISTER_TAG_EXTRA = "REGISTER_TAG";
    /**
     * Result extra key. onSuccess writes the same literal text, so a caller can read the URL back
     * with this constant.
     */
    public static final String AVATAR_URL_EXTRA = "AVATAR_URL";

    /**
     * start() launches with this request code, so the caller matches it in onActivityResult.
     */
    public static final int REQUEST_CODE_AVATAR = 1010;

    private Uri avatarUri;
    /**
     * A missing extra also reads as false, which makes confirm call uploadAvatar.
     */
    private boolean isRegister = false;

    private RxPermissions permissions;

    private RoundImageView avatarView;
    private TextView okView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_avatar_main_layout;
    }

    @Override
    protected void initView() {
        bindViewsAndRequestPermission();

        setupOkListener();

    }

    @Override
    protected void handleIntent(Intent intent) {
        avatarUri = getIntent().getParcelableExtra(AVATAR_URI_EXTRA);
        isRegister = getIntent().getBooleanExtra(REGISTER_TAG_EXTRA, false);
    }

    private void bindViewsAndRequestPermission() {
        avatarView = (RoundImageView) findViewById(R.id.avatarImageView);
        okView = (TextView) findViewById(R.id.okTv);

        permissions = new RxPermissions(this);

        // The disposable goes to addDisposable so the base activity tracks the permission request.
        // Both permissions must be granted before the preview is decoded.
        addDisposable(PermissionHelper.requestPermissions(permissions, new PermissionCallback() {

            @Override
            public void onGranted() {

                try {
                    // Decodes the whole image behind avatarUri through the content resolver. If
                    // reading fails, the IOException is only printed and the preview stays empty,
                    // but confirm still uploads the same Uri.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), avatarUri);
                    avatarView.setImageBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDenied(String errorInfo) {
                // On denial only a toast is shown and no preview is decoded.
                ToastUtils.show(AvatarActivity.this, errorInfo);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));

    }

    @Override
    protected String title() {
        return "修改头像";
    }

    @Override
    protected String getPageName() {
        return "修改头像页";
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        switch (event.getType()) {
            case 0:
                ToastUtils.show(this, "修改成功");
                finish();
                break;
            // Only this case sets RESULT_OK with the URL. Case 0 finishes without setResult, so
            // the caller receives the default cancelled result and no URL.
            case 1:
                SourceResponse responce = (SourceResponse) event.getData();

                Intent intent = new Intent();
                intent.putExtra("AVATAR_URL", responce.getSourceUrl());
                setResult(RESULT_OK, intent);

                ToastUtils.show(this, "修改成功");
                finish();
                break;

        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        switch (event.getType()) {
            case 0:
            case 1:
                // Both request types drive the same progress indicator from the event's loading
                // flag.
                isShowProgress(event.isLoading());
                break;
        }
    }

    @Override
    protected void onError(RequestError error) {
        switch (error.getType()) {
            case 0:
                ToastUtils.show(AvatarActivity.this, error.getErrorMessage());
                break;
            case 1:
                ToastUtils.show(AvatarActivity.this, error.getErrorMessage());
                break;
        }
    }

    private void setupOkListener() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag read in handleIntent picks the view-model call, and each call uploads
                // the same avatarUri.
                if (!isRegister) {
                    getViewModel().uploadAvatar(avatarUri);
                } else {
                    getViewModel().uploadImage(avatarUri);
                }

            }
        });
    }

    public static void start(Activity activity, Uri uri, boolean isRegister) {
        Intent intent = new Intent(activity, AvatarActivity.class);
        intent.putExtra(AVATAR_URI_EXTRA, uri);
        intent.putExtra(REGISTER_TAG_EXTRA, isRegister);

        // A result is expected, which is why onSuccess may call setResult before finishing.
        activity.startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }
}
