/*
 * Settings screen for the logged-in user. It shows the app version, two switches for whether the
 * user's collections and attentions are public, and entries for password reset and logout.
 * Toggling either switch sends both switch states to UserInterface.publicSetting: success copies
 * them into the global User, while a failure or a rejected reply restores the switches from that
 * User. Logout asks the server first and, on an OK reply, clears the goods and push-message
 * tables, two preference keys, the global user and the IM session before opening LoginActivity.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.helper.DialogHelper;
import com.teldenex.hypp.helper.IMHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.SharedPreferenceHelper;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.collect_switch)
    AppCompatCheckBox collectSwitch;
    @BindView(R.id.attention_switch)
    AppCompatCheckBox attentionSwitch;
    @BindView(R.id.version)
    AppCompatTextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.mineSetting);

        // The version string is the format argument of the versionText resource.
        version.setText(getString(R.string.versionText, "1.1.4"));

        User user = GlobalParams.getInstance().getUser();
        // With no logged-in user there are no flags to show, so the screen closes.
        if (user == null) {
            finish();
        } else {
            collectSwitch.setChecked(user.getCollectionPublicFlag() > 0);
            attentionSwitch.setChecked(user.getAttentionPublicFlag() > 0);
            // Listeners are attached only after setChecked, so showing the stored flags does not
            // send a settings request.
            collectSwitch.setOnCheckedChangeListener(this);
            attentionSwitch.setOnCheckedChangeListener(this);
        }
    }

    @OnClick({R.id.version, R.id.reset_pwd, R.id.exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_pwd:
                startActivity(new Intent(this, ResetPwd1Activity.class));
                break;
            case R.id.exit:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // Choosing the exit button posts exit() through OKHttpManager's handler instead of running
        // it inside the dialog's click callback.
        DialogHelper.normalDialog(this, R.string.dialogExit, android.R.string.cancel, null, R.string.btnExit, (dialog1, which) -> OKHttpManager.getHandler().post(() -> exit())).show();
    }

    private void exit() {
        Call call = UserInterface.loginOut(new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
                dismissLoading();
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                // Local data is wiped only after the server accepts the logout, and a rejected
                // reply just shows its message.
                if (response.respOK()) {
                    showLoading();
                    DbManager.getInstance(getApplicationContext()).getSession().getGoodsDao().deleteAll();
                    DbManager.getInstance(getApplicationContext()).getSession().getPushMsgDao().deleteAll();
                    // Both preference entries are removed by key before the in-memory user is
                    // cleared.
                    SharedPreferenceHelper.removeKey(getApplicationContext(), "user_name");
                    SharedPreferenceHelper.removeKey(getApplicationContext(), "user_ppp");
                    GlobalParams.getInstance().setUser(null);
                    IMHelper.getInstance().logout();
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    // CLEAR_TASK works only together with NEW_TASK: the old screens go, so back
                    // from the login leaves the app.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    response.showMeg(getApplicationContext());
                }
                // Reached on both branches, so the call is unregistered and the loader hidden
                // whatever the reply.
                removeCall(call);
                dismissLoading();
            }
        });
        addCall(call);
        showLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads both boxes instead of only the one that changed, so every request carries the full
        // state. For example, unchecking collect while attention stays on sends attention 1 and
        // collection 0.
        setting(attentionSwitch.isChecked() ? 1 : 0, collectSwitch.isChecked() ? 1 : 0);
    }

    private void setting(int attentionPublicFlag, int collectionPublicFlag) {
        Call call = UserInterface.publicSetting(attentionPublicFlag, collectionPublicFlag, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Restore the saved flags without triggering another request
                collectSwitch.setOnCheckedChangeListener(null);
                attentionSwitch.setOnCheckedChangeListener(null);
                // The switches revert to the flags held in the global User, which change only
                // after a successful request.
                User user = GlobalParams.getInstance().getUser();
                if(user != null){
                    collectSwitch.setChecked(user.getCollectionPublicFlag() > 0);
                    attentionSwitch.setChecked(user.getAttentionPublicFlag() > 0);
                }
                // Listeners are reattached so that later taps send requests again.
                collectSwitch.setOnCheckedChangeListener(SettingActivity.this);
                attentionSwitch.setOnCheckedChangeListener(SettingActivity.this);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                if(response.respOK()){
                    User user = GlobalParams.getInstance().getUser();
                    if(user != null){
                        // Updating the global User only on success is what lets onFailure revert
                        // to the last accepted values.
                        user.setAttentionPublicFlag(attentionPublicFlag);
                        user.setCollectionPublicFlag(collectionPublicFlag);
                    }
                } else {
                    response.showMeg(getApplicationContext());
                    // A rejected reply reuses onFailure with a null exception to revert the
                    // switches.
                    onFailure(call, null);
                }
            }
        });
        // Unlike logout, this request shows no loading indicator.
        addCall(call);
    }
}
