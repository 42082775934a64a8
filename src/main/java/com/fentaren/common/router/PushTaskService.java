/*
 * Declares the push operations other modules reach through ARouter as an IProvider: starting and
 * initialising push, switching it on or off, and setting or removing a per-user alias.
 */
package com.fentaren.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushTaskService extends IProvider {


    void notifyAppStart(Context context);

    void removePushAlias(Context context, String userId);

    void enablePush(Context context, String userId);

    void disablePush(Context context, String userId);


    void setPushAlias(Context context, String userId);


    void initPush(Context context);

}
