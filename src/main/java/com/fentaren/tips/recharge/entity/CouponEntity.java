/*
 * Holds one voucher's data as plain fields with getters and setters, and has no validation or
 * other logic. The first eight fields are the ones toString prints. The three amount fields and
 * the default flag are kept alongside them and are read and written only through their own
 * accessors.
 */
package com.fentaren.tips.recharge.entity;

/**
 * Explain: 代金券实体类
 */
public class CouponEntity {
    private String couponId;//记录ID
    private String couponName;//优惠券名称
    /**
     * Boxed Integer and Long fields here may be null; unboxing one to int or long would throw a
     * NullPointerException.
     */
    private Integer couponType;//优惠券类型
    private Integer amount ;//优惠券面额
    private String conditionDesc;//使用条件描述
    private String scopeDesc;//使用范围描述
    private Long endTime; //过期时间
    private Long leadTime;

    /**
     * These primitives default to 0.0 and false when never set, so an unset value cannot be told
     * apart from a real zero.
     */
    private double amountOfPayment;//充值金额
    private double amountOfRelief;//减免金额
    private double originalPrice;//原价
    private boolean isDefault;//是否是默认选中的


    public double getAmountOfPayment() {
        return amountOfPayment;
    }

    public void setAmountOfPayment(double amountOfPayment) {
        this.amountOfPayment = amountOfPayment;
    }

    public double getAmountOfRelief() {
        return amountOfRelief;
    }

    public void setAmountOfRelief(double amountOfRelief) {
        this.amountOfRelief = amountOfRelief;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Because the accessors are named isDefault and setDefault, bean-style tools see the property
     * as default rather than isDefault.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public String getScopeDesc() {
        return scopeDesc;
    }

    public void setScopeDesc(String scopeDesc) {
        this.scopeDesc = scopeDesc;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(Long leadTime) {
        this.leadTime = leadTime;
    }

    /**
     * Leaves out amountOfPayment, amountOfRelief, originalPrice and isDefault, so logged output
     * does not show them.
     */
    @Override
    public String toString() {
        return "CouponEntity{" +
                "couponId='" + couponId + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponType=" + couponType +
                ", amount=" + amount +
                ", conditionDesc='" + conditionDesc + '\'' +
                ", scopeDesc='" + scopeDesc + '\'' +
                ", endTime=" + endTime +
                ", leadTime=" + leadTime +
                '}';
    }
}
