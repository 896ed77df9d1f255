/*
 * Hides the soft keyboard, either for a given EditText or for whichever view has focus in an
 * activity; both ask InputMethodManager to hide input for a window token.
 */
package com.teldenex.hypp.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText editText, Context context) {
        // Only the field's window token is used; a field not attached to a window has a null
        // token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 强制隐藏软键盘，不管是哪个控件弹出的
     */
    public static void hideInputForce(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the window's own token still closes a keyboard it opened.
        if (view == null) view = activity.getWindow().getDecorView();
        // Flag 0 hides the keyboard even when it was shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
