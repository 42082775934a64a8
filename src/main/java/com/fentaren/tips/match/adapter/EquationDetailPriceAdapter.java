/*
 * Lists purchase prices and tracks which row is selected. The selection starts at the second row.
 * setFirstSale(true) moves it to the first row. A click on any row moves it to that row and
 * rebinds the whole list. Each bind draws the first-sale badge, the selected or normal style, and
 * the price texts. The price wording depends on the type string, and the original price gets a
 * strike-through when it differs from the real price. getSelectedPrice reads the current index
 * back for the caller.
 */
package com.fentaren.tips.match.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.EquationPrice;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.match.R;

import java.util.Collection;

public class EquationDetailPriceAdapter extends CommonAdapter<EquationPrice> {

    /**
     * The highlighted row. Only setFirstSale and row clicks change it.
     */
    private int selectedIndex = DEFAULT_SELECTED_INDEX;

    private String type;

    private static final int DEFAULT_SELECTED_INDEX = 1;

    /**
     * When set, row 0 shows the first-sale badge and setFirstSale also moves the selection to row
     * 0.
     */
    private boolean firstSale;

    public EquationDetailPriceAdapter(Collection<EquationPrice> datas, String type) {
        super(datas);
        this.type = type;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public EquationPrice getSelectedPrice() {
        // Returns null while isEmpty() is true. Otherwise it indexes getDatas(), so the list
        // needs more than selectedIndex entries.
        return isEmpty() ? null : getDatas().get(selectedIndex);
    }

    public void setFirstSale(boolean firstSale) {
        this.firstSale = firstSale;
        // True moves the selection to row 0. False keeps the current index rather than going back
        // to the default. Rows already bound only change once the list is rebound.
        this.selectedIndex = this.firstSale ? 0 : selectedIndex;
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_equation_detail_price;
    }

    @Override
    public void convert(ViewHolderHelper helper, EquationPrice item, int position) {
        convertPrice(helper, item, position);
    }

    public void convertPrice(ViewHolderHelper helper, EquationPrice item, int position) {
        // The badge needs both position 0 and firstSale.
        boolean isFirstSale = position == 0 && firstSale;
        helper.setVisibility(R.id.iv_first_sale, isFirstSale ? View.VISIBLE : View.GONE);
        boolean isSelected = selectedIndex == position;
        TextView realityPriceTV = helper.findView(R.id.tv_reality_price);
        TextView originalPriceTV = helper.findView(R.id.tv_original_price);
        // The selected row gets the selected background and a red real price, and other rows get
        // grey. The original price color is the same in both cases.
        helper.getItemView().setBackground(isSelected ? ContextCompat.getDrawable(getContext(), R.drawable.bg_equation_price_selected) : ContextCompat.getDrawable(getContext(), R.drawable.bg_equation_price_normal));
        realityPriceTV.setTextColor(isSelected ? Color.parseColor("#EB5454") : Color.parseColor("#9899B3"));
        originalPriceTV.setTextColor(isSelected ? Color.parseColor("#BFBFD7") : Color.parseColor("#BFBFD7"));

        String priceText = null;
        // Type "1" uses the model wording and "0" the tool wording. Any other type leaves
        // priceText null, so the real-price text is not set on this bind.
        if (TextUtils.equals(type, "1")) {
            priceText = getContext().getString(R.string.equation_price_model);
        } else if (TextUtils.equals(type, "0")) {
            priceText = getContext().getString(R.string.equation_price_tool);
        }
        if (!TextUtils.isEmpty(priceText)) {
            // The real price is cast to int, so any fractional part is dropped before formatting.
            // The amount is passed as the second value.
            realityPriceTV.setText(StringUtils.format(priceText, (int) item.getReality(), item.getAmount()));
        }
        originalPriceTV.setText(String.format(" %s收米币 ", (int) item.getOriginal()));
        // The strike-through flag is set when the prices differ and removed otherwise. The flag
        // stays on the TextView's paint, so it must be cleared explicitly.
        if (item.getOriginal() != item.getReality()) {
            originalPriceTV.getPaint().setFlags(originalPriceTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            originalPriceTV.getPaint().setFlags(originalPriceTV.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        // The listener keeps this bind's position. A click stores it, and notifyDataSetChanged
        // redraws every row so the old row loses its highlight.
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }
}
