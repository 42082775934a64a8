/*
 * Loads the coupon list for the stored mode into an observable list and redeems a typed coupon
 * code, reporting each outcome through single-fire events and toasts. The request sends whatever
 * mode is stored, so setMode has to run before loadData; until then mode is 0. A property-change
 * callback on couponCode keeps codeValid in step with the text. Because of this, codeValid stays
 * unset until couponCode first changes.
 */
package com.fentaren.tips.recharge.vm

import android.app.Application
import android.databinding.Observable
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.util.Log
import android.view.View
import com.fentaren.common.base.BaseViewModel
import com.fentaren.common.event.EventBusHelper
import com.fentaren.common.utils.SingleLiveEvent
import com.fentaren.common.utils.isTextEmpty
import com.fentaren.tips.recharge.api.RechargeApi
import com.fentaren.tips.recharge.entity.CouponEntity

class CouponListViewModel(context: Application) : BaseViewModel(context) {

    private val tag = "CouponListViewModel"

    private var mode: Int = 0

    /**
     * Mode 0 shows the empty view, and any other mode hides it. For example, mode 1 sets GONE.
     */
    fun setMode(mode: Int) {
        this.mode = mode
        emptyVisibility.set(if (mode == 0) View.VISIBLE else View.GONE)
    }

    val emptyVisibility = ObservableField<Int>()

    val couponCode = ObservableField<String>()

    val codeValid = ObservableField<Boolean>()

    /**
     * The callback runs on every change of couponCode. This includes the reset to an empty string
     * after a successful exchange, which turns codeValid back to false.
     */
    init {
        couponCode.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val valid = !isTextEmpty(couponCode.get())

                Log.d(tag, ": $valid")

                codeValid.set(valid)
            }

        })
    }

    val coupons = ObservableArrayList<CouponEntity>()

    val loadComplete = SingleLiveEvent<Any>()

    /**
     * On success the list is replaced, not appended to. loadComplete fires on success, on a server
     * failure and on a thrown error alike.
     */
    fun loadData() {
        subscribe(
            RechargeApi.api().getCouponList(mode),
            {
                if (it.isSuccess) {
                    coupons.clear()
                    coupons.addAll(it.data)
                } else showToast(it.message)

                loadComplete.setNullValue()
            },
            {
                it.printStackTrace()

                loadComplete.setNullValue()
            }
        )
    }

    val exchangeComplete = SingleLiveEvent<Boolean>()

    /**
     * Sends couponCode exactly as it is; the view only supplies the context passed to subscribe.
     * On success the text is cleared, exchangeComplete fires, and a refresh event is posted
     * through EventBusHelper.
     */
    fun exchangeCode(view: View) {

        subscribe(
            RechargeApi.api().exchangeCoupon(couponCode.get()),
            {
                if (it.isSuccess) {
                    showToast("兑换成功")

                    couponCode.set("")

                    exchangeComplete.setNullValue()

                    EventBusHelper.postEvent("com.tips.action.refresh.user.info")
                } else showToast(it.message)

            }, {

            }, true, view.context
        )
    }

}
