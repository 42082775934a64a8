/*
 * Copies the fields of a server app-config model into the shared preferences from PrefsManager and
 * reads back the share-image lists kept there. saveAppConfig stages each string field on one
 * editor. It then writes each non-empty share-image list as Gson JSON under its own key, and
 * clears that list's "downed" key when the list is new, changed or empty. getShareImgs decodes
 * only the downed key, and returns a list only while both the list key and its downed key hold
 * text.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelrorex.tryfits.common.data.ResponseDatas.AppConfigModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.ShareImgBean;
import com.pelrorex.tryfits.common.data.ResponseDatas.ShareImgModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 
 * @描述：app配置工具类
 * 
 */
public final class AppConfigUtils {
	private static final String TAG = "AppConfigUtils";

	/**
	 * 保存应用配置信息
	 * @param context
	 * @param appConfig
	 */
	public static void saveAppConfig(Context context, AppConfigModel appConfig) {
		LogUtils.debug(TAG, "AppConfigModel = " + appConfig);
		final SharedPreferences settings = PrefsManager.getInstance(context).getPrefs();
		// Nothing is written when the prefs or the model are null; the branches below only stage
		// edits until an apply() runs.
		if(settings != null && appConfig != null) {
			SharedPreferences.Editor editor = settings.edit();
			// Null fields are skipped, so a missing value keeps whatever was stored before instead
			// of erasing it.
			if(appConfig.getMaleAvatar()!=null){
				editor.putString("appconfig_maleavatar_key", appConfig.getMaleAvatar());
			}
			if(appConfig.getFemaleAvatar()!=null){
				editor.putString("appconfig_femaleavatar_key", appConfig.getFemaleAvatar());
			}
			if(appConfig.getAppRegAgreement()!=null){
				editor.putString("appconfig_appregagreement_key", appConfig.getAppRegAgreement());
			}
			if(appConfig.getTvRegAgreement()!=null){
				editor.putString("appconfig_tvregagreement_key", appConfig.getTvRegAgreement());
			}
			if(appConfig.getFeedbackUrl()!=null){
				editor.putString("appconfig_feedbackurl_key", appConfig.getFeedbackUrl());
			}
			if(appConfig.getTeamIntroduceUrl()!=null){
				editor.putString("team_introduce_url", appConfig.getTeamIntroduceUrl());
			}

			if(appConfig.getAppVipProtocolUrl()!=null){
				editor.putString("appconfig_appvipprotocolurl_key", appConfig.getAppVipProtocolUrl());
			}

			if(appConfig.getAppCustomerServiceUrl()!=null){
				editor.putString("appconfig_appcustomerserviceurl_key", appConfig.getAppCustomerServiceUrl());
			}

			if(appConfig.getAppHotline()!=null){
				editor.putString("appconfig_apphotline_key", appConfig.getAppHotline());
			}

			if(appConfig.getTBAgreementUrl()!=null) {
				editor.putString("appconfig_tbagreementurl_key", appConfig.getTBAgreementUrl());
			}

			if(appConfig.getVirtualGiftAgreement()!=null){
				editor.putString("appconfig_virtualgiftagreement_key", appConfig.getVirtualGiftAgreement());
			}

			if(appConfig.getCouponUrl()!=null){
				editor.putString("appconfig_coupon_description_url",appConfig.getCouponUrl());
			}

            // Unlike the fields above, this one is put even when null, and a null value removes
            // the key, so a missing title clears the stored one.
            editor.putString("appconfig_home_user_activity",appConfig.getVipTitle());

            ShareImgBean shareImgBean = appConfig.getShareImg();
            List<ShareImgModel> runs = null;
			List<ShareImgModel> trains = null;
			if (shareImgBean != null){
				runs = shareImgBean.getRuns();
				trains = shareImgBean.getTrains();
			}

			// serializeNulls keeps null model fields in the JSON, so the saved string and the
			// comparison below include them.
			Gson gson =new GsonBuilder().serializeNulls().enableComplexMapKeySerialization().create();

			Type type = new TypeToken<List<ShareImgModel>>(){}.getType();

            if(runs!=null&&!runs.isEmpty()){
				String saveRuns = gson.toJson(runs,type);
				String oldRuns = settings.getString("appconfig_share_img_run_key",null);
				// On the first save oldRuns is null and equalsIgnoreCase returns false, so the
				// list is stored; JSON that differs from the stored one only in letter case counts
				// as unchanged and leaves both keys as they were.
				if(!saveRuns.equalsIgnoreCase(oldRuns)){
					// This apply() also commits every field staged above. A changed run list
					// is stored and its downed key cleared.
					editor.putString("appconfig_share_img_run_key", saveRuns).putString("appconfig_share_img_run_downed_key",null)
							.apply();
				}
            }else{
				// An absent or empty list removes both keys, because putting null on an editor
				// removes the key.
				editor.putString("appconfig_share_img_run_key", null);
				editor.putString("appconfig_share_img_run_downed_key",null);
            }

			if(trains != null && !trains.isEmpty()){
				String saveTrain = gson.toJson(trains,type);
				String oldTrain = settings.getString("appconfig_share_img_train_key", null);
				if(!saveTrain.equalsIgnoreCase(oldTrain)){
					editor.putString("appconfig_share_img_train_key",saveTrain).putString("appconfig_share_img_train_downed_key",null)
					.apply();
				}
			}else{
				editor.putString("appconfig_share_img_train_key", null);
				editor.putString("appconfig_share_img_train_downed_key",null);
			}

			// Commits whatever is still staged; when no list branch called apply() above, this is
			// the only commit.
			editor.apply();
		}
	}

	/**
	 * Chooses the run or train keys by isRun and returns the list decoded from the downed key, or
	 * null when either the list key or its downed key is missing or empty; the list key is only
	 * checked, never decoded.
	 */
	public static List<ShareImgModel> getShareImgs(Context context,boolean isRun){
		SharedPreferences settings = PrefsManager.getInstance(context).getPrefs();
		Gson gson =new Gson();
		Type type = new TypeToken<List<ShareImgModel>>(){}.getType();
		if(isRun){
			String imgs = settings.getString("appconfig_share_img_run_key", null);
			String downed = settings.getString("appconfig_share_img_run_downed_key",null);

			if(TextUtils.isEmpty(imgs) || TextUtils.isEmpty(downed)){
				return null;
			}

			return gson.fromJson(downed,type);

		}else{
			String imgs = settings.getString("appconfig_share_img_train_key", null);
			String downed = settings.getString("appconfig_share_img_train_downed_key",null);

			if(TextUtils.isEmpty(imgs) || TextUtils.isEmpty(downed)){
				return null;
			}
			return gson.fromJson(downed,type);
		}
	}

}
