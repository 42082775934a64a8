/*
 * Holds screen, soft keyboard, input field and phone number helpers. All three network checks
 * delegate to DensityUtils.isNetworkAvailable, and several methods only forward to another one
 * here.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 网络状态、输入框与手机号校验
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // isConnected and isNetworkConnected below make the same call, so all three always agree.
        return DensityUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return DensityUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return DensityUtils.isNetworkAvailable(context);
    }

    /**
     * 屏幕宽高 {width, height}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Values are in pixels, width first.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the field picks the window whose keyboard is hidden. Without an
        // input method service the call does nothing.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        hideKeyboard(context, editText);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // The field takes focus first, since the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    public static boolean isEmpty(EditText editText) {
        // A null field, or text that is blank after trimming such as "  ", counts as empty.
        return editText == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isTextEmpty(EditText editText) {
        return isEmpty(editText);
    }

    /**
     * 昵称输入框：最多10个字符
     */
    public static void initEditText(EditText editText) {
        // setFilters replaces any filters already on the field. The limit counts chars, so ten
        // characters are accepted and an eleventh keystroke is dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    public static void setupInput(EditText editText) {
        initEditText(editText);
    }

    /**
     * 11位、以1开头的手机号
     */
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit. A 1 followed by ten digits passes, while twelve
        // digits or a leading "+" fail, and null gives false.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }
}
