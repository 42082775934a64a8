/*
 * Fetches the coupons usable for a purchase, builds a bottom popup listing them, and reports the
 * chosen coupon's pricing to a listener. showCouponPopup loads on its first call and afterwards
 * only re-shows the cached popup. loadCoupons sends type, project id, game id and money to the
 * coupon API; on a successful response it inflates the list view, creates couponPopup and reports
 * each coupon flagged as default. The shared click listener either closes the popup or reports "no
 * coupon" with -1 values and clears the adapter's default. couponPopup, couponCount and
 * couponAdapter are overwritten on every successful load.
 */
package com.fentaren.tips.recharge.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.adapter.CouponPayAdapter;
import com.fentaren.tips.recharge.entity.CouponEntity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CouponSelector {

    private CouponSelectListener selectListener;
    private Activity activity;
    private BottomPopupWindow couponPopup;
    /**
     * Size of the last loaded list, repeated in every listener call so the caller can show how
     * many coupons exist.
     */
    private int couponCount;
    CouponPayAdapter couponAdapter;

    /**
     * couponType, the prices and couponId are -1 or null when no coupon applies; couponCount is
     * always the loaded list size.
     */
    public interface CouponSelectListener {

        void onInitOrSelectCoupon(int couponCount, int couponType, double originalPrice, double amountOfRelief, double amountOfPayment, String couponId);
    }

    public CouponSelector(Activity activity, CouponSelectListener selectListener) {
        this.activity = activity;
        this.selectListener = selectListener;
    }

    /**
     * couponPopup is assigned only after a successful load, so a failed load leaves it null and
     * the next call retries. Once it exists, the arguments are ignored and the cached list is
     * shown.
     */
    public void showCouponPopup(String type, String projectId, String gameId, String money) {
        if (null == couponPopup)
            loadCoupons(type, projectId, gameId, money, true);
        else
            couponPopup.show();
    }

    /**
     * With showPopup false, a caller can preload the list and receive the default coupon callback
     * without the popup appearing.
     */
    public void loadCoupons(final String type, final String projectId, final String gameId, final String money, final boolean showPopup) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("projid", projectId);
        map.put("gameid", gameId);
        map.put("money", money);

        RechargeApi.ApiHolder.api().getCouponBuyList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<List<CouponEntity>>>(activity, false, true) {
                    @Override
                    public void onNext(BaseEntity<List<CouponEntity>> baseEntity) {
                        // On a failed or empty-data response, no popup is built and the listener
                        // is not called; a toast appears only when the server sent a message.
                        if (!baseEntity.isSuccess() || null == baseEntity.getData()) {
                            if (!TextUtils.isEmpty(baseEntity.getMessage()))
                                ToastUtils.show(baseEntity.getMessage());
                            return;
                        }
                        handleResponse(baseEntity);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        ToastUtils.show(httpException.getDesc());
                    }

                    public void handleResponse(BaseEntity<List<CouponEntity>> baseEntity) {
                        View view = View.inflate(activity, R.layout.layout_coupons_pay_list, null);
                        couponPopup = new BottomPopupWindow(activity);
                        // The count is taken before branching so that both listener calls below
                        // carry it; for example, an empty list reports (0, -1, -1.0, -1.0, -1.0,
                        // null).
                        couponCount = baseEntity.getData().size();
                        if (baseEntity.getData().size() == 0) {
                            view.findViewById(R.id.content_has_coupons).setVisibility(View.GONE);
                            view.findViewById(R.id.content_no_coupons).setVisibility(View.VISIBLE);
                            selectListener.onInitOrSelectCoupon(couponCount, -1, -1d, -1d, -1d, null);
                        } else {
                            view.findViewById(R.id.content_has_coupons).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.content_no_coupons).setVisibility(View.GONE);
                            // The "don't use a coupon" button is wired only when there are coupons
                            // to decline.
                            view.findViewById(R.id.no_coupons).setOnClickListener(clickListener);
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_coupons);
                            VirtualLayoutManager lm = new VirtualLayoutManager(activity);
                            recyclerView.setLayoutManager(lm);
                            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                                    .color(activity.getResources().getColor(R.color.white))
                                    .size(DisplayUtils.dpToPx(16.0F))
                                    .build());
                            DelegateAdapter delegateAdapter = new DelegateAdapter(lm, true);
                            recyclerView.setAdapter(delegateAdapter);
                            // The adapter receives the popup and the listener along with the
                            // coupon list.
                            couponAdapter = new CouponPayAdapter(new LinearLayoutHelper(), baseEntity.getData(), couponPopup, selectListener);
                            delegateAdapter.addAdapter(couponAdapter);
                            // 设置默认选中的优惠券
                            for (CouponEntity entity : baseEntity.getData()) {
                                if (entity.isDefault()) {
                                    if (null != selectListener) {
                                        selectListener.onInitOrSelectCoupon(couponCount, entity.getCouponType(), entity.getOriginalPrice(), entity.getAmountOfRelief(), entity.getAmountOfPayment(), entity.getCouponId());
                                    }
                                }
                            }
                        }
                        // The close area is wired in both branches, so even the empty view can be
                        // dismissed.
                        view.findViewById(R.id.rl_no_select).setOnClickListener(clickListener);
                        couponPopup.setCustomView(view, false);
                        // couponPopup is non-null by now, so this call goes straight to show()
                        // without loading again.
                        if (showPopup)
                            showCouponPopup(type, projectId, gameId, money);
                    }
                });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // 关闭弹窗
            if (id == R.id.rl_no_select) {
                couponPopup.dismiss();
            // 不使用优惠券
            } else if (id == R.id.no_coupons && null != selectListener) {
                selectListener.onInitOrSelectCoupon(couponCount, -1, -1d, -1d, -1d, null);
                couponPopup.dismiss();
                if (null != couponAdapter)
                    couponAdapter.clearDefaultCoupon();
            }
        }
    };
}
