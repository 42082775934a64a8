/*
 * RecyclerView whose fling clamps each axis's velocity to at most 8000 in either direction before
 * handing it to the default fling, which caps how far a hard swipe can travel.
 */
package com.lormevio.sports.fitness.widget.CardGallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView {

    private static final float SCALE_FACTOR=0.5f;
    private static final int MAX_FLING_VELOCITY = 8000;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(solveVelocity(velocityX), solveVelocity(velocityY));
    }

    //限制惯性滑动的最大速度
    private int solveVelocity(int velocity) {
        // Zero falls into the else branch and stays 0; for example 12000 becomes 8000 and -12000
        // becomes -8000.
        if(velocity>0){
            return Math.min(velocity,MAX_FLING_VELOCITY);
        }else{
            return Math.max(velocity,-MAX_FLING_VELOCITY);
        }
    }
}
