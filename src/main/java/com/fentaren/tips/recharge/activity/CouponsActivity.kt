/*
 * Shows the user's coupons in three swipeable pages, titled unused, used and expired. initViews
 * records an analytics event, then gives a ViewPager a CouponsAdapter that builds one
 * CouponListFragment per page from the page index. It also binds a SlidingTabLayout to the same
 * pager, so tabs and pages stay in step. Turning to another page hides the soft keyboard if it is
 * showing.
 */
package com.fentaren.tips.recharge.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.SlidingTabLayout
import com.fentaren.common.base.BaseActivity
import com.fentaren.common.umeng.UmengHelper
import com.fentaren.common.utils.ActivityUtils
import com.fentaren.common.utils.TabLayoutUtils
import com.fentaren.tips.recharge.R
import com.fentaren.tips.recharge.fragment.CouponListFragment

/**
 * 优惠券活动
 */
@Route(path = "/recharge/coupons")
class CouponsActivity : BaseActivity() {
    private val TAG = "CouponsActivity"

    override fun getContentLayoutId(): Int = R.layout.activity_coupons

    override fun title(): String {
        return "优惠券"
    }

    override fun initViews() {
        UmengHelper.recordEvent(context, "wdyhq")
        val viewPager = findViewById<ViewPager>(R.id.vp_coupons)
        viewPager.adapter = CouponsAdapter()
        // With three pages and a limit of 3, every page's fragment is kept alive once created, so
        // swiping back does not rebuild a list.
        findViewById<ViewPager>(R.id.vp_coupons).offscreenPageLimit = 3

        // Title order must match the index passed to CouponListFragment.newInstance: title 0
        // labels the fragment built with 0, and so on.
        findViewById<SlidingTabLayout>(R.id.tab_indicator).setViewPager(findViewById<ViewPager>(R.id.vp_coupons), arrayOf("未使用", "已使用", "已过期"))
        TabLayoutUtils.boldTitle(findViewById<SlidingTabLayout>(R.id.tab_indicator))

        findViewById<ViewPager>(R.id.vp_coupons).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (ActivityUtils.isKeyboardShowing(context)) {
                    ActivityUtils.hideKeyboard(this@CouponsActivity)
                }
            }
        })

    }

    inner class CouponsAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(i: Int): Fragment {
            return createFragment(i)
        }

        /**
         * The page index is passed unchanged, so it must be 0, 1 or 2 to match the titles.
         */
        fun createFragment(i: Int): CouponListFragment {
            return CouponListFragment.newInstance(i)
        }


        override fun getCount(): Int {
            // Must equal the number of tab titles; the tab layout and pager index the same pages.
            return 3
        }
    }

}
