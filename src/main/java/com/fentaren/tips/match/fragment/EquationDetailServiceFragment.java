/*
 * Shows the purchase panel for an equation service and runs its payment flow. showEquationInfo
 * fills the price grid and the pay button, and it defers itself through pendingAction if the view
 * is not yet created. A pay tap takes the selected price, sends the user to login if needed, and
 * asks the presenter to create an order. When the order returns, a confirm dialog either pays from
 * the balance or starts a recharge for the shortfall. After a successful recharge,
 * onRechargeResult pays the stored order. The outcome arrives in handleEquationFailure, which
 * reports it and asks the host activity to refresh.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.EquationPrice;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.activity.EquationDetailActivity;
import com.fentaren.tips.match.adapter.EquationDetailPriceAdapter;
import com.fentaren.tips.match.contract.EquationDetailServiceContract;
import com.fentaren.tips.match.entity.EquationOrder;
import com.fentaren.tips.match.presenter.EquationDetailServicePresenter;
import com.fentaren.tips.recharge.utils.RechargeUtil;

import java.math.BigDecimal;

public class EquationDetailServiceFragment extends BaseMVPFragment<EquationDetailServicePresenter>
        implements View.OnClickListener, EquationDetailServiceContract.EquationDetailServiceView, RechargeUtil.RechargeResultListener {

    /**
     * Holds at most one deferred showEquationInfo call; onViewCreated replays it once.
     */
    @Nullable
    private Runnable pendingAction;

    private ViewGroup serviceContent;
    private EquationDetailPriceAdapter priceAdapter;
    private Button payButton;
    private TextView timeOverText;

    private String equationType;
    private RechargeUtil rechargeUtil;

    /**
     * Price of the option picked at the moment the order was created. It is stored so the confirm
     * dialog can compare it with the balance that comes back with the order.
     */
    private double realPrice;
    private EquationInfo equationInfo;
    /**
     * Order created by the presenter and waiting to be paid. It is set only when the order has an
     * id, and cleared on failure and after the final pay result.
     */
    private EquationOrder pendingOrder;

    public static EquationDetailServiceFragment newInstance(String equationType) {
        Bundle bundle = new Bundle();
        bundle.putString("equationType", equationType);
        EquationDetailServiceFragment fragment = new EquationDetailServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_equation_detail_service;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        equationType = bundle.getString("equationType");
    }

    @Override
    protected void initViews(@NonNull View view) {
        serviceContent = findViewById(R.id.open_service_content);

        RecyclerView priceRecyclerView = findViewById(R.id.open_service_money);
        priceRecyclerView.setHasFixedSize(true);
        priceRecyclerView.setNestedScrollingEnabled(false);
        priceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        priceRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_subscribe_expense));

        // Starts with no prices. showEquationInfo fills the grid later through refresh.
        priceAdapter = new EquationDetailPriceAdapter(null, equationType);
        priceRecyclerView.setAdapter(priceAdapter);

        payButton = findViewById(R.id.open_service_pay);
        timeOverText = findViewById(R.id.tv_time_over);

        findViewById(R.id.open_service_license).setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.open_service_license) {
            // The license link opens only when the config holds a non-empty URL for this key.
            String url = UrlConfig.getInstance().getPrefString("protocol_recharge");
            if (!TextUtils.isEmpty(url)) {
                NavigationUtils.openWebPageWithShare(url, false);
            }
        } else if (viewId == R.id.open_service_pay) {
            EquationPrice equationPrice = priceAdapter.getSelectedPrice();
            // A pay tap does nothing until a price cell is selected.
            if (equationPrice == null) {
                return;
            }
            handleEquationPrice(priceAdapter.getSelectedIndex(), equationPrice);
        }
    }

    public void showEquationInfo(EquationInfo equationInfo) {
        if (!isViewCreated()) {
            // Defer until the view exists
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    showEquationInfo(equationInfo);
                }
            };
            return;
        }
        // A null info is ignored and leaves the panel as it was.
        if (equationInfo == null) {
            return;
        }

        // Stored for later use: the order uses its id, the dialog uses its name, and the result
        // message uses its open flag.
        this.equationInfo = equationInfo;

        serviceContent.setVisibility(View.VISIBLE);

        priceAdapter.setFirstSale(equationInfo.isFirstOrder());
        priceAdapter.refresh(equationInfo.getPrice());

        // The label reads renew when the service is already open and pay now otherwise.
        payButton.setText(equationInfo.isOpen() ? "立即续费" : "立即支付");
        // The time-left line shows only for an open service with a remain value, and only for
        // equation types "1" and "0". Any other type hides the line.
        if (equationInfo.isOpen() && !TextUtils.isEmpty(equationInfo.getRemain())) {
            String timeOverMessage = "";
            if (TextUtils.equals(equationType, "1")) {
                timeOverMessage = StringUtils.getString(R.string.equation_open_model);
            } else if (TextUtils.equals(equationType, "0")) {
                timeOverMessage = StringUtils.getString(R.string.equation_open_tool);
            }
            if (!TextUtils.isEmpty(timeOverMessage)) {
                timeOverText.setText(Html.fromHtml(StringUtils.format(timeOverMessage, equationInfo.getRemain())));
                timeOverText.setVisibility(View.VISIBLE);
            } else {
                timeOverText.setVisibility(View.GONE);
            }
        } else {
            timeOverText.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleEquationPrice(int position, @NonNull EquationPrice equationPrice) {
        // A user who is not logged in is routed to the login page and no order is created.
        if (!UrlConfig.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        realPrice = equationPrice.getReality();
        // The selected grid index is sent as a string to say which price option is being bought.
        getPresenter().createEquationOrder(equationType, equationInfo.getId(), String.valueOf(position));
    }

    @Override
    public void handleEquationOrder(int errno, String errmsg, EquationOrder equationOrder) {
        // An order counts as created only when errno is 0 and it carries a non-empty order id.
        // Otherwise the server message is shown, or a default one.
        if (errno == 0 && equationOrder != null && !TextUtils.isEmpty(equationOrder.getOrderId())) {
            pendingOrder = equationOrder;
            showPayConfirm(pendingOrder.getBalance(), realPrice);
        } else {
            pendingOrder = null;
            ToastUtils.show(TextUtils.isEmpty(errmsg) ? "创建订单失败" : errmsg);
        }
    }

    /**
     * Reports the result of paying the order. errno 0 is success: it shows a renew or open message
     * chosen from equationInfo and asks EquationDetailActivity to reload.
     */
    @Override
    public void handleEquationFailure(int errno, String errmsg) {
        pendingOrder = null;
        if (errno == 0) {
            showToast(equationInfo.isOpen() ? "续费成功，您已完成续订" : "支付成功，您已开通服务");
            FragmentActivity activity = getActivity();
            if (activity instanceof EquationDetailActivity) {
                ((EquationDetailActivity) activity).refreshEquationInfo();
            }
        } else {
            ToastUtils.show(TextUtils.isEmpty(errmsg) ? "开通服务失败" : errmsg);
        }
    }

    @Override
    public void onRechargeResult(boolean result) {
        // A failed or cancelled recharge leaves pendingOrder in place, so nothing is paid.
        if (result) {
            payPendingOrder();
        }
    }

    private void payPendingOrder() {
        if (pendingOrder != null && !TextUtils.isEmpty(pendingOrder.getOrderId())) {
            // Pays the stored order by sending its id through the presenter's loadEquationPrice.
            // The result comes back in handleEquationFailure.
            getPresenter().loadEquationPrice(pendingOrder.getOrderId());
        }
    }

    private void showPayConfirm(double balance, double amount) {
        String name = equationInfo.getName();
        String message;
        // Example: a balance of 30 against an amount of 50 takes the second branch. That message
        // shows a balance of 30 and a remaining cost of 20.0, since the difference is printed as a
        // double without a cast.
        if (balance >= amount) {
            message = "您将支付<font color='#E64545'>" + (int)amount + "收米币</font>开通" + name + "服务";
        } else {
            message = "您的账户可用余额为<font color='#E64545'>" + (int)balance + "收米币</font>，仍需支付<font color='#E64545'>" + (amount - balance) + "收米币</font>开通" + name + "服务";
        }
        DialogUtils.showConfirmDialog(requireContext(), "确认购买？", message, balance > amount, "取消", null, "确认支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the balance covers the amount, the order is paid directly. Otherwise a
                // recharge starts for the shortfall.
                if (balance >= amount) {
                    payPendingOrder();
                } else {
                    startRecharge(amount, balance);
                }
            }
        });
    }

    private void startRecharge(double amount, double balance) {
        // Takes the shortfall through BigDecimal, for example 50 minus 30 gives 20.0. The
        // RechargeUtil is created once and reused, and its callback returns through
        // onRechargeResult.
        double value = new BigDecimal(amount).subtract(new BigDecimal(balance)).doubleValue();
        if (rechargeUtil == null) {
            rechargeUtil = new RechargeUtil(getContext(), this);
        }
        rechargeUtil.setAmount(value);
    }
}
