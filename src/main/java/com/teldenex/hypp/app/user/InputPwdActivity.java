/*
 * Final step of registration or password recovery: the user types a new password twice, and it is
 * sent together with the phone number and verification code from the intent. The intent's key_type
 * picks the mode, 1 for register and 2 for finding a password. Register mode also shows the
 * agreement row, whose tap opens the protocol page in a web view. On success either request opens
 * LoginActivity with CLEAR_TOP and finishes this screen. The server's message is shown for every
 * response.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.WebViewActivity;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class InputPwdActivity extends BaseActivity {

    /**
     * Intent extra names read in onCreate; key_type has no constant here and is read by its
     * literal string.
     */
    public static final String KEY_PHONE = "key_phone";
    public static final String KEY_CODE = "key_code";

    AppCompatEditText input;
    AppCompatEditText input2;
    AppCompatCheckBox protocolCheck;
    LinearLayoutCompat protocolGroup;
    AppCompatTextView protocolText;

    private String phone;
    private String code;
    // 1 = register, 2 = find password
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pwd);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle("密码");

        Intent intent = getIntent();
        phone = intent.getStringExtra(KEY_PHONE);
        code = intent.getStringExtra(KEY_CODE);
        // Defaults to 0 when absent, which the check below treats as invalid.
        type = intent.getIntExtra("key_type", 0);
        // Without a valid mode or phone there is nothing to submit, so the screen closes at once;
        // code is not checked here.
        if (type < 1 || TextUtils.isEmpty(phone)) {
            finish();
            return;
        }
        if (type == 1) {
            protocolGroup.setVisibility(View.VISIBLE);
            // Replaces the paint's flags with only the underline flag so the agreement text looks
            // like a link.
            protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                Editable str = this.input.getText();
                Editable str2 = this.input2.getText();
                // Both boxes must be non-empty before they are compared.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    ToastHelper.showShort(R.string.toastInputEmptyError, this);
                    return;
                }
                // Example: entering abc and abd shows the mismatch toast and sends nothing.
                if (TextUtils.equals(str, str2)) {
                    if (type == 1) {
                        // Registration is refused until the agreement box is ticked; password
                        // recovery skips this check.
                        if (!protocolCheck.isChecked()) {
                            ToastHelper.showShort(R.string.toastRegisterMustAgree, this);
                            return;
                        }
                        register(String.valueOf(str));
                    } else if (type == 2) {
                        findPwd(String.valueOf(str));
                    }
                } else {
                    ToastHelper.showShort(R.string.toastTwoPwdNoEquals, this);
                }
                break;
            case R.id.protocolGroup:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("key_url", UserInterface.protocolUrl());
                startActivity(intent);
        }
    }

    private void register(String pwd) {
        addCall(UserInterface.register(phone, pwd, code,
                new OKHttpManager.MyCallback<MyResponse<String>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<String> response, Call call, Response httpResponse) {
                        // On success LoginActivity is started and this screen finishes before the
                        // toast, which uses the application context and so is not tied to this
                        // activity.
                        if (response.respOK()) {
                            Intent intent = new Intent(InputPwdActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        response.showMeg(getApplicationContext());
                        removeCall(call);
                        dismissLoading();
                    }
                }));
        showLoading();
    }

    /**
     * Follows the same flow as register but calls the password-recovery request, with no agreement
     * check before it.
     */
    private void findPwd(String pwd) {
        addCall(UserInterface.findPwd(phone, pwd, code,
                new OKHttpManager.MyCallback<MyResponse<String>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(MyResponse<String> response, Call call, Response httpResponse) {
                        if (response.respOK()) {
                            Intent intent = new Intent(InputPwdActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        response.showMeg(getApplicationContext());
                        removeCall(call);
                        dismissLoading();
                    }
                }));
        showLoading();
    }
}
