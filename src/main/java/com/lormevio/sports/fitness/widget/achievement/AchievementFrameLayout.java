/*
 * Builds a fixed-height achievement header whose geometry comes entirely from the screen width. It
 * stacks a gradient band, a rotating item carousel, a shadow, a tinted mask image, a white
 * circular segment, an inflated label and title layout, and a centred avatar; later-added views
 * draw on top. The constructor creates and sizes every child once. bind then fills the carousel,
 * picks one of three colour schemes by typeIndex, and loads the current item's image into both the
 * mask and the avatar. Carousel taps go to the bound AchievementCallback together with the key
 * from the last bind.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lormevio.sports.fitness.api.AchievementCallback;
import com.lormevio.sports.fitness.data.response.AchievementInfo;
import com.lormevio.sports.fitness.data.response.NewAchievementItemInfo;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.tryfits.fitness.R;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class AchievementFrameLayout extends FrameLayout {
   /**
    * Read once at construction; every child size and the measured size of this view derive from
    * it, not from the parent's measure specs.
    */
   private int screenWidth;
   /**
    * Vertical start of the gradient band and the carousel, 0.321392 of the screen width (about 347
    * px on a 1080 px screen).
    */
   private double topOffset;

   private GradientView gradientView;
   private CircularMemuView<AchievementInfo> carousel;
   private ImageView currentImageView;
   private MaskImageView maskImageView;
   private ArcView arcView;
   private TopShadowView topShadowView;
   private ImageView flagImageView;
   private FrameLayout flagFrameLayout;
   private TextView flagName;
   private TextView currentName;
   private TextView currentInfo;
   private AchievementCallback clickListener;
   private String achievementKey;

   /**
    * Half-angle in degrees of the circular segment whose chord spans the full screen width; it
    * drives arcRadius, carouselHeight and the ArcView sweep.
    */
   private final double tiltAngle = 19.3;
   private double arcRadius;
   private final double ratioB = 0.424;
   private final double ratioC = 0.758;
   private final double avatarRatio = 0.2427;
   /**
    * The four colour arrays are indexed by typeIndex, so each must keep exactly three entries to
    * match the 0..2 check in bind.
    */
   private int[] gradientStartColors = {Color.parseColor("#FFEEE7"), Color.parseColor("#EAF1FF"),
           Color.parseColor("#E8F9FF")
   };
   private int[] gradientEndColors = {Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"),
           Color.parseColor("#FFFFFF")

   };
   private int[] flagColors = {Color.parseColor("#D68F71"), Color.parseColor("#568CC5"),
           Color.parseColor("#63A9BF")

   };
   private int[] maskColors = {Color.parseColor("#FFE5DA"), Color.parseColor("#D7E9FF"),
           Color.parseColor("#D3F5FF")
   };

   private int selectedIndex = 0;

   /**
    * Depth of the segment below its chord: arcRadius - carouselHeight =
    * (screenWidth/2)·tan(tiltAngle/2), about 92 px on a 1080 px screen; bind adds it to the title
    * margin when the arc is shown.
    */
   private int arcOffset =0;

   public AchievementFrameLayout(@NonNull Context context) {
      this(context, null);
   }

   public AchievementFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AchievementFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initViews(context);
   }


   private void initViews(Context context) {
     setBackgroundColor(Color.TRANSPARENT);
     // Lets children draw outside their own bounds.
     setClipChildren(false);

      screenWidth = DensityUtils.getScreenWidth(context);
      topOffset = screenWidth * 0.321392;


      gradientView = new GradientView(context);
      // The band is screenWidth/2.5 high and starts at topOffset, so its bottom lands exactly on
      // the height that onMeasure sets.
      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (screenWidth / 2.5));
      layoutParams.setMargins(0, (int) topOffset, 0, 0);
      addView(gradientView, layoutParams);

       //环形菜单
      carousel = new CircularMemuView<>(context);
      // Always reports type 0 and reads clickListener and achievementKey at tap time, so a tap
      // reflects the most recent bind.
      carousel.setListener(new  CircularMemuView.OnItemClickListener<AchievementInfo>() {
         @Override
         public void onItemClick(View view, AchievementInfo item) {
            if(clickListener !=null){
               clickListener.onAchievement(0,item,achievementKey);
            }
         }
      });

      // For a 1080 px screen: sin 19.3° ≈ 0.3305 gives arcRadius ≈ 1634, and tan 19.3° ≈ 0.3502
      // gives carouselHeight ≈ 1542. A circle of that radius centred carouselHeight above y = 0
      // crosses y = 0 exactly at x = 0 and x = screenWidth.
      arcRadius = (screenWidth/2)/Math.sin(Math.toRadians(tiltAngle));
      double carouselHeight = (screenWidth/2)/Math.tan(Math.toRadians(tiltAngle));
      layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      layoutParams.setMargins(0, (int) topOffset, 0, 0);
      addView(carousel, layoutParams);


      //中间头像
      double currentY = topOffset + arcRadius -carouselHeight;
      arcOffset = (int) (arcRadius -carouselHeight);
      currentImageView = new ImageView(context);
      // On 1080 px, width ≈ 131, so the avatar is about 170×190 px, centred horizontally and
      // vertically on currentY.
      double width = screenWidth * avatarRatio / 2.0;
      double currentWidth = 1.3 * width;
      double currentHeight = width * 1.45;
      LayoutParams currentLayoutParams = new LayoutParams((int) currentWidth, (int) currentHeight);
      currentLayoutParams.setMargins((int) ((screenWidth - currentWidth) / 2.0), (int) (currentY - currentHeight / 2.0), 0, 0);

      topShadowView = new TopShadowView(context);
      LayoutParams topLayoutParams = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      addView(topShadowView, topLayoutParams);

      topShadowView.setPosition(selectedIndex);

      maskImageView = new MaskImageView(context);
      LayoutParams maskLayoutParams = new LayoutParams((int) (screenWidth*0.48), (int)(screenWidth*0.28));
      maskLayoutParams.setMargins((int) (screenWidth*0.26), 0, 0, 0);
      addView(maskImageView, maskLayoutParams);





      arcView = new ArcView(context);
      LayoutParams arcParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int) (arcRadius-carouselHeight));
      addView(arcView, arcParams);

      // Bounds of the full circle of radius arcRadius centred at (screenWidth/2, -carouselHeight).
      // Start 70.7° and sweep 38.6° span 90° ± tiltAngle, symmetric about straight down. The
      // filled segment therefore runs from (0,0) to (screenWidth,0) and bulges arcOffset pixels
      // down, which matches the ArcView height.
      RectF rectF = new RectF(-(float)((arcRadius*2-screenWidth)/2.0), (float)(-arcRadius-carouselHeight),(float)(screenWidth+(arcRadius*2-screenWidth)/2.0) ,(float)(arcRadius-carouselHeight));
      arcView.setArc(rectF,70.7f,38.6f);

      // Stays hidden until bind selects type 1 or 2.
      arcView.setVisibility(GONE);

      LayoutInflater inflater = LayoutInflater.from(context);
      View topView = inflater.inflate(R.layout.achievement_new_top_view_layout, null, false);
      addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      // Added after the inflated header so the avatar draws above it.
      addView(currentImageView, currentLayoutParams);

      // findViewById searches this view's descendants, so these lookups must follow
      // addView(topView); bind later casts the flag and title layout params to
      // RelativeLayout.LayoutParams.
      flagFrameLayout = (FrameLayout) findViewById(R.id.flag_frame_layout);
      flagImageView = (ImageView) findViewById(R.id.flag_imageview);
      flagName = (TextView) findViewById(R.id.flag_name);
      currentName = (TextView) findViewById(R.id.current_name);
      currentInfo =(TextView) findViewById(R.id.current_info);
    }


    /**
     * A null itemInfo changes nothing, not even the callback. The carousel data and callback are
     * stored before the typeIndex check, so an out-of-range type updates only those. An empty list
     * makes CircularMemuView.setData throw; a null list only clears its copy.
     */
    public void bind(String achievementKey,NewAchievementItemInfo itemInfo, @IntRange(from = 0, to = 2) int typeIndex, AchievementCallback
            callback) {
       if(itemInfo == null){
          return;
       }

       this.clickListener = callback;
       this.achievementKey =  achievementKey;
       carousel.setData(itemInfo.getList());

       if(typeIndex < 0 || typeIndex > 2){
          return;
       }

       topShadowView.setPosition(typeIndex);
       gradientView.setColors(gradientStartColors[typeIndex],gradientEndColors[typeIndex]);

       // These params are changed in place and then reassigned below so the new margins take
       // effect.
       RelativeLayout.LayoutParams flagLayoutParams = (RelativeLayout.LayoutParams) flagFrameLayout.getLayoutParams();

       RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) currentName.getLayoutParams();

       // Type 0 hides the arc and keeps the title 15dp down. Types 1 and 2 show the arc and push
       // the title down by a further arcOffset so it sits below the white segment.
       if(typeIndex ==0){
          arcView.setVisibility(GONE);
          flagLayoutParams.setMargins(DensityUtils.dip2px(getContext(),24),0,0,0);
          nameParams.setMargins(0,DensityUtils.dip2px(getContext(),15),0,0);
          flagImageView.setImageResource(R.drawable.red_label_bg);
          flagName.setTextColor(Color.parseColor("#CD8067"));
       }else{
          arcView.setVisibility(VISIBLE);
          flagImageView.setImageResource(typeIndex==1?R.drawable.blue_label_bg:R.drawable.green_label_bg);
          flagName.setTextColor(Color.parseColor(typeIndex==1?"#5592E1":"#66BCD2"));
          nameParams.setMargins(0,DensityUtils.dip2px(getContext(),15)+arcOffset,0,0);
          flagLayoutParams.setMargins(DensityUtils.dip2px(getContext(),24),DensityUtils.dip2px(getContext(),6),0,0);
       }
       flagFrameLayout.setLayoutParams(flagLayoutParams);
       currentName.setLayoutParams(nameParams);
       maskImageView.setColor(maskColors[typeIndex]);

       // At most two characters are shown, one per line: "Run" becomes "R\nu", while a single
       // character is shown as-is.
       String flag = itemInfo.getName();
       if(flag.length() >=2){
          flag = flag.substring(0,2);
       }
       if(flag.length() ==2){
          flagName.setText(flag.charAt(0)+"\n"+flag.charAt(1));
       }else{
          flagName.setText(flag);
       }
       AchievementInfo current = itemInfo.getCurrent();
       if(current !=null){
          currentName.setText(current.getName());
          // The same URL is loaded twice, as a Drawable for the mask and as a Bitmap for the
          // avatar, each into a SimpleTarget rather than straight into a view.
          Glide.with(getContext()).load(current.getImgUrl()).dontAnimate().placeholder(R.drawable.default_gain_icon).into(new SimpleTarget<GlideDrawable>() {
             @Override
             public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                maskImageView.setTagetDrawable(resource);
             }
          });

          Glide.with(getContext()).load(current.getImgUrl()).asBitmap().dontAnimate().placeholder(R.drawable.default_gain_icon).into(new SimpleTarget<Bitmap>() {
             @Override
             public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                currentImageView.setImageBitmap(resource);
             }
          });
       }

       // When progress is empty, currentInfo keeps whatever text an earlier bind gave it.
       String progress = itemInfo.getProgressStr();
       if(!TextUtils.isEmpty(progress)){
          Typeface typefaceClight = DensityUtils.getTypeface(getContext());
          currentInfo.setTypeface(typefaceClight);
          currentInfo.setText(progress);
       }
       invalidate();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured by super with the incoming specs, but this view's own size is
        // forced to screenWidth by screenWidth/2.5 + topOffset (about 1080×779 px), ending where
        // the gradient band ends.
        int measuredHeight = (int) (screenWidth / 2.5 + topOffset);
        setMeasuredDimension(screenWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


}
