/*
 * Lets the user type a new user id and submit it with the header's finish text button. onClick
 * rejects empty input, then saveID sends the id to the server. On success the cached User gets the
 * new id, RESULT_OK is set and the screen closes, so UserActivity can redraw. A loading dialog
 * covers the request and is dismissed in both callbacks.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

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

public class UserIdActivity extends BaseActivity {

    AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_id);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.userId);
        // This header menu text acts as the submit button handled in onClick.
        setHeaderMenuTxt(R.string.menuFinish);
    }

    @Override
    public void onClick(View view) {
        // The click goes to BaseActivity first. Only the header menu text is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.header_menu_txt:
                Editable text = input.getText();
                // Null or zero-length input is refused with a toast. Text made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showShort(R.string.toastInputEmptyError, this);
                    return;
                }
                String id = String.valueOf(text);
                saveID(id);
                break;
        }
    }

    private void saveID(final String id) {
        Call call = UserInterface.editUserID(id, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception exception) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                // On success the cached user's uid is updated before the screen finishes, so
                // UserActivity shows the new id when it reads the cache again.
                if (response.respOK()) {
                    User user = GlobalParams.getInstance().getUser();
                    if (user != null) {
                        user.setUid(id);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
                // Runs on both success and failure, so the server's message is shown even after
                // finish has been called.
                response.showMeg(getApplicationContext());
                removeCall(call);
                dismissLoading();
            }
        });
        addCall(call);
        showLoading();
    }
}
