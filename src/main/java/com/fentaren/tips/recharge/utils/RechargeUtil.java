/*
 * Drives a top-up from choosing a payment method through to reporting the outcome. setAmount
 * stores the amount and fetches the pay methods; the response fills rechargeWays and opens a
 * bottom popup whose PayWayAdapter calls back onSelect. onSelect either opens the bank card screen
 * or creates an order through startPay and createOrder, after which handlePayOrder launches
 * WeChat, a hidden WebView or the routed web page, depending on payWayId and payType. Outcomes
 * arrive through URL interception in the WebView, through EventBus messages in onEventMainThread,
 * and through onResume, which queries the order by applyId after an Alipay hand-off. The context
 * should be a BaseActivity, because activity feeds the popups and launches; onDestroy releases
 * these references.
 */
package com.fentaren.tips.recharge.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.PayWayAdapter;
import com.fentaren.common.adapter.PayWayHeaderAdapter;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.dialog.LoadingDialog;
import com.fentaren.common.entity.PayWayResult;
import com.fentaren.common.entity.PrepayContent;
import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.entity.RechargeWay;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.UrlUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.activity.BankCardListActivity;
import com.fentaren.tips.recharge.activity.RechagePayResultActivity;
import com.fentaren.tips.recharge.entity.RechgeResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Observes the host's lifecycle, receives the pay-method selection from PayWayAdapter, and
 * receives EventBus messages with Integer payloads.
 */
public class RechargeUtil implements android.arch.lifecycle.LifecycleObserver, PayWayAdapter.PayWaySelectListener, EventCallback<Integer> {
    private WebView webView;
    private double amount;
    private BaseActivity activity;
    private Context context;
    private BottomPopupWindow payPopup;
    private List<RechargeWay> rechargeWays;
    private LoadingDialog loadingDialog;
    /**
     * Display name of the chosen method; set in onSelect and handlePayOrder and passed to the
     * result screen by onPayFinished.
     */
    private String payWayName;
    /**
     * Id of the last created order, used by the resume query and the result screen; it stays null
     * until an order request succeeds.
     */
    private String applyId;
    /**
     * Set only when the WebView hands an alipay URL to another app; onResume consumes it once.
     */
    private boolean waitingForReturn = false;
    /**
     * When true, returning from Alipay opens the result screen without querying the order state,
     * and a mini-program success event opens it in addition to notifying the listener.
     */
    private boolean autoNavigateToResult = false;
    private RechargeResultListener resultListener;

    /**
     * activity is set only when context is a BaseActivity. EventBus registration happens here; the
     * matching unregister is in onDestroy, which only runs automatically when context is a
     * LifecycleOwner.
     */
    public RechargeUtil(Context context, RechargeResultListener rechargeResultListener) {
        this.context = context;
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
        EventBusHelper.register(this);
        if (context instanceof android.arch.lifecycle.LifecycleOwner) {
            android.arch.lifecycle.LifecycleOwner lifecycleOwner = (android.arch.lifecycle.LifecycleOwner) context;
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        resultListener = rechargeResultListener;
    }

    /**
     * Same wiring as the two-argument constructor, plus the flag read in onResume and
     * onEventMainThread.
     */
    public RechargeUtil(Context context, RechargeResultListener rechargeResultListener, boolean autoNavigateToResult) {
        this(context, rechargeResultListener);
        this.autoNavigateToResult = autoNavigateToResult;
    }

    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        LogUtils.error("RechargeUtil", "lifecycle.onCreate()");
    }

    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.error("RechargeUtil", "lifecycle.onResume()");
        // The flag is cleared before acting, so each Alipay hand-off leads to one result check
        // rather than one per later resume.
        if (isWaitingForReturn()) {
            setWaitingForReturn(false);
            if (autoNavigateToResult)
                onPayFinished();
            else
                queryRechargeResult(getApplyId());
        }
    }

    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.error("RechargeUtil", "lifecycle.onDestroy()");
        // Destroys the reused payment WebView. Any exception is printed, so the reference clearing
        // and the EventBus unregister below still run.
        if (null != webView) {
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context = null;
        activity = null;
        loadingDialog = null;
        payPopup = null;
        // Unregistering stops onEventMainThread, which reads activity, from running on this
        // destroyed instance.
        EventBusHelper.unregister(this);
    }

    /**
     * 设置充值金额
     *
     * @param amount 充值金额
     */
    public void setAmount(double amount) {
        // The amount is stored first so that createOrder and the bank card screen, both reached
        // after the user picks a method, read this value. Each call fetches the methods again and
        // opens a new popup.
        this.amount = amount;
        requestPayWays();
    }

    /**
     * 显示支付选择弹窗
     */
    private void showPayPopup() {
        // A new popup and list are built on every call, replacing payPopup, so onSelect dismisses
        // the most recent one.
        payPopup = new BottomPopupWindow(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        VirtualLayoutManager lm = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(lm);
        DelegateAdapter delegateAdapter = new DelegateAdapter(lm, true);
        recyclerView.setAdapter(delegateAdapter);
        LinearLayoutHelper helper = new LinearLayoutHelper();
        PayWayAdapter adapter = new PayWayAdapter(helper, rechargeWays, payPopup, this);
        // The header adapter is added before the method list so it renders above it.
        delegateAdapter.addAdapter(new PayWayHeaderAdapter());
        delegateAdapter.addAdapter(adapter);
        payPopup.setCustomView(recyclerView);
        payPopup.show();
    }

    private void requestPayWays() {
        HttpManager.getInstance().createApi(RechargeApi.class).getRechargeList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<PayWayResult>>(context, false, true) {
                    @Override
                    public void onNext(BaseEntity<PayWayResult> baseEntity) {
                        handleResponse(baseEntity);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // A network failure both shows a toast and reports false; a response with
                        // isSuccess false only shows its message.
                        showRechargeFailed();
                        if (resultListener != null)
                            resultListener.onRechargeResult(false);
                    }

                    public void handleResponse(BaseEntity<PayWayResult> baseEntity) {
                        if (baseEntity.isSuccess()) {
                            // Only the bank section's list becomes rechargeWays, which both
                            // saveCardBankIds and the popup read.
                            rechargeWays = baseEntity.getData().getBank().getList();
                            saveCardBankIds();
                            // 显示弹窗
                            showPayPopup();
                        } else {
                            ToastUtils.show(baseEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * 保存银行卡支付方式的信用卡和借记卡银行id
     */
    private void saveCardBankIds() {
        if (null != rechargeWays && rechargeWays.size() > 0) {
            for (RechargeWay w : rechargeWays) {
                // Method id "3" is the bank card method, as onSelect shows. Its credit and debit
                // bank ids go to shared preferences under fixed keys; if there are several such
                // entries, the last one wins.
                if ("3".equals(w.getId())) {
                    UrlConfig.getInstance().getPreferences()
                            .edit()
                            .putString("recharge_card_xingyong", w.getCreditBankId())
                            .putString("recharge_card_jieji", w.getDebitBankId())
                            .apply();
                }
            }
        }
    }

    private void showRechargeFailed() {
        ToastUtils.show("充值失败，请稍后重试");
    }

    /**
     * 选择支付方式后调起充值，1：微信支付，2：支付宝支付，3：银行卡支付，4：京东钱包支付
     *
     * @param payWayId 支付方式 1：微信，2：支付宝，3：银行卡，4：京东钱包
     * @param payType  支付方式类型
     * @param bankId   银行id
     * @param channel  充值渠道
     * @param product  充值产品
     * @param key      充值key
     */
    @Override
    public void onSelect(String payWayId, String payType, String bankId, String channel, String product, String key) {
        // The popup is dismissed before routing, so it closes whatever the choice; an id outside
        // "1" to "4" then does nothing more.
        if (null != payPopup) {
            payPopup.dismiss();
        }
        switch (payWayId) {
            case "1":
                payWayName = "微信支付";
                // 进行充值的网络请求
                startPay(bankId, channel, product, key, payWayId, payType);
                break;
            case "2":
                payWayName = "支付宝支付";
                // 进行充值的网络请求
                startPay(bankId, channel, product, key, payWayId, payType);
                break;
            case "3":
                payWayName = "银行卡支付";
                // Bank card payments skip createOrder here and pass amount, channel, product, key
                // and payType to the bank card list screen; bankId is not passed.
                BankCardListActivity.startMyBankCardActivity(activity, amount, channel, product, key, payType);
                break;
            case "4":
                payWayName = "京东钱包支付";
                // 进行充值的网络请求
                startPay(bankId, channel, product, key, payWayId, payType);
                break;
        }
    }

    private void startPay(String bankId, String channel, String product, String key, String payWayId, String payType) {
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(context);
        // The dialog stays up until a branch of handlePayOrder or the WebView interception
        // dismisses it, or until the order request fails.
        loadingDialog.show();
        // "zfb-yiwen" gets the success page as its callback and every other type gets the result
        // page, whose prefix loadPayWebView watches in order to report success.
        String url = "zfb-yiwen".equals(payType) ? "https://m.recharge.example/paySuccess" : "https://m.recharge.example/#/result";
        createOrder(amount, bankId, url, channel, product, key, payWayId, payType);
    }

    private void createOrder(double amount, String bankId, String webcallbackurl, String channel, String product, String key, String payWayId, String payType) {
        Map<String, String> map = new HashMap<>();
        // The amount is sent as Java's double text, e.g. 50 becomes "50.0". bankid and
        // webcallbackurl are always present (empty when null), while key, channel and product go
        // through MapUtils.putNonEmpty.
        map.put("addMoney", String.valueOf(amount));
        map.put("bankid", StringUtils.nullToEmpty(bankId));
        map.put("webcallbackurl", StringUtils.nullToEmpty(webcallbackurl));
        MapUtils.putNonEmpty(map, "key", StringUtils.nullToEmpty(key));
        MapUtils.putNonEmpty(map, "channel", StringUtils.nullToEmpty(channel));
        MapUtils.putNonEmpty(map, "product", StringUtils.nullToEmpty(product));
        HttpManager.getInstance().createApi(RechargeApi.class).addMoney(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<RechargeOrder>>(context, false) {
                    @Override
                    public void onNext(BaseEntity<RechargeOrder> baseEntity) {
                        handleResponse(baseEntity);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // A failed order request dismisses the loading dialog, shows a toast and
                        // reports false; a business failure only dismisses and shows the toast,
                        // without calling the listener.
                        dismissLoading();
                        showRechargeFailed();
                        if (resultListener != null)
                            resultListener.onRechargeResult(false);
                    }

                    public void handleResponse(BaseEntity<RechargeOrder> baseEntity) {
                        // 下单成功，调起支付
                        if (baseEntity.isSuccess()) {
                            // On success the loading dialog is left showing, and handlePayOrder
                            // decides when to dismiss it.
                            handlePayOrder(baseEntity.getData(), payWayId, payType);
                        } else {
                            dismissLoading();
                            ToastUtils.show(baseEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * 关闭Loading弹窗
     */
    private void dismissLoading() {
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

    private void handlePayOrder(RechargeOrder order, String payWayId, String payType) {
        // applyId is stored before branching, so the resume query and the result screen can refer
        // to this order.
        applyId = order.getApplyId();
        String wxAppId = BuildConfigProvider.getWechatAppId();
        // prepayUrl is read before the zfb-yiwen branch overwrites the order's prepay URL with a
        // local asset, so the original value can still be handed to the page script.
        String prepayUrl = order.getPayParam().getPrepayUrl();
        String prepayHtml = order.getPayParam().getPrepayHtml();
        PrepayContent prepayContent = order.getPayParam().getPrepayContent();

        switch (payWayId) {
            // 微信
            case "1":
                payWayName = "微信支付";
                switch (payType) {
                    // url支付
                    case "url":
                        payWithOrder(order);
                        break;
                    // 微信小程序支付
                    case "xcx":
                        // Launches a WeChat mini-program from the original id and path in the
                        // prepay content.
                        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = prepayContent.getOriginalId();
                        req.path = prepayContent.getPath();
                        req.miniprogramType = 0;
                        wxApi.sendReq(req);
                        // Records which activity class started the mini-program, so
                        // onEventMainThread can ignore success events meant for another page.
                        UrlConfig.getInstance().getPreferences()
                                .edit()
                                .putString("recharge_xcx_event_flag", activity.getClass().getName())
                                .apply();
                        dismissLoading();
                        break;
                    // 微信支付
                    case "yw":
                        // Native WeChat pay: the app is registered, then a PayReq filled field by
                        // field from the server's prepay content is sent.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
                        api.registerApp(wxAppId);
                        PayReq request = new PayReq();
                        request.appId = wxAppId;
                        request.prepayId = prepayContent.getPrepayId();
                        request.partnerId = prepayContent.getPartnerId();
                        request.packageValue = prepayContent.getPackageValue();
                        request.nonceStr = prepayContent.getNonceStr();
                        request.timeStamp = prepayContent.getTimestamp();
                        request.sign = prepayContent.getSign();
                        api.sendReq(request);
                        dismissLoading();
                        break;
                }
                break;
            // 支付宝
            case "2":
                payWayName = "支付宝支付";
                switch (payType) {
                    case "zfb-yiwen":
                        // The WebView loads the bundled alipay_yw.html instead of the server URL;
                        // the original prepayUrl travels in args and is injected by onPageFinished
                        // once the page has loaded.
                        order.getPayParam().setPrepayUrl("file:///android_asset/alipay_yw.html");
                        loadPayWebView(order, payType, prepayUrl);
                        break;
                    case "zfb-formdata":
                        openPayWebPage(prepayHtml, true);
                        dismissLoading();
                        break;
                    case "zfb-duolaimi":
                        // zfb-duolaimi passes an address with isLoadH5Data false, whereas
                        // zfb-formdata and the JD wallet branch pass prepayHtml with true.
                        openPayWebPage(prepayUrl, false);
                        dismissLoading();
                        break;
                    case "url":
                        payWithOrder(order);
                        break;
                }
                break;
            // 京东钱包
            case "4":
                openPayWebPage(prepayHtml, true);
                dismissLoading();
                break;
        }
    }

    /**
     * Opens the routed web screen at /recharge/web; callers pass true with prepayHtml and false
     * with prepayUrl.
     */
    private void openPayWebPage(String url, boolean isLoadH5Data) {
        ARouter.getInstance()
                .build("/recharge/web")
                .withString("url", url)
                .withString("title", StringUtils.getString(R.string.rechage))
                .withBoolean("isLoadH5Data", isLoadH5Data)
                .navigation();
    }

    /**
     * Loads the order's pay URL without extra args, so onPageFinished injects no script.
     */
    private void payWithOrder(RechargeOrder order) {
        loadPayWebView(order);
    }

    private void loadPayWebView(final RechargeOrder order, final String... args) {
        // The WebView is created once, on the application context, and reused for later orders
        // until onDestroy destroys it.
        if (null == webView) {
            webView = new WebView(context.getApplicationContext());
            WebViewUtils.initSettings(webView);
        }
        // A fresh client is set on each load so it captures this call's args.
        webView.setWebViewClient(new ErrorWebViewClient(activity.getMvpViewHelper()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // weixin URLs go to the system as ACTION_VIEW intents; if no app handles them, a
                // toast asks the user to install WeChat.
                if (url.startsWith("weixin")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show("请安装最新版微信！");
                    }
                } else if (url.startsWith("alipay")) {
                    // 使用支付宝客户端支付
                    waitingForReturn = true;
                    try {
                        // The alipay URL is parsed as an intent URI. Adding CATEGORY_BROWSABLE and
                        // clearing the component makes it resolve by action and data to activities
                        // that accept browsable links, not to an explicit component named in the
                        // URI.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show("请安装最新版支付宝！");
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                    // Reaching the result page that was sent as webcallbackurl counts as success;
                    // the page is loaded before the listener is told.
                    if (url.startsWith("https://m.recharge.example/#/result"))
                        if (resultListener != null)
                            resultListener.onRechargeResult(true);
                }
                dismissLoading();
                // Returning true for every URL means the WebView never navigates on its own; only
                // the last branch loads the URL explicitly.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only the zfb-yiwen call passes args: payType first, then the original prepay
                // URL.
                if (null != args && args.length > 0 && "zfb-yiwen".equals(args[0])) {
                    // 转义后作为js字符串参数传入
                    String payUrl = String.valueOf(args[1]).replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:alijswap('" + payUrl + "')");
                }
            }
        });
        webView.setWebChromeClient(new ProgressWebChromeClient(context, null));
        String playUrl = order.getPayParam().getPrepayUrl();
        // The prepay URL goes through UrlUtils.completeUrl with the API URL; an empty result means
        // nothing is loaded.
        String realUrl = UrlUtils.completeUrl(playUrl, UrlConfig.getInstance().getApiUrl(), false);
        if (TextUtils.isEmpty(realUrl))
            return;
        webView.loadUrl(realUrl);
    }

    /**
     * 充值完成
     */
    public void onPayFinished() {
        // Dismisses loading, posts the user-info change action on EventBus, and opens the result
        // screen with the method name and applyId.
        dismissLoading();
        EventBusHelper.postEvent("com.tips.action.change_user_infor");
        RechagePayResultActivity.startRechagePayResultActivity(activity, payWayName, applyId);
    }

    public boolean isWaitingForReturn() {
        return waitingForReturn;
    }

    public void setWaitingForReturn(boolean waitingForReturn) {
        this.waitingForReturn = waitingForReturn;
    }

    public String getApplyId() {
        return applyId;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> event) {
        String tag = event.getAction();
        //充值成功
        if ("com.tips.action.recharge_success_xcx".equals(tag)) {
            //结合标志判断事件是否属于当前页面
            String flag = UrlConfig.getInstance().getPreferences().getString("recharge_xcx_event_flag", "");
            // The mini-program success event is acted on only if the stored flag names this
            // instance's activity class, so a flag written by one page is ignored by another
            // page's instance.
            boolean eventWanted = flag.equals(activity.getClass().getName());
            if (eventWanted) {
                if (autoNavigateToResult)
                    onPayFinished();
                resultListener.onRechargeResult(true);
            }
        } else if ("com.tips.action.recharge_success".equals(tag)) {
            // The plain success action reaches the listener of every registered instance, with no
            // flag check.
            resultListener.onRechargeResult(true);
        }
    }

    /**
     * 请求充值结果查询接口
     */
    private void queryRechargeResult(String applyId) {
        Map<String, String> hashMap = new HashMap<>();
        // Asks the server for the state of the order that was created last.
        hashMap.put("applyid", applyId);
        HttpManager.getInstance().createApi(RechargeApi.class).getPayOrderState(hashMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<BaseEntity<RechgeResult>>(context) {
                    @Override
                    public void onNext(BaseEntity<RechgeResult> entity) {
                        handleResponse(entity);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // Errors are only printed, and the listener is not called.
                        httpException.printStackTrace();
                    }

                    public void handleResponse(BaseEntity<RechgeResult> baseEntity) {
                        if (baseEntity.isSuccess() && null != baseEntity.getData())
                            handleQueryResult(baseEntity.getData());
                    }
                });
    }

    /**
     * 充值结果查询返回
     */
    private void handleQueryResult(RechgeResult rechgeResult) {
        // Only a success value of 1 reaches the listener, with true; any other value leaves it
        // uncalled.
        switch (rechgeResult.getSuccess()) {
            // 1:成功
            case 1:
                resultListener.onRechargeResult(true);
                break;
        }
    }

    /**
     * 充值结果回调
     */
    public interface RechargeResultListener {
        void onRechargeResult(boolean success);
    }

}
