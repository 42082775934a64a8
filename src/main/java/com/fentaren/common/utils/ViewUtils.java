/*
 * Small view helpers: text alignment by line count, password visibility, sizing a GridView to its
 * content, and ending a SmartRefreshLayout's refresh or load-more.
 */
package com.fentaren.common.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ViewUtils {
    //单行文字居中显示，多行文字左上对齐
    public static void centerTextByLines(final TextView textView) {
        // Posting waits until the view is laid out. Before that, getLineCount can be 0, which
        // would always pick the centered branch.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = textView.getLineCount();
                if (lineCount <= 1) {
                    textView.setGravity(Gravity.CENTER);
                } else {
                    textView.setGravity(Gravity.START | Gravity.TOP);
                }
            }
        });
    }

    public static void setPasswordVisible(TextView etPW, boolean show) {
        if (show) {
            etPW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPW.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last char once the transformation has changed.
        if (etPW instanceof EditText) {
            ((EditText) etPW).setSelection(etPW.length());
        }
    }

    /**
     * numColumns is the number of items per row. The loop measures one item every numColumns
     * positions, so 7 items with numColumns = 3 measure items 0, 3 and 6 as three rows. numColumns
     * must be above 0 or the loop never ends.
     */
    public static void setGridViewHeight(GridView gridView, int numColumns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int gridVSpacing = gridView.getVerticalSpacing();
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i = i + numColumns) {
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + gridVSpacing;
        }

        // Each row added its height plus one spacing. One spacing is taken off and the vertical
        // padding added, so three 100px rows with spacing 10 and no padding give 320.
        totalHeight = totalHeight - gridVSpacing + gridView.getPaddingTop() + gridView.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = totalHeight;
        gridView.setLayoutParams(layoutParams);
    }

    public static void finishPendingRefreshOrLoad(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            // Only one of the two is finished, refresh first. A null layout is ignored, and 0 ends
            // the animation without delay.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(0);
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore(0);
            }
        }
    }
}
