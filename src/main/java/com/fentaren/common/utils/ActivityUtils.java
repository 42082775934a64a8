/*
 * Soft keyboard helpers that each get the InputMethodManager through the application context. They
 * show the keyboard for an EditText after giving it focus, hide or check it for an activity's
 * focused view, and clear the manager's references to views no longer attached to a window.
 */
package com.fentaren.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * 软键盘的显示, 隐藏, 以及界面销毁后 InputMethodManager 对 View 的引用
 */
public class ActivityUtils {

    private ActivityUtils() {
        // Throwing also blocks instantiation through reflection.
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // The field is made focusable and focused first, because showSoftInput acts on the view
        // holding input focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = imm(editText.getContext());
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏 Activity 当前焦点 View 的软键盘; 非 Activity 的 Context 没有窗口, 不做处理
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = imm(context);
        if (focus != null && imm != null) {
            // The focused view's window token picks the window whose keyboard is hidden; with no
            // focused view nothing happens.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean isKeyboardShowing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = imm(context);
        // isActive(focus) tells whether that view is the input method's current target, and that
        // is what this method reports as the keyboard showing.
        return focus != null && imm != null && imm.isActive(focus);
    }

    /**
     * 清除 InputMethodManager 持有的已销毁界面的 View, 避免内存泄漏
     */
    public static void fixInputMethodLeak(Context context) {
        InputMethodManager imm = imm(context);
        if (imm == null) {
            return;
        }
        // These framework fields are looked up by name. Each is set to null only when it holds a
        // View that is no longer attached, so the views of a live screen stay referenced.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                if (view instanceof View && !((View) view).isAttachedToWindow()) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // 不同系统版本的字段不同
            }
        }
    }
}
