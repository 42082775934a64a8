package com.fentaren.tips.push.receiver;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * 魅族推送接受器，继承{@link UmengMeizuPushReceiver}
 *
 */
public class MeiZuReceiver extends UmengMeizuPushReceiver {
}
