/*
 * Builds alert dialogs from string resources; refundDialog is a preset of the general builder.
 */
package com.teldenex.hypp.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.teldenex.hypp.R;

public class DialogHelper {

    /**
     * Message and button labels are string resource IDs; the dialog is created but not shown, so
     * the caller must call show().
     */
    public static AlertDialog normalDialog(Context context,
                                           int msg,
                                           int negativeTxtRes,
                                           DialogInterface.OnClickListener negativeListener,
                                           int positiveTxtRes,
                                           DialogInterface.OnClickListener positiveListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton(negativeTxtRes,negativeListener);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveTxtRes,positiveListener);
        return builder.create();
    }

    public static AlertDialog refundDialog(final Context context, DialogInterface.OnClickListener positiveListener){
        // Cancel gets no listener, so tapping it only dismisses the dialog; only OK runs the
        // caller's action.
        return normalDialog(context,
                R.string.orderRefundMsg,
                android.R.string.cancel,
                null,
                android.R.string.ok,
                positiveListener);
    }

}
