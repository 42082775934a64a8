/*
 * Gson holder for service contact details, read from the hotline object of StartUpInfo.
 */
package com.fentaren.tips.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 客服信息
 */
@SuppressWarnings("unused")
public class OnlineService {
    /**
     * The JSON keys url, desc and phoneNo map to serviceUrl, serviceDesc and servicePhone; a
     * missing key leaves its field null.
     */
    @SerializedName("url")
    private String serviceUrl;
    @SerializedName("desc")
    private String serviceDesc;
    @SerializedName("phoneNo")
    private String servicePhone;

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
