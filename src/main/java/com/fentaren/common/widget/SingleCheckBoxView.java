/*
 * Acts as a tap-to-toggle radio-style indicator made of two stacked ImageViews. The unselected
 * image always stays underneath, and the selected image, added second and so drawn on top, is
 * shown or hidden. The checked state is stored only as that top image's visibility, and each click
 * flips it before notifying an optional listener.
 */
package com.fentaren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentaren.common.R;

public class SingleCheckBoxView extends RelativeLayout implements View.OnClickListener {
    ImageView noSelected;
    ImageView selected;

    public SingleCheckBoxView(Context context) {
        this(context, null);
    }

    public SingleCheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        noSelected = new ImageView(getContext());
        noSelected.setImageResource(R.drawable.danxuan_noselect);
        addView(noSelected);
        // This image starts VISIBLE, so a new view reports isSelected() as true until
        // setSelected(false) or a click.
        selected = new ImageView(getContext());
        selected.setImageResource(R.drawable.danxuan_selected);
        addView(selected);
        setOnClickListener(this);
    }

    /**
     * Only toggles the overlay; super.setSelected is not called, so View's own selected state
     * stays untouched.
     */
    @Override
    public void setSelected(boolean select) {
        selected.setVisibility(select ? VISIBLE : GONE);
    }

    @Override
    public boolean isSelected() {
        return selected.getVisibility() != GONE;
    }


    /**
     * Flips the state first and then notifies, so the listener sees the new state through
     * isSelected().
     */
    @Override
    public void onClick(View v) {
        setSelected(!isSelected());
        if (customonClickListener == null) return;
        customonClickListener.onSingleCheckBoxViewClick();
    }

    SingleCheckBoxClickListener customonClickListener;

    public void setCustomonClickListener(SingleCheckBoxClickListener customonClickListener) {
        this.customonClickListener = customonClickListener;
    }

    public interface SingleCheckBoxClickListener {
        void onSingleCheckBoxViewClick();
    }
}
