/*
 * Holds player position codes from 1 to 5 as plain ints.
 */
package com.fentaren.tips.data.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention only the ints remain after compiling. They match DataType's 1 to 5, so a
 * bare int cannot tell the two apart.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlayerType {


    /**
     * 教练
     */
    int COACH = 0x1;

    /**
     * 前锋
     */
    int VANGUARD = 0x2;

    /**
     * 中场
     */
    int MIDFIELDER = 0x3;

    /**
     * 后卫
     */
    int REARGUARD = 0x4;

    /**
     * 守门员
     */
    int GOALKEEPER = 0x5;


}
