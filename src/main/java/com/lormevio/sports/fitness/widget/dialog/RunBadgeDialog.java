/*
 * Passes every argument unchanged to BadgeDialog and declares nothing else, so all its look and
 * behaviour come from that class.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lormevio.sports.fitness.data.response.keepRunBadge;
import com.pelrorex.tryfits.common.data.ResponseDatas.keepTrainBadge;

/**
 * 尚未点亮的健身/跑步徽章
 */
public class RunBadgeDialog extends BadgeDialog {

    public RunBadgeDialog(@NonNull Activity activity, String userName, String avatarUrl, boolean isTrainMode, keepTrainBadge trainBadge, keepRunBadge runBadge) {
        super(activity, userName, avatarUrl, isTrainMode, trainBadge, runBadge);
    }
}
