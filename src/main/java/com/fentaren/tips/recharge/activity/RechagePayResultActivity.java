/*
 * Shows the outcome of one recharge order, identified by the apply id and pay-way label that
 * startRechagePayResultActivity passes as extras. loadData calls getOrderState, which queries the
 * order by apply id and passes the returned data to handResult. handResult maps the success code
 * to a waiting, success or failure view and always fills in the pay way, apply id and amount.
 * Success posts an app-wide event. Failure sets a flag that makes finish record an analytics
 * event.
 */
package com.fentaren.tips.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.entity.RechgeResult;

import java.util.HashMap;
import java.util.Map;

//充值结果
public class RechagePayResultActivity extends BaseMVPActivity implements View.OnClickListener {

    private String payWay;
    private String applyid;
    private ImageView ivRechageResult;
    private TextView tvRechageResult;
    private TextView tvRechageTip;
    private TextView tvMoney;
    private TextView tvWay;
    private TextView tvApplyId;
    private TextView tvRechageTipWait;
    private LinearLayout llWait;
    /**
     * Set only when the order comes back with code 2; finish reads it.
     */
    private boolean isRechargeFail;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_rechge_pay_result;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        payWay = intent.getStringExtra("PAY_WAY");
        applyid = intent.getStringExtra("APPLY_ID");
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.rechage_result);
    }

    @Override
    protected void initViews() {
        ivRechageResult = findViewById(R.id.iv_rechage_result);
        tvRechageResult = findViewById(R.id.tv_rechage_result);
        tvRechageTip = findViewById(R.id.tv_rechage_tip);
        tvMoney = findViewById(R.id.tv_money);
        tvWay = findViewById(R.id.tv_way);
        tvApplyId = findViewById(R.id.tv_apply_id);
        tvRechageTipWait = findViewById(R.id.tv_rechage_tip_wait);
        llWait = findViewById(R.id.ll_wait);

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);

    }

    public static void startRechagePayResultActivity(Activity activity, String payWay, String applyid) {
        Intent intent = new Intent(activity, RechagePayResultActivity.class);
        intent.putExtra("PAY_WAY", payWay);
        intent.putExtra("APPLY_ID", applyid);
        activity.startActivity(intent);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getOrderState();
    }

    private void getOrderState() {
        Map<String, String> map = new HashMap<>();
        // The apply id taken from the launching Intent is the only query parameter.
        map.put("applyid", applyid);
        subscribe(HttpManager.getInstance().createApi(RechargeApi.class).getPayOrderState(map), new HttpObserver<BaseEntity<RechgeResult>>(getContext()) {
            @Override
            public void onNext(BaseEntity<RechgeResult> value) {
                handleOrderState(value);
            }

            @Override
            public void onHttpError(HttpException exception) {
                handleException(exception);
            }

            public void handleOrderState(BaseEntity<RechgeResult> rechgeResult) {
                handResult(rechgeResult.getData());
            }
        });
    }

    /**
     * Codes 0, 1 and 2 select waiting, success or failure; any other code leaves the header as
     * laid out but still fills the shared fields below.
     */
    private void handResult(RechgeResult rechgeResult) {
        int success = rechgeResult.getSuccess();
        switch (success) {
            case 0:
                tvRechageResult.setText("等待处理");
                ivRechageResult.setImageResource(R.drawable.rechge_wait);
                tvRechageTip.setText("完成支付后请留意账户余额变动，若充值遇到");
                llWait.setVisibility(View.VISIBLE);
                tvRechageTipWait.setText("问题，可联系客服处理");
                break;
            case 1:
                tvRechageResult.setText("充值成功");
                ivRechageResult.setImageResource(R.drawable.rechge_success);
                tvRechageTip.setVisibility(View.GONE);
                // Posts this action string through EventBusHelper so subscribers can react to a
                // completed recharge.
                EventBusHelper.postEvent("com.tips.action.recharge_success");
                break;
            case 2:
                tvRechageResult.setText("充值失败");
                ivRechageResult.setImageResource(R.drawable.rechge_fail);
                tvRechageTip.setText("系统正在升级，请稍后重试");
                isRechargeFail = true;
                UmengHelper.recordEvent(getContext(),"gmsb");
                break;
        }
        tvWay.setText(payWay);
        tvApplyId.setText(applyid);
        // The amount is shown after a yuan sign, for example "¥ 50.0" for a money value of 50.0.
        String s = "¥ " + rechgeResult.getMoney();
        tvMoney.setText(s);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (CallThrottle.isFastClick(id)) return;
        if (id == R.id.btn_sure) {
            finish();
        } else if (id == R.id.tv_service) {
            // Opens the customer service URL from config as a help-centre page.
            NavigationUtils.openWebPageWithDesc("帮助中心", UrlConfig.getInstance().getCustomerServiceUrl(), false);
        }
    }

    @Override
    public void finish() {
        // The failure event is recorded however the screen closes, whether through the confirm
        // button or any other call to finish.
        if (isRechargeFail) {
            UmengHelper.recordEvent(getContext(),"tyfh");
        }
        super.finish();
    }
}
