/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to an IWXAPI built with the
 * configured app id and closes at once if the SDK does not handle it. onResp posts one recharge
 * event for a mini-program return and another for a successful WeChat Pay, then finishes.
 * onActivityResult also forwards results to the Umeng share API.
 */
package com.fentaren.tips.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.event.EventBusHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, BuildConfigProvider.getWechatAppId());
        // A false result means the intent is not a WeChat callback, so there is nothing to wait
        // for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /**
     * Incoming requests from WeChat are ignored, and the activity stays open until a response or
     * finish.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any mini-program response posts the event regardless of errCode, and the early return
        // skips the payment check.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            EventBusHelper.postEvent("com.tips.action.recharge_success_xcx");
            finish();
            return;
        }
        // Failed or cancelled payments post no event and only close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBusHelper.postEvent("com.tips.action.recharge_success");
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
