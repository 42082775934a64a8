/*
 * Looks up the StartTaskService provider through ARouter and calls its four tasks one after
 * another; when no provider is found it returns without doing anything.
 */
package com.fentaren.common.service;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.router.StartTaskService;

/**
 * 开机页的异步任务: 通过ARouter取得StartTaskService并执行它的各项任务
 */
public class TipsStartTaskService {

    public static void startService() {
        StartTaskService service = ARouter.getInstance().navigation(StartTaskService.class);
        if (service == null) {
            return;
        }
        service.checkAuditState();
        service.loadStartupConfig();
        service.loadUnionConfig();
        service.loadPushConfig();
    }
}
