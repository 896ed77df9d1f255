package com.teldenex.hypp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showShort(int resId, Context context) {
        // A detached fragment passes a null context; there is nothing to show the toast on then.
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same null-context guard as the resource overload.
     */
    public static void showShort(String msg, Context context) {
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
