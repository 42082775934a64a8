/*
 * Order status codes, running from unpaid through drawing to win, lose or draw, shared as
 * interface constants.
 */
package com.fentaren.common.config;

public interface StatusCodes {
    /**
     * 未付款
     */
    int STATUS_0 = 0;
    /**
     * 开奖中
     */
    int STATUS_1 = 1;
    /**
     * 赢
     */
    int STATUS_2 = 2;
    /**
     * 输
     */
    int STATUS_3 = 3;
    /**
     * 平
     */
    int STATUS_4 = 4;
}
