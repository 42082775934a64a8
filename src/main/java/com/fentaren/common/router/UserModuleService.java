/*
 * ARouter provider for signing in from a BaseActivity with a saved login record, and for signing
 * out with optional flags to open login and finish afterwards.
 */
package com.fentaren.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.db.LoginRecordEntity;

/**
 * 用户功能模块
 */
public interface UserModuleService extends IProvider {

    void logout(BaseActivity context);

    void login(BaseActivity context, LoginRecordEntity loginRecord);

    void logout(BaseActivity context, boolean gotoLogin);

    void logout(BaseActivity context, boolean gotoLogin, boolean finishAfter);

}
