package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.h;

/**
 * 下拉刷新监听
 */
public interface c {
    /**
     * Callback for pull-down refresh; receives the layout that triggered it.
     */
    void onRefresh(@NonNull h refreshlayout);
}
