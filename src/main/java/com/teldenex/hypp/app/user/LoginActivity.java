/*
 * Signs a user in with phone and password, and links to the verification-code screen for
 * registering or recovering a password. A successful HTTP login stores the user globally, saves
 * the credentials, uploads the push registration id and then starts the chat-service login through
 * IMHelper, with this activity as the listener. Only that second login's onSuccess opens
 * MainActivity and closes this screen, and the loading indicator stays up across both steps.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.helper.IMHelper;
import com.teldenex.hypp.helper.LoginStateHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.SharedPreferenceHelper;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements IMHelper.OnLoginListener {

    AppCompatEditText inputAccount;
    AppCompatEditText inputPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.login:
                Editable accountStr = inputAccount.getText();
                Editable passwordStr = inputPwd.getText();
                if (TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(passwordStr)) {
                    ToastHelper.showShort(R.string.toastInputEmptyError, this);
                    return;
                }
                login(String.valueOf(accountStr), String.valueOf(passwordStr));
                break;
            case R.id.forget:
                // type 2: find password
                intent = new Intent(this, PhoneCodeActivity.class);
                intent.putExtra("key_type", PhoneCodeActivity.TYPE_FORGET);
                startActivity(intent);
                break;
            case R.id.register:
                // type 1: register
                intent = new Intent(this, PhoneCodeActivity.class);
                intent.putExtra("key_type", PhoneCodeActivity.TYPE_REGISTER);
                startActivity(intent);
                break;
        }
    }


    private void login(final String phone, final String pwd) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone)) {
            return;
        }
        addCall(UserInterface.login(phone, pwd, new OKHttpManager.MyCallback<MyResponse<User>>() {

            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, LoginActivity.this);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<User> response, Call call, Response httpResponse) {
                removeCall(call);
                dismissLoading();
                if (response.respOK()) {
                    User user = response.getResult();
                    GlobalParams.getInstance().setUser(user);
                    // Credentials are saved only after the server accepts them.
                    SharedPreferenceHelper.saveLogin(getApplicationContext(), phone, pwd);
                    LoginStateHelper.uploadJpushRegId(getApplicationContext());
                    // The chat login and nickname update both need the returned user; when it is
                    // null neither runs.
                    if (user != null) {
                        IMHelper.getInstance().login(user.getImUserName(), user.getImUserPassword(), LoginActivity.this);
                        EMClient.getInstance().updateCurrentUserNick(user.getNickname());
                    }
                    // Shown again after the dismiss above so that it covers the chat login;
                    // onSuccess or onFail dismisses it.
                    showLoading();
                } else {
                    response.showMeg(LoginActivity.this);
                }
            }
        }));
        showLoading();
    }

    /**
     * Called by IMHelper when the chat login completes; this is the only place MainActivity is
     * started.
     */
    @Override
    public void onSuccess() {
        dismissLoading();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onFail() {
        dismissLoading();
    }
}
