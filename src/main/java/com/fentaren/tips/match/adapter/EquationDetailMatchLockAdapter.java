/*
 * Shows one row with the formatted lock message for a match count, with part of the text in bold.
 * A null count is stored as 0.
 */
package com.fentaren.tips.match.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.match.R;

public class EquationDetailMatchLockAdapter extends BaseDelegateAdapter<Integer> {

    public EquationDetailMatchLockAdapter(Integer count) {
        // Null is turned into 0 here, so convert always formats and measures a number.
        super(new LinearLayoutHelper(), 1, count == null ? 0 : count, 5);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_equation_match_lock;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        String publicMatchNumber = StringUtils.getString(R.string.equation_match_lock);
        publicMatchNumber = StringUtils.format(publicMatchNumber, getData());
        SpannableString spannableString = new SpannableString(publicMatchNumber);
        // The bold span starts at character 3 and covers 2 plus the count's digit length. A count
        // of 12 bolds characters 3 to 6 (end 7). The formatted string must be at least that long,
        // or setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + 2 + String.valueOf(getData()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.equation_match_count, spannableString);
    }
}
