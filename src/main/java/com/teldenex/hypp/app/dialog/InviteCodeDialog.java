/*
 * Dialog that asks for an invite code and hands the typed text to a listener when the user agrees.
 * Cancelling closes it without calling the listener. The listener is optional and must be set
 * before the agree button is pressed.
 */
package com.teldenex.hypp.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.Shop;

public class InviteCodeDialog extends Dialog {

    /**
     * Receives the entered code; while it is null, agree only closes the dialog.
     */
    private OnGetCodeListener onGetCodeListener;

    public interface OnGetCodeListener {
        void onGet(String inviteCode);
    }

    public void setOnGetCodeListener(OnGetCodeListener onGetCodeListener) {
        this.onGetCodeListener = onGetCodeListener;
    }

    @BindView(R.id.input)
    AppCompatEditText input;

    private Shop shop;

    public InviteCodeDialog(@NonNull Context context, Shop shop) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.shop = shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_code);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                cancel();
                break;
            case R.id.btn_agree:
                // The dialog closes before the listener runs; an empty field is passed on as an
                // empty string.
                cancel();
                if (onGetCodeListener != null) {
                    onGetCodeListener.onGet(String.valueOf(input.getText()));
                }
                break;
        }
    }
}
