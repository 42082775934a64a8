/*
 * ARouter provider for startup work: the audit-state check and loading the push, startup and
 * deprecated union configuration.
 */
package com.fentaren.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface StartTaskService extends IProvider {

    void checkAuditState();

    void loadPushConfig();

    void loadStartupConfig();

    @Deprecated
    void loadUnionConfig();

}
