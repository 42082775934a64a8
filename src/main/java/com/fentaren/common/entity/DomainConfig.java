/*
 * Gson-mapped holder for six base URL strings: an API root, dynamic and static file roots, two
 * online file roots and a static root.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

public class DomainConfig {
    @SerializedName("apiUrl")
    private String apiUrl;
    @SerializedName("dynamicFileUrl")
    private String dynamicFileUrl;
    /**
     * Two fields are renamed from their JSON keys: onlineLoUrl fills loFileUrl and onlineZlkUrl
     * fills zlkFileUrl; the other four keys match their field names.
     */
    @SerializedName("onlineLoUrl")
    private String loFileUrl;
    @SerializedName("onlineZlkUrl")
    private String zlkFileUrl;
    @SerializedName("staticFileUrl")
    private String staticFileUrl;
    @SerializedName("staticUrl")
    private String staticUrl;

    /**
     * Getters return the raw values with no null defaults or slash handling, so callers joining
     * paths must handle both.
     */
    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getStaticFileUrl() {
        return staticFileUrl;
    }

    public void setStaticFileUrl(String staticFileUrl) {
        this.staticFileUrl = staticFileUrl;
    }

    public String getDynamicFileUrl() {
        return dynamicFileUrl;
    }

    public void setDynamicFileUrl(String dynamicFileUrl) {
        this.dynamicFileUrl = dynamicFileUrl;
    }

    public String getLoFileUrl() {
        return loFileUrl;
    }

    public void setLoFileUrl(String loFileUrl) {
        this.loFileUrl = loFileUrl;
    }

    public String getZlkFileUrl() {
        return zlkFileUrl;
    }

    public void setZlkFileUrl(String zlkFileUrl) {
        this.zlkFileUrl = zlkFileUrl;
    }
}
