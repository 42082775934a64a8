/*
 * Read-only promo slot with two text marks, a jump URI and an optional JumpWechatMP. Both targets
 * can be set, and this class chooses neither.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 运营位：标记与跳转(链接或小程序)
 */
public class OperationItem {
    private String mark;
    private String subMark;
    private String jumpUri;
    private JumpWechatMP jumpWechatMP;

    public String getMark() {
        return mark;
    }

    public String getSubMark() {
        return subMark;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public JumpWechatMP getJumpWechatMP() {
        return jumpWechatMP;
    }
}
