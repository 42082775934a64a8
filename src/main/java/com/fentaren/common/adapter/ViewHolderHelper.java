/*
 * Wraps one item view and resolves its children by id through findView, which caches each found
 * view in a SparseArray so later lookups skip findViewById. Every setter goes through findView and
 * returns this, so calls chain, e.g. helper.setText(...).setVisible(...). The constructor is
 * private, so create is the only entry point, and the context is read from the item view once.
 */
package com.fentaren.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 通用ViewHolder助手类
 */
public final class ViewHolderHelper {

    /**
     * Each call builds a new helper with an empty cache; keeping one helper per item view is what
     * lets the cache pay off.
     */
    public static ViewHolderHelper create(View itemView) {
        return new ViewHolderHelper(itemView);
    }

    private View itemView;
    /**
     * Cache of child views keyed by view id, filled only by findView.
     */
    private SparseArray<View> views;
    private Context context;

    private ViewHolderHelper(View itemView) {
        this.itemView = itemView;
        this.views = new SparseArray<>();
        // The context is taken from the item view once and reused by getContext, setTextSizePx and
        // setTextColorRes.
        this.context = this.itemView.getContext();
    }

    /**
     * 获取上下文对象
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取ItemView
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 获取View集合对象
     */
    public SparseArray<View> getViews() {
        // Returns the live cache itself, so changes to it affect later findView calls.
        return this.views;
    }

    /**
     * <p>
     * 获取View对象
     * </p>
     * <p>
     * 通过ViewHelper获取的View，会被保存在views中，当下次还想获取这个View时，会优先从views中取。
     * 【这么做主要是为了能够进行本地化View的缓存】
     * </p>
     *
     * @param viewId View的ID
     * @return 返回对应ID的View对象
     */
    public final <ViewType extends View> ViewType findView(@IdRes int viewId) {
        // A missing id is stored as null, and a null entry reads back as null, so such ids are
        // searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: it fails with ClassCastException at the caller's assignment when
        // the view is of another type, e.g. an ImageView assigned to a TextView.
        return (ViewType) view;
    }

    /**
     * 设置TextView内容
     */
    public ViewHolderHelper setText(@IdRes int viewId, CharSequence value) {
        // Like every setter below, this requires the id to exist in the item view; otherwise
        // findView returns null and the call throws NullPointerException.
        TextView tv = findView(viewId);
        tv.setText(value);
        return this;
    }

    /**
     * 设置TextView内容(直接传递一个字符串Id)
     */
    public ViewHolderHelper setTextRes(@IdRes int viewId, @StringRes int strId) {
        TextView tv = findView(viewId);
        tv.setText(strId);
        return this;
    }

    /**
     * TextView TextSize
     */
    public ViewHolderHelper setTextSize(@IdRes int viewId, float size) {
        TextView tv = findView(viewId);
        // The single-argument setTextSize reads size in scaled pixels (sp).
        tv.setTextSize(size);
        return this;
    }

    /**
     * TextView TextSize
     */
    public ViewHolderHelper setTextSizePx(@IdRes int viewId, @DimenRes int resId) {
        TextView tv = findView(viewId);
        // The dimension is converted to whole pixels and applied with COMPLEX_UNIT_PX, so it is
        // not scaled again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(resId));
        return this;
    }

    /**
     * 设置TextView是否加粗
     */
    public ViewHolderHelper setBold(@IdRes int viewId, boolean fakeBold) {
        TextView tv = findView(viewId);
        TextPaint paint = tv.getPaint();
        // Fake bold thickens the strokes on the paint itself and leaves the typeface unchanged.
        paint.setFakeBoldText(fakeBold);
        return this;
    }

    /**
     * 设置TextView颜色
     */
    public ViewHolderHelper setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView tv = findView(viewId);
        tv.setTextColor(color);
        // color is a resolved ARGB int such as Color.RED or 0xFFFF0000, not a resource id.
        return this;
    }

    /**
     * 设置TextView颜色(直接传TextView字体颜色资源)
     */
    public ViewHolderHelper setTextColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        TextView tv = findView(viewId);
        // Takes a color resource id and resolves it to a color int. setTextColor expects an
        // already resolved color int.
        tv.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /**
     * 为TextView添加链接
     */
    public ViewHolderHelper addLinks(@IdRes int viewId, int mask) {
        TextView tv = findView(viewId);
        // mask is a Linkify flag combination such as Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES.
        Linkify.addLinks(tv, mask);
        return this;
    }


    /**
     * 设置多个TextView的字体
     */
    public ViewHolderHelper setTypeface(Typeface typeface, int... viewIds) {
        // A null or empty id list does nothing; each listed view gets the typeface and has the
        // subpixel flag OR-ed into its existing paint flags.
        if (viewIds != null && viewIds.length > 0) {
            TextView view;
            for (int viewId : viewIds) {
                view = findView(viewId);
                view.setTypeface(typeface);
                view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        }
        return this;
    }

    /**
     * 获取TextView显示内容
     */
    public CharSequence getText(@IdRes int viewId) {
        TextView tv = findView(viewId);
        return tv.getText();
    }

    /**
     * 设置ImageView显示的资源图片（参数：图片资源ID）
     */
    public ViewHolderHelper setImageRes(@IdRes int viewId, @DrawableRes int resId) {
        ImageView iv = findView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * 设置ImageView显示的位图（参数：位图对象）
     */
    public ViewHolderHelper setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView iv = findView(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置ImageView显示的图片（参数：Drawable对象）
     */
    public ViewHolderHelper setImageDrawable(@IdRes int viewId, @Nullable Drawable drawable) {
        ImageView iv = findView(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置View背景颜色
     */
    public ViewHolderHelper setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置View背景（直接传递一个Drawable资源）
     */
    public ViewHolderHelper setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        // backgroundRes is a drawable resource id; passing 0 removes the background.
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 设置View背景（直接传递一个Drawable对象）
     */
    public ViewHolderHelper setBackground(@IdRes int viewId, Drawable drawable) {
        findView(viewId).setBackground(drawable);
        return this;
    }

    /**
     * 设置View PaddingPx
     */
    public ViewHolderHelper setPadding(@IdRes int viewId, int left, int top, int right, int bottom) {
        findView(viewId).setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置View 显示状态
     */
    public ViewHolderHelper setVisibility(@IdRes int viewId, int visibility) {
        // visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE.
        findView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 获取View显示状态
     */
    public int getVisibility(@IdRes int viewId) {
        return findView(viewId).getVisibility();
    }

    /**
     * 设置ProgressBar 进度
     */
    public ViewHolderHelper setProgress(@IdRes int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置ProgressBar 最大进度
     */
    public ViewHolderHelper setMax(@IdRes int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    /**
     * 设置ProgressBar 最大值 + 当前进度
     */
    public ViewHolderHelper setProgressAndMax(@IdRes int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // The max is set first because ProgressBar clamps progress to the current max: with max
        // 100, setting progress 150 and then max 200 would leave progress at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 设置RatingBar 评分
     */
    public ViewHolderHelper setRating(@IdRes int viewId, float rating) {
        // rating may be fractional, such as 3.5; how it is drawn depends on the bar's step size.
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置RatingBar 评分 + 星星个数
     */
    public ViewHolderHelper setRatingAndStars(@IdRes int viewId, float rating, int numStars) {
        RatingBar view = findView(viewId);
        // Stars are set before the rating because the rating is stored as progress per star.
        view.setNumStars(numStars);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置Checkable是否选中
     */
    public ViewHolderHelper setChecked(@IdRes int viewId, boolean checked) {
        // The view must implement Checkable, as a CheckBox or Switch does.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 设置Alpha透明度
     */
    public ViewHolderHelper setAlpha(@IdRes int viewId, @FloatRange(from = 0, to = 1) float alpha) {
        // alpha runs from 0 (fully transparent) to 1 (fully opaque).
        findView(viewId).setAlpha(alpha);
        return this;
    }

    /**
     * 设置View显示/隐藏
     */
    public ViewHolderHelper setVisible(@IdRes int viewId, boolean visible) {
        // false uses GONE, so the view also gives up its layout space; setVisibility with
        // INVISIBLE keeps that space.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置Tag
     */
    public ViewHolderHelper setTag(@IdRes int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    /**
     * 设置Tag + key
     */
    public ViewHolderHelper setTagWithKey(@IdRes int viewId, int key, Object tag) {
        // View.setTag(int, Object) requires key to be an application resource id and throws
        // IllegalArgumentException otherwise.
        findView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * 执行触发Click
     */
    public ViewHolderHelper performClick(@IdRes int viewId) {
        // Runs the click listener set on that view, if any, as if the user had tapped it.
        findView(viewId).performClick();
        return this;
    }

    /**
     * <p>
     * 设置View的Click事件
     * </p>
     *
     * @param viewId   需要添加OnClick事件的View Id
     * @param listener OnClickListener
     * @return ViewHolderHelper ViewHolderHelper对象
     */
    public ViewHolderHelper setOnClickListener(@IdRes int viewId, @Nullable View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置View的长按Click事件
     *
     * @param viewId   需要添加OnLongClick事件的View Id
     * @param listener OnLongClickListener
     * @return ViewHolderHelper ViewHolderHelper对象
     */
    public ViewHolderHelper setOnLongClickListener(@IdRes int viewId, @Nullable View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public ViewHolderHelper setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        // The touch listener receives each raw touch event before the view's own touch handling.
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

}
