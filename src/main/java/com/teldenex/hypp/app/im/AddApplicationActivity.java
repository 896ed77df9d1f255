/*
 * Lets the user type a reason and, when the header's send text is tapped, sends a friend request
 * through the Hyphenate contact manager to the parcelled IMUser. The request runs asynchronously
 * behind a loading indicator. Its callback moves to the UI thread, then closes the screen on
 * success, or shows any error text and stays open on failure.
 */
package com.teldenex.hypp.app.im;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.util.ToastHelper;

/**
 * 发送好友申请 to the user in extra IMUser.TAG, with an optional reason.
 */
public class AddApplicationActivity extends BaseActivity {

    AppCompatEditText input;

    private IMUser imUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.addFriend);
        setHeaderMenuTxt(R.string.menuSend);
        // PeopleActivity passes null when the profile has not loaded yet.
        imUser = getIntent().getParcelableExtra(IMUser.TAG);
        if (imUser == null) {
            finish();
            return;
        }
        input.setHint(R.string.addApplicationHint);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for any click the base class handles; only the header menu text
        // leads to a send.
        super.onClick(v);
        if (v.getId() == R.id.header_menu_txt) {
            sendApplication();
        }
    }

    private void sendApplication() {
        Editable text = input.getText();
        // getText can return null, so the reason falls back to an empty string; a blank field
        // sends "" rather than null.
        String reason = text == null ? "" : text.toString();
        // The request is addressed by the IM user name of the parcelled user.
        EMClient.getInstance().contactManager().asyncAddContact(imUser.getImUserName(), reason, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissLoading();
                    ToastHelper.showShort(R.string.toastApplicationSent, getApplicationContext());
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    dismissLoading();
                    if (!TextUtils.isEmpty(error)) {
                        ToastHelper.showShort(error, getApplicationContext());
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        showLoading();
    }
}
