/*
 * Exposes startup tasks as an ARouter service at "/app/service/start", forwarding each call to a
 * single StartTaskPresenter. The presenter is created on the first task call rather than in init,
 * and this instance reuses it for all later calls.
 */
package com.fentaren.tips.android.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.router.StartTaskService;
import com.fentaren.tips.android.presenter.StartTaskPresenter;

@Route(path = "/app/service/start")
public class StartTaskServiceImpl implements StartTaskService {

    private StartTaskPresenter presenter;

    /**
     * Left empty because getPresenter creates the presenter on demand, so the task methods do not
     * depend on init having run.
     */
    @Override
    public void init(Context baseContext) {

    }

    @Override
    public void checkAuditState() {
        getPresenter().checkAuditState();
    }

    @Override
    public void loadStartupConfig() {
        getPresenter().loadStartupConfig();
    }

    @Override
    public void loadUnionConfig() {
        getPresenter().loadUnionConfig();
    }

    @Override
    public void loadPushConfig() {
        getPresenter().loadPushConfig();
    }

    /**
     * Creates the presenter on first use and returns the same one afterwards.
     */
    private StartTaskPresenter getPresenter() {
        if (null == presenter) {
            presenter = new StartTaskPresenter();
        }
        return presenter;
    }
}
