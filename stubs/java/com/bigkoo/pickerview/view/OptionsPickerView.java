/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one column of options, or two
 * linked columns (the second lists the options of the row chosen in the first). Confirming calls the
 * OnOptionsSelectListener with the chosen rows.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private int option1;
    private int option2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, Integer cancelColor, Integer submitColor, boolean isDialog) {
        super(context, cancelColor, submitColor, isDialog);
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        options1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        options2 = options2Items;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
        this.option2 = 0;
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    List<List<String>> columns() {
        List<List<String>> columns = new ArrayList<>();
        columns.add(texts(options1));
        if (options2 != null) {
            columns.add(texts(option1 < options2.size() ? options2.get(option1) : null));
        }
        return columns;
    }

    @Override
    int[] selection() {
        return new int[]{option1, option2};
    }

    @Override
    void onColumnSelected(int column, int row) {
        if (column == 0) {
            option1 = row;
            option2 = 0;
        } else {
            option2 = row;
        }
    }

    @Override
    void onSubmit(int[] rows, View v) {
        option1 = rows[0];
        option2 = rows.length > 1 ? rows[1] : 0;
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, 0, v);
        }
    }
}
