/*
 * Shows one text box for user feedback and sends its contents when the header menu text is tapped.
 * The request is registered with the base activity through addCall and removed in both callbacks,
 * while a loading indicator covers the wait. The screen closes only when the server reports
 * success.
 */
package com.teldenex.hypp.app.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity {

    AppCompatEditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView so that input is found in the inflated layout before
        // feedback() reads it.
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.feedbackTitle);
        setHeaderMenuTxt(R.string.menuCommit);
    }

    @Override
    public void onClick(View v) {
        // super.onClick keeps whatever header handling the base activity does; only the menu text
        // is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.header_menu_txt:
                feedback();
                break;
        }
    }

    private void feedback() {
        Editable text = input.getText();
        // Null or empty text sends nothing and shows no message.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        addCall(UserInterface.feedback(String.valueOf(text),
                new OKHttpManager.MyCallback<MyResponse<String>>() {

                    @Override
                    public void onFailure(Call call, Exception e) {
                        removeCall(call);
                        dismissLoading();
                        ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                    }

                    @Override
                    public void onResponse(MyResponse<String> response, Call call, Response httpResponse) {
                        removeCall(call);
                        // The server's message is shown whether or not the request succeeded, and
                        // the screen stays open on a failed response.
                        response.showMeg(getApplicationContext());
                        dismissLoading();
                        if (response.respOK()) {
                            finish();
                        }
                    }
                }));
        showLoading();
    }
}
