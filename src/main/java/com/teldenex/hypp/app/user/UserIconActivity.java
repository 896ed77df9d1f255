/*
 * Shows the cached user's avatar at full size and lets the user replace it step by step: check
 * camera and storage permissions, pick one photo, crop it to a file, upload that file, then save
 * the returned URL as the new avatar. The steps are chained through onViewClicked,
 * onRequestPermissionsResult, onActivityResult (with the CODE_IMAGE and CODE_CROP request codes),
 * uploadUserIcon and saveEditedUserInfo. The cropTemp field carries the crop output from one step
 * to the next. A loading dialog covers both network calls. On success the cached User is updated
 * and RESULT_OK is set before the screen closes.
 */
package com.teldenex.hypp.app.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.BaseActivity;
import com.teldenex.hypp.bean.ImageData;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.ImageUtil;
import com.teldenex.hypp.util.ToastHelper;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserIconActivity extends BaseActivity {

    AppCompatImageView headerMenuImg;
    PhotoView photoView;

    /**
     * Holds the file returned by ImageUtil.cropImage, which is read again once the crop result
     * comes back. It stays null until a photo has been picked.
     */
    private File cropTemp;
    private static final int CODE_IMAGE = 131;
    private static final int CODE_CROP = 132;
    private static final int CODE_PERMISSION = 133;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_icon);
        ButterKnife.bind(this);
        User user = GlobalParams.getInstance().getUser();
        if (user == null) {
            finish();
            return;
        }
        // The PhotoView shows the full avatar without any circle crop, with the default user image
        // as a placeholder.
        Glide.with(this).load(user.getAvatar()).apply(RequestOptions.placeholderOf(R.mipmap.icon_user_def)).into(photoView);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_menu_img:
                // If both permissions are already granted, the picker opens directly. Otherwise
                // both are requested together, and the picker opens from
                // onRequestPermissionsResult instead.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    ImageUtil.gotoPickOnePhoto(this, CODE_IMAGE);
                } else {
                    String permissions[] = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(this, permissions, CODE_PERMISSION);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored at every step, which leaves cropTemp unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CODE_IMAGE:
                    List<Uri> list = Matisse.obtainResult(data);
                    // Only the first picked image is used.
                    if (EmptyUtil.isEmpty(list)) return;
                    Uri uri = list.get(0);
                    // Starts cropping the picked image and keeps the file returned by
                    // ImageUtil.cropImage. uploadUserIcon sends that file once the CODE_CROP
                    // result arrives.
                    cropTemp = ImageUtil.cropImage(uri, CODE_CROP, this, true);
                    break;
                case CODE_CROP:
                    uploadUserIcon();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both entries must be granted. Their order follows the request array: camera first, then
        // write storage.
        if (requestCode == CODE_PERMISSION
                && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            ImageUtil.gotoPickOnePhoto(this, CODE_IMAGE);
        } else {
            ToastHelper.showShort(R.string.toastCameraWritePermissionError, this);
        }
    }

    /**
     * 裁处理后上传
     */
    private void uploadUserIcon() {
        // There is nothing to upload if no crop file has been recorded.
        if (cropTemp == null) return;
        OKHttpManager.MyCallback<MyResponse<ImageData>> callback = new OKHttpManager.MyCallback<MyResponse<ImageData>>() {
            @Override
            public void onFailure(Call call, Exception exception) {
                removeCall(call);
                dismissLoading();
                ToastHelper.showShort(R.string.toastNetError, UserIconActivity.this);
            }

            @Override
            public void onResponse(MyResponse<ImageData> response, Call call, Response response2) {
                // On success the loading dialog stays up, because saveEditedUserInfo starts a
                // second request and shows it again.
                if (response.respOK()) {
                    saveEditedUserInfo(response.getResult());
                } else {
                    response.showMeg(UserIconActivity.this);
                    dismissLoading();
                }
                removeCall(call);
            }
        };
        Call call = UserInterface.uploadUserIcon(cropTemp, callback);
        addCall(call);
        showLoading();
    }

    /**
     * 保存用户信息
     */
    private void saveEditedUserInfo(final ImageData imageData) {
        // The cached nickname is sent together with the new avatar URL, since editUserInfo takes
        // both.
        final User user = GlobalParams.getInstance().getUser();
        if (user == null) return;
        Call call = UserInterface.editUserInfo(imageData.getFileUrl(), user.getNickname(), new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception exception) {
                dismissLoading();
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                removeCall(call);
            }

            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                // The server's message is shown whether or not the save succeeded.
                response.showMeg(getApplicationContext());
                if (response.respOK()) {
                    // The cached user is fetched again at response time and only its avatar URL is
                    // changed, so UserActivity redraws it when it receives RESULT_OK.
                    User cachedUser = GlobalParams.getInstance().getUser();
                    if (cachedUser != null) {
                        cachedUser.setAvatar(imageData.getFileUrl());
                    }
                    setResult(RESULT_OK);
                }
                removeCall(call);
                // The screen closes after any server response, successful or not. Only a success
                // sets RESULT_OK.
                finish();
            }
        });
        addCall(call);
        showLoading();
    }
}
