/*
 * Lets a subclass implement only afterTextChanged. The before and during callbacks are empty, so
 * the subclass sees the text only after each edit is done.
 */
package com.pelrorex.tryfits.common.data;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需要 afterTextChanged 的 TextWatcher
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable editable);
}
