package com.fentaren.tips.match.callback;

import android.support.annotation.NonNull;

import com.fentaren.common.entity.EquationPrice;

/**
 * Callers must pass a non-null price, as the annotation on the parameter requires.
 */
public interface EquationPriceListener {

    /**
     * 公式价格选择
     *
     * @param position 位置
     * @param price    公式价格
     */
    void onPriceSelected(int position, @NonNull EquationPrice price);

}
