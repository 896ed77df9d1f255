/*
 * First step of a password change. The screen collects the current password and, when the header's
 * menu text is tapped, hands it to ResetPwd2Activity under ResetPwd2Activity.KEY_OLD_PWD.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.util.ToastHelper;

public class ResetPwd1Activity extends BaseActivity{

    @BindView(R.id.input)
    AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd1);
        // Binding must follow setContentView, because the views are looked up in the window
        // content just set.
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.resetPwd);
        setHeaderMenuTxt(R.string.menuNext);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and this override only adds the menu-text case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_menu_txt:
                Editable text = input.getText();
                // isEmpty treats a null Editable and a zero-length one alike, so blank input only
                // shows a toast and the screen stays open.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort(R.string.toastInputEmptyError, this);
                } else {
                    Intent intent = new Intent(this, ResetPwd2Activity.class);
                    intent.putExtra(ResetPwd2Activity.KEY_OLD_PWD, String.valueOf(text));
                    startActivity(intent);
                }
                break;
        }
    }
}
