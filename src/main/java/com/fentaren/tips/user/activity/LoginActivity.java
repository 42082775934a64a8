/*
 * Hosts the login screen and swaps a fragment into fl_login_content: LoginHasCacheFragment for a
 * known phone number, LoginNoCacheFragment otherwise. When opened from a page that already has the
 * phone number, handleIntent shows that fragment straight away and loadData skips the presenter's
 * login record lookup. Otherwise setPageContent picks the fragment. startLogin encodes the
 * password with StringCodec and calls either a plain login or, when a platform extra was given, a
 * third-party login. handleLoginResult stores a LoginRecordEntity through LoginHelper, sets
 * RESULT_OK, resumes the ActionChain interceptor and finishes.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.action.ActionChain;
import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.LoginContract;
import com.fentaren.tips.user.fragment.LoginHasCacheFragment;
import com.fentaren.tips.user.fragment.LoginNoCacheFragment;
import com.fentaren.tips.user.presenter.LoginPresenter;
import com.fentaren.tips.user.utils.LoginHelper;

import java.io.Serializable;
import java.util.Map;

@Route(path = "/user/login")
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements LoginContract.LoginView, LoginHasCacheFragment.OtherLoginListener, LoginNoCacheFragment.QuickLoginListener {


    /**
     * When true, handleIntent shows the fragment at once and loadData does not load the login
     * record.
     */
    boolean isFromHasPhnNumPage;
    boolean needClearActivitys;//清除任务栈
    public static final String NEED_CLEAR_ACTIVITYS = "needClearActivitys";
    public static final String IS_FROM_HAS_PHN_NUM_PAGE = "isFromHasPhnNumPage";
    KeyboardPaddingHelper keyboardPatchTips;
    String phnNum;
    /**
     * plateform decides the login type in startLogin; plateName and datas are read only when it is
     * non-empty.
     */
    String plateform;
    String plateName;

    Map<String, String> datas;

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
        // Back resets the interceptor chain, whereas a successful login calls proceed on it
        // instead.
        ActionChain.Interceptor.INSTANCE.reset();
    }

    @Override
    protected void onDestroy() {
        // Detaches the helper that initViews attached and releases the input method reference
        // before base teardown.
        keyboardPatchTips.detach();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected void initViews() {
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.ll_root));
        keyboardPatchTips.attach();
    }

    @Override
    protected void loadData() {
        // The fragment is already chosen in handleIntent, so no record lookup is needed.
        if (isFromHasPhnNumPage) {
            return;
        }
        getPresenter().loadLoginRecord();
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        isFromHasPhnNumPage = intent.getBooleanExtra(IS_FROM_HAS_PHN_NUM_PAGE, false);
        needClearActivitys = intent.getBooleanExtra(NEED_CLEAR_ACTIVITYS, false);
        if (isFromHasPhnNumPage) {
            phnNum = intent.getStringExtra("PHONE_NUM");
            // An empty number here falls back to LoginNoCacheFragment inside switchToQuickLogin.
            switchToQuickLogin(phnNum);
        }
        plateform = intent.getStringExtra("PLATEFORM");
        // The platform extras are read only when a platform is given. startLogin uses the same
        // check to choose the third-party login.
        if (!TextUtils.isEmpty(plateform)) {
            plateName = intent.getStringExtra("PLATEFORM_NAME");
            // Unchecked cast of the serialized map written as "DATA" by
            // startLoginActivityFromThirdLogin.
            datas = (Map<String, String>) intent.getSerializableExtra("DATA");
        }
    }

    @Override
    public void setPageContent(boolean hasLoginCache, String phnNum) {
        // Same fragment choice as switchToQuickLogin, but without the slide animation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_content,
                hasLoginCache ? LoginHasCacheFragment.newInstance(phnNum).setOtherLoginListener(LoginActivity.this) : new LoginNoCacheFragment().setQuickLoginListener(LoginActivity.this)).commit();

    }

    @Override
    public void switchToQuickLogin(String phnNum) {
        // An empty phnNum selects the no-cache fragment; any other value opens the cached-number
        // fragment for it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in,
                        R.anim.push_left_out)
                .replace(R.id.fl_login_content,
                        TextUtils.isEmpty(phnNum) ? new LoginNoCacheFragment().setQuickLoginListener(LoginActivity.this)
                                : LoginHasCacheFragment.newInstance(phnNum).setOtherLoginListener(LoginActivity.this)).commit();
    }

    @Override
    public void switchToOtherLogin() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in,
                        R.anim.push_left_out)
                .replace(R.id.fl_login_content,
                        new LoginNoCacheFragment().setQuickLoginListener(LoginActivity.this)).commit();
    }


    @Override
    public void handleLoginResult(UserLoginResult loginResult) {
        ToastUtils.show("登录成功");
        ActivityUtils.hideKeyboard(getContext());
        // The record stores the current time in milliseconds, the token in its tag and the app id
        // in its remark before LoginHelper.login receives it.
        LoginRecordEntity cache = new LoginRecordEntity(null, loginResult.getNickid(),
                loginResult.getHeadImgPath(), loginResult.getPhone(), loginResult.getCustomid()
                , System.currentTimeMillis());
        cache.setTag(loginResult.getToken());
        cache.setRemark(loginResult.getAppid());
        LoginHelper.login(getContext(), cache);
        // When requested, opens /app/main in a cleared new task before this page finishes.
        if (needClearActivitys) {
            ARouter.getInstance().build("/app/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation(LoginActivity.this);
        }
        setResult(Activity.RESULT_OK);
        ActionChain.Interceptor.INSTANCE.proceed();
        finish();
    }


    /***************** 处理登录的方式 ***********************/

    public void startLogin(String phnNum, String pwd) {
        // No platform extra means a plain login; otherwise the platform name and data map go to
        // the third-party login.
        if (TextUtils.isEmpty(plateform)) {
            getPresenter().login(phnNum, StringCodec.encode(pwd.getBytes()));
        } else {
            getPresenter().loginWithThirdParty(phnNum, StringCodec.encode(pwd.getBytes()), plateform, plateName, datas);
        }
    }

    /**************
     * 启动登录界面的参数信息
     *******************************/
    public static void startLoginActivity(Activity activity, boolean isFromHasPhnNumPage, String phnNum, boolean needClearActivitys) {
        // No platform extras are set here, so logins started this way use the plain path.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(IS_FROM_HAS_PHN_NUM_PAGE, isFromHasPhnNumPage);
        intent.putExtra(NEED_CLEAR_ACTIVITYS, needClearActivitys);
        intent.putExtra("PHONE_NUM", phnNum);
        activity.startActivity(intent);
    }

    /**
     * Closes the calling activity; NEED_CLEAR_ACTIVITYS is not put, so it reads as false.
     */
    public static void startLoginActivityFromThirdLogin(Activity activity, boolean isFromHasPhnNumPage, String phnNum, String plateform, String plateformName, Map<String, String> data) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(IS_FROM_HAS_PHN_NUM_PAGE, isFromHasPhnNumPage);
        intent.putExtra("PHONE_NUM", phnNum);
        intent.putExtra("PLATEFORM", plateform);
        intent.putExtra("PLATEFORM_NAME", plateformName);
        intent.putExtra("DATA", (Serializable) data);
        activity.startActivity(intent);
        activity.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK returned for request code 0 closes this page too.
        if (resultCode == RESULT_OK && requestCode == 0) {
            finish();
        }
    }
}
