/*
 * Turns a horizontal RadioGroup's check changes into index changes. The group listens to itself,
 * tracks the index of the checked child, and reports the old and new indexes only when that index
 * actually changes.
 */
package com.fentaren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Row of radio buttons acting as segments; a change of the checked segment is reported with the
 * old and new child indexes.
 */
public class SegmentedGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface OnSegmentedGroupClickListener {
        void onSegmentedGroupClick(int oldPosition, int newPosition);
    }

    private OnSegmentedGroupClickListener listener;
    private int checkedIndex = -1;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The group acts as its own check listener. RadioGroup holds a single listener, so setting
        // another one from outside would replace this one.
        super.setOnCheckedChangeListener(this);
    }

    public void setOnSegmentedGroupClickListener(OnSegmentedGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Records the button checked in the XML. If none is checked the index is -1, so the first
        // check reports -1 as the old position.
        checkedIndex = indexOfChild(findViewById(getCheckedRadioButtonId()));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int newIndex = indexOfChild(findViewById(checkedId));
        // Skips ids that do not match a direct child, which give index -1 (clearCheck, for
        // example, reports -1), and skips a repeat of the current index.
        if (newIndex < 0 || newIndex == checkedIndex) return;
        int oldIndex = checkedIndex;
        checkedIndex = newIndex;
        if (listener != null) {
            listener.onSegmentedGroupClick(oldIndex, newIndex);
        }
    }
}
