/*
 * Shows one tab of a coupon list, chosen by the integer "type" passed to newInstance, and binds a
 * CouponListViewModel to the layout. initData reads that type, hands it to the view model and uses
 * it to pick the row layout and how each row is decorated. A pull-to-refresh gesture, or an
 * automatic refresh, calls vm.loadData. When loadComplete fires, the list is shown and the spinner
 * stops. When exchangeComplete fires, the keyboard is hidden and a new refresh starts.
 */
package com.fentaren.tips.recharge.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.czy1121.view.CornerLabelView
import com.fentaren.common.base.BaseMVVMFragment
import com.fentaren.common.log.LogUtils
import com.fentaren.common.recycleview.bindFastList
import com.fentaren.common.smartrefresh.CustomRefreshLayout
import com.fentaren.common.text.NoPaddingTextView
import com.fentaren.common.utils.ActivityUtils
import com.fentaren.common.utils.ColorUtils
import com.fentaren.common.utils.DateUtils
import com.fentaren.common.utils.DisplayUtils
import com.fentaren.common.utils.getViewModel
import com.fentaren.tips.recharge.R
import com.fentaren.tips.recharge.binding.FragmentCouponListBinding
import com.fentaren.tips.recharge.vm.CouponListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class CouponListFragment : BaseMVVMFragment<FragmentCouponListBinding, CouponListViewModel>() {
	companion object Factory {
		@JvmStatic
		fun newInstance(type: Int): CouponListFragment {
			return CouponListFragment().apply {
				arguments = Bundle().apply {
					putInt("type", type)
				}
			}
		}

	}

	override fun getContentLayoutID(): Int = R.layout.fragment_coupon_list

	/**
	 * vm must be assigned here because initData and the binding both read it.
	 */
	override fun initViewModel() {
		vm = getViewModel(CouponListViewModel::class.java)
		mBinding.viewModel = vm
	}

	override fun initData() {
		requireView().findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
			var code = vm.couponCode.get()
			println(code)
		}
		// Type 0 is the active list, 1 is used and 2 is expired, going by the branches below; any
		// other value only logs an error per row.
		val position = arguments?.getInt("type") ?: 0

		vm.setMode(position)
		// Type 0 gets the normal row layout and every other type gets the gray one.
		val newOld = if (position == 0) R.layout.item_coupon else R.layout.item_coupon_gray

		requireView().findViewById<RecyclerView>(R.id.rcv_coupons).run {
			// The list stays hidden until the first loadComplete event makes it visible.
			visibility = View.GONE
			bindFastList(vm.coupons)
					.map(newOld) { data ->
						if (data != null) {
							//金额
							findViewById<NoPaddingTextView>(R.id.tv_amount_coupon).text = data.amount?.toInt()?.toString() ?: ""

							//优惠券标识
							if (data.couponType == null || data.couponType != 0) {
								// A null couponType, or any value other than 0, shows the text
								// badge; only 0 shows the image badge.
								findViewById<ImageView>(R.id.iv_m_coupon).visibility = View.GONE
								findViewById<NoPaddingTextView>(R.id.iv_off_coupon).visibility = View.VISIBLE
							} else {
								findViewById<ImageView>(R.id.iv_m_coupon).visibility = View.VISIBLE
								findViewById<NoPaddingTextView>(R.id.iv_off_coupon).visibility = View.GONE
							}
							findViewById<TextView>(R.id.tv_condition_desc).text = data.conditionDesc

							//优惠券名称
							findViewById<TextView>(R.id.tv_coupon_name).text = data.couponName
							//有艺期限显示

							val startTime = DateUtils.format(data.leadTime, "yyyy.MM.dd")
							// Both ends of the validity range use the same "yyyy.MM.dd" pattern,
							// e.g. "2020.01.01 - 2020.01.31".
							findViewById<TextView>(R.id.tv_valid_date).text = startTime + " - " + DateUtils.format(data.endTime, "yyyy.MM.dd")
							findViewById<TextView>(R.id.tv_coupon_scope_desc).text = data.scopeDesc
							when (position) {
								0 -> {
									// Milliseconds left are divided by a day's milliseconds, and
									// integer division truncates toward zero. For example, 2.5
									// days left gives 2 and the label "2天后到期". Twenty hours left,
									// or half a day past, gives 0 and the first label. 1.5 days
									// past gives -1, and 4 or more days gives 4 or more; both hide
									// the label.
									val countDown: Long = (data.endTime - System.currentTimeMillis()) / 86400000
									if (countDown == 0L) {
										findViewById<CornerLabelView>(R.id.clv_countdown).visibility = View.VISIBLE
										findViewById<CornerLabelView>(R.id.clv_countdown).setText1("即将到期")
									} else if (1 <= countDown && 3 >= countDown) {
										findViewById<CornerLabelView>(R.id.clv_countdown).visibility = View.VISIBLE
										findViewById<CornerLabelView>(R.id.clv_countdown).setText1("${countDown}天后到期")
									} else {
										findViewById<CornerLabelView>(R.id.clv_countdown).visibility = View.GONE
									}
								}
								1 -> {
									//已使用
									findViewById<ImageView>(R.id.iv_yiguoqi_yishiyong).setImageResource(R.drawable.ic_yishiyong)
								}
								2 -> {
									//已过期
									findViewById<ImageView>(R.id.iv_yiguoqi_yishiyong).setImageResource(R.drawable.ic_yiguoqi)
								}
								else -> {
									LogUtils.error("error 未知的couponState: $position")
								}
							}
						}

					}.empty(R.layout.item_coupon_empty)
					.setLayoutManager(LinearLayoutManager(this@CouponListFragment.context))
		}
		// Draws a 19dp gap in common_black_f6 between rows.
		val divider = HorizontalDividerItemDecoration.Builder(context)
				.color(ColorUtils.getColor(context!!, R.color.common_black_f6))
				.size(DisplayUtils.dpToPx(19f))
				.build()
		requireView().findViewById<RecyclerView>(R.id.rcv_coupons).addItemDecoration(divider)


		// 下啦刷新视图
		requireView().findViewById<CustomRefreshLayout>(R.id.srl_coupon_list).setOnRefreshListener(object : OnRefreshListener {
			override fun onRefresh(refreshLayout: RefreshLayout) {
				// 下拉刷新
				vm.loadData()
			}
		})
		// The listener is set before this call, so the first automatic refresh can reach
		// vm.loadData.
		requireView().findViewById<CustomRefreshLayout>(R.id.srl_coupon_list).autoRefresh()

		//加载列表
		vm.loadComplete.observe(this, Observer {
			// Every load result, not only the first, shows the list and stops the refresh spinner.
			requireView().findViewById<RecyclerView>(R.id.rcv_coupons).visibility = View.VISIBLE
			requireView().findViewById<CustomRefreshLayout>(R.id.srl_coupon_list).finishRefresh()
		})

		//兑换优惠券
		vm.exchangeComplete.observe(this, Observer {
			ActivityUtils.hideKeyboard(activity)
			// After a coupon is exchanged, the list reloads through the same refresh path so the
			// new coupon can appear.
			requireView().findViewById<CustomRefreshLayout>(R.id.srl_coupon_list).autoRefresh()
		})

		// Only on the type 0 tab, and only while the keyboard is showing, scrolling moves focus to
		// the scroll view and hides the keyboard.
		requireView().findViewById<NestedScrollView>(R.id.nsv_coupon_list).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
			if (position == 0 && ActivityUtils.isKeyboardShowing(context)) {
				requireView().findViewById<NestedScrollView>(R.id.nsv_coupon_list).isFocusable = true
				requireView().findViewById<NestedScrollView>(R.id.nsv_coupon_list).isFocusableInTouchMode = true
				requireView().findViewById<NestedScrollView>(R.id.nsv_coupon_list).requestFocus()
				ActivityUtils.hideKeyboard(activity)
			}
		})
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}


}
