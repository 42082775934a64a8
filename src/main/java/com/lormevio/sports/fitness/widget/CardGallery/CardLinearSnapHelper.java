/*
 * Snap helper whose correction can be switched off from outside: while noNeedToScroll is true,
 * calculateDistanceToFinalSnap returns zero on both axes so no snap scroll runs; otherwise
 * LinearSnapHelper's default centering applies. CardScaleHelper sets the flag.
 */
package com.lormevio.sports.fitness.widget.CardGallery;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends LinearSnapHelper {
    //标记是否滚动到头或尾，当滚动到头或者尾时，不修正位置
    public boolean noNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (noNeedToScroll) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
