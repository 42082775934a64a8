/*
 * Static helpers for the app's screens: they fill a DeviceData from build fields, route jump links
 * and operation items, blend a blue gradient, size banner images and save remote images to the
 * gallery. Link handling runs from openOperationItem or openUrlWithEvent into openUrl, which
 * rewrites the scheme and reports any event id before handleJumpUri dispatches. handleJumpUri
 * either shows a binding dialog or fires a VIEW intent. Saving an image chains
 * downloadImageToCache, loadBitmapFromFile and a MediaStore insert, and it blocks the calling
 * thread while the download runs.
 */
package com.lormevio.sports.fitness.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.lormevio.sports.fitness.activity.PhoneActivity;
import com.lormevio.sports.fitness.data.response.JumpWechatMP;
import com.lormevio.sports.fitness.data.response.OperationItem;
import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;
import com.pelrorex.tryfits.common.task.TaskManager;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AppUtils {

    /**
     * Reads the OS release, model and manufacturer from Build and the id from
     * DensityUtils.getUdid; the CID, Huawei id and Mi id fields are always sent as empty strings.
     */
    public static DeviceData getDeviceInfo(Context context) {
        DeviceData deviceData = new DeviceData();
        String os = android.os.Build.VERSION.RELEASE;
        String series = Build.MODEL;
        String name = android.os.Build.MANUFACTURER;
        String udid = DensityUtils.getUdid(context);
        deviceData.setOs(os);
        deviceData.setSeries(series);
        deviceData.setName(name);
        deviceData.setUDID(udid);
        deviceData.setCID("");
        deviceData.setHuaweiId("");
        deviceData.setMiId("");
        return deviceData;
    }

    /**
     * Normalizes the link, reports an embedded event id through TaskManager, then hands the link
     * to handleJumpUri; a null or empty link does nothing at all.
     */
    public static void openUrl(Context context, String jumpUri) {
        if (TextUtils.isEmpty(jumpUri)) {
            return;
        }

        if (jumpUri.startsWith("try") && !jumpUri.startsWith("tryld")) {
            jumpUri = jumpUri.replaceFirst("try", "tryld");
        }
        if (jumpUri.contains("eventId")) {
            String eventId = jumpUri.substring(jumpUri.lastIndexOf("=") + 1, jumpUri.length());
            if (!TextUtils.isEmpty(eventId)) {
                TaskManager.getInstance(context).reportEventId(eventId);
            }
        }
        handleJumpUri(context, jumpUri);
    }

    /**
     * The ad id is reported only when there is a link to open, and before openUrl runs, which may
     * report an event id as well.
     */
    public static void openUrlWithEvent(Context context, String jumpUri, String adId) {
        if (TextUtils.isEmpty(jumpUri)) {
            return;
        }
        if (!TextUtils.isEmpty(adId)) {
            TaskManager.getInstance(context).reportAdId(adId);
        }
        openUrl(context, jumpUri);
    }

    public static void openOperationItem(Context context, OperationItem item) {
        if (context == null || item == null) return;

        String mark = item.getMark();
        String submark = item.getSubMark();
        JumpWechatMP mp = item.getJumpWechatMP();
        if (!TextUtils.isEmpty(mark) && !TextUtils.isEmpty(submark)) {
        }
        // A non-null WeChat mini program target takes precedence; the item's jump link is used
        // only when getJumpWechatMP returns null.
        if (mp != null) {
            openWechatMiniProgram(context, mp);
        } else {
            openUrl(context, item.getJumpUri());
        }
    }

    public static void openWechatMiniProgram(Context context, JumpWechatMP mp) {
        if (context == null || mp == null) return;

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Without the WeChat app the user gets a toast saying WeChat is not installed and no
        // request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "检测到未安装微信，请先安装微信！");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mp.getUserName();
        req.path = mp.getPath();
        // A missing mini program type falls back to the release type.
        req.miniprogramType = mp.getMiniprogramType() != null ? mp.getMiniprogramType() : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /***
     * 根据填充率获取渐变色
     * @param rate 填充率 0f~1f
     */
    public static int getGradientColor(float rate) {
        // Blends between two fixed blues; at rate 0.5 the result is RGB(84, 201, 249), halfway
        // from (64, 159, 243) to (104, 243, 255).
        int start = Color.parseColor("#409FF3");
        int end = Color.parseColor("#68F3FF");
        return blendColors(start, end, rate);
    }

    /**
     * 颜色渐变
     *
     * @param color1 开始颜色
     * @param color2 结束颜色
     * @param ratio  填充率  0f~1f
     */
    public static int blendColors(int color1, int color2, float ratio) {
        // Each channel is read and blended on its own; the input alpha is ignored and the result
        // is always fully opaque.
        int r = Color.red(color1);
        int b = Color.blue(color1);
        int g = Color.green(color1);
        int r1 = Color.red(color2);
        int b1 = Color.blue(color2);
        int g1 = Color.green(color2);

        // Out-of-range ratios are clamped, so -0.2 acts as 0 and 1.7 as 1, keeping every channel
        // between the two input values.
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }

        // Adding 0.5 before the int cast rounds to the nearest value because each sum stays
        // non-negative: green from 159 to 243 at ratio 0.2 gives 159 + 16.8 + 0.5 = 176.3, cast to
        // 176.
        double cr = r + ((r1 - r) * ratio + 0.5);
        double cg = g + ((g1 - g) * ratio + 0.5);
        double cb = b + ((b1 - b) * ratio + 0.5);

        return Color.argb(255, (int) cr, (int) cg, (int) cb);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reads the system's per-app notification switch through the application context.
        return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
    }

    public static int getImageHeight(Context context) {
        // Scales the screen width minus 20dp by 305/690 and adds 15dp; with a 1080px screen and
        // 20dp as 60px, 1020 * 305 / 690 = 450, plus 45px for 15dp gives 495. Multiplying before
        // the integer division keeps the fraction from being lost early.
        return (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20.0F)) * 305 / 690 + DensityUtils.dp2px(context, 15.0F);
    }

    /***
     * 下载图片到缓存目录
     */
    public static String downloadImageToCache(String url, Context context) {
        // Glide fetches the original bytes without resizing, and get() blocks this thread until
        // the file is in Glide's cache, so call this from a background thread.
        FutureTarget<File> target = Glide.with(context)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File imageFile;
        String absolutePath = null;
        try {
            imageFile = target.get();
            absolutePath = imageFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Stays null when the wait is interrupted or the download fails, so callers must check the
        // result.
        return absolutePath;
    }

    /***
     * 从缓存中加载图片
     */
    public static Bitmap loadBitmapFromFile(String absolutePath) {
        // Returns null when the path is null (new File throws and the catch absorbs it), when the
        // file does not exist or when decoding fails; the stream is closed after decoding.
        Bitmap bitmap = null;
        try {
            File file = new File(absolutePath);
            if (file.exists()) {
                try (FileInputStream is = new FileInputStream(absolutePath)) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /***
     * 保存图片到相册里面
     * @param url 图片地址
     * @throws IOException 图片未下载到或未写入时抛出，不登记到相册
     */
    public static void saveImageToGallery(String url, Context context) throws IOException {
        String imageCachePath = AppUtils.downloadImageToCache(url, context);
        Bitmap imageBitmap = AppUtils.loadBitmapFromFile(imageCachePath);
        // A null bitmap covers both a failed download, whose null path makes the decode return
        // null, and a failed decode; either way nothing is written.
        if (imageBitmap == null) {
            throw new IOException("image not loaded: " + url);
        }
        // The copy goes to a "try" folder at the root of external storage, named by the current
        // milliseconds plus ".jpeg".
        File appDir = new File(Environment.getExternalStorageDirectory(), "try");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpeg";
        File file = new File(appDir, fileName);
        // Written as JPEG at quality 100; write errors are logged and rethrown, so the gallery row
        // below is only added for a fully written file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        //sdcard更新
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Images.ImageColumns.TITLE, "Camera");
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        // The stream is already closed here, so file.length() reports the bytes actually written.
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        // Registers the file with the external image store and broadcasts the returned URI as a
        // new picture.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
    }

    private static void handleJumpUri(Context context, @NonNull String uriStr) {
        // A link ending in "://bindAlert" opens the account-binding dialog instead of an intent;
        // the context must then be an Activity, or the cast throws ClassCastException.
        if(uriStr.endsWith("://bindAlert")){
            // 网页的 JS 桥在后台线程调用，对话框须在主线程显示
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showTwoButtonDialog(context, "注册并开始定制之旅", "为了更安全的存储您的方案和数据，请先完成账号绑定。（若注册新账号将不保留当前信息）", "绑定账号",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            },"注册新账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The register-new-account button opens PhoneActivity with
                                    // false as its flag.
                                    PhoneActivity.start(context, false);
                                }
                            });
                }
            });
            // Returning here keeps the bind link from also being fired as a VIEW intent.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infoList = manager.queryIntentActivities(intent, 0);
        // The intent is started only when some activity resolves it, so an unhandled scheme is
        // ignored instead of throwing ActivityNotFoundException.
        if (!infoList.isEmpty()) context.startActivity(intent);
    }
}
