/*
 * Persists one UpdateInfoResponse as Gson JSON under a single key in the PrefsManager file. save
 * overwrites the earlier value, and load returns null when nothing was saved.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrorex.tryfits.common.data.ResponseDatas.UpdateInfoResponse;

/**
 * 本地保存的版本更新信息
 */
public class UpdateInfoStore {

    private static final String KEY = "update_info_key";

    public static UpdateInfoResponse load(Context context) {
        String json = PrefsManager.getInstance(context).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, UpdateInfoResponse.class);
    }

    public static void save(Context context, UpdateInfoResponse info) {
        PrefsManager.getInstance(context).putString2(KEY, new Gson().toJson(info));
    }
}
