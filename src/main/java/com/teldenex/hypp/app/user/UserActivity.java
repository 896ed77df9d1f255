/*
 * Shows the cached user's avatar, nickname and user id, and opens a separate editor activity for
 * each of them. Clicks reach onViewClicked through UserActivity_ViewBinding, and each editor is
 * started for a result. A RESULT_OK reply redraws the fields from the shared GlobalParams user and
 * posts a UserEvent on the default EventBus. With no cached user, the screen closes right after
 * setup.
 */
package com.teldenex.hypp.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.event.UserEvent;

import org.greenrobot.eventbus.EventBus;

public class UserActivity extends BaseActivity {

    AppCompatImageView userIcon;
    AppCompatTextView userName;
    AppCompatTextView userId;

    /**
     * Request codes for the three editors. onActivityResult does not check them, so a RESULT_OK
     * from any editor triggers the same refresh.
     */
    private static final int CODE_ICON = 111;
    private static final int CODE_NAME = 112;
    private static final int CODE_ID = 113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.userInfo);
        // Without a cached user there is nothing to show, so the activity finishes right after the
        // header is set up.
        if (GlobalParams.getInstance().getUser() == null) {
            finish();
            return;
        }
        showUserInfo();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_icon:
                Intent intent = new Intent(this, UserIconActivity.class);
                startActivityForResult(intent, CODE_ICON);
                break;
            case R.id.group_name:
                intent = new Intent(this, UserNameActivity.class);
                startActivityForResult(intent, CODE_NAME);
                break;
            case R.id.group_id:
                intent = new Intent(this, UserIdActivity.class);
                startActivityForResult(intent, CODE_ID);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editors update the cached User object themselves, so re-reading it here picks up
        // their change. The posted event lets any EventBus subscriber react as well.
        if (resultCode == RESULT_OK) {
            showUserInfo();
            EventBus.getDefault().post(new UserEvent());
        }
    }

    private void showUserInfo() {
        User user = GlobalParams.getInstance().getUser();
        // This check also covers calls from onActivityResult, where the cached user may have
        // become null since onCreate.
        if (user == null) return;
        // Loads the avatar cropped to a circle, showing the default user image until it arrives.
        Glide.with(this).load(user.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_user_def))
                .into(userIcon);
        userName.setText(user.getNickname());
        userId.setText(user.getUid());
    }
}
