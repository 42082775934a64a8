/*
 * Holds a balance and an order ID, which stays null until assigned.
 */
package com.fentaren.tips.match.entity

class SubscribeOrder {
    var banlace: Double = 0.0 //当前余额
    var ssbOrderid: String? = null //支付订单号

}
