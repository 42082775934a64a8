package com.fentaren.tips.data.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义分组类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DataType {

    /**
     * 攻击手
     */
    int ATTACK = 0x1;

    /**
     * 组织手
     */
    int ORGANIZE = 0x2;

    /**
     * 防守手
     */
    int GUARD = 0x3;

    /**
     * 犯规手
     */
    int FOUL = 0x4;

    /**
     * 其他
     */
    int OTHER = 0x5;

}
