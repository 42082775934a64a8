package com.fentaren.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Startup task hooks, obtained through ARouter like the other router services.
 */
public interface StartTaskService extends IProvider {

    void initTasks();

    void runLegacyTask();

    void runAsyncTasks();

    @Deprecated
    void runDelayedTasks();

}
