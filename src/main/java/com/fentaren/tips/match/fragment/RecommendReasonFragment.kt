/*
 * Shows a recommendation's reasoning text in a WebView, or shows a locked tip panel with login or
 * recharge prompts instead. Which one appears depends on the RecommendDetail's ssbstate, price,
 * pay, isReward and state fields and on login status. When the item is priced, unpaid and still
 * has remaining time, an RxJava interval counts down once per second into the hour, minute and
 * second views. onPause saves the remaining seconds and the wall-clock time, and onResume restarts
 * the countdown from those saved values. When time runs out, an event is posted, state is set to 1
 * and the pay-state logic runs again.
 */
package com.fentaren.tips.match.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.fentaren.common.base.BaseFragment
import com.fentaren.common.config.UrlConfig
import com.fentaren.common.event.EventBusHelper
import com.fentaren.common.utils.DateUtils
import com.fentaren.common.utils.FontUtils
import com.fentaren.common.utils.LockClickUtils
import com.fentaren.common.utils.MatchFormatUtils
import com.fentaren.tips.match.R
import com.fentaren.tips.match.entity.RecommendDetail
import com.fentaren.tips.match.utils.DetailPageTemplate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import kotlinx.android.synthetic.main.fragment_recommend_reason.*
import java.util.concurrent.TimeUnit

class RecommendReasonFragment : BaseFragment() {

    /**
     * Assigned in handleBundle from the fragment arguments; every other method reads it, so
     * touching it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var recommendDetail: RecommendDetail
    /**
     * The first onResume is skipped because onViewCreated has just started the countdown itself.
     */
    private var resumedOnce = false//标记进入onResume是否第一次
    /**
     * Set once loadWebContent runs and never cleared; read through isWebLoaded.
     */
    private var webLoaded = false

    private var viewCreated = false//标记页面是否已完成初始化

    private var countDownDisposable: Disposable? = null
    /**
     * Value shown by the latest tick, counting down to -1; stays -1 until the first tick arrives.
     */
    private var remainSeconds = -1L

    /**
     * Snapshot taken in onPause; onResume subtracts the elapsed wall time from it.
     */
    private var pausedRemainSeconds = -1L
    private var pausedAtMillis = -1L

    companion object {

        const val ARG_RECOMMEND_DETAIL = "recommendDetail"

        /**
         * The detail travels as a Serializable argument, so RecommendDetail must be serializable
         * for handleBundle's cast to work.
         */
        fun newInstance(recommendDetail: RecommendDetail): RecommendReasonFragment {
            val args = Bundle()
            args.putSerializable(ARG_RECOMMEND_DETAIL, recommendDetail)
            val fragment = RecommendReasonFragment()
            fragment.arguments = args
            return fragment
        }

    }


    override fun getContentLayoutID(): Int {
        return R.layout.fragment_recommend_reason
    }

    override fun handleBundle(bundle: Bundle) {
        recommendDetail = bundle.getSerializable(ARG_RECOMMEND_DETAIL) as RecommendDetail
    }

    override fun initViews(rootView: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        refreshState()
        bindClickListeners()

        // The countdown runs only for a priced item that is not unlocked by ssbstate or payment
        // and whose remainTime, in milliseconds, is still positive.
        if (recommendDetail.remainTime > 0 && recommendDetail.price > 0 && recommendDetail.ssbstate != 1 && recommendDetail.pay != 1) {//剩余时间未结束
            showCountDown()
        }
    }

    private fun showCountDown() {
        ll_count_down.visibility = View.VISIBLE
        FontUtils.applyTipsFont(context, tv_time_shi, "")
        FontUtils.applyTipsFont(context, tv_time_fen, "")
        FontUtils.applyTipsFont(context, tv_time_miao, "")
        // Integer division drops the milliseconds, e.g. 90500 ms gives 90 seconds.
        startCountDown(recommendDetail.remainTime / 1000)
    }

    override fun onPause() {
        super.onPause()
        // Snapshots are taken only while the countdown is on screen, matching the same check in
        // onResume.
        if (ll_count_down.visibility == View.GONE) {
            return
        }
        pausedRemainSeconds = remainSeconds
        pausedAtMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()

        if (!resumedOnce) {//第一次进入不刷新
            resumedOnce = true
            return
        }

        if (ll_count_down.visibility == View.GONE) {
            return
        }

        // Example: paused at 300 seconds and resumed 65.4 s later gives pastSeconds 65 and
        // newRemain 300 - 65 - 2 = 233; zero or less ends the countdown at once.
        val pastSeconds = (System.currentTimeMillis() - pausedAtMillis) / 1000
        val newRemain = pausedRemainSeconds - pastSeconds - 2

        if (newRemain > 0) {
            startCountDown(newRemain)
        } else {
            finishCountDown()
        }
    }


    /**
     * Setting state to 1 sends refreshPayState into its in-progress branch, which hides the
     * countdown and shows the non-blurred lock tip unless the user paid or rewarded.
     */
    private fun finishCountDown() {
        ll_count_down.visibility = View.GONE
        EventBusHelper.postEvent("com.tips.action.recommend_pay_count_down_finish")
        recommendDetail.state = 1
        refreshPayState()
    }

    private fun startCountDown(seconds: Long) {
        // Disposing the previous timer stops two intervals from writing the same views after
        // onResume restarts the count.
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }
        // Emits 0 to seconds+1 with the first emission immediately, so remainSeconds runs from
        // seconds down to -1. For seconds = 3 the values are 3, 2, 1, 0, -1, and then completion
        // calls finishCountDown.
        countDownDisposable = Flowable.intervalRange(0, seconds + 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { success ->
                    remainSeconds = seconds - success
                    val formatLongToTimeStr = DateUtils.formatSecondsToTime(remainSeconds.toInt())
                    // Indexes 0 to 2 assume the formatter returns three colon-separated parts.
                    val split = formatLongToTimeStr.split(":")
                    handler.post {
                        tv_time_shi.text = split[0]
                        tv_time_fen.text = split[1]
                        tv_time_miao.text = split[2]
                    }
                }
                .doOnComplete { finishCountDown() }
                .subscribe()
    }


    /**
     * Disposing first keeps a late tick or completion from touching views during teardown. The
     * WebView is detached from its parent before it is cleared and destroyed.
     */
    override fun onDestroy() {
        if (countDownDisposable != null) {
            countDownDisposable!!.dispose()
        }
        if (wv_recommend != null) {
            val parent = wv_recommend.parent
            if (parent != null && parent is ViewGroup) {
                val wvParent = parent as ViewGroup
                wvParent.removeView(wv_recommend)
            }
            wv_recommend.loadUrl("about:blank")
            wv_recommend.stopLoading()
            wv_recommend.clearHistory()
            wv_recommend.removeAllViews()
            wv_recommend.destroy()
        }
        super.onDestroy()
    }

    private fun refreshState() {
        refreshPayState()
    }

    /**
     * Ordering of the checks: ssbstate 1 unlocks; a priced item in state 0 and unpaid shows only
     * the countdown label; states 1 and 2 give the unblurred tip and other states the blurred one.
     * Paid or rewarded items unlock. Free items unlock only when the user is logged in.
     */
    private fun refreshPayState() {
        if (!viewCreated)
            return
        // Defaults are reset on each call because this runs again after the countdown finishes.
        rl_nopay.isClickable = false
        tv_nopay_tip.visibility = View.VISIBLE
        if (recommendDetail.ssbstate == 1) {
            showUnlockedContent()
            return
        }
        if (recommendDetail.price > 0) {
            var isPayOrReward = false
            if (recommendDetail.pay == 1) {//付费
                isPayOrReward = true
            } else if (recommendDetail.isReward) {//打赏
                isPayOrReward = true
            }
            var sTip = ""
            // Returns before the reward check, so a rewarded but unpaid item in state 0 also stays
            // locked here.
            if (recommendDetail.state == 0 && recommendDetail.pay != 1) {
                // 状态为0且未付费时只显示倒计时提示
                iv_tip.visibility = View.GONE
                iv_lock.visibility = View.GONE
                tv_nopay_tip.visibility = View.GONE
                // Game ids 68 and 69 get the time-to-kickoff wording, and all others get the
                // time-to-deadline wording.
                val sTime = if (TextUtils.equals(recommendDetail.gameid, "69")) "距开赛仅剩" else if (TextUtils.equals(recommendDetail.gameid, "68")) "距开赛仅剩" else "距截止仅剩"
                tv_count_down_tip.text = sTime
                return
            }
            var isNeedBlur = true
            if (recommendDetail.state == 1 || recommendDetail.state == 2) {
                ll_count_down.visibility = View.GONE
                sTip = if (TextUtils.equals(recommendDetail.gameid, "69")) {
                    "比赛进行中，如需购买请确认"
                } else if (TextUtils.equals(recommendDetail.gameid, "68")) {
                    "比赛进行中，如需购买请确认"
                } else {
                    "比赛进行中，暂不能查看解读"
                }
                isNeedBlur = false
            } else {
                sTip = "打赏后，可查看解读理由"
            }
            if (isPayOrReward) {
                showUnlockedContent()
            } else {
                showNoPayTip(sTip, isNeedBlur)
            }
        } else {
            val urlConfig = UrlConfig.getInstance()
            if (urlConfig.isLoggedIn) {
                showUnlockedContent()
            } else {
                // Only the not-logged-in free case makes the locked panel clickable.
                rl_nopay.isClickable = true
                showNoPayTip("登录后，可查看解读理由")
            }
        }
    }


    /**
     * With blur, iv_tip, which opens recharge, is shown. Without it, iv_lock is shown. The hidden
     * icon uses INVISIBLE, so it keeps its layout space.
     */
    private fun showNoPayTip(tip: String, isNeedBlur: Boolean = false) {
        tv_nopay_tip.text = tip
        iv_free_tip.visibility = View.GONE
        rl_nopay.visibility = View.VISIBLE
        if (isNeedBlur) {
            iv_lock.visibility = View.INVISIBLE
            iv_tip.visibility = View.VISIBLE
        } else {
            iv_lock.visibility = View.VISIBLE
            iv_tip.visibility = View.INVISIBLE
        }
    }

    /**
     * Reloads the WebView on every call; nothing here checks webLoaded first.
     */
    private fun showUnlockedContent() {
        rl_nopay.visibility = View.GONE
        iv_free_tip.visibility = View.VISIBLE
        loadWebContent()
    }

    private fun bindClickListeners() {
        // Logged-out users are routed to login; otherwise LockClickUtils handles the click.
        iv_lock.setOnClickListener {
            val urlConfig = UrlConfig.getInstance()
            if (!urlConfig.isLoggedIn) {
                ARouter.getInstance().build("/user/login").navigation()
            } else {
                LockClickUtils.handleLockClick(iv_lock)
            }
        }
        iv_tip.setOnClickListener { openRecharge() }
        iv_free_tip.setOnClickListener { openRecharge() }
    }

    private fun openRecharge() {
        val urlConfig = UrlConfig.getInstance()
        if (urlConfig.isLoggedIn) {
            // The recharge screen gets the expert's identity, a formatted title and the project
            // id.
            ARouter.getInstance()
                    .build("/recharge/tip")
                    .withString("userid", recommendDetail.userid)
                    .withString("nickid", recommendDetail.nickid)
                    .withString("head_path", recommendDetail.getHeadImgPath())
                    .withString("title", MatchFormatUtils.getExpertTitle(recommendDetail.special, recommendDetail.level, recommendDetail.type))
                    .withString("projid", recommendDetail.projid)
                    .navigation()
        } else {
            ARouter.getInstance().build("/user/login").navigation()
        }
    }

    @SuppressLint("AddJavascriptInterface", "ClickableViewAccessibility", "SetJavaScriptEnabled")
    private fun loadWebContent() {
        webLoaded = true
        // 拦截WebView的触摸事件
        wv_recommend.setOnTouchListener { _, _ -> true }
        wv_recommend.getSettings().setJavaScriptEnabled(true);
        wv_recommend.getSettings().setLoadWithOverviewMode(true);
        wv_recommend.getSettings().setSupportZoom(false);
        wv_recommend.getSettings().setAppCacheEnabled(true);
        wv_recommend.setFocusable(true);
        wv_recommend.setFocusableInTouchMode(true);
        wv_recommend.setOverScrollMode(WebView.OVER_SCROLL_NEVER)
        var content = recommendDetail.getContent()
        // Null or empty content becomes an empty string before it is passed to the template.
        if (TextUtils.isEmpty(content)) {
            content = ""
        }
        wv_recommend.loadDataWithBaseURL(null, DetailPageTemplate.fillContent(content), "text/html", "UTF-8", null);
    }


    /**
     * True once loadWebContent has been reached at least once, even if the content was empty.
     */
    fun isWebLoaded(): Boolean {
        return webLoaded
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
