/*
 * Lets the user type a new nickname and sends it to the server with UserInterface.editUserInfo,
 * reusing the avatar of the user cached in GlobalParams. A tap on the header menu text checks the
 * input and then calls saveEditedUserInfo. That method registers the request with addCall and
 * shows the loading indicator, and each callback removes the call again. On a successful reply the
 * cached user's nickname is updated and RESULT_OK is set before the screen closes.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class UserNameActivity extends BaseActivity {

    @BindView(R.id.input)
    AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);
        ButterKnife.bind(this);

        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.userName);
        setHeaderMenuTxt(R.string.menuFinish);
    }

    @Override
    public void onClick(View v) {
        // The base class gets every click first; only the header menu text is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_menu_txt:
                Editable text = input.getText();
                // TextUtils.isEmpty treats null and zero-length text alike, so an empty field
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort(R.string.toastInputEmptyError, this);
                    return;
                }
                saveEditedUserInfo(String.valueOf(text));
                break;
        }
    }

    private void saveEditedUserInfo(final String nickName) {
        User user = GlobalParams.getInstance().getUser();
        // With no cached user there is no avatar to resend, so nothing is sent and no loading
        // indicator is shown.
        if(user == null){
            return;
        }
        Call call = UserInterface.editUserInfo(user.getAvatar(), nickName, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissLoading();
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response1) {
                response.showMeg(getApplicationContext());
                if (response.respOK()) {
                    // The cached user is read again when the reply arrives, not taken from the
                    // outer method.
                    User user = GlobalParams.getInstance().getUser();
                    if(user != null && !TextUtils.isEmpty(nickName)){
                        user.setNickname(nickName);
                    }
                    setResult(RESULT_OK);
                }
                removeCall(call);
                // Any server reply closes the screen, successful or not; only onFailure leaves it
                // open so the user can try again.
                finish();
            }
        });
        addCall(call);
        showLoading();
    }

}
