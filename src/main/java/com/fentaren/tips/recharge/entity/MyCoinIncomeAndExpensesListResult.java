/*
 * Holds the total count and one page of coin records. Each ListBean carries a title time,
 * description, time, type, amount and balance, plus a local flag that marks a row as a title.
 */
package com.fentaren.tips.recharge.entity;

import java.util.List;

/**
 * Explain:收米币明细列表实体类
 */
public class MyCoinIncomeAndExpensesListResult {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String titleTime;
        private String bizDesc;
        private String time;
        /**
         * 1:支出 0:充值
         */
        private int type;
        /**
         * Amount and balance stay strings as received; parse them before doing any arithmetic.
         */
        private String money;
        private String balance;
        /**
         * Being transient, this field is skipped by Java and Gson serialization, so its value only
         * ever comes from setTitle and starts as false.
         */
        private transient boolean isTitle;

        public String getTitleTime() {
            return titleTime;
        }

        public String getBizDesc() {
            return bizDesc;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getBalance() {
            return balance;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setTitle(boolean title) {
            isTitle = title;
        }
    }
}
