/*
 * Declares the Retrofit endpoints for recharge, coupons, tipping, balance, capital detail and bank
 * cards, each returning an RxJava Observable of a BaseEntity-wrapped result. The companion
 * ApiHolder's api() builds the implementation through HttpManager's createApi, so callers write
 * RechargeApi.api().someCall() and subscribe. Parameters marked @Query are sent in the URL query
 * string even on POST endpoints. The @QueryMap endpoints send every map entry as a query
 * parameter.
 */
package com.fentaren.tips.recharge.api

import com.fentaren.common.entity.PayWayResult
import com.fentaren.common.entity.RechargeOrder
import com.fentaren.common.http.BaseEntity
import com.fentaren.common.http.HttpManager
import com.fentaren.tips.recharge.entity.BankCardResult
import com.fentaren.tips.recharge.entity.CanBindCardResult
import com.fentaren.tips.recharge.entity.CouponEntity
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult
import com.fentaren.tips.recharge.entity.PayItem
import com.fentaren.tips.recharge.entity.RechgeResult

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface RechargeApi {

    companion object ApiHolder {
        /**
         * Returns whatever HttpManager's createApi gives for this interface on each call.
         */
        fun api(): RechargeApi {
            return HttpManager.getInstance().createApi(RechargeApi::class.java)
        }
    }

    @GET("/custom/rechargelist.do")
    fun getRechargeList(): Observable<BaseEntity<PayWayResult>>

    @GET("/custom/couponList.do")
    fun getCouponList(
            @Query("type") type: Int

    ): Observable<BaseEntity<List<CouponEntity>>>


    @POST("/custom/exchangeCoupons.do")
    fun exchangeCoupon(
            @Query("exchangeCode") exchangeCode: String?

    ): Observable<BaseEntity<Any>>

    /**
     * Unlike rewardProject, this call takes no userid, only the project and amount.
     */
    @POST("/digital/rewardDigitalProj.do")
    fun rewardDigitalProject(
            @Query("projid") projid: String,
            @Query("money") money: Double

    ): Observable<BaseEntity<Any>>

    /**
     * Retrofit turns a Double query value into text with toString, so an amount of 10.0 is sent as
     * "10.0".
     */
    @POST("/custom/rewardProj.do")
    fun rewardProject(
            @Query("projid") projid: String,
            @Query("money") money: Double,
            @Query("userid") userid: String

    ): Observable<BaseEntity<Any>>

    @GET("/custom/customCapitalDetail.do")
    fun getCapitalDetail(
            @QueryMap map: Map<String, String>

    ): Observable<BaseEntity<MyCoinIncomeAndExpensesListResult>>

    /**
     * 获取充值类型
     */
    @GET("/custom/rechargeMoneyConfig.do")
    fun getRechargeMoneyConfig(): Observable<BaseEntity<List<PayItem>>>

    /**
     * 充值
     */
    @POST("/custom/addmoney.do")
    fun addMoney(@QueryMap map: Map<String, String>): Observable<BaseEntity<RechargeOrder>>

    /**
     * 获取支持的银行卡
     */
    @GET("/custom/bankcardlist_pay.do")
    fun getBankCardListForPay(): Observable<BaseEntity<CanBindCardResult>>


    /**
     * POST endpoint whose filters are sent entirely as query parameters from the map.
     */
    @POST("/custom/bankcardlist.do")
    fun getBankCardList(@QueryMap map: Map<String, String>): Observable<BaseEntity<BankCardResult>>


    /**
     * 获取余额
     */
    @GET("/custom/getCustomBalance.do")
    fun getCustomBalance(): Observable<BaseEntity<Map<String, Double>>>

    /**
     * 查询充值结果
     */
    @GET("/custom/payorderstate.do")
    fun getPayOrderState(@QueryMap map: Map<String, String>): Observable<BaseEntity<RechgeResult>>

    //签约
    @POST("/custom/agreePayment.do")
    fun agreePayment(@QueryMap map: Map<String, String>): Observable<BaseEntity<Any>>


    /**
     * Takes its filters as a query map and returns coupons in the same CouponEntity shape as
     * getCouponList.
     */
    @GET("/custom/couponBuyList.do")
    fun getCouponBuyList(@QueryMap map: Map<String, String>): Observable<BaseEntity<List<CouponEntity>>>


}
