/*
 * Full-width bottom popup with an optional title, option list, custom view slot and cancel button.
 * The set methods return this for chaining. show animates the activity window's alpha from 1 to
 * 0.7 over 350 ms and then shows the popup, while every dismiss animates it back to 1. Selecting
 * an option dismisses first and then calls the listener with the option text and its index. The
 * activity is held by a WeakReference that show and the alpha updates read without a null check,
 * so it has to be alive while they run.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tryfits.fitness.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class BottomPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "CustomBottomPopupWindow";

    /**
     * Weak so the popup does not keep the activity reachable; get() returns null once the activity
     * is collected.
     */
    private WeakReference<Activity> activityRef;

    private TextView titleView;
    private View titleDivider;
    private LinearLayout container;
    private ListView listView;

    public BottomPopupWindow(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        // activityRef must be assigned before this call because inflation uses it as the context.
        View contentView = createContentView();
        setupWindow(contentView);
        bindViews(contentView);
    }

    private View createContentView() {
        // Inflating with a null root drops the root's layout_ attributes, so width and height are
        // set in setupWindow instead.
        return LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_bottom_popupwindow, null, false);
    }

    private void setupWindow(View contentView) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomUpStyle_Try);
        // Focusable with outside touches enabled lets a tap outside or the back key close the
        // popup through dismiss, which also restores the window alpha.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews(View contentView) {
        titleView = contentView.findViewById(R.id.bottom_pop_title);
        titleDivider = contentView.findViewById(R.id.bottom_pop_title_divider);
        container = contentView.findViewById(R.id.bottom_pop_container);
        listView = contentView.findViewById(R.id.bottom_pop_list);
        // The same id is checked in onClick, the only click this class handles itself.
        contentView.findViewById(R.id.bottom_pop_cancle).setOnClickListener(this);
    }

    public BottomPopupWindow setTitle(CharSequence title) {
        // A null or empty title leaves the title and divider visibility as they were.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomPopupWindow setTitleColor(@ColorInt int color) {
        // 0 means no color here, so fully transparent black cannot be set this way.
        if (color != 0) {
            titleView.setTextColor(color);
        }
        return this;
    }

    public BottomPopupWindow setOptions(@Nullable final OnOptionSelectedListener listener, CharSequence... options) {
        if (options != null && options.length > 0) {
            // Arrays.asList wraps the varargs array; a null or empty array leaves the list
            // untouched, as does a null or empty list in the overload.
            return setOptions(listener, Arrays.asList(options));
        }
        return this;
    }

    public BottomPopupWindow setOptions(@Nullable final OnOptionSelectedListener listener, final List<CharSequence> options) {
        if (options != null && options.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            OptionAdapter optionAdapter = new OptionAdapter(options);
            // Each call replaces the adapter and click listener, so only the last option set stays
            // active.
            listView.setAdapter(optionAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dismiss runs before the listener, so the popup has begun closing by the time
                    // the selection is handled; the option text comes from the same list the
                    // adapter shows.
                    dismiss();
                    if (listener != null) {
                        listener.onOptionSelected(options.get(position),position);
                    }
                }
            });
        }
        return this;
    }

    public BottomPopupWindow setCustomView(View customView){
        if (customView != null){
            // Earlier children are removed, so the container holds only the latest custom view.
            container.removeAllViews();
            container.addView(customView);
        }
        return this;
    }

    public void show() {
        animateAlpha(1f, 0.7f);
        // Anchored to the decor view with BOTTOM gravity and no offset, so it sits at the bottom
        // edge of the activity window.
        showAtLocation(activityRef.get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // The animator changes the activity window, not the popup, so it keeps running after
        // super.dismiss closes the popup.
        animateAlpha(0.7f, 1f);
        super.dismiss();
    }

    private void animateAlpha(float start, float end) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        animator.start();
    }

    private void setWindowAlpha(float alpha) {
        Window window = activityRef.get().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // The dim flag is kept while alpha is below 1 and cleared only when alpha is exactly 1.
        if (alpha != 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Nothing takes effect until the changed attributes are set back on the window.
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_pop_cancle) {
            dismiss();
        }
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(CharSequence option,int position);
    }


    /**
     * Plain list adapter over the option texts; a null list reports zero items.
     */
    static class OptionAdapter extends BaseAdapter {

        private List<CharSequence> options;

        public OptionAdapter(List<CharSequence> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return options == null ? null : options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled one; its ViewHolder travels in
            // the tag so recycled rows skip the findViewById lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_bottom_pop, parent, false);
                holder.titleView = convertView.findViewById(R.id.bottom_pop_item_action);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CharSequence option = options.get(position);
            holder.titleView.setText(option);
            return convertView;
        }

        static class ViewHolder {
            TextView titleView;
        }
    }
}
