/*
 * Hosts a two-tab pager that pairs the sports follow page with the digital follow page. setupPager
 * builds the titles, fragments and adapter together, so titles[i] always labels fragments[i]; for
 * the "digital" product type both arrays are reversed so the digital page comes first. Each page
 * selection, plus the initial page, is reported to Umeng under a category looked up from the tab
 * title. Login and logout events rebuild the whole pager once the view has been created.
 */
package com.fentaren.tips.user.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import com.fentaren.common.base.BaseFragment
import com.fentaren.common.config.BuildConfigProvider
import com.fentaren.common.event.EventCallback
import com.fentaren.common.event.EventMessage
import com.fentaren.common.umeng.UmengHelper
import com.fentaren.common.utils.TabLayoutUtils
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter
import com.fentaren.tips.user.R
import com.fentaren.tips.user.utils.SportsCategoryMap
import kotlinx.android.synthetic.main.fragment_follow_container.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 关注容器页面
 *
 */

class FollowContainerFragment : BaseFragment(), EventCallback<Int> {

    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Set by the first setupPager call, so events that arrive before onViewCreated, when
     * view_pager does not exist yet, are ignored.
     */
    private var ready: Boolean = false
    private lateinit var titles: Array<String>
    private var pageListener: ViewPager.OnPageChangeListener? = null

    override fun getContentLayoutID(): Int = R.layout.fragment_follow_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }

    private fun setupPager() {
        ready = true
        titles = arrayOf("体育", "选号")
        fragments = createFragments()
        val type = BuildConfigProvider.getProductType()
        if ("digital" == type) {
            // Swaps element i with its mirror in both arrays; with two tabs, length is 1, so 体育/选号
            // becomes 选号/体育 and DigitalFollowFragment moves to index 0.
            val length = this.titles.size / 2
            for (i in 0 until length) {
                val head = this.titles[i]
                this.titles[i] = this.titles[this.titles.size - 1 - i]
                this.titles[this.titles.size - 1 - i] = head

                val headFragment = this.fragments[i]
                this.fragments[i] = this.fragments[this.fragments.size - 1 - i]
                this.fragments[this.fragments.size - 1 - i] = headFragment
            }
        }

        val adapters = SimpleFragmentPagerAdapter(childFragmentManager, fragments)
        view_pager.adapter = adapters
        // A limit equal to the page count (2 here) keeps both tabs alive instead of recreating
        // them on swipe.
        view_pager.offscreenPageLimit = adapters.count
        view_pager.setCurrentItem(0, false)
        tab_indicator.visibility = View.VISIBLE
        tab_indicator.setViewPager(view_pager, titles)
        TabLayoutUtils.boldTitle(tab_indicator)
        // Rebuilds call this method again, so the previous listener is detached first to avoid
        // tracking each selection more than once.
        pageListener?.let { view_pager.removeOnPageChangeListener(it) }
        pageListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                trackPage(position)
            }
        }
        view_pager.addOnPageChangeListener(pageListener!!)

        // Tracks the starting tab directly, because the listener is attached only after
        // setCurrentItem(0) and so misses it.
        trackPage(view_pager.currentItem)
    }

    private fun createFragments(): ArrayList<Fragment> {
        val fragments = arrayListOf<Fragment>()
        fragments.add(MatchFollowFragment.newInstance())
        fragments.add(DigitalFollowFragment.create())
        return fragments
    }

    override fun initViews(rootView: View) {

    }

    private fun trackPage(position: Int) {
        val event = SportsCategoryMap.getFollowCategoryByName(titles[position])
        // An empty category name from the lookup skips recording.
        if (!TextUtils.isEmpty(event)) {
            UmengHelper.recordEvent(context, event)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventMessage<Int>) {
        if (!ready) {
            return
        }

        val action = event.action
        if ("com.tips.action.login_successful" == action
                || "com.tips.action.logout_successful" == action) {
            setupPager()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
