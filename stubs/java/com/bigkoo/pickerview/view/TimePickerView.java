/*
 * Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: a column for each date field the
 * type turns on (year, month, day, hour, minute, second), starting at the current time. Confirming calls the
 * OnTimeSelectListener with the chosen date.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        super(context, null, null, false);
        this.listener = listener;
        this.type = type;
    }

    private List<Integer> shownFields() {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                shown.add(FIELDS[i]);
            }
        }
        return shown;
    }

    private int first(int field) {
        return field == Calendar.YEAR ? START_YEAR : field == Calendar.DAY_OF_MONTH ? 1 : 0;
    }

    private int last(int field) {
        return field == Calendar.YEAR ? END_YEAR : date.getActualMaximum(field);
    }

    @Override
    List<List<String>> columns() {
        List<List<String>> columns = new ArrayList<>();
        for (int field : shownFields()) {
            List<String> rows = new ArrayList<>();
            for (int v = first(field); v <= last(field); v++) {
                rows.add(String.valueOf(field == Calendar.MONTH ? v + 1 : v));
            }
            columns.add(rows);
        }
        return columns;
    }

    @Override
    int[] selection() {
        List<Integer> fields = shownFields();
        int[] rows = new int[fields.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = date.get(fields.get(i)) - first(fields.get(i));
        }
        return rows;
    }

    @Override
    void onColumnSelected(int column, int row) {
        int field = shownFields().get(column);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // A day past the new month's end is brought back to its last day.
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, first(field) + row);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(field, first(field) + row);
        }
    }

    @Override
    void onSubmit(int[] rows, View v) {
        for (int i = 0; i < rows.length; i++) {
            onColumnSelected(i, rows[i]);
        }
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), v);
        }
    }
}
