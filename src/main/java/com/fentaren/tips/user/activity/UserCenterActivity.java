/*
 * Shows the signed-in user's profile and starts the flows that change avatar, nickname, phone and
 * password. loadData asks the presenter for user info, and setUsetInforData fills the rows and
 * stores phnNum and customId for later clicks. The avatar change runs as a chain: popup,
 * permission request, gallery or camera, crop, compression, multipart upload, then the image,
 * cache record and an event are refreshed. photoTempUri and tempImageUrl carry file locations from
 * each launch to its result. onActivityResult routes results by request code, and it ignores every
 * result that is not RESULT_OK.
 */
package com.fentaren.tips.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.compress.ImageCompressor;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.listener.PermissionListener;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.permission.PermissionListenerHandler;
import com.fentaren.common.permission.PermissionUtils;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.MimeUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.PhotoUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.VersionUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.UserCneterContract;
import com.fentaren.tips.user.presenter.UserCneterPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *个人中心
 */
@Route(path = "/user/center")
public class UserCenterActivity extends BaseMVPActivity<UserCneterPresenter> implements View.OnClickListener,PermissionListener,UserCneterContract.UserCenterView {


    /**
     * Request codes for screens started from here. They differ from the 1, 2 and 4 used by the
     * avatar flow, so every result in onActivityResult can be told apart.
     */
    public static final int RQUEST_CHANGE_NICKNAME = 3001;
    /**
     * Extra key that holds the new nickname in the result from the nickname screen.
     */
    public static final String NEW_NICK_NAME = "newNickName";
    public static final int RQUEST_CHANGE_PHOTO = 3002;
    public static final int RQUEST_CHANGE_PHONE = 3003;
    private RoundImageView rivAvatar;
    private TextView tvNickname,tvPhone,tvAcount;
    private BottomPopupWindow mChouseWindow;
    /**
     * Output location handed to the camera in openCapture and read back when request 2 returns.
     */
    private Uri photoTempUri;
    /**
     * Absolute path of the crop output, set in startPhotoCrop and opened when request 4 returns.
     */
    private String tempImageUrl = null;
    /**
     * Set only by setUsetInforData. Until then they are null and the phone and password rows do
     * nothing.
     */
    private String phnNum,customId;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.user_center);
    }

    @Override
    protected void initViews() {
        rivAvatar = findViewById(R.id.riv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        tvAcount = findViewById(R.id.tv_acount);

        findViewById(R.id.rl_user_center_avator).setOnClickListener(this);
        findViewById(R.id.rl_user_center_nickname).setOnClickListener(this);
        findViewById(R.id.rl_user_center_phone).setOnClickListener(this);
        findViewById(R.id.rl_user_center_change_pwd).setOnClickListener(this);

        // When offline, a dialog is shown and the name and avatar come from the first cached login
        // record. Both are empty when there is no record, and the phone and account rows stay
        // blank.
        if (!NetworkHelper.isNetworkAvailable(getContext())){
            DialogUtils.showNoNetwork(getContext());
            LoginRecordEntity entity = CacheRecordUtils.findFirst();
            tvNickname.setText(entity == null?"":entity.getUserName());
            ImageLoaderFacade.loadEncodedUrl(rivAvatar,
                    entity != null?entity.getHeadPortrait():"",
                    ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header));
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (CallThrottle.isFastClick(id)){
            return;
        }
        // Every row needs the network, so offline taps only show the dialog again.
        if (!NetworkHelper.isNetworkAvailable(getContext())){
            DialogUtils.showNoNetwork(getContext());
            return;
        }

        if (id == R.id.rl_user_center_avator){
            showCameraAndPhoto();
        }else if (id == R.id.rl_user_center_nickname){
            ChangeNickNameActivity.startChangeNickName(
                    UserCenterActivity.this, tvNickname.getText().toString().trim(), RQUEST_CHANGE_NICKNAME);
        }else if (id == R.id.rl_user_center_phone){
            // phnNum stays empty until user info has arrived, so an early tap is ignored.
            if (TextUtils.isEmpty(phnNum)){
                return;
            }
            UnBindPhoneActivity.startBindPhoneActivity(UserCenterActivity.this,phnNum,customId,RQUEST_CHANGE_PHONE);
        }else if (id == R.id.rl_user_center_change_pwd){
            if (TextUtils.isEmpty(phnNum)){
               return;
            }
            ChangePasswordActivity.startChangePasswordActivity(UserCenterActivity.this, phnNum);
        }
    }

    @Override
    public void setUsetInforData(UserInfo data) {
        phnNum = data.getPhone();
        customId = data.getCustomId();
        tvNickname.setText(data.getNickId());
        // Same masking as the unbind screen: "12345678901" becomes "123****8901".
        tvPhone.setText(phnNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        tvAcount.setText(customId);
        ImageLoaderFacade.loadEncodedUrl(rivAvatar, data.getHeadPath(),
                ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header));
    }

    private void showCameraAndPhoto() {
        // The popup is built once and then reused. Its items are take photo and pick from album.
        if (mChouseWindow == null){
            mChouseWindow = new BottomPopupWindow(this).setListAction(
                    new BottomPopupWindow.OnItemActionListener() {
                        @Override
                        public void onItemAction(CharSequence text, int position) {
                            checkPermissions(position);
                        }
                    },"拍照","从相册里选取");
        }
        mChouseWindow.show();
    }

    private void checkPermissions(int position) {
        // Position 1, the album item, asks for the storage group with code 1004. Any other
        // position asks for the camera group with code 1002. onPermissionCallback receives the
        // same code.
        PermissionUtils.using(this).addPermissions(position == 1?
                Permissions.STORAGE_GROUP : Permissions.CAMERA_GROUP)
                .setRequestCode(position == 1?1004:1002)
                .setCallback(new PermissionListenerHandler(this, this)).request();
    }

    @Override
    public void onPermissionCallback(int code) {
        if (code == 1004){
            openGallery();
        }else if (code == 1002){
            openCapture();
        }
    }

    private void openGallery() {
        Intent intent = PhotoUtils.getGalleryIntent();
        // Without an app that handles the intent, a toast is shown instead of starting one.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivityForResult(intent,1);
        }else{
            showToast("手机中未安装相册应用");
        }

    }

    private void openCapture() {
        // The file name carries a timestamp down to the second, so each capture gets its own file
        // in the image cache directory.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
        String filename = "temp_" + timeStampFormat.format(new Date()) + ".jpg";
        File fileUri = new File(MimeUtils.getDiskCacheDir(this,"image"), filename);
        if (!fileUri.getParentFile().exists()){
            fileUri.getParentFile().mkdirs();
        }
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // On Nougat and later the camera gets a URI from PhotoUtils plus read and write grants.
        // Older versions get a plain file URI.
        if (VersionUtils.isNougatOrLater()){
            photoTempUri = PhotoUtils.getUriForFile(this, fileUri);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else{
            photoTempUri = Uri.fromFile(fileUri);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
        }
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureIntent, 2);
        }else{
            showToast("手机中未安装拍照应用.");
        }

    }

    @SuppressLint("SimpleDateFormat")
    public void startPhotoCrop(Uri uri) {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
        String filename = "temp_" + timeStampFormat.format(new Date()) + ".jpg";
        File fileUri = new File(MimeUtils.getDiskCacheDir(this, "image"), filename);
        // Records where the crop will write, because the crop result is read back from this path
        // rather than from the returned intent.
        tempImageUrl = fileUri.getAbsolutePath();
        startActivityForResult(PhotoUtils.getCropIntent(this, uri, fileUri), 4);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This also drops nickname and phone results that are not RESULT_OK, even when they carry
        // data.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 1:
                // The gallery result is read from data, and a missing URI stops the flow with a
                // toast.
                Uri uri = data.getData();
                if (uri == null){
                    showToast("获取图片失败");
                    return;
                }
                startPhotoCrop(uri);
                break;
            case 2:
                try {
                    // The camera result is read from photoTempUri, not from data. Any exception is
                    // logged and toasted.
                    startPhotoCrop(photoTempUri);
                } catch (Exception e) {
                    LogUtils.error(TAG, e.toString());
                    showToast("获取照片失败");
                }
                break;
            case 4:
                File imageFile = new File(tempImageUrl);
                // If the crop left no regular file at tempImageUrl, the error is logged and
                // nothing is uploaded.
                if (!imageFile.isFile() || !imageFile.exists()){
                    LogUtils.error(TAG, "获取图片失败");
                    return;
                }
                compressImage(imageFile);
                break;
            case RQUEST_CHANGE_NICKNAME:
                if (data == null){
                    return;
                }
                // Other listeners are notified before the new nickname is shown here.
                EventBusHelper.postEvent("com.tips.action.change_user_infor");
                tvNickname.setText(data.getStringExtra(NEW_NICK_NAME));
                break;
            case RQUEST_CHANGE_PHONE:
                if (data == null){
                    return;
                }
                // The new phone comes back under "PHONE_NUM", forwarded by UnBindPhoneActivity
                // from the bind screen.
                phnNum = data.getStringExtra("PHONE_NUM");
                tvPhone.setText(phnNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
                break;

        }

    }

    //压缩图片
    private void compressImage(File data) {
        // Compression runs on the io scheduler and the result is delivered on the main thread, so
        // upLoadPhoto and the error toast run on the UI thread.
        ImageCompressor.with(getContext()).setMaxSize(20480)
                .compress(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        upLoadPhoto(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        showToast("获取图片失败");
                    }
                });

    }

    //上传头像
    private void upLoadPhoto(File file) {
        // The compressed file is sent as JPEG in a form part named "file", with the file name also
        // set to "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file", "file", RequestBody.create(MediaType.parse("image/jpeg"), file));
        AccountApi accountApi = HttpManager.getInstance().createApi(AccountApi.class);
        subscribe(accountApi.uploadPhoto(part), new HttpObserver(getContext(),true,true) {
            @Override
            public void onNext(Object o) {
                handleUploadResult((BaseEntity<String>)o);

            }

            @Override
            public void onHttpError(HttpException e) {
                handleException(e);
            }

            public void handleUploadResult(BaseEntity<String> baseEntity) {
                if (baseEntity.isSuccess()){
                    ToastUtils.showTip(ToastUtils.TYPE_SUCCESS,"修改成功");
                    // The response data is taken as the new avatar URL, both for display and for
                    // the cache.
                    ImageLoaderFacade.loadEncodedUrl(rivAvatar, baseEntity.getData(),
                            ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header));
                    // The cached login record is looked up by phnNum. Its avatar is updated only
                    // when such a record exists.
                    LoginRecordEntity recordEntity = CacheRecordUtils.findByKey(phnNum);
                    if (recordEntity != null){
                        recordEntity.setHeadPortrait(baseEntity.getData());
                        CacheRecordUtils.save(recordEntity);
                    }
                    EventBusHelper.postEvent("com.tips.action.change_user_infor");
                    return;
                }
                showToast(baseEntity.getMessage());

            }
        });

    }
}
