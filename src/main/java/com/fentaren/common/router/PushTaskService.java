package com.fentaren.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Push operations exposed as an ARouter provider; callers obtain the implementation through
 * ARouter.
 */
public interface PushTaskService extends IProvider {


    void stopPush(Context context);

    void setPushTag(Context context, String cid);

    void deletePushTag(Context context, String cid);

    void sendNotification(Context context, String message);


    void setPushAlias(Context context, String userId);


    void initPush(Context context);

}
