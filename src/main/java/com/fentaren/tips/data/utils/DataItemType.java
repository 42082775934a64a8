/*
 * Holds the int item types for a list adapter. With SOURCE retention the annotation is dropped at
 * compile time and only the int values remain. Each value differs from every other one: 0x10 to
 * 0x13 lie above 0x9, and the last two start at 0x2010.
 */
package com.fentaren.tips.data.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义RecyclerView Adapter的item类型注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DataItemType {

    /**
     * 空白
     */
    int TYPE_SPACE = 0x1;

    /**
     * 标题
     */
    int TYPE_TITLE = 0x2;

    /**
     * 表头
     */
    int TYPE_HEADER = 0x3;

    /**
     * 正常条目
     */
    int TYPE_ITEM = 0x4;

    /**
     * 颜色说明
     */
    int TYPE_COLOR = 0x5;

    /**
     * 小组赛规则说明
     */
    int TYPE_RULE = 0x6;

    /**
     * 增加项
     */
    int TYPE_ADDED = 0x7;

    /**
     * 基本信息
     */
    int TYPE_BASEINFO = 0x8;

    /**
     * 赛季信息
     */
    int TYPE_SEASON = 0x9;

    /**
     * 标签
     */
    int TYPE_LABEL = 0x11;

    /**
     * 数据
     */
    int TYPE_DATA = 0x12;
    /**
     * 球员
     */
    int TYPE_PLAYER = 0x13;
    /**
     * 荣誉
     */
    int TYPE_HONOR = 0x10;


    /**
     * 分隔线
     */
    int TYPE_DIVIDER = 0x2010;

    /**
     * Any new type needs a value not used above, so that no two kinds of item share an id.
     */
    int TYPE_FOOTER = 0x2011;
}
