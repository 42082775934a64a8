/*
 * After each edit, removes every space from the text and puts one back before every fourth
 * character, so "12345678" becomes "1234 5678". It then moves the cursor to the end.
 */
package com.fentaren.common.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时每4位插入一个空格, 读取时需去掉空格
 */
public class BankNumTextWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    public BankNumTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is set around the replace call because replace triggers afterTextChanged again,
        // which would otherwise reformat recursively.
        if (formatting) return;
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // Text that is already formatted is left alone, which ends the callback loop and keeps the
        // cursor where the user put it.
        if (formatted.equals(s.toString())) return;
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        editText.setSelection(s.length());
    }
}
