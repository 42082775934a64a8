/*
 * Root payload of the startup info that SplashContract's model fetches inside a BaseEntity; Gson
 * fills its three nested objects from startImg, hotline and rechargeMessage.
 */
package com.fentaren.tips.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 启动下发的配置信息
 */
@SuppressWarnings("unused")
public class StartUpInfo {

    /**
     * Any of the three nested objects is null when its key is missing, so readers check it before
     * use.
     */
    @SerializedName("startImg")
    private SplashImage splashImage;
    @SerializedName("hotline")
    private OnlineService onlineService;
    @SerializedName("rechargeMessage")
    private RechargeMessage rechargeMessage;

    public SplashImage getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(SplashImage splashImage) {
        this.splashImage = splashImage;
    }

    public OnlineService getOnlineService() {
        return onlineService;
    }

    public void setOnlineService(OnlineService onlineService) {
        this.onlineService = onlineService;
    }

    public RechargeMessage getRechargeMessage() {
        return rechargeMessage;
    }

    public void setRechargeMessage(RechargeMessage rechargeMessage) {
        this.rechargeMessage = rechargeMessage;
    }
}
