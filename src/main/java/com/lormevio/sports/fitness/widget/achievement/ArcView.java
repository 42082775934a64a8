/*
 * Fills a white circular segment: the part of the oval bounded by rectF that lies between the arc
 * and the chord joining its ends. It draws nothing until setArc supplies bounds.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能:扇形view
 */

public class ArcView extends View {
   float startAngle =0;
   float sweepAngle =0;

   private Paint arcPaint;
   private RectF rectF;



   public ArcView(Context context) {
      this(context, null);
   }

   public ArcView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs,0);
   }

   public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initPaint();
   }



   private void initPaint(){
      arcPaint = new Paint();
      arcPaint.setAntiAlias(true);
      arcPaint.setColor(Color.WHITE);
      arcPaint.setStyle(Paint.Style.FILL);
   }

   /**
    * Keeps the caller's RectF reference. Angles are in degrees, measured clockwise from the
    * positive x-axis as Canvas.drawArc expects.
    */
   public void setArc(RectF rect,float start ,float sweep){
      this.rectF = rect;
      this.startAngle = start;
      this.sweepAngle = sweep;

      invalidate();
   }


   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if(rectF == null){
         return;
      }

      canvas.drawArc(rectF,startAngle,sweepAngle,false,arcPaint);

   }


}
