/*
 * Shows one lottery recommendation: its draw status, the drawn numbers as red and blue balls, and
 * the recommended number rows, which are unlocked or hidden depending on login and purchase state.
 * newInstance puts the detail into the arguments and handleBundle reads it back under the same
 * key. initViews then defers data binding and click wiring until the root view has been posted.
 * setRecommendDetail can swap in a new detail and rebind later. bindRecommendData computes one
 * flag that updateVisibility uses to show either the locked tip layout or the list, and the nested
 * adapters draw the balls and the per-play-type rows.
 */
package com.fentaren.tips.digital.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.fentaren.common.action.Action
import com.fentaren.common.action.ActionChain
import com.fentaren.common.action.LoginVerifier
import com.fentaren.common.adapter.ViewHolderHelper
import com.fentaren.common.base.BaseFragment
import com.fentaren.common.config.UrlConfig
import com.fentaren.common.recycleview.adapter.CommonAdapter
import com.fentaren.common.utils.LockClickUtils
import com.fentaren.common.utils.StringUtils
import com.fentaren.common.utils.TextFormatUtils
import com.fentaren.tips.digital.R
import com.fentaren.tips.digital.entity.DigitalRecommendDetail
import kotlinx.android.synthetic.main.fragment_digital_recommend_num.*

/**
 * Describe: 数字彩详情填充页
 */
class DigitalRecommendNumFragment : BaseFragment() {

    // Set by handleBundle or setRecommendDetail; binding, the click handlers and the navigation
    // extras all read it, so any of them running before assignment throws.
    private lateinit var recommendDetail: DigitalRecommendDetail

    companion object {
        //参数Key
        const val ARG_KEY = "DigitalRecommendNumFragment"

        //创建实例
        fun newInstance(recommendDetail: DigitalRecommendDetail): DigitalRecommendNumFragment {
            //参数绑定
            val bundle = Bundle()
            // handleBundle reads the detail back under this same ARG_KEY.
            bundle.putSerializable(ARG_KEY, recommendDetail)
            //创建实例
            val fragment = DigitalRecommendNumFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentLayoutID(): Int = R.layout.fragment_digital_recommend_num

    // Uses a hard cast, so missing or wrongly typed arguments throw instead of leaving the field
    // unset.
    override fun handleBundle(bundle: Bundle) {
        //获取数据
        recommendDetail = bundle.getSerializable(ARG_KEY) as DigitalRecommendDetail
    }

    // Posting defers binding until the root view's queued pass, after initViews has returned.
    override fun initViews(rootView: View) {
        //根视图就绪后执行
        rootView.post {
            //绑定数据
            bindRecommendData()
            //绑定点击
            bindClickListeners()
        }
    }

    // The effective price is the special price if it is above zero, otherwise the original price;
    // each missing value counts as -1 and decimals are truncated by toInt. For example, a special
    // price of 0 and a price of 8 give 8, and two nulls give -1, which is treated as free.
    private fun bindRecommendData() {
        //开奖状态
        tv_status.text = if (recommendDetail.state == 2) "已开奖" else "未开奖"

        //特价
        val price = recommendDetail.specialPrice?.toInt() ?: -1
        //原价
        val price2 = recommendDetail.price?.toInt() ?: -1

        //实际价格，无特价时取原价
        val specialPrice = if (price > 0) price else price2

        //初始化开奖结果号码
        rv_result_num.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // The drawn-number adapter is rebuilt on every bind, so setRecommendDetail also refreshes
        // the balls.
        rv_result_num.adapter = ResultNumAdapter(buildResultNums())

        var loadDetailSuc = false
        //是否登录
        var isLogin = UrlConfig.getInstance().isLoggedIn()
        // Cases: logged out gives the login tip; free content (price ≤ 0) is shown; paid content
        // is shown if pay is 1 or state is anything but 0 or 1; state 0 gives the pay tip and
        // state 1 gives the purchase-closed tip.
        if (!isLogin) {
            tv_nopay_tip.text = "登录后，可查看推荐详情"
        } else if (specialPrice > 0) {
            if (recommendDetail.pay == 1) {
                //是否已购买
                loadDetailSuc = true
            } else if (recommendDetail.state == 0) {
                // planNum fills the placeholder in the string resource; the same applies to the
                // purchase-closed message below.
                tv_nopay_tip.text = StringUtils.getString(R.string.digital_pay_tip).format(recommendDetail.planNum)
            } else if (recommendDetail.state == 1) {
                tv_nopay_tip.text = StringUtils.getString(R.string.digital_buy_stop).format(recommendDetail.planNum)
            } else {
                loadDetailSuc = true
            }
        } else {
            loadDetailSuc = true
        }

        //更新可见性
        updateVisibility(loadDetailSuc)

        //设置数据
        if (loadDetailSuc) {
            // The list is only set up when unlocked; if a later bind is locked, the old adapter
            // stays attached but updateVisibility hides it.
            rv_recommend_num.layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            rv_recommend_num.adapter = RecommendNumAdapter(recommendDetail.digitalRecommendDetail)
        }
    }

    private fun bindClickListeners() {
        //锁定图标点击
        iv_lock.setOnClickListener {
            //是否登录
            var isLogin = UrlConfig.getInstance().isLoggedIn()
            // When logged out, a tap opens the login route and skips the lock handling entirely.
            if (!isLogin) {
                openLogin()
                return@setOnClickListener
            }
            LockClickUtils.handleLockClick(iv_lock)
        }

        //充值提示
        iv_tip.setOnClickListener {
            openRechargeTip()
        }
    }

    // iv_tip and rv_recommend_num follow the flag and rl_nopay takes the opposite, so the locked
    // layout and the list are never visible together.
    private fun updateVisibility(loadDetailSuc: Boolean) {
        //充值图标
        iv_tip.apply {
            visibility = if (loadDetailSuc) View.VISIBLE else View.GONE
        }
        //未付费时显示布局
        rl_nopay.apply {
            visibility = if (loadDetailSuc) View.GONE else View.VISIBLE
        }
        //获取详情时显示布局
        rv_recommend_num.apply {
            visibility = if (loadDetailSuc) View.VISIBLE else View.GONE
        }
    }


    /**
     * 移除时清楚数据
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 设置推荐详情
     */
    fun setRecommendDetail(recommendDetail: DigitalRecommendDetail) {
        // Only the data is rebound here; the click listeners already read the field at click time,
        // so they pick up the new detail without being set again.
        this.recommendDetail = recommendDetail
        //绑定数据
        bindRecommendData()
    }

    /**
     * 充值提示
     */
    private fun openRechargeTip() {
        // The navigation is wrapped in an Action, and the chain gets a LoginVerifier before
        // proceed() starts it.
        ActionChain.Interceptor.start(object : Action {

            override fun execute() {
                // The extras are taken from the current detail when the chain runs, not from the
                // values at bind time.
                ARouter.getInstance().build("/recharge/tip").withString("userid", recommendDetail.userId)
                        .withString("nickid", recommendDetail.nickId)
                        .withString("head_path", recommendDetail.userPhoto)
                        .withString("title", "数字彩")
                        .withString("projid", recommendDetail.projId)
                        .withBoolean("digita", true)
                        .navigation()
            }

        }).addVerifier(LoginVerifier()).proceed()
    }

    //打开登录页
    private fun openLogin() {
        ARouter.getInstance().build("/user/login").navigation()
    }

    /**
     * 解析开奖号码
     */
    private fun buildResultNums(): Collection<DigitalRecommendDetail.ResultNum> {
        // An empty or null code yields "?" placeholder balls. Otherwise "reds|blues" is split on
        // the first two segments, and any text after a second "|" is ignored. For example,
        // "01,05,12|07" gives red 01, 05, 12 then blue 07.
        val code = recommendDetail.code ?: ""
        val gameId = recommendDetail.gameId
        if (TextUtils.isEmpty(code)) {
            // Placeholder counts follow the gameId: "01" gives 6 red and 1 blue, "50" gives 5 red
            // and 2 blue, and any other id gives 3 red.
            if (TextUtils.equals(gameId, "01")) {
                //6个红球+1个蓝球
                return listOf(DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 1))
            } else if (TextUtils.equals(gameId, "50")) {
                //5个红球+2个蓝球
                return listOf(DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 1),
                        DigitalRecommendDetail.ResultNum("?", 1))
            } else {
                //3个号码
                return listOf(DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0),
                        DigitalRecommendDetail.ResultNum("?", 0))
            }
        }
        //结果号码
        val results = mutableListOf<DigitalRecommendDetail.ResultNum>()
        //是否区分红蓝球
        if (code.contains("|")) {
            //解析数据
            val split = code.split("|")
            //红色球
            val redBall = split[0].split(",")
            //蓝色球
            val blueBall = split[1].split(",")
            // Reds are appended before blues, so the row always shows the red group first.
            redBall.forEach {
                results.add(DigitalRecommendDetail.ResultNum(it, 0))
            }
            blueBall.forEach {
                results.add(DigitalRecommendDetail.ResultNum(it, 1))
            }
        } else {
            //解析数据
            val split = code.split(",")
            //正常球
            split.forEach {
                // Without "|" every number gets ballType 0 and is drawn with the red background.
                results.add(DigitalRecommendDetail.ResultNum(it, 0))
            }
        }
        return results
    }

    /**
     * 开奖结果号码adapter
     */
    class ResultNumAdapter(datas: Collection<DigitalRecommendDetail.ResultNum>) : CommonAdapter<DigitalRecommendDetail.ResultNum>(datas) {
        override fun getItemLayoutID(): Int = R.layout.layout_digital_item_result_num

        override fun convert(holder: ViewHolderHelper, item: DigitalRecommendDetail.ResultNum, position: Int) {
            holder.bindResultNum(item, position)
        }

        fun ViewHolderHelper.bindResultNum(item: DigitalRecommendDetail.ResultNum, position: Int) {
            //样式
            (findView<View>(R.id.fl_root) as FrameLayout).apply {
                // ballType 1 gets the blue background; every other value gets the red one.
                setBackgroundResource(if (item.ballType == 1) R.drawable.digital_bg_blue_dot else R.drawable.digital_bg_red_dot)
            }
            setText(R.id.tv_num, item.number)
        }

    }

    /**
     * 推荐号码adapter
     */
    class RecommendNumAdapter(datas: List<DigitalRecommendDetail.DigitalGameInfoResp>?) : CommonAdapter<DigitalRecommendDetail.DigitalGameInfoResp>(datas) {
        override fun getItemLayoutID(): Int = R.layout.layout_digital_item_recommend_num

        override fun convert(holder: ViewHolderHelper, item: DigitalRecommendDetail.DigitalGameInfoResp, position: Int) {
            holder.bindRecommend(item, position)
        }

        /**
         * Each row builds its own horizontal child list from the item's comma-separated code; a
         * null code passes a null list to NumAdapter.
         */
        fun ViewHolderHelper.bindRecommend(item: DigitalRecommendDetail.DigitalGameInfoResp, position: Int) {
            //玩法类型对象
            val playType = TextFormatUtils.parsePlayType(item.playType)
            //recyclerView
            (findView<View>(R.id.rv_recommend_num) as RecyclerView).apply {
                // The child layout manager uses the outer adapter's context, because the extension
                // receiver is the view holder.
                layoutManager = LinearLayoutManager(this@RecommendNumAdapter.context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                // Numbers are coloured red only when the parsed play type has ballType 0.
                adapter = NumAdapter(item.code?.split(","), playType.ballType == 0)
            }
            //标题
            setText(R.id.tv_title, playType.getName())
            //命中
            setVisibility(R.id.tv_pub_hit, if (item.hitNum <= 0) View.GONE else View.VISIBLE)
            // The hit text is written only when it is visible, so hitNum ≤ 0 leaves the view
            // hidden with its old text.
            if (item.hitNum > 0) {
                setText(R.id.tv_pub_hit, "近${TextFormatUtils.formatHitCount(item.pubNum, item.hitNum)}")
            }
        }

        /**
         * redNum is read on every bind, so changing it affects rows bound afterwards.
         */
        class NumAdapter(datas: List<String>?, isRedNum: Boolean = true) : CommonAdapter<String>(datas) {
            //是否是红色号码
            var redNum = isRedNum

            override fun getItemLayoutID(): Int = R.layout.layout_digital_item_num

            override fun convert(holder: ViewHolderHelper, item: String, position: Int) {
                holder.bindNum(item, position)
            }

            private fun ViewHolderHelper.bindNum(num: String, position: Int) {
                //样式
                (findView<View>(R.id.tv_num) as TextView).apply {
                    // The fixed hex colours give red for red numbers and blue otherwise.
                    setTextColor(Color.parseColor(if (redNum) "#EA3333" else "#4589E5"))
                }
                setText(R.id.tv_num, num)
            }

        }
    }
}
