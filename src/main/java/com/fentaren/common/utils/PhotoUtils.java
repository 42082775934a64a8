/*
 * Builds intents for picking an image from the gallery and for the system crop screen, and turns
 * files into content Uris through the app's FileProvider.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 相册, 拍照与裁剪
 */
public class PhotoUtils {

    private PhotoUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 应用的 FileProvider (manifest: ${applicationId}.fileprovider) 给出的文件 Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, otherwise FileProvider
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 系统裁剪: 1:1, 结果写入 output
     */
    public static Intent getCropIntent(Context context, Uri uri, File output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop app needs these grants to read the source Uri and write its result.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the 300 by 300 result is written to the output file instead of
        // being sent back inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        return intent;
    }
}
