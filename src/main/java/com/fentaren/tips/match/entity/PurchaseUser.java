/*
 * Lists the users who bought a plan. Each ListBean carries an avatar path, a nickname and a
 * pay-time string, and all of them are read through getters.
 */
package com.fentaren.tips.match.entity;

import java.util.List;

/**
 * 方案购买用户
 */
public class PurchaseUser {

    /**
     * Has no initial value, so it stays null until it is assigned.
     */
    private List<ListBean> list;

    public static class ListBean {
        /**
         * 头像
         */
        private String headimgpath;
        /**
         * 昵称
         */
        private String nickid;
        /**
         * 购买时间 yyyy-MM-dd HH:mm
         */
        private String paydate;

        public String getHeadimgpath() {
            return headimgpath;
        }

        public String getNickid() {
            return nickid;
        }

        /**
         * Returned as the raw string, so sorting by it only orders correctly while every value
         * keeps the same fixed-width pattern.
         */
        public String getPaydate() {
            return paydate;
        }
    }
}
