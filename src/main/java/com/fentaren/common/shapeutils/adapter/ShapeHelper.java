/*
 * Builds GradientDrawable backgrounds from layout attribute values and sets them on views.
 * setShapeBackground makes one drawable. setStateBackground makes one drawable per state, combines
 * them in a StateListDrawable and sets a matching text ColorStateList. Both share private helpers
 * that parse colours, map shape and orientation names, spread corner radii and convert dp to
 * pixels with the view's display metrics. Text that Color.parseColor or Float.parseFloat cannot
 * read makes these helpers throw.
 */
package com.fentaren.common.shapeutils.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding adapters that draw a view's background as a shape from layout attributes. Colours
 * are "#RRGGBB" or "#AARRGGBB" strings (null: none); sizes are in dp.
 */
public class ShapeHelper {

    private ShapeHelper() {
    }

    /**
     * shapeType: "rectangle" (default), "oval", "line" or "ring". A start or end colour makes it a
     * gradient of gradientType (0 linear, 1 radial, 2 sweep) towards gradientOrientation
     * ("top_bottom", "left_right", ...; default left to right). A corner radius of its own
     * replaces cornersRadius for that corner.
     */
    public static void setShapeBackground(View view, String shapeType, String solidColor, int strokeWidth, String strokeColor,
                                          int gradientType, String gradientOrientation, float dashWidth, float dashGap,
                                          float cornersRadius, float topLeftRadius, float topRightRadius,
                                          float bottomLeftRadius, float bottomRightRadius, String startColor,
                                          String centerColor, String endColor, String gradientCenterX,
                                          String gradientCenterY, float gradientRadius, String useLevel) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape(shapeType));
        // A null or empty solidColor leaves the drawable with no fill colour set.
        if (color(solidColor) != null) {
            drawable.setColor(color(solidColor));
        }
        // A stroke needs both a positive width and a colour; dashWidth and dashGap of 0 draw a
        // solid line, while 4 and 2 draw 4 dp dashes 2 dp apart.
        if (strokeWidth > 0 && color(strokeColor) != null) {
            drawable.setStroke(dp(view, strokeWidth), color(strokeColor), dp(view, dashWidth), dp(view, dashGap));
        }
        corners(view, drawable, cornersRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        // Only colours that are set count. One colour alone makes no gradient, and the missing
        // ones are skipped, so start and end give two stops and adding center gives three.
        List<Integer> colors = new ArrayList<>();
        for (String c : new String[]{startColor, centerColor, endColor}) {
            if (color(c) != null) colors.add(color(c));
        }
        if (colors.size() >= 2) {
            int[] array = new int[colors.size()];
            for (int i = 0; i < array.length; i++) array[i] = colors.get(i);
            drawable.setColors(array);
            // Any gradientType other than 1 or 2 falls back to linear.
            drawable.setGradientType(gradientType == 1 ? GradientDrawable.RADIAL_GRADIENT
                    : gradientType == 2 ? GradientDrawable.SWEEP_GRADIENT : GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(orientation(gradientOrientation));
            // A gradientRadius of 0 or less leaves the drawable's own radius.
            if (gradientRadius > 0) drawable.setGradientRadius(dp(view, gradientRadius));
            // An empty string means 0.5, the middle of the bounds; "0.25" puts the centre a
            // quarter of the way across.
            drawable.setGradientCenter(fraction(gradientCenterX), fraction(gradientCenterY));
            // Only the exact string "true" turns this on; null or any other text leaves it off.
            drawable.setUseLevel("true".equals(useLevel));
        }
        view.setBackground(drawable);
    }

    /**
     * Background and text colours by state (normal, pressed, selected, disabled) on the same
     * rounded shape.
     */
    public static void setStateBackground(TextView view, String shapeType, float cornersRadius, float topLeftRadius,
                                          float topRightRadius, float bottomLeftRadius, float bottomRightRadius,
                                          String strokeWidth, String strokeColor, String normalColor, String pressedColor,
                                          String selectedColor, String disabledColor, String normalTextColor,
                                          String selectedTextColor, String disabledTextColor) {
        StateListDrawable states = new StateListDrawable();
        // solids and stateSets are parallel arrays. StateListDrawable uses the first entry whose
        // state set matches, so the empty normal set must stay last or it would match every state.
        String[] solids = {disabledColor, pressedColor, selectedColor, normalColor};
        int[][] stateSets = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        for (int i = 0; i < solids.length; i++) {
            // A state with no colour gets no entry, so a view in that state uses the next matching
            // entry, usually the normal one.
            if (color(solids[i]) == null) continue;
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape(shapeType));
            drawable.setColor(color(solids[i]));
            // Here the width is a dp string, so "1.5" gives a 1.5 dp border.
            if (color(strokeColor) != null && !TextUtils.isEmpty(strokeWidth)) {
                drawable.setStroke(dp(view, Float.parseFloat(strokeWidth)), color(strokeColor));
            }
            corners(view, drawable, cornersRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
            states.addState(stateSets[i], drawable);
        }
        view.setBackground(states);
        // Text colours need normalTextColor; missing selected or disabled colours reuse it. The
        // disabled set comes first, so a view that is disabled and selected shows the disabled
        // colour.
        if (color(normalTextColor) != null) {
            int normal = color(normalTextColor);
            int selected = color(selectedTextColor) != null ? color(selectedTextColor) : normal;
            int disabled = color(disabledTextColor) != null ? color(disabledTextColor) : normal;
            view.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                    new int[]{disabled, selected, normal}));
        }
    }

    private static void corners(View view, GradientDrawable drawable, float radius, float tl, float tr, float bl, float br) {
        // A positive value for any corner switches to per-corner radii, and each corner without
        // its own value uses radius. For example, radius 8 with topLeftRadius 12 gives 12 dp at
        // the top left and 8 dp at the other three corners.
        if (tl > 0 || tr > 0 || bl > 0 || br > 0) {
            float l = dp(view, tl > 0 ? tl : radius), r = dp(view, tr > 0 ? tr : radius);
            float bL = dp(view, bl > 0 ? bl : radius), bR = dp(view, br > 0 ? br : radius);
            // setCornerRadii takes an x and y pair for each corner, clockwise from the top left:
            // top left, top right, bottom right, bottom left, hence bR before bL.
            drawable.setCornerRadii(new float[]{l, l, r, r, bR, bR, bL, bL});
        } else if (radius > 0) {
            drawable.setCornerRadius(dp(view, radius));
        }
    }

    /**
     * Null or an unknown name gives a rectangle.
     */
    private static int shape(String type) {
        if ("oval".equals(type)) return GradientDrawable.OVAL;
        if ("line".equals(type)) return GradientDrawable.LINE;
        if ("ring".equals(type)) return GradientDrawable.RING;
        return GradientDrawable.RECTANGLE;
    }

    private static GradientDrawable.Orientation orientation(String orientation) {
        if (orientation == null) return GradientDrawable.Orientation.LEFT_RIGHT;
        try {
            // The name is upper-cased to match the enum constants, so "top_bottom" gives
            // TOP_BOTTOM; an unknown name gives LEFT_RIGHT.
            return GradientDrawable.Orientation.valueOf(orientation.toUpperCase());
        } catch (IllegalArgumentException e) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Returns null for null or empty text so callers can tell a colour that is not set from a real
     * one.
     */
    private static Integer color(String color) {
        return TextUtils.isEmpty(color) ? null : Color.parseColor(color);
    }

    private static float fraction(String value) {
        return TextUtils.isEmpty(value) ? 0.5f : Float.parseFloat(value);
    }

    /**
     * Converts dp to pixels and truncates; at density 2.0, 1.5 dp gives 3 px and 1.3 dp gives 2 px
     * (2.6 cut down).
     */
    private static int dp(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
