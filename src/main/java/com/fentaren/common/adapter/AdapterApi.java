package com.fentaren.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * Description : 通用Adapter API接口
 */

public interface AdapterApi<DataType> {

    /**
     * 获取Adapter上下文对象
     */
    Context getContext();

    /**
     * 获取资源文件
     */
    Resources getResources();

    /**
     * 获取Adapter数据
     */
    List<DataType> getDatas();

    /**
     * 添加单个数据
     */
    void add(DataType data);

    /**
     * 插入单个数据
     *
     * @param position 相应位置
     */
    void add(int position, DataType data);

    /**
     * 追加数据
     */
    void addAll(List<DataType> data);

    /**
     * 刷新数据
     */
    void refresh(List<DataType> data);

    /**
     * 移除单个数据
     *
     * @param position 相应位置
     */
    void remove(int position);

    /**
     * 移除单个数据
     */
    void remove(DataType data);

    /**
     * 移除数据集合
     */
    void removeAll(List<DataType> data);

    /**
     * 清空数据
     */
    void clear();

    /**
     * 获取Item布局
     */
    @LayoutRes int getItemLayoutID();

    /**
     * 获取Item布局
     *
     * @param viewType 相应视图类型
     */
    @LayoutRes int getItemLayoutID(int viewType);

    /**
     * 绑定数据到View
     *
     * @param helper   相应ViewHolder助手类
     * @param position 相应位置
     */
    void convert(ViewHolderHelper helper, DataType data, int position);
}
