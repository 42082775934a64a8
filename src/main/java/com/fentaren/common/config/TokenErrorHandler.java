/*
 * Turns a failed HTTP call whose cause is a token check into a forced logout. It shows the server
 * message, announces the logout as an event, then either hands off to the user module or clears
 * the saved token and opens the login route itself. Any other cause is ignored.
 */
package com.fentaren.common.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.R;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.constants.BroadcastActions;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.http.exception.TokenCheckException;
import com.fentaren.common.router.UserModuleService;

public class TokenErrorHandler {

    public static void handleTokenError(Context context, HttpException exception) {
        Throwable throwable = exception.getCause();
        // A null cause or a cause of any other type fails this test, so the method returns without
        // doing anything.
        if (throwable instanceof TokenCheckException) {
            BaseEntity baseEntity = ((TokenCheckException) throwable).getEntity();
            if (!TextUtils.isEmpty(baseEntity.getMessage())) {
                Toast.makeText(context, baseEntity.getMessage(), Toast.LENGTH_SHORT).show();
            }
            //token过期， 清除
            UserModuleService userModuleService = ARouter.getInstance().navigation(UserModuleService.class);
            // Posted before the branch is chosen, so listeners hear about the logout on both
            // paths.
            EventBusHelper.postEvent(BroadcastActions.LOGOUT_SUCCESSFUL);
            // logout needs a BaseActivity, so a plain Context or a missing user module
            // takes the fallback.
            if (userModuleService != null && context instanceof BaseActivity){
                userModuleService.logout((BaseActivity)context, true, false);
            } else  {
                // Both token fields are nulled before the login screen opens.
                UrlConfig.getInstance().saveUserToken(null, null);
                // FLAG_ACTIVITY_NEW_TASK lets the login screen start from a Context that is not an
                // Activity; the exit animation of 0 means none.
                ARouter.getInstance()
                        .build("/user/login")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withTransition(R.anim.slide_in_from_bottom, 0)
                        .navigation(context);
            }
        }
    }

}
