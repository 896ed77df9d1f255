/*
 * Second step of a password change. The screen receives the old password from the intent, checks
 * that the two new-password fields match, and sends both passwords through UserInterface.resetPwd.
 * The returned Call is registered with the base activity while a loading indicator shows. Either
 * callback dismisses the indicator and unregisters the call, and only an OK response returns to
 * SettingActivity.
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
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class ResetPwd2Activity extends BaseActivity{

    /**
     * Intent extra key under which the first step hands over the current password.
     */
    public static final String KEY_OLD_PWD = "key_old_pwd";

    @BindView(R.id.input)
    AppCompatEditText input;
    @BindView(R.id.input2)
    AppCompatEditText input2;

    private String oldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd2);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.resetTitle);
        setHeaderMenuTxt(R.string.menuFinish);
        // An absent or empty extra closes the screen, since the request cannot be made without the
        // old password.
        oldPwd = getIntent().getStringExtra(KEY_OLD_PWD);
        if (TextUtils.isEmpty(oldPwd)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_menu_txt:
                Editable text = input.getText();
                Editable text1 = input2.getText();
                // One check covers both errors, an empty first field or fields that differ, and
                // both show the same toast. TextUtils.equals compares contents, so "ab" and "ab"
                // pass while "ab" and "abc" fail.
                if (TextUtils.isEmpty(text) || !TextUtils.equals(text, text1)) {
                    ToastHelper.showShort(R.string.toastTwoPwdNoEquals, this);
                } else {
                    resetPwd(String.valueOf(text));
                }
                break;
        }
    }

    private void resetPwd(String newPwd) {
        Call call = UserInterface.resetPwd(oldPwd, newPwd, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                dismissLoading();
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                dismissLoading();
                removeCall(call);
                // The server's message is shown for any reply, but only an OK reply leaves the
                // screen.
                response.showMeg(getApplicationContext());
                if (response.respOK()) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    // When SettingActivity is already in the task, as it is when the flow starts
                    // from its reset entry, CLEAR_TOP finishes both reset screens above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // The call is registered before the loader appears, and each callback removes it again.
        addCall(call);
        showLoading();
    }
}
