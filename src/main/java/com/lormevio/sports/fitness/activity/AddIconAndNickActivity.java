/*
 * Collects a nickname and an optional avatar, then submits both through the view model's
 * updateProfile and moves on to CommunityActivity. Tapping the avatar opens a two-option chooser;
 * either branch gets permissions, captures or picks an image and crops it to a 300 x 300 square.
 * The crop goes to AvatarActivity, whose result supplies avatarUrl and the image shown. A text
 * watcher keeps nickValid and the submit button in step with the nickname. Skip, back and a
 * successful update all leave through goToCommunity.
 */
package com.lormevio.sports.fitness.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrorex.tryfits.common.utils.ImageUtils;
import com.lormevio.sports.fitness.viewmodel.UserUpdateViewModel;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.permission.PermissionCallback;
import com.pelrorex.tryfits.common.permission.PermissionHelper;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;

import io.reactivex.functions.Consumer;

import java.io.File;

public class AddIconAndNickActivity extends IBaseActivity<UserUpdateViewModel> implements View.OnClickListener{

    public static final String SEX_KEY = "sex";
    public static final String NICK_KEY = "nick";

    /**
     * Request codes double as chooser positions: option 0 ("拍照") is REQUEST_CAMERA and option 1 is
     * REQUEST_GALLERY, so showAvatarChooser passes the position straight to requestImageSource;
     * reordering the options or renumbering these breaks that mapping.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CROP = 2;

    private ImageView avatarView;
    private EditText nameEdit;
    private Button okButton;

    private String avatarUrl;
    private String nickname;

    private RxPermissions rxPermissions;

    private BottomPopupWindow chooserDialog;

    /**
     * True while the current nickname has 2 to 10 characters; written by the text watcher and read
     * by updateSubmitState.
     */
    private boolean nickValid = false;

    //照相后的图片uri
    private Uri cameraUri = null;

    //剪裁图片的uri
    private Uri cropUri = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_icon_and_nick;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onEndClick(View v) {
        goToCommunity();
    }

    @Override
    protected void onToolbarReady() {
        // Labels the toolbar end button as a skip action; tapping it reaches onEndClick, which
        // leaves without saving anything.
        TextView endBtn = getEndTextView();
        if (endBtn != null) {
            endBtn.setText("跳过");
        }
    }

    @Override
    protected void initView() {
        avatarView = findViewById(R.id.avatarImageView);
        nameEdit = findViewById(R.id.nameEdit);
        okButton = findViewById(R.id.okTv);

        avatarView.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // A missing sex extra yields -1, so only an explicit 1 picks the girl placeholder; 0, -1
        // or any other value shows the boy one.
        final int sex = getIntent().getIntExtra(SEX_KEY, -1);
        final String nick = getIntent().getStringExtra(NICK_KEY);

        avatarView.setImageResource(sex == 1 ? R.drawable.default_avatar_girl : R.drawable.default_avatar_boy);

        NetworkUtils.initEditText(nameEdit);
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
                // Accepts 2 to 10 characters inclusive: "A" disables submit, "Ab" or a
                // 10-character name enables it, an 11-character name disables it again. nickname
                // is stored on every change, even when invalid; only the button state guards
                // submission.
                if (!TextUtils.isEmpty(s) && s.length() >= 2 && s.length() <= 10) {
                    if (!nickValid) {
                        nickValid = true;
                    }
                } else {
                    if (nickValid) {
                        nickValid = false;
                    }
                }
                updateSubmitState();
            }
        });
        // Prefilling runs after the watcher is attached, so setText fires it and a passed-in nick
        // of valid length enables the button at once; the cursor is then put at the end.
        if (!TextUtils.isEmpty(nick)) {
            nameEdit.setText(nick);
            nameEdit.requestFocus();
            nameEdit.setSelection(nick.length());
        }

        rxPermissions = new RxPermissions(this);
    }

    /**
     * This handler, onLoading and onError react only to events with code 0 and ignore all others;
     * success opens the community screen and closes this one.
     */
    @Override
    protected void onSuccess(SuccessEvent event) {
        if(event.getCode() == 0) {
            goToCommunity();
            finish();
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        if(event.getCode() == 0) {
            isShowProgress(event.isShow());
        }
    }

    @Override
    protected void onError(RequestError error) {
        if(error.getCode() == 0) {
            ToastUtils.show(this, error.getDescription());
        }
    }

    /**
     * Both storage permissions are requested before the camera or gallery opens, and the
     * subscription is tracked with addDisposable. When granted, requestCode 0 opens the camera, 1
     * the gallery, and any other value does nothing.
     */
    private void requestImageSource(final int requestCode) {
        addDisposable(PermissionHelper.requestPermissions(rxPermissions, new PermissionCallback(){
            @Override
            public void onGranted() {
                if(requestCode == REQUEST_CAMERA) {
                    openCamera();
                } else if(requestCode == REQUEST_GALLERY) {
                    openGallery();
                }
            }

            @Override
            public void onDenied(String message) {
                ToastUtils.show(AddIconAndNickActivity.this, message);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    private void updateSubmitState() {
        if(nickValid) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarImageView:
                showAvatarChooser();
                break;

            case R.id.okTv:
                // avatarUrl stays null unless a result with request code REQUEST_CODE_AVATAR arrived.
                getViewModel().updateProfile(nickname, avatarUrl);
                break;
        }
    }

    private void showAvatarChooser() {
        // The popup is built once and reused. The camera option first asks for CAMERA permission
        // on its own and only then goes through requestImageSource, which still asks for storage;
        // the gallery option skips the camera request.
        if(chooserDialog == null) {
            chooserDialog = new BottomPopupWindow(this);
            chooserDialog.setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(CharSequence option, final int position) {
                    if(position == 0) {
                        addDisposable(rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if(permission.granted) {
                                    requestImageSource(position);
                                } else {
                                    ToastUtils.show(AddIconAndNickActivity.this, "未获取到相机权限");
                                }
                            }
                        }));
                    } else {
                        requestImageSource(position);
                    }
                }
            }, "拍照", "从相册选择");
        }
        chooserDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return here, leaving avatarUrl and the crop flow as they
        // were.
        if (resultCode != RESULT_OK) return;
        if (REQUEST_CAMERA == requestCode) {
            // The photo was written to cameraUri, which openCamera sets only once a camera app
            // resolved; storage permission is requested again before cropping it.
            addDisposable(PermissionHelper.requestPermissions(rxPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (cameraUri != null) {
                        cropImage(cameraUri);
                    }
                }

                @Override
                public void onDenied(String message) {
                    ToastUtils.show(AddIconAndNickActivity.this, message);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else if (REQUEST_GALLERY == requestCode) {
            addDisposable(PermissionHelper.requestPermissions(rxPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {

                    // On API 24 and later the picked URI is turned into a file path and wrapped
                    // again through the app's FileProvider authority (package name plus
                    // ".tryfileprovider") before cropping; older versions crop the picked URI
                    // unchanged.
                    if(Build.VERSION.SDK_INT >= 24) {
                        File file = new File(ImageUtils.getPathFromUri(getContext(), data.getData()));
                        Uri uriForFile = FileProvider.getUriForFile(AddIconAndNickActivity.this, getPackageName() + ".tryfileprovider", file);
                        cropImage(uriForFile);
                    } else {
                        cropImage(data.getData());
                    }
                }

                @Override
                public void onDenied(String message) {
                    ToastUtils.show(AddIconAndNickActivity.this, message);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));

        } else if (REQUEST_CROP == requestCode) {
            // cropUri names the file the crop intent wrote to; AvatarActivity receives it, and its
            // result comes back under AvatarActivity.REQUEST_CODE_AVATAR.
            if (cropUri != null) {
                AvatarActivity.start(this, cropUri, true);
            }
        } else if(requestCode == AvatarActivity.REQUEST_CODE_AVATAR) {
            // the result carries the url of the chosen avatar
            avatarUrl = data.getStringExtra("AVATAR_URL");
            // Glide shows default_avatar if the url fails to load, while avatarUrl keeps the value
            // either way.
            Glide.with(this).load(avatarUrl).error(R.drawable.default_avatar).into(avatarView);
        }
    }


    protected void openCamera() {
        // Stops with a toast when external storage is not mounted, since the photo is written to a
        // file in the external cache directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            ToastUtils.show(this, "SD卡不可用！");
            return;
        }
        File dir = new File(getExternalCacheDir(), "zhangsan.jpg");
        Intent intent = new Intent();
        Uri imgUri;
        if(Build.VERSION.SDK_INT >= 24) {
            imgUri = FileProvider.getUriForFile(getContext(), getPackageName() + ".tryfileprovider", dir);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imgUri = Uri.fromFile(dir);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);//传递一个uri
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5 * 1024 * 1024);
        // cameraUri is set only when some activity can handle the capture intent, so the
        // REQUEST_CAMERA result crops the same URI this intent was given.
        if (intent.resolveActivity(getPackageManager()) != null) {
            cameraUri = imgUri;
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastUtils.show(this, "手机中未安装拍照应用.");
        }
    }

    protected void openGallery() {
        // The pick is limited to images; with no app able to handle it, a toast is shown and
        // nothing starts.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_GALLERY);
        } else {
            ToastUtils.show(this, "手机中未安装相册应用");
        }
    }

    public void cropImage(Uri imageUri) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            ToastUtils.show(this, "SD卡不可用！");
            return;
        }
        // Each crop overwrites the same cache file. The extras ask the crop activity for a 1:1
        // area scaled to a 300 x 300 JPEG, with return-data false so the image is written to
        // EXTRA_OUTPUT rather than returned inside the result intent.
        File dir = new File(getExternalCacheDir(), "zoom.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + dir.getPath()));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);//去面部识别
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // cropUri is recorded before launching, so the REQUEST_CROP branch of onActivityResult can
        // hand the written file on.
        cropUri = Uri.parse("file://" + dir.getPath());
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onBackPressed() {
        // Back also opens the community screen through goToCommunity before the default back
        // handling runs.
        goToCommunity();
        super.onBackPressed();
    }

    /**
     * Shared exit for skip, back and a successful update: starts CommunityActivity, then calls
     * popAllActivitys.
     */
    private void goToCommunity() {
        CommunityActivity.start(getContext());
        popAllActivitys();
    }

    /**
     * sex and nick become the SEX_KEY and NICK_KEY extras that initView reads for the placeholder
     * avatar and the prefilled name.
     */
    public static void start(Context context, int sex, String nick) {
        Intent intent = new Intent(context, AddIconAndNickActivity.class);
        intent.putExtra(SEX_KEY, sex);
        intent.putExtra(NICK_KEY, nick);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "注册选择头像和性别";
    }
}
