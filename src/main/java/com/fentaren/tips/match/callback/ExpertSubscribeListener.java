/*
 * Callback that hands a chosen subscription price and a payment-method string to its listener.
 */
package com.fentaren.tips.match.callback;

import com.fentaren.tips.match.entity.SubscribeInfo;

public interface ExpertSubscribeListener {

    void onExpertSubscribe(SubscribeInfo.SubscribePrice price, String payMethod);

}
