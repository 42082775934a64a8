/*
 * Implementers supply an item count for one long column of a page and a colour as an int.
 */
package com.fentaren.tips.event.entity;

/**
 * 公用的珠盘数据接口
 */
public interface IFormData {
    int getTradeVolume(); //计算一页中一个长列中的个数

    int getColorInt();
}
