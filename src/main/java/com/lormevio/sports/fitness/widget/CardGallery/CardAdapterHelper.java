/*
 * Sizes and spaces the cards of a horizontal RecyclerView so every card is narrower than the
 * parent and the first and last cards are pushed inward by extra margins. Both setItemWidth and
 * decorateItem read the padding and offset fields in dp, so setPadding and setOffset only affect
 * items sized or decorated after they are called.
 */
package com.lormevio.sports.fitness.widget.CardGallery;

import com.pelrorex.tryfits.common.utils.DensityUtils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelrorex.tryfits.common.utils.LogUtils;

public class CardAdapterHelper {

    private int padding = 5;
    private int offset = 15;

    public void setItemWidth(ViewGroup parent, View itemView) {
        final int parentWidth = parent.getMeasuredWidth();
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Card width is the parent width minus twice padding plus offset; with the defaults 5 and
        // 15 that removes 40 dp in total, 20 dp per side.
        lp.width = parentWidth - DensityUtils.dpToPx(itemView.getContext(), (padding + offset) * 2);
        itemView.setLayoutParams(lp);
    }

    public void decorateItem(View itemView, int position, int itemCount) {
        final int paddingPx = DensityUtils.dpToPx(itemView.getContext(), padding);
        itemView.setPadding(paddingPx, 0, paddingPx, 0);
        int leftMarginPx = 0;
        int rightMarginPx = 0;
        // The edge margin of padding plus offset (20 dp by default) equals half of what
        // setItemWidth removed, so with the same values the first and last cards sit centered; a
        // single item (itemCount 1) gets both margins.
        if (position == 0)
            leftMarginPx = paddingPx + DensityUtils.dpToPx(itemView.getContext(), offset);
        if (position == itemCount - 1)
            rightMarginPx = paddingPx + DensityUtils.dpToPx(itemView.getContext(), offset);

        // Middle positions get zero margins, which clears edge margins a recycled view may carry
        // from an earlier position.
        setViewMargins(itemView, leftMarginPx, 0, rightMarginPx, 0);
        LogUtils.log("CardAdapterHelper itemWidth = " + itemView.getLayoutParams().width + " position = " + position);
    }

    private static void setViewMargins(View view, int leftMarginPx, int topMarginPx, int rightMarginPx, int bottomMarginPx) {
        ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        // Unchanged margins return early, skipping setLayoutParams and the layout request it
        // triggers.
        if (lp.leftMargin == leftMarginPx && lp.topMargin == topMarginPx && lp.rightMargin == rightMarginPx && lp.bottomMargin == bottomMarginPx)
            return;
        lp.setMargins(leftMarginPx, topMarginPx, rightMarginPx, bottomMarginPx);
        view.setLayoutParams(lp);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
