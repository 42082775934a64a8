/*
 * Registers a PushTaskService at the ARouter path /push/service/pushtask so other modules can
 * reach push features by route. The alias, enable/disable and app-start calls forward directly to
 * PushHelper.
 */
package com.fentaren.tips.push.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.router.PushTaskService;
import com.fentaren.tips.push.helper.PushHelper;

@Route(path = "/push/service/pushtask")
public class PushTaskServiceImpl implements PushTaskService {

    /**
     * initPush and init perform no work in this implementation.
     */
    @Override
    public void initPush(Context context) {
    }


    @Override
    public void init(Context context) {
    }


    @Override
    public void setPushAlias(Context context, String uid) {
        // The uid is passed unchanged as the alias.
        PushHelper.addAlias(context, uid);
    }


    @Override
    public void removePushAlias(Context context, String uid) {
        PushHelper.removeAlias(context, uid);
    }


    @Override
    public void enablePush(Context context, String uid) {
        PushHelper.enablePush(context, uid);
    }


    @Override
    public void disablePush(Context context, String uid) {
        PushHelper.disablePush(context, uid);
    }


    @Override
    public void notifyAppStart(Context context) {
        PushHelper.notifyAppStart(context);
    }
}
