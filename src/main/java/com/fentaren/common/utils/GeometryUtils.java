/*
 * Plane-geometry helpers on PointF values: the distance between two points, a quadrant code from
 * comparing two points, a right-angle step per quadrant, radian-to-degree conversion and
 * offsetting a point both ways along a slope. Each method is static and keeps no state.
 */
package com.fentaren.common.utils;

import android.graphics.PointF;

import java.util.List;

/**
 * 与几何有关的 Utils
 */
public class GeometryUtils {

    public static final double TWO_PI = 2 * Math.PI;

    /**
     * 计算两点间距离
     */
    public static float distance(PointF p0, PointF p1) {
        return (float) Math.sqrt(
                Math.pow(p0.x - p1.x, 2) +
                        Math.pow(p0.y - p1.y, 2)
        );
    }

    /**
     * 根据两点坐标的大小关系返回象限号 1 到 4
     * <p>
     * 如果p1,p2的横或纵坐标相等返回-1
     */
    public static int getQuadrant(PointF p1, PointF p2) {
        // The code comes only from strict comparisons of p1 against p2: larger in both x and y
        // gives 4, larger x with smaller y gives 1, smaller x with larger y gives 3, smaller in
        // both gives 2, and any tie gives -1.
        if (p1.x > p2.x) {
            if (p1.y > p2.y) {
                return 4;
            } else if (p1.y < p2.y) {
                return 1;
            }
        } else if (p1.x < p2.x) {
            if (p1.y > p2.y) {
                return 3;
            } else if (p1.y < p2.y) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 返回第index象限对应的角度(弧度), 负的基准角先加上 PI/2
     */
    public static double angleByIndex(double baseAngle, int index) {
        // Example: baseAngle -π/6 becomes π/3, then index 3 adds π, returning 4π/3.
        if (baseAngle < 0) {
            baseAngle += Math.PI / 2;
        }
        return baseAngle + (index - 1) * (Math.PI / 2);
    }

    /**
     * 将弧度转为角度
     */
    public static double radToDegrees(double radians) {
        return radians / TWO_PI * 360;
    }

    /**
     * 将点沿斜率为k的直线向两方向各位移l, 得两个新坐标
     * k为null时沿x轴位移
     */
    public static void addOffsetPoints(PointF point, float l, Double k, List<PointF> result) {

        float x;
        float y;

        // With k = 1 and l = √2 the angle is π/4 and the offset is (1, 1), so the two added points
        // mirror each other about point.
        if (k != null) {
            // arctan计算与x轴的夹角, 单位为弧度
            double rad = (float) Math.atan(k);
            x = (float) (l * Math.cos(rad));
            y = (float) (l * Math.sin(rad));
        } else {
            x = l;
            y = 0;
        }

        result.add(new PointF(point.x + x, point.y + y));
        result.add(new PointF(point.x - x, point.y - y));
    }

}
