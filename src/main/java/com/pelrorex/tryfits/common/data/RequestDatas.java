/*
 * Request bodies, grouped as static nested classes that have setters and no getters: device
 * information, a token and refresh-token pair, and device push identifiers. Callers fill them
 * field by field, and any field left unset stays null.
 */
package com.pelrorex.tryfits.common.data;

/**
 * 请求体
 */
public class RequestDatas {

    /**
     * 设备信息
     */
    public static class DeviceData implements java.io.Serializable {
        /**
         * All seven fields are Strings that stay null until their setter is called; DeviceData is
         * the only class here that implements Serializable.
         */
        private String os;
        private String series;
        private String name;
        private String UDID;
        private String CID;
        private String huaweiId;
        private String miId;

        public void setOs(String os) {
            this.os = os;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUDID(String UDID) {
            this.UDID = UDID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public void setHuaweiId(String huaweiId) {
            this.huaweiId = huaweiId;
        }

        public void setMiId(String miId) {
            this.miId = miId;
        }
    }

    /**
     * Holds the current token together with the refresh token; both stay null unless set.
     */
    public static class RefreshTokenRequest {
        private String token;
        private String refreshToken;

        public void setToken(String token) {
            this.token = token;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }
    }

    /**
     * Carries the same UDID, CID and huaweiId fields as DeviceData, plus meizuId, without os,
     * series or name. The Mi field is spelled miID here and miId in DeviceData, so anything that
     * maps fields by name sees two different keys.
     */
    public static class PutDevicesRequest {
        private String UDID;
        private String CID;
        private String huaweiId;
        private String miID;
        private String meizuId;

        public void setUDID(String UDID) {
            this.UDID = UDID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public void setHuaweiId(String huaweiId) {
            this.huaweiId = huaweiId;
        }

        public void setMiID(String miID) {
            this.miID = miID;
        }

        public void setMeizuId(String meizuId) {
            this.meizuId = meizuId;
        }
    }
}
