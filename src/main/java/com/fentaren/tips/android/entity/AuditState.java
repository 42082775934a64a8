/*
 * Gson target for audit state: the JSON key reviewState fills the reviewPassed flag, which stays
 * false when the key is absent.
 */
package com.fentaren.tips.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 是否在审核状态
 */
public class AuditState {
    @SerializedName("reviewState")
    private boolean reviewPassed;

    public boolean isReviewPassed() {
        return reviewPassed;
    }

    public void setReviewPassed(boolean reviewPassed) {
        this.reviewPassed = reviewPassed;
    }
}
