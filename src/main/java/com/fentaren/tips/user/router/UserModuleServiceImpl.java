/*
 * Exposes the user module's login and logout to other modules as an ARouter service registered at
 * this route path. Each method passes straight through to LoginHelper.
 */
package com.fentaren.tips.user.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.router.UserModuleService;
import com.fentaren.tips.user.utils.LoginHelper;

@Route(path = "/user/service/module")
public class UserModuleServiceImpl implements UserModuleService {

    /**
     * Left empty because the service needs no setup; all state lives in LoginHelper's
     * collaborators.
     */
    @Override
    public void init(Context context) {

    }



    @Override
    public void login(BaseActivity activity, LoginRecordEntity recordEntity) {
        LoginHelper.login(activity, recordEntity);
    }

    /**
     * The shorter overloads take LoginHelper's defaults: the one-argument form opens login and
     * finishes, and the two-argument form still finishes.
     */
    @Override
    public void logout(BaseActivity activity) {
        LoginHelper.logout(activity);
    }

    @Override
    public void logout(BaseActivity activity, boolean gotoLogin) {
        LoginHelper.logout(activity,gotoLogin);
    }

    @Override
    public void logout(BaseActivity activity, boolean gotoLogin, boolean finishAfter) {
        LoginHelper.logout(activity, gotoLogin,finishAfter);
    }
}
