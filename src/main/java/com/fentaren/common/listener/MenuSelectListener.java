package com.fentaren.common.listener;

import android.view.View;

/**
 * @Desc：菜单点击事件监听器
 */
public interface MenuSelectListener {
    /**
     * 菜单项点击回调
     *
     * @param postion 菜单项位置
     * @param v       菜单项View
     */
    void onMenuSelected(int postion, View v);
}
