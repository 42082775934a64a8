/*
 * Lets the user pick a tip amount from a grid and pay it to a project, topping up the balance
 * first when it is short. Intent extras set the recipient in TipsViewModel. The tip button asks
 * the view model for the balance, and its balanceMessage LiveData opens a confirm dialog.
 * Confirming either calls buy() or hands the shortfall to RechargeUtil, whose success callback
 * calls buy(). When rewardEvent fires, a subscribe-success event is posted on the event bus and
 * the screen closes.
 */
package com.fentaren.tips.recharge.activity

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.fentaren.common.base.BaseMVVMActivity
import com.fentaren.common.event.EventBusHelper
import com.fentaren.common.log.LogUtils
import com.fentaren.common.utils.DialogUtils
import com.fentaren.common.utils.ToastUtils
import com.fentaren.common.utils.getViewModel
import com.fentaren.tips.recharge.R
import com.fentaren.tips.recharge.binding.ActivityTipBinding
import com.fentaren.tips.recharge.entity.PayItem
import com.fentaren.tips.recharge.utils.RechargeUtil
import com.fentaren.tips.recharge.vm.TipsViewModel

import java.math.BigDecimal

@Route(path = "/recharge/tip")
class TipActivity : BaseMVVMActivity<ActivityTipBinding, TipsViewModel>() {
    private val TAG = "TipActivity"

    /**
     * Six preset amounts. The one marked true sits at index 2, the same index the adapter starts
     * selected on, so both must change together.
     */
    private val payItemList = arrayListOf<PayItem>(
            PayItem(2, 0, 2, false),
            PayItem(5, 0, 5, false),
            PayItem(10, 0, 10, true),
            PayItem(28, 0, 28, false),
            PayItem(68, 0, 68, false),
            PayItem(98, 0, 98, false)
    )

    override fun getContentLayoutId(): Int = R.layout.activity_tip

    override fun initViewModel() {
        vm = this.getViewModel(TipsViewModel::class.java)
    }

    override fun initViews() {
        super.initViews()
        mBinding.viewModel = vm

        // On a successful top-up the tip is paid straight away; on failure a toast asks the user
        // to tip again. Must be assigned here before the dialog can use it, since the field is
        // lateinit.
        rechargeUtil = RechargeUtil(this) { isSuccess ->
            if (isSuccess) {
                buy()
            } else {
                ToastUtils.show("支付失败,请重新打赏")
            }
            LogUtils.info("收到回调 issuccess:$isSuccess")
        }


        val tVMate = findViewById<RecyclerView>(R.id.rv_tip)
        // Three columns lay the six presets out in two rows.
        tVMate.layoutManager = GridLayoutManager(context, 3)
        val adapter = PayGridViewAdapter()
        tVMate.adapter = adapter

        // Only requests the balance; the dialog opens later, when balanceMessage emits.
        findViewById<AppCompatButton>(R.id.tv_tip).setOnClickListener {
            mBinding.viewModel?.getBalance(this)
        }


    }


    /**
     * Read from the "digita" extra in loadData. It chooses the reward call in buy() and is passed
     * inverted to updateUser.
     */
    private var isDigitalRecommend = false


    override fun loadData() {
        super.loadData()
        // A missing extra counts as false, which means a regular project reward.
        isDigitalRecommend = intent.getBooleanExtra("digita", false)
        mBinding.viewModel?.run {
            updateUser(
                    intent.getStringExtra("userid"),
                    intent.getStringExtra("nickid"),
                    intent.getStringExtra("head_path"),
                    intent.getStringExtra("title"),
                    intent.getStringExtra("projid"),
                    !isDigitalRecommend
            )
        }


        vm.balanceMessage.observe(this, Observer {
            showRewardDialog(it)
        })

        vm.rewardEvent.observe(this, Observer {
            EventBusHelper.postEvent("com.tips.action.subscribe_success")
            finish()
        })

    }

    private fun showRewardDialog(msg: String?) {
        // The message comes from the balance response, and the confirm action compares the current
        // vm.balance with vm.rewardAmount.
        DialogUtils.showConfirmDialog(this, "确认打赏", msg, vm.balance > vm.rewardAmount, "取消",
                CancelClickListener,
                "确认支付",
                View.OnClickListener {
                    // A balance exactly equal to the amount is enough to pay directly.
                    if (vm.balance >= vm.rewardAmount) {
                        buy()
                    } else {
                        // The shortfall is computed with BigDecimal subtraction, for example
                        // reward 10.0 and balance 3.5 give a recharge of 6.5.
                        val rewarNumber = BigDecimal(vm.rewardAmount)

                        //去充值
                        val balanceNumber = BigDecimal(vm.balance)
                        rechargeUtil.setAmount(rewarNumber.subtract(balanceNumber).toDouble())
                    }
                });
    }

    /**
     * Keeps one grid item selected and writes its amount into vm.rewardAmount, which the dialog
     * and the reward call then use.
     */
    inner class PayGridViewAdapter : RecyclerView.Adapter<PayGridViewAdapter.CustomViewHolder>() {
        /**
         * Starts on index 2, the preset marked as selected in payItemList.
         */
        private var selectedPosition = 2

        /**
         * Sets a default amount so tipping works without tapping a cell. This needs vm to be
         * assigned before the adapter is built.
         */
        init {
            vm.rewardAmount = payItemList[selectedPosition].money.toDouble()

        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): CustomViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_pay_count, parent, false)
            return CustomViewHolder(view)
        }

        /**
         * The click handler captures this position. Tapping, say, index 4 selects it, deselects
         * the old index 2, redraws every cell and sets the amount to that item's money.
         */
        fun bindPayItem(holder: CustomViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val payItem = payItemList[position]

            holder.coinText.text = getString(R.string.pay_coin_conut, payItem.activeMoney)
            holder.moneyText.text = getString(R.string.pay_money_conut, payItem.money)
            holder.coinText.setTextColor(ContextCompat.getColor(context, if (payItem.isSelected) R.color.recharge_money else R.color.common_black_333))
            holder.moneyText.setTextColor(ContextCompat.getColor(context, if (payItem.isSelected) R.color.recharge_money else R.color.common_black_999))
            holder.rootView.setBackground(ContextCompat.getDrawable(context, if (payItem.isSelected) R.drawable.shape_bga_red_pay else R.drawable.shape_bga_dark_pay))
            holder.saleIcon.visibility = if (payItem.active == 1) View.VISIBLE else View.GONE
            holder.rootView.setOnClickListener(View.OnClickListener {
                // Re-tapping the selected cell does nothing, so the old item is never cleared
                // while it is still selected.
                if (selectedPosition == position) {
                    return@OnClickListener
                }

                payItemList[position].isSelected = true
                payItemList[selectedPosition].isSelected = false
                selectedPosition = position
                // A full refresh is used because both the old and the new cell change colours and
                // background.
                notifyDataSetChanged()

                vm.rewardAmount = payItem.money.toDouble()

            })
        }

        override fun getItemCount(): Int {
            return payItemList.size
        }

        /**
         * 内部 ViewHolder 类
         */
        inner class CustomViewHolder(var rootView: View) : RecyclerView.ViewHolder(rootView) {
            var coinText: TextView = rootView.findViewById<TextView>(R.id.tv_coin)
            var moneyText: TextView = rootView.findViewById<TextView>(R.id.tv_money)
            var saleIcon: ImageView = rootView.findViewById<ImageView>(R.id.iv_on_sale)

        }

        override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
            bindPayItem(holder, position);
        }
    }

    /**
     * Digital recommendations use the digital reward call; all others use the regular project
     * reward.
     */
    private fun buy() {
        if (isDigitalRecommend) {
            vm.digitalRewardProj(this)
        } else {
            vm.rewardProj(this)
        }
    }

    override fun title(): String {
        return "打赏"
    }

    /**
     * Assigned in initViews. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var rechargeUtil: RechargeUtil

    override fun hideToolBar(): Boolean {
        return true
    }

}
