/*
 * Gson model of the startup configuration that StartTaskContract's model fetches and
 * StartupConfigSaver applies. updateTime serves as the version marker the saver compares with its
 * stored value, CustomSecret carries the Base64 public key, and ProtocolUrl carries the links and
 * phone number copied into preferences.
 */
package com.fentaren.tips.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 启动页信息
 */
@SuppressWarnings("WeakerAccess")
public class StartupConfig {
    /**
     * Kept as an opaque String that is only compared for equality; the saver stores it unchanged
     * after writing the links.
     */
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * Optional; when it is null or holds an empty key, the saver leaves the CryptoUtils key as it
     * was.
     */
    @SerializedName("customSecret")
    private CustomSecret customSecret;
    /**
     * When this is null the saver writes nothing to preferences and does not record updateTime.
     */
    @SerializedName("protocolUrl")
    private ProtocolUrl protocolUrl;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public CustomSecret getCustomSecret() {
        return customSecret;
    }

    public void setCustomSecret(CustomSecret customSecret) {
        this.customSecret = customSecret;
    }

    public ProtocolUrl getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(ProtocolUrl protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public static final class CustomSecret {

        /**
         * The JSON key rtnPub holds the key Base64-encoded, and the saver decodes it before
         * installing it.
         */
        @SerializedName("rtnPub")
        private String publicKey;
        @SerializedName("plat")
        private String plat;

        public String getPlat() {
            return plat;
        }

        public void setPlat(String plat) {
            this.plat = plat;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

    }

    /**
     * Each getter feeds one preference key in the saver, where a null value goes through
     * StringUtils.nullToEmpty.
     */
    public static final class ProtocolUrl {

        /**
         * Stored by the saver under produce_suggestion_link.
         */
        @SerializedName("slotsUrl")
        private String slotsUrl;
        /**
         * Stored by the saver under apply_for_specialist_link.
         */
        @SerializedName("expertApplyUrl")
        private String expertApplyUrl;
        /**
         * payProtocol, registProtocol and rechargeProtocol are stored under protocol_pay,
         * protocol_regist and protocol_recharge.
         */
        @SerializedName("payProtocol")
        private String payProtocol;
        @SerializedName("registProtocol")
        private String registProtocol;
        @SerializedName("rechargeProtocol")
        private String rechargeProtocol;
        /**
         * The JSON key customServicePhone arrives here as servicePhone and is stored under
         * service_phone.
         */
        @SerializedName("customServicePhone")
        private String servicePhone;
        /**
         * The JSON key rechargeAfterSaleServiceUrl arrives here as serviceUrl and is stored under
         * service_url.
         */
        @SerializedName("rechargeAfterSaleServiceUrl")
        private String serviceUrl;

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getServiceUrl() {
            return serviceUrl;
        }

        public void setServiceUrl(String serviceUrl) {
            this.serviceUrl = serviceUrl;
        }

        public String getSlotsUrl() {
            return slotsUrl;
        }

        public void setSlotsUrl(String slotsUrl) {
            this.slotsUrl = slotsUrl;
        }

        public String getExpertApplyUrl() {
            return expertApplyUrl;
        }

        public void setExpertApplyUrl(String expertApplyUrl) {
            this.expertApplyUrl = expertApplyUrl;
        }

        public String getPayProtocol() {
            return payProtocol;
        }

        public void setPayProtocol(String payProtocol) {
            this.payProtocol = payProtocol;
        }

        public String getRegistProtocol() {
            return registProtocol;
        }

        public void setRegistProtocol(String registProtocol) {
            this.registProtocol = registProtocol;
        }

        public String getRechargeProtocol() {
            return rechargeProtocol;
        }

        public void setRechargeProtocol(String rechargeProtocol) {
            this.rechargeProtocol = rechargeProtocol;
        }
    }
}
