/*
 * Holds the state for tipping an expert and runs the balance check and the payment. updateUser
 * stores the expert's display fields, the ids and whether the reward option shows. getBalance
 * fetches the account balance and builds an HTML confirmation message, and rewardProj or
 * digitalRewardProj then pays rewardAmount. The reward requests send the ids that updateUser
 * stored, so it must run first; before that, both ids are empty strings. Results reach the UI
 * through the balanceMessage and rewardEvent single-fire events, plus toasts.
 */
package com.fentaren.tips.recharge.vm

import android.app.Application
import android.content.Context
import android.databinding.ObservableField
import android.view.View
import com.fentaren.common.base.BaseViewModel
import com.fentaren.common.log.LogUtils
import com.fentaren.common.http.HttpManager
import com.fentaren.common.utils.SingleLiveEvent
import com.fentaren.common.utils.ToastUtils
import com.fentaren.tips.recharge.api.RechargeApi

class TipsViewModel(mContext: Application) : BaseViewModel(mContext) {

    /**
     * Set only by getBalance, and it stays 0.0 until a balance response succeeds.
     */
    var balance = 0.0
    val userName = ObservableField<String>()
    val headPhoto = ObservableField<String>()
    val expertTitle = ObservableField<String>()
    /**
     * Every reward request sends this amount, and getBalance compares the balance against it. It
     * defaults to 10.
     */
    var rewardAmount = 10.0
    val balanceMessage = SingleLiveEvent<String>()
    var userId = ""
    var projectId = ""
    val rewardEvent = SingleLiveEvent<Any>()
    val rewardVisibility = ObservableField<Int>()

    fun updateUser(userId: String, name: String, headPhoto: String, expertTitle: String, projid: String, visible: Boolean) {
        userName.set(name)
        this.headPhoto.set(headPhoto)
        this.expertTitle.set(expertTitle)
        this.rewardVisibility.set(if (visible) View.VISIBLE else View.GONE)

        this.userId = userId
        this.projectId = projid
    }

    fun getBalance(activity: Context) {

        subscribe(RechargeApi.api().getCustomBalance(), { baseEntity ->
            if (baseEntity.isSuccess) {
                // A missing balance key counts as 0.0, which takes the shortfall branch for any
                // positive rewardAmount.
                val balance = baseEntity.data["balance"] ?: 0.0

                LogUtils.log("balance:$balance")

                // If balance is less than rewardAmount, the message shows the shortfall.
                // Example: balance 4.5 and reward 10 show "4" (toInt truncates) and still need
                // "5.5".
                val message = if (balance >= rewardAmount)
                    "您将支付<font color = '#E64545'>${rewardAmount.toInt()}收米币</font>打赏专家${userName.get()}"
                else
                    "您的账户余额为<font color = '#E64545'>${balance.toInt()}收米币</font>，仍需支付" +
                            "<font color = '#E64545'>${rewardAmount - balance}收米币</font>打赏专家${userName.get()}"

                // Stored only when the response succeeds, so a failed request leaves the earlier
                // value in place.
                this.balance = balance

                // The message is HTML markup with font tags, so an observer has to render it as
                // HTML for the colours to show.
                balanceMessage.value = message
            } else {
                ToastUtils.show(baseEntity.message)
            }
        }, {
            it.printStackTrace()
        }, true, activity)
    }

    fun rewardProj(activity: Context) {
        // Sends projectId, rewardAmount and userId. A server failure and a thrown error show the
        // same retry toast, and rewardEvent fires only on success.
        subscribe(RechargeApi.api().rewardProject(projectId, rewardAmount, userId), { success ->
            if (success.isSuccess) {
                showToast("支付完成，您已打赏成功")

                rewardEvent.setNullValue()
            } else showToast("支付失败，请重新打赏")
        },
            {
                it.printStackTrace()

                showToast("支付失败，请重新打赏")
            }, true, activity
        )
    }

    /**
     * Same flow as rewardProj, but the request carries only projectId and rewardAmount, with no
     * userId.
     */
    fun digitalRewardProj(activity: Context) {

        subscribe(RechargeApi.api().rewardDigitalProject(projectId, rewardAmount),
            { success ->
                if (success.isSuccess) {
                    showToast("支付完成，您已打赏成功")

                    rewardEvent.setNullValue()
                } else showToast("支付失败，请重新打赏")
            },
            {
                it.printStackTrace()

                showToast("支付失败，请重新打赏")
            }, true, activity
        )
    }

}
