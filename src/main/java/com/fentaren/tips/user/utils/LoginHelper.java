/*
 * Keeps login state in step across the app. login saves the token and app id, caches the record,
 * posts a login event and binds a push alias to the user id. logout clears the token, posts a
 * logout event and unbinds the alias of the first cached record. It then optionally opens the
 * login screen and finishes the activity; the shorter overloads fill the missing flags with true.
 */
package com.fentaren.tips.user.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.router.PushTaskService;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.tips.user.activity.LoginActivity;

public class LoginHelper {
    private static final String TAG = "LoginHelper";

    public static void login(BaseActivity activity, LoginRecordEntity recordEntity) {
        // The tag holds the token and the remark holds the app id, as ThirdPartyLoginPresenter
        // fills them.
        UrlConfig.getInstance().saveUserToken(recordEntity.getTag(), recordEntity.getRemark());
        CacheRecordUtils.save(recordEntity);
        EventBusHelper.postEvent("com.tips.action.login_successful");
        // The push service may not be routed; the null check lets login finish without binding an
        // alias.
        PushTaskService pushTaskService = ARouter.getInstance().navigation(PushTaskService.class);
        if (pushTaskService != null) {
            pushTaskService.setPushAlias(activity, recordEntity.getUserId());
        }
    }

    public static void logout(BaseActivity activity) {
        logout(activity, true, true);
    }

    public static void logout(BaseActivity activity, boolean gotoLogin) {
        logout(activity, gotoLogin, true);
    }

    public static void logout(BaseActivity activity, boolean gotoLogin, boolean finishAfter) {
        /*
        清空登录token数据
         */
        UrlConfig.getInstance().saveUserToken(null, null);

        /*
        设置退出数据状态
         */
        EventBusHelper.postEvent("com.tips.action.logout_successful");
        // The cached record is read but not removed here. It still supplies the user id for
        // unbinding the alias and, in gotoLogin, the phone to prefill.
        LoginRecordEntity entity = CacheRecordUtils.findFirst();
        PushTaskService pushTaskService = ARouter.getInstance().navigation(PushTaskService.class);
        if (pushTaskService != null && entity != null) {
            pushTaskService.removePushAlias(activity, entity.getUserId());
        }

        /*
        退出登录后跳转登录页
         */
        if (gotoLogin) {
            gotoLogin(activity);
        }

        /*
        退出成功关闭当前页
         */
        if (finishAfter) {
            activity.finish();
        }
    }

    public static void gotoLogin(BaseActivity activity) {
        // With no cached record the login screen opens without a remembered phone.
        LoginRecordEntity recordEntity = CacheRecordUtils.findFirst();
        String phone = "";
        if (recordEntity != null) {
            phone = recordEntity.getUserPhone();
        }
        LoginActivity.startLoginActivity(activity, true, phone, false);
    }
}
