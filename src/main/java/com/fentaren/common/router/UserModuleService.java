package com.fentaren.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.db.LoginRecordEntity;

/**
 * 用户功能模块
 */
public interface UserModuleService extends IProvider {

    /**
     * Every user-module entry point takes a BaseActivity, not a plain Context.
     */
    void openUserCenter(BaseActivity context);

    void showUserInfo(BaseActivity context, LoginRecordEntity loginRecord);

    void setLoginRequired(BaseActivity context, boolean flag);

    void refreshUserState(BaseActivity context, boolean enable, boolean animate);

}
