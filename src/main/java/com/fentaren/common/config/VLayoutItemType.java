package com.fentaren.common.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * VLayout Item视图类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VLayoutItemType {
    /**
     * Values are view-type ids, so each must stay unique across every group here. The high hex
     * digit groups them by feature: 0x1xxx shared views, 0x4xxx data, 0x5xxx orders, 0x6xxx
     * recharge, 0x7xxx ad feeds.
     */
    int TYPE_SPACE = 0x1001; // 空白View
    int TYPE_TITLE = 0x1002; // 标题
    int TYPE_BANNER = 0x1003; // Banner
    int TYPE_NOTICE = 0x1004; // 跑马灯
    int TYPE_NEWS = 0x1005; // 新闻
    int TYPE_MATCH = 0x1006; // 比赛
    int TYPE_ITEM = 0x1007; // 通用
    int TYPE_FOOTER = 0x1008; // footer
    int TYPE_EMPTY = 0x1009; // 通用Empty View

    int TYPE_USER_ORDER = 0x5000; // 我的订单

    int TYPE_DATA_LEAGUES = 0x4000; // Data列表
    int TYPE_DATA_MATCH = 0x4001; // Data比赛
    int TYPE_DATA_INTEGRAL = 0x4002; // Data积分榜

    int TYPE_UNION_FEED_GDT = 0x7001; // 广点通信息流
    int TYPE_UNION_FEED_TT = 0x7002; // 穿山甲信息流

    int TYPE_RECHARGE_INCOME_DETAIL = 0x6001; // 充值-收支明细
    int TYPE_RECHARGE_PAY_WAY = 0x6003; // 充值-支付方式
    int TYPE_RECHARGE_PAY_WAY_HEAD = 0x6004; // 充值-支付方式头部
    int TYPE_RECHARGE_MY_BANK_CARD = 0x6005; // 充值-我的银行卡
    int TYPE_RECHARGE_MY_BANK_CARD_FOOTER = 0x6006; // 充值-银行卡列表底部
    int TYPE_RECHARGE_COUPONS = 0x6007; // 优惠券
}
