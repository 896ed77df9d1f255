/*
 * Builds the request screen from the parcelled IMInviter, closing at once if none was passed, and
 * sends the user's choice to the Hyphenate contact manager. Each choice runs asynchronously behind
 * a loading indicator. Its callback moves to the UI thread. On success it updates the local
 * IMInviterDao table and closes the screen; on failure it hides the indicator, shows the error
 * text and stays open for another try.
 */
package com.teldenex.hypp.app.im;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMInviterDao;
import com.teldenex.hypp.util.DensityUtil;
import com.teldenex.hypp.util.ToastHelper;

/**
 * One friend request (extra IMInviter.TAG): who asked and why, with accept and decline. Accepting
 * marks the stored request accepted; declining removes it.
 */
public class AddAgreedActivity extends BaseActivity {

    AppCompatImageView itemPic;
    AppCompatTextView itemName;
    AppCompatTextView itemText;
    AppCompatTextView itemReason;

    /**
     * accept and decline dereference this without a null check, relying on the early finish in
     * onCreate.
     */
    private IMInviter inviter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agreed);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.addAgreedTitle);
        inviter = getIntent().getParcelableExtra(IMInviter.TAG);
        // Without an inviter there is no user name to act on; the return skips the view setup that
        // would dereference it.
        if (inviter == null) {
            finish();
            return;
        }
        // A null or empty nickname falls back to the IM user name; for example, nickname "" with
        // user name "u1" shows "u1".
        itemName.setText(TextUtils.isEmpty(inviter.getUserNickName()) ? inviter.getImUserName() : inviter.getUserNickName());
        // With no uid the id line is cleared rather than formatted around an empty value.
        if (TextUtils.isEmpty(inviter.getUid())) {
            itemText.setText(null);
        } else {
            itemText.setText(getString(R.string.peopleIdText, inviter.getUid()));
        }
        itemReason.setText(inviter.getReason());
        // The corner radius is 6dp converted to pixels for this screen's density; the placeholder
        // icon shows while the avatar loads.
        Glide.with(this).load(inviter.getUserAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtil.dp2px(this, 6))))
                .apply(RequestOptions.placeholderOf(R.mipmap.icon_im_def))
                .into(itemPic);
    }

    /**
     * Called by the binding for the agree and refuse views; any other id falls through and does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                accept();
                break;
            case R.id.refuse:
                decline();
                break;
        }
    }

    private void accept() {
        // Each callback wraps its work in runOnUiThread before hiding the indicator, writing the
        // database or finishing.
        EMClient.getInstance().contactManager().asyncAcceptInvitation(inviter.getImUserName(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // insertOrReplace keeps the request stored with the accepted flag set, whereas
                    // decline deletes it.
                    inviter.setAccepted(true);
                    DbManager.getInstance(getApplicationContext()).getSession().getIMInviterDao().insertOrReplace(inviter);
                    dismissLoading();
                    ToastHelper.showShort(R.string.toastFriendAccepted, getApplicationContext());
                    finish();
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    dismissLoading();
                    // A null or empty message shows no toast; the indicator is still dismissed and
                    // the activity stays open.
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

    private void decline() {
        EMClient.getInstance().contactManager().asyncDeclineInvitation(inviter.getImUserName(), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Deletes every stored request from this IM user name, not only this one row;
                    // entities already loaded in the session cache are left attached.
                    DbManager.getInstance(getApplicationContext()).getSession().getIMInviterDao().queryBuilder()
                            .where(IMInviterDao.Properties.ImUserName.eq(inviter.getImUserName()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    dismissLoading();
                    ToastHelper.showShort(R.string.toastFriendDeclined, getApplicationContext());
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
