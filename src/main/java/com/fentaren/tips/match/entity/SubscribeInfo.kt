/*
 * Mutable holder for one subscription offer: text defaults to null, while counts, prices and the
 * end time default to zero, and the nested price type bundles one duration's figures.
 */
package com.fentaren.tips.match.entity

class SubscribeInfo {
    var ssbid: String? = null //专家ID

    /**
     * Not inner, so it keeps no reference to a SubscribeInfo; its one constructor sets all three
     * fields.
     */
    class SubscribePrice {
        constructor(reality: Double, original: Double, day: Int) {
            this.reality = reality
            this.original = original
            this.day = day
        }

        var reality: Double = 0.0//价格
        var original: Double = 0.0//原价
        var day: Int = 0//时长
    }

    var introduce: String? = null //专家介绍
    var projs: Int = 0 //预测数量
    var matches: Int = 0   //场次数量

    var reality7: Double = 0.0 //7天售价
    var reality30: Double = 0.0 //30天售价
    var reality90: Double = 0.0 //90天售价
    var reality180: Double = 0.0 //180天售价

    var original30: Double = 0.0 //30天原价
    var original90: Double = 0.0 //90天原价
    var original180: Double = 0.0 //180天原价

    var status: Int = 0 //是否已订阅:0未订阅1已订阅

    var endDate: Long = 0 //订阅到期时间


}
