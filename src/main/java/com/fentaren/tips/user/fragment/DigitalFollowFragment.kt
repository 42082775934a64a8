/*
 * Decides what the digital follow tab shows by swapping a child fragment into fl_container.
 * Loading is gated by `shown`, which is set after the root view's first post and cleared in
 * onDestroy. A logged-in user triggers a presenter request that is answered through
 * handleFollowedExpert, while a logged-out user gets UnLoginFragment at once. Failures map to
 * network-error, poor-network or generic error layouts, and login, logout and follow-change events
 * rerun the whole decision.
 */
package com.fentaren.tips.user.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.fentaren.common.base.BaseMVPFragment
import com.fentaren.common.config.UrlConfig
import com.fentaren.common.event.EventCallback
import com.fentaren.common.event.EventMessage
import com.fentaren.common.http.exception.HttpException
import com.fentaren.common.log.LogUtils
import com.fentaren.common.utils.NetworkHelper
import com.fentaren.tips.user.R
import com.fentaren.tips.user.contract.DigitalFollowContract
import com.fentaren.tips.user.entity.DigitalFollowedExpert
import com.fentaren.tips.user.entity.DigitalLoginFollowPage
import com.fentaren.tips.user.entity.DigitalRecommendList
import com.fentaren.tips.user.presenter.DigitalFollowPresenter
import kotlinx.android.synthetic.main.fragment_digital_follow.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 数字版关注
 *
 */

class DigitalFollowFragment : BaseMVPFragment<DigitalFollowPresenter>(), EventCallback<Int>, DigitalFollowContract.DigitalFollowView {

    private var shown:Boolean = false

    override fun getContentLayoutID(): Int = R.layout.fragment_digital_follow

    override fun getContentView(): View? = fl_container

    fun reload() {
        loadContent()
    }

    override fun initViews(rootView: View) {
        // Posting defers the first load until after the view is attached, so fl_container exists
        // before a child fragment is placed in it.
        rootView.post(Runnable {
            shown = true
            loadContent()
        })
    }

    @SuppressLint("MissingPermission")
    override fun onRetryAction(view: View) {
        // Retry does nothing while offline, so the current error layout stays in place.
        if (NetworkHelper.isNetworkAvailable(context)) {
            loadContent()
        }
    }

    /**
     * Serialises loads on this instance, since both events and lifecycle callbacks can call it.
     */
    @Synchronized
    fun loadContent() {
        if (!shown) {
            return
        }
        // Resets to the content layout first so that an earlier error layout does not cover the
        // new child fragment.
        showContentLayout()
        val config = UrlConfig.getInstance()
        if (config.isLoggedIn()) {
            //请求关注页面
            presenter.loadFollowedExperts(10, 1)
        } else {
            val fragment = UnLoginFragment.newInstance("digital")
            replaceChildFragment(fragment)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            loadContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shown = false
    }

    private fun replaceChildFragment(fragment: Fragment) {
        val fm = childFragmentManager
        // Allowing state loss lets the swap go through even after the host has saved its state,
        // but such a swap may not survive a restore.
        fm.beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss()
    }

    override fun handleLoginFollowPage(loginFollowPage: DigitalLoginFollowPage?) {
    }

    override fun handlerRecommends(recommendList: DigitalRecommendList) {

    }

    override fun handleException(exception: HttpException) {
        super.handleException(exception)
        if (exception.isNetworkError()) {
            showNetworkErrorLayout()
        } else if (exception.isNetworkPoor()) {
            showNetworkPoorLayout()
        } else {
            showErrorLayout()
        }
    }

    override fun handleFollowedExpert(followedExpert: DigitalFollowedExpert) {
        LogUtils.error("99999","DigitalFollowFragment-handleFollowedExpert")
        // A total of zero means nothing is followed, so the empty-state fragment is shown; any
        // other total passes the result on to the list fragment.
        val fragment: Fragment = if (followedExpert.total == 0) LoginUnFollowFragment.newInstance("digital")
        else DigitalLoginFollowFragment.newInstance(followedExpert)
        replaceChildFragment(fragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventMessage<Int>) {
        // Events that arrive before the first load or after onDestroy are dropped.
        if (!shown) {
            return
        }

        val action = event.action
        if ("com.tips.action.login_successful" == action
                || "com.tips.action.follow_digital_change" == action
                || "com.tips.action.logout_successful" == action) {
            loadContent()
        }
    }

    companion object Factory {
        fun create(): DigitalFollowFragment {
            val args = Bundle()
            val fragment = DigitalFollowFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
