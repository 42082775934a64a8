/*
 * Single-constant enum; canJoin has ordinal 0, so constants inserted before it would shift every
 * ordinal comparison.
 */
package com.lormevio.sports.fitness.data.enums;

/**
 * 组队动态的状态(按序号比较)
 */
public enum TeamMomentStatus {
    canJoin
}
