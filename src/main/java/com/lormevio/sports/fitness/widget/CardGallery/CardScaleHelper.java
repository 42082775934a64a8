/*
 * Follows horizontal scrolling of one RecyclerView to keep a current card index, scale that card
 * and its two neighbours vertically, and drive the snap helper's noNeedToScroll flag.
 * attachToRecyclerView registers a listener that adds each dx to scrolledDistance and then
 * recomputes the index and the scales. It also posts a measurement that derives itemDistance from
 * the laid-out width and scrolls to currentPosition. The setters for position and padding only
 * count if called before that posted measurement runs.
 */
package com.lormevio.sports.fitness.widget.CardGallery;

import com.pelrorex.tryfits.common.utils.DensityUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardScaleHelper {
    private RecyclerView recyclerView;
    private CardLinearSnapHelper snapHelper = new CardLinearSnapHelper();
    private int currentPosition;
    private int cardWidth;
    private int recyclerWidth;


    //缩放比例
    private float minScale = 1f;

    private int startPadding=15;
    private int endPadding=15;
    //每一次滚动的距离
    private int itemDistance;
    /**
     * Running sum of dx since attaching, so it matches the real offset only when the list started
     * at its beginning.
     */
    private int scrolledDistance;
    private Context context;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle the flag is set only when the sum sits exactly at 0 or at the last
                // card's step, for example 3840 with 960 px steps and 5 items; any other state
                // clears it so snapping works normally.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到头或尾
                    snapHelper.noNeedToScroll = scrolledDistance == 0 || scrolledDistance == getDistanceForPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    snapHelper.noNeedToScroll = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The index is updated before the scale so updateScale measures against the new
                // current card.
                scrolledDistance += dx;
                updateCurrentPosition();
                updateScale();
            }
        });

        // The width is read in a posted runnable because getWidth is 0 until the view has been
        // laid out.
        initWidth();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    private void initWidth() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                //现在父容器的宽度
                recyclerWidth = recyclerView.getWidth();
                //子view的的宽度 = 父容器的宽度 - 边距*2  cardWidth
                cardWidth = recyclerWidth - DensityUtils.dpToPx(context, (startPadding+endPadding)*2);
                // Adjacent cards are taken to be one card width apart; for a 1080 px list and the
                // default paddings that is 1080 minus 60 dp converted to pixels.
                itemDistance = cardWidth;
                // Moves to the currentPosition set before attaching and applies the starting scale
                // once widths are known.
                recyclerView.smoothScrollToPosition(currentPosition);
                updateScale();
            }
        });
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取每个position滑动到屏幕中心对应的位移
     */
    private int getDistanceForPosition(int position) {
        return itemDistance * position;
    }

    private void updateCurrentPosition() {
        // itemDistance stays 0 until the posted measurement runs, and this return prevents a
        // division by zero.
        if (itemDistance <= 0) return;
        // The index moves only once the sum is a full step away from the current card's offset,
        // then becomes the integer quotient: with 960 px steps at position 0, a sum of 1000 gives
        // 1000/960 = 1; going back to 500 leaves it at 1 since 460 is under a step.
        if (Math.abs(scrolledDistance - currentPosition * itemDistance) >= itemDistance) {
            currentPosition = scrolledDistance / itemDistance;
        }
    }

    private void updateScale() {
        // Fraction of a step the list is away from the current card, floored at 0.0001; with sum
        // 1240, index 1 and step 960 it is about 0.29, and with minScale 0.8 the neighbours get
        // about 0.86 while the middle card gets about 0.94.
        double cardOffset = Math.max(1.0 * Math.abs(scrolledDistance - currentPosition * itemDistance) / itemDistance, 0.0001);
        float leftScale = (float) cardOffset;

        //前一个Item缩小
        View left = null;
        // Neighbours are only looked up inside the adapter's range, and findViewByPosition returns
        // null for cards not laid out, hence the null checks below.
        if (currentPosition > 0) {
            left = recyclerView.getLayoutManager().findViewByPosition(currentPosition - 1);
        }

        View middle = recyclerView.getLayoutManager().findViewByPosition(currentPosition);

        View right = null;
        if (currentPosition < recyclerView.getAdapter().getItemCount() - 1) {
            right = recyclerView.getLayoutManager().findViewByPosition(currentPosition + 1);
        }

        if (left != null) {
            left.setScaleY((1 - minScale) * leftScale + minScale);
        }

        if (middle != null) {
            middle.setScaleY((minScale - 1) * leftScale + 1);
        }

        if (right != null) {
            right.setScaleY((1 - minScale) * leftScale + minScale);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
    }
}
