/*
 * Overlays a host screen with one of three states inflated from a single layout: a spinning
 * progress image, an empty view, and an error view with a reload text. Each show method makes at
 * most one state visible and hides the rest, stopping the progress drawable whenever the spinner
 * is hidden and starting it again in showLoading. hideAll and showEmptyMessage also change the
 * visibility of the whole view. showLoading depends on that, since it does nothing while the view
 * is not VISIBLE.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorex.tryfits.common.widget.MaterialProgressDrawable;
import com.tryfits.fitness.R;

/**
 * 多种状态布局管理类
 */
public class CommonView extends FrameLayout {


    private ImageView progressImage;


    private View emptyView;


    private MaterialProgressDrawable progressDrawable;
    private View errorView;
    private ImageView errorImage;
    private TextView errorMessage;
    private TextView reloadText;

    public CommonView(@NonNull Context context) {
        this(context,null);
    }

    public CommonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * inflate with attachToRoot true returns this view itself, so every findViewById below
     * searches the freshly inflated children, and the click listener further down is set on the
     * CommonView as a whole. emptyImage and emptyText are looked up once here, inside the original
     * empty view.
     */
    private void initView(Context context){
        setBackgroundColor(getResources().getColor(R.color.white_color_try));
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_blank_main_layout, this,true);
        progressImage = view.findViewById(R.id.progressView);
        emptyView = view.findViewById(R.id.emptyView);
        errorView = view.findViewById(R.id.errorView);
        errorImage = view.findViewById(R.id.errorImg);
        errorMessage = view.findViewById(R.id.errorMsgTv);
        reloadText = view.findViewById(R.id.reloadTv);
        emptyImage = emptyView.findViewById(R.id.empty_img);
        emptyText = emptyView.findViewById(R.id.empty_text);
        reloadText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(reloadListener!=null){
                    reloadListener.onReload();
                }
            }
        });
        //防止点击穿透
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The drawable starts spinning at construction, so a new CommonView shows loading until
        // another show method stops it.
        progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
        progressDrawable = new MaterialProgressDrawable(context,progressImage);
        progressDrawable.start();
        progressImage.setImageDrawable(progressDrawable);
    }

    /**
     * The layout is inflated without attaching and then added at MATCH_PARENT (-1) in both
     * directions. The earlier empty view stays a child and only the reference moves. Later
     * visibility changes act on the new view, while setEmptyContent and showEmptyMessage still
     * write to the views found in initView.
     */
    public void setEmptyView(@LayoutRes int layout){
        View view = LayoutInflater.from(getContext()).inflate(layout,this,false);
        emptyView = view;
        addView(view,new ViewGroup.LayoutParams(-1,-1));
    }
    public void showLoading(){
        // After hideAll sets the view GONE this returns early, so loading stays invisible until
        // something sets the view VISIBLE again, such as showEmptyMessage.
        if(getVisibility()!=View.VISIBLE){
            return;
        }
        progressDrawable.start();
        progressImage.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        errorView.setVisibility(View.GONE);
    }

    /**
     * Unlike hideAll, this leaves the CommonView's own visibility as it was.
     */
    public void showContent(){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.GONE);

        errorView.setVisibility(View.GONE);
    }

    public void showEmpty(){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.VISIBLE);

        errorView.setVisibility(View.GONE);
    }

    /**
     * reloadText is not made visible here, so once showErrorWithoutReload has hidden it, later
     * errors also appear without the reload text.
     */
    public void showError(CharSequence message){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.load_faild_icon);
        errorMessage.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public void showDefaultError(){
        showError("不知道为什么，加载失败了");
    }

    public void showDefaultNetworkError(){
        showNetworkError("网络出现问题，刷新一下");
    }

    public void showNetworkError(CharSequence message){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.net_error_icon);
        errorMessage.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    public void hideAll(){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * The int size goes to TextView.setTextSize(float), which reads it in scaled pixels.
     */
    public void setEmptyContent(@DrawableRes int drawable, CharSequence contents, int textSize,@ColorInt int textColor){
       emptyImage.setImageResource(drawable);
       emptyText.setTextSize(textSize);
       emptyText.setTextColor(textColor);
       emptyText.setText(contents);
    }

    /**
     * errorImage is left as the last error call set it, or as the layout defines it if none has
     * run.
     */
    public void showErrorWithoutReload(String errorMsg){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        emptyView.setVisibility(View.GONE);
        reloadText.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorMessage.setText(errorMsg);
    }

    public void showEmptyMessage(String msg){
        progressImage.setVisibility(View.GONE);
        progressDrawable.stop();
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(msg);
        setVisibility(View.VISIBLE);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * While this is null, taps on the reload text do nothing.
     */
    private ReloadListener reloadListener;
    public interface ReloadListener{
        void onReload();
    }
}
