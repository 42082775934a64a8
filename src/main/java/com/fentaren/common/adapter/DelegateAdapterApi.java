/*
 * Extends the basic adapter contract with setters for item click and long-click listeners, with
 * per-position queries for the header check and item lookup, and with two adapter-wide boolean
 * flags.
 */
package com.fentaren.common.adapter;

import com.fentaren.common.recycleview.listener.ItemClickListener;
import com.fentaren.common.recycleview.listener.ItemLongClickListener;

/**
 * 通用适配器接口
 */
public interface DelegateAdapterApi<DataType> extends AdapterApi<DataType> {

    /**
     * 设置点击事件监听
     */
    void setOnItemClickListener(ItemClickListener listener);

    /**
     * 设置长按监听
     */
    void setOnItemLongClickListener(ItemLongClickListener listener);

    boolean isEmpty();

    /**
     * 是否是头部位置
     */
    boolean isHeaderPosition(int position);

    /**
     * 获取单个数据
     *
     * @param position 相应位置
     */
    DataType getItem(int position);

    boolean isLoadMore();

}
