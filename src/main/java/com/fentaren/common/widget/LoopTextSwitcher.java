/*
 * Cycles a TextSwitcher through an array of texts with a fade between them. The switcher builds
 * its two TextViews through makeView. setTextArray resets to the first text without animation,
 * while next and previous move the index with wrap-around and animate to the new text. A click on
 * the view reports the current index.
 */
package com.fentaren.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * TextSwitcher looping through an array of texts with next() and previous(); a click reports the
 * index of the text shown.
 */
public class LoopTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private String[] texts = new String[0];
    private int index;
    private OnItemClickListener listener;

    public LoopTextSwitcher(Context context) {
        this(context, null);
    }

    public LoopTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory must come before any text is set, because it creates the two child views that
        // the switcher alternates between.
        setFactory(this);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
        setOnClickListener(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void setTextArray(String... texts) {
        // A null array becomes an empty one, so next, previous and onClick can rely on
        // texts.length.
        this.texts = texts != null ? texts : new String[0];
        index = 0;
        // setCurrentText swaps the text without the fade. An empty array shows null.
        setCurrentText(this.texts.length > 0 ? this.texts[0] : null);
    }

    public int getSwitcherCount() {
        return texts.length;
    }

    public void next() {
        if (texts.length == 0) return;
        index = (index + 1) % texts.length;
        setText(texts[index]);
    }

    public void previous() {
        if (texts.length == 0) return;
        // Adding the length keeps the result non-negative: with 3 texts, index 0 becomes (0 - 1 +
        // 3) % 3 = 2.
        index = (index - 1 + texts.length) % texts.length;
        setText(texts[index]);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && texts.length > 0) {
            listener.onItemClick(index);
        }
    }
}
