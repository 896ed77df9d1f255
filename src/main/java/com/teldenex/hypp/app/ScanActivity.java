/*
 * Opens a camera barcode scanner and treats the first non-empty decoded text as a shop id, opening
 * the shop screen with it and closing itself. onCreate asks for the camera permission when it is
 * missing. onResume registers this activity as the result handler and starts the camera only once
 * the permission is held, and onPause always stops it. A refused permission shows a toast and
 * finishes the activity.
 */
package com.teldenex.hypp.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.util.ToastHelper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 扫一扫：店铺二维码的内容就是店铺 id，扫到后打开该店铺并关闭本页。
 * The camera runs only between onResume and onPause, and only once the permission is granted.
 */
public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * Request code that lets onRequestPermissionsResult ignore answers to any other permission
     * request.
     */
    private static final int CODE_CAMERA = 0x61;

    @BindView(R.id.scannerView)
    ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initHeader();
        setHeaderBackEnable();
        setHeaderTitle(R.string.scanTitle);
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the permission dialog the activity resumes again, which starts the camera.
        if (hasCameraPermission()) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called whether or not onResume started the camera, for example while the permission
        // dialog covers the activity.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CODE_CAMERA) return;
        // Without the camera there is nothing to do here.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastHelper.showShort(R.string.scanPermissionError, getApplicationContext());
            finish();
        }
    }

    @Override
    public void handleResult(Result result) {
        String shopId = result == null ? null : result.getText();
        // An empty code keeps scanning.
        if (TextUtils.isEmpty(shopId)) {
            // The scanner pauses after delivering a result, and resuming it with this handler
            // re-arms it for the next code.
            scannerView.resumeCameraPreview(this);
            return;
        }
        Intent intent = new Intent(this, ShopActivity.class);
        // Surrounding whitespace is trimmed from the id; key_shop_id is the same extra
        // HomeFragment uses to open a shop.
        intent.putExtra("key_shop_id", shopId.trim());
        startActivity(intent);
        finish();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
