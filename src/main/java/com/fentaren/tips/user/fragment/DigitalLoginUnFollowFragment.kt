/*
 * Shows the logged-in, nothing-followed state for the digital product, whose button routes to the
 * "/digital/recommend" page through ARouter.
 */
package com.fentaren.tips.user.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fentaren.common.base.BaseFragment
import com.fentaren.tips.user.R

/**
 * 数字版关注
 *
 */

class DigitalLoginUnFollowFragment : BaseFragment() {

    override fun getContentLayoutID(): Int = R.layout.fragment_digital_login_unfollow

    override fun initViews(rootView: View) {
        val btn: View? = findViewById(R.id.btn_look)

        // The button is optional, so a layout without R.id.btn_look simply gets no click handling.
        if (btn != null) {
            btn.setOnClickListener(RecommendClickListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * As a stateless singleton, the listener keeps no reference to the fragment and is shared by
     * every instance.
     */
    private object RecommendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ARouter.getInstance().build("/digital/recommend").navigation()
        }
    }

    companion object Factory {
        fun create(): DigitalLoginUnFollowFragment {
            val args = Bundle()
            val fragment = DigitalLoginUnFollowFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
