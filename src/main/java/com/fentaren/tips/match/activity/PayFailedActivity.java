/*
 * Shows a failed payment. handleIntent stores the "balance" and "expenses" extras as strings.
 * initViews shows them as coin amounts. The pay button then opens the "/recharge/coin" route.
 */
package com.fentaren.tips.match.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.match.R;

/**
 * 支付失败页面
 */
@Route(path = "/match/payfailed")
public class PayFailedActivity extends BaseMVPActivity implements View.OnClickListener {

    private String balance;
    private String expenses;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay_failed;
    }

    @Override
    protected CharSequence title() {
        return StringUtils.getString(R.string.str_pay_fail);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        balance = intent.getStringExtra("balance");
        // Either field is null if the caller did not put that extra.
        expenses = intent.getStringExtra("expenses");
    }

    @Override
    protected void initViews() {
        TextView tvPay = findViewById(R.id.tv_pay);
        TextView tvBalance = findViewById(R.id.tv_balance);

        tvPay.setOnClickListener(this);
        findViewById(R.id.bt_pay).setOnClickListener(this);

        // For example, expenses "30" shows "30收米币", while a missing extra shows "null收米币".
        tvPay.setText(String.format("%s收米币", expenses));
        // balance must be numeric text, because Double.parseDouble throws on null or non-numeric
        // input and would abort initViews.
        String str = MatchFormatUtils.formatIncomeCoin(Double.parseDouble(balance));
        // An empty formatted result falls back to the literal zero amount.
        tvBalance.setText(TextUtils.isEmpty(str) ? "0收米币" : str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only bt_pay acts; tv_pay is also registered, but its clicks pass through with nothing
        // done.
        if (id == R.id.bt_pay) {
            ARouter.getInstance().build("/recharge/coin").navigation();
            // Finishing removes this screen, so leaving the recharge page does not return to it.
            finish();
        }
    }
}
