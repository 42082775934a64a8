/*
 * Checks login state through UrlConfig and, when asked, opens the /user/login route through
 * ARouter.
 */
package com.fentaren.common.action

import com.alibaba.android.arouter.launcher.ARouter
import com.fentaren.common.config.UrlConfig

class LoginVerifier : Verifier {
    override fun isLoggedIn(): Boolean {
        return UrlConfig.getInstance().isLoggedIn()
    }

    override fun navigateToLogin() {
        ARouter.getInstance().build("/user/login")
                .navigation()
    }
}
