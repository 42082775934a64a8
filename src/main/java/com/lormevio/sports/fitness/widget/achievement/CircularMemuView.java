/*
 * Lays out up to six ImageView children on a half-circle centred horizontally above the view's top
 * edge, and turns them with drag and fling gestures. A shared angle field holds the first child's
 * position. Gestures change the angle and call requestLayout. onLayout places every child from
 * that angle, detects when the front slot index changes, and rebinds one child to the next or
 * previous data item, so a list longer than the child count scrolls through. Taps are matched
 * against bounds recorded during layout and reported with the child's tagged item.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:环形菜单控件
 */

public class CircularMemuView<T> extends ViewGroup {

   private static final String TAG = "CircularMemuView";

   private static final float SPACING_RATIO = 0.083333336f;

   private static final int DEFAULT_RADIUS = 150;

   private final static int MIN_VISIBLE_COUNT = 3;

   private static final int HALF_CIRCLE_DEGREES = 180;

   /**
    * radius = width / 2.4, e.g. 450 px for a 1080 px wide view.
    */
   private static final double RADIUS_DIVISOR = 2.4;

   /**
    * verticalOffset = screenWidth / -12, e.g. -90 on 1080, which puts the circle's centre above
    * the top edge.
    */
   private static final int OFFSET_DIVISOR = -12;

   /**
    * 宽占比
    */
   private static final double WIDTH_RATIO = 0.106;
   /**
    * 高占比
    */
   private static final double HEIGHT_RATIO = 0.1111;

   private static final float SCALE = 0.8f;
   /**
    * 每个iteamView的数据
    */
   private static final int ITEM_TAG_KEY = R.id.achievement_detail;

   //总数据条目
   private List<AchievementInfo> items;
   //每个item的区域, 用于点击判断
   private RectF [] itemBounds;

   /**
    * 判断抖动和滚动的最小阈值
    */
   private int flingVelocityThreshold = 150;

   /**
    * 最大显示卡片数量
    */
   private int maxVisibleCount = 6;

   private int verticalOffset = -60;
   /**
    * Set in onMeasure; also converts scroll distance into degrees.
    */
   private double radius; //oval半径
   private int width;
   private int itemWidth = 50;
   private int itemHeight = 50;
   private GestureDetector gestureDetector;
   private CircularMemuView<T>.FlingRunnable flingRunnable;
   /**
    * True while a FlingRunnable is stepping; it blocks scrolling and new flings until onDown
    * clears it or the velocity decays.
    */
   private boolean flinging;
   private OnItemClickListener<T> itemClickListener;

   //初始化角度
   private Double angle = 15.0;
   //记录每次移动时前排item的index
   private int frontIndex = -1;
   //记录每次移动时的数据index
   private int dataIndex = -1;

   /**
    * Direction of the last rebinding shift, true after an isLeftRightMove shift. A shift in the
    * same direction just steps dataIndex; a reversed one re-derives it from a neighbouring child's
    * tag.
    */
   private boolean forwardDirection = false;


   private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
         return handleTap(e.getX(), e.getY());
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float
            distanceY) {
         if (!flinging) {
            //根据滑动距离, 确定左右方向
            double sign = Math.signum(distanceX);
            //根据滑动距离, 计算旋转角度
            double rAngle = Math.toDegrees(Math.hypot(distanceX, distanceY) / radius);
            // distanceX is previous minus current x, so dragging left gives sign +1 and lowers the
            // angle. Degrees = arc length / radius: a 45 px drag on radius 450 is 0.1 rad ≈ 5.73°.
            angle += sign * -rAngle;
            requestLayout();
         }
         return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float
            velocityY) {
         // Only horizontal speed above 150 px/s starts a fling; the posted runnable sets flinging
         // on its first run.
         if (!flinging && Math.abs(velocityX) > flingVelocityThreshold) {
            flingRunnable = new FlingRunnable(velocityX);
            post(flingRunnable);
            return true;
         }
         return super.onFling(e1, e2, velocityX, velocityY);
      }

      @Override
      public boolean onDown(MotionEvent e) {
         // A touch-down during a fling stops it and consumes the event.
         if (flinging) {
            removeCallbacks(flingRunnable);
            flinging = false;
            return true;
         }
         return super.onDown(e);
      }
   };

   public CircularMemuView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   public CircularMemuView(Context context) {
      this(context, null);
   }

   public CircularMemuView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   private void init(Context context) {
      int screenWidth = DensityUtils.getScreenWidth(context);
      // On 1080 px this gives 114×119 px items and a verticalOffset of -90.
      itemWidth = (int) (screenWidth*WIDTH_RATIO);
      itemHeight = (int) (screenWidth*HEIGHT_RATIO);
      verticalOffset = screenWidth/OFFSET_DIVISOR;
      gestureDetector = new GestureDetector(context,  gestureListener);
   }

   /**
    * itemBounds shares indexes with the children, so a hit on bounds i reports child i and its
    * tagged item. The first matching rectangle wins, and an exception from the cast or the
    * listener is printed but the tap still counts as handled.
    */
   private boolean handleTap(float x, float y) {
      if(itemBounds!=null){
         for(int i=0; i<itemBounds.length; i++){
            if(itemBounds[i].contains(x, y)){
               if(i<getChildCount()){
                  View child = getChildAt(i);
                  try {
                     T t = (T)child.getTag(ITEM_TAG_KEY);
                     if (itemClickListener != null){
                        itemClickListener.onItemClick(child, t);
                     }
                  }catch (Exception e){
                     e.printStackTrace();
                  }
                  return true;
               }
            }
         }
      }
      return false;
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Always returns true so the whole gesture stream from ACTION_DOWN onward keeps arriving.
      gestureDetector.onTouchEvent(event);
      return true;
   }

   public void setListener(OnItemClickListener<T> itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public interface OnItemClickListener<T>{
      void onItemClick(View view, T t);
   }

   private float computeAngle(float x, float y) {
      return (float) (Math.asin((y -verticalOffset) / Math.hypot(x, y-verticalOffset)) * 180/Math.PI);
   }

   private boolean isMostlyVertical(float startX, float startY, float endX, float endY) {
      return Math.abs(endY - startY) / Math.abs(endX - startX) > 6;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      radius = width/RADIUS_DIVISOR;
      setMeasuredDimension(width, height);
      int childCount = getChildCount();
      for (int i = 0; i < childCount; ++i) {
         View child = getChildAt(i);
         if (child.getVisibility() != GONE) {
            // Each visible child is measured to exactly itemWidth × itemHeight.
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                  MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
         }
      }
   }

   /**
    * Replaces all children with min(size, maxVisibleCount) new untagged ImageViews and a bounds
    * array of the same length; onLayout gives them their images later.
    */
   private void createItemViews() {
      Context context = getContext();
      if (items == null || items.isEmpty()) {
         throw new IllegalArgumentException("mItems is empty");
      }
      int realMaxCount = items.size() < maxVisibleCount ? items.size() : maxVisibleCount;
      itemBounds = new RectF[realMaxCount];
      removeAllViews();
      for (int i = 0; i < realMaxCount; i ++) {
         ImageView child = new ImageView(context);
         addView(child);
      }
   }

   /**
    * Copies the list into an owned one. A null argument clears the copy but keeps the existing
    * children; an empty one makes createItemViews throw.
    */
   public void setData(List<AchievementInfo> items) {
      if(this.items == null) {
         this.items = new ArrayList<>();
      }
      this.items.clear();
      if( items != null) {
         this.items.addAll(items);
         createItemViews();
      }
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      int layoutWidth = r - l;
      int childCount = getChildCount();
      int itemCount = items == null ? 0 : items.size();
      // Caps the slot count at maxVisibleCount and uses 1 when there are no children, so the
      // division below never divides by zero.
      int realMaxCount = childCount <= maxVisibleCount ? childCount == 0 ? 1 : childCount : maxVisibleCount;
      // Integer division, but 180 divides evenly by every count from 1 to 6; for example, 6
      // children sit 30° apart.
      float degreeDiff = HALF_CIRCLE_DEGREES / realMaxCount;
      double hypotenuse = Math.sqrt( Math.pow(itemWidth,2) + Math.pow(itemHeight, 2));
      // Pulls the path inward by half the item diagonal: on 1080 px the diagonal is ≈ 164.8, so
      // mRadius ≈ 450 - 82.4 = 367.6.
      double mRadius = radius - hypotenuse / 2;
      //通过当前角度得知前排item的index
      int currentFrontIndex = -1;
      for (int i = 0; i < realMaxCount; ++i) {
         View child = getChildAt(i);
         if (child == null || child.getVisibility() == GONE) {
            continue;
         }
         // Normalises into [0,180) before each child, negatives included: -30 becomes 150.
         angle = (angle%HALF_CIRCLE_DEGREES + HALF_CIRCLE_DEGREES)%HALF_CIRCLE_DEGREES;

         if(i ==0){
            // The front slot comes from the first child's angle: 75° with 30° spacing gives slot
            // 2.
            currentFrontIndex = (int)(angle/degreeDiff);
         }


         if(frontIndex == -1){
            frontIndex = 0;
         }

         // Last→0 and 0→last are wrap-arounds treated opposite to the raw comparison; other
         // changes compare the indexes directly. When the slot is unchanged, only untagged
         // children are bound, child i to items[i].
         if(frontIndex == realMaxCount-1 && currentFrontIndex ==0){
            //前排index从最后一个回到0
            shiftItems(itemCount, realMaxCount,currentFrontIndex, i,false);
         }else if( frontIndex ==0 && currentFrontIndex == realMaxCount-1){
            //前排index从0回到最后一个
            shiftItems(itemCount, realMaxCount,currentFrontIndex, i,true);
         }else{
            if(frontIndex < currentFrontIndex){
               shiftItems(itemCount, realMaxCount,currentFrontIndex, i,false);
            }else if(frontIndex > currentFrontIndex){
               shiftItems(itemCount, realMaxCount,currentFrontIndex, i,true);
            }else{
               if(child.getTag(ITEM_TAG_KEY)==null){
                  bindItemView(i,itemCount,child);
               }
            }
         }

         // The circle is centred at (layoutWidth/2, verticalOffset): 0° is the leftmost point and
         // 90° the lowest. On 1080 px at 90°, left = 540 - round(0 + 57) = 483 and top = -90 +
         // 367.6 ≈ 277.
         int childLeft = (int) (layoutWidth / 2 - Math.round(mRadius * Math.cos(Math.toRadians(angle)) + itemWidth / 2));
         int childTop = (int) (verticalOffset + mRadius * Math.sin(Math.toRadians(angle)));
         if (itemBounds !=null && itemBounds.length > i) {
            itemBounds[i] = new RectF(childLeft, childTop, childLeft + itemWidth, childTop +
                  itemHeight);
         }
         child.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
         // Once every visible child has been placed, the angle has advanced a full 180°, which the
         // normalisation maps back to the first child's position on the next pass.
         angle += degreeDiff;
      }
   }

   //前排index变化时, 给换位的子view重新绑定数据
   private void shiftItems(int itemCount,int realMaxCount, int currentFrontIndex,int index,boolean isLeftRightMove){
      // Runs for every child in the pass but acts on only one slot. With isLeftRightMove that slot
      // is child realMaxCount-1-currentFrontIndex; otherwise it is child
      // realMaxCount-1-frontIndex, using the old front. It then stores the new front index, so
      // later children in the same pass see no change.
      if (itemCount == 0) {
         return;
      }
      View child;
      if (isLeftRightMove){
         //从左到右
         if (index == realMaxCount - 1 - currentFrontIndex) {
            child = getChildAt(index);

            // First shift, e.g. 8 items, 6 slots, child 4: it binds items[(6+4)%8] = items[2].
            if(dataIndex ==-1){
               dataIndex = (realMaxCount+index)%itemCount;
               bindItemView(dataIndex,itemCount,child);


            }else{

               if(forwardDirection){
                  //与上次方向相同, 数据位置+1
                  dataIndex+=1;
                  dataIndex = dataIndex%itemCount;
                  bindItemView(dataIndex,itemCount,child);
               }else{
                  //方向改变, 取前一个子view的数据位置
                  dataIndex = index ==0?realMaxCount-1: index -1;
                  Object data = getChildAt(dataIndex).getTag(ITEM_TAG_KEY);

                  dataIndex = items.indexOf(((AchievementInfo) data));
                  //需要+1位置
                  dataIndex+=1;
                  dataIndex = dataIndex%itemCount;
                  bindItemView(dataIndex,itemCount,child);
               }
            }

            frontIndex = currentFrontIndex;
            forwardDirection = true;
         }
      }else{
         //从右到左
         if(index == realMaxCount - 1 - frontIndex){
            child = getChildAt(index);

            if(dataIndex ==-1){
               // First shift, e.g. 8 items with new front slot 1: it binds items[(8-1)%8] =
               // items[7].
               dataIndex = (itemCount - currentFrontIndex)%itemCount;
               bindItemView(dataIndex,itemCount,child);

            }else {

               if(forwardDirection){
                  // Takes the next child (wrapping past the last slot) and binds the item before
                  // its item, with position 0 wrapping to itemCount-1.
                  dataIndex = (index+1)%realMaxCount;
                  Object data = getChildAt(dataIndex).getTag(ITEM_TAG_KEY);
                  //方向改变, 取后一个子view的数据位置
                  dataIndex = items.indexOf(((AchievementInfo) data));
                  //需要-1位置
                  dataIndex = dataIndex>=1?(dataIndex-1)%itemCount:itemCount-1;
                  bindItemView(dataIndex,itemCount,child);
               }else{
                  //与上次方向相同, 数据位置-1
                  dataIndex = dataIndex>=1?(dataIndex-1)%itemCount:itemCount-1;
                  bindItemView(dataIndex,itemCount,child);
               }
            }
            frontIndex = currentFrontIndex;
            forwardDirection = false;
         }
      }
   }



   private void bindItemView(int i , int itemCount , View view){
      // An out-of-range index leaves the view unchanged. The tag is set before the load, so taps
      // and neighbour lookups see the new item at once.
      if(i < itemCount && i >= 0 ){
         AchievementInfo  itemInfo = items.get(i);
         view.setTag(ITEM_TAG_KEY, itemInfo);
         if (view instanceof ImageView) {

            // Empties Glide's memory cache on every bind, so each load bypasses the in-memory
            // copy.
            Glide.get(getContext()).clearMemory();
            Glide.with(getContext()).load(itemInfo.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into( (ImageView)view);

         }
      }

   }


   /**
    * Every 30 ms adds velocity/30 degrees and divides velocity by 1.0666, stopping below 20. From
    * 1500 px/s the first step is 50°, and 67 steps (about 2 s) turn about 790° in total. A
    * rightward fling raises the angle, matching scroll.
    */
   private class FlingRunnable implements Runnable {
      private float velocity;


      FlingRunnable(float velocity) {
         this.velocity = velocity;
      }

      @Override
      public void run() {
         if (Math.abs(velocity) < 20) {
            flinging = false;
            return;
         }
         flinging = true;
         angle += velocity / 30;
         velocity /= 1.0666F;
         postDelayed(this, 30);
         requestLayout();
      }
   }
}
