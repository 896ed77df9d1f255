/*
 * Routes the app's first screen to either the main screen or the login screen. After the
 * permission step, a single location request is made; its listener stores the fix globally, adds
 * it as request headers, and then either logs in with credentials kept by LoginStateHelper or goes
 * to login. Each failure ends in gotoLogin: a permission denial, an unusable location, a network
 * error or a rejected login. A successful login ends in gotoMain. gotoLogin always posts a delayed
 * task, while gotoMain opens main at once or posts one, and each path finishes the launcher.
 * launchTime is the one timestamp that all timing decisions and debug logs measure from.
 */
package com.teldenex.hypp.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.user.LoginActivity;
import com.teldenex.hypp.bean.MyLocation;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.helper.IMHelper;
import com.teldenex.hypp.helper.LoginStateHelper;
import com.teldenex.hypp.helper.ShopCarHelper;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.ToastHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Splash screen. It asks for permissions, takes a single location fix, then logs in with stored
 * credentials or opens the login screen, staying visible for about MIN_DURATION.
 */
public class LauncherActivity extends BaseActivity implements IMHelper.OnLoginListener {
    /**
     * Used three ways: as the elapsed-time threshold in gotoMain, as the delay gotoMain then
     * posts, and as the fixed delay of every gotoLogin.
     */
    private static final long MIN_DURATION = 1000L;

    private LocationClient locationClient;
    /**
     * Set once in onCreate, before any permission or location work starts.
     */
    private long launchTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTime = System.currentTimeMillis();
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            // The same request code is checked in onRequestPermissionsResult; results with any
            // other code are ignored there.
            ActivityCompat.requestPermissions(this, permissions, 0x88);
        } else {
            initLocationOption();
            // tryClear runs only on the paths that start location: here, and after a full grant.
            ShopCarHelper.tryClear(getApplicationContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result indexes follow the order of the permissions array: fine location, coarse
        // location, phone state. All three must be granted; denying any one opens login after the
        // usual delay.
        if (requestCode == 0x88) {
            // a cancelled request delivers empty result arrays
            if (grantResults.length > 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initLocationOption();
                ShopCarHelper.tryClear(getApplicationContext());
            } else {
                gotoLogin();
            }

        }
    }

    @Override
    public void onSuccess() {
        LogUtil.d("debug_time IMHelper  " + (System.currentTimeMillis() - launchTime) + "ms");
        gotoMain();
    }

    @Override
    public void onFail() {
        gotoLogin();
    }

    @Override
    public void onBackPressed() {
        final Window window = getWindow();
        if (window != null) {
            // The window is forced out of fullscreen before the default back handling runs.
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        super.onBackPressed();
    }

    private void login(String username, String pwd) {
        // Registered through addCall, so onDestroy cancels the request if the splash closes first.
        // The failure path removes it again, then shows a network-error toast and goes to login.
        addCall(UserInterface.login(username, pwd, new OKHttpManager.MyCallback<MyResponse<User>>() {
            @Override
            public void onFailure(Call call, Exception e) {
                removeCall(call);
                ToastHelper.showShort(R.string.toastNetError, getApplicationContext());
                gotoLogin();
            }

            @Override
            public void onResponse(MyResponse<User> response, Call call, Response httpResp) {
                if (response.respOK()) {
                    User user = response.getResult();
                    GlobalParams.getInstance().setUser(user);
                    LogUtil.d("debug_time login  " + (System.currentTimeMillis() - launchTime) + "ms");
                    // 登录成功就上传jpush registration_id
                    LoginStateHelper.uploadJpushRegId(getApplicationContext());
                    if (user != null) {
                        // A null listener is passed, so main opens right away without waiting for
                        // the IM login outcome.
                        IMHelper.getInstance().login(user.getImUserName(), user.getImUserPassword(), null);
                        gotoMain();
                        //设置推送用户昵称
                        EMClient.getInstance().pushManager().updatePushNickname(user.getNickname());
                    }
                } else {
                    gotoLogin();
                }
            }
        }));
    }

    private void initLocationOption() {
        // Uses the application context. The listener is registered before start, so it is in place
        // when the first result arrives.
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        MyLocationListener listener = new MyLocationListener();
        locationClient.registerLocationListener(listener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);//可选，设置是否需要设备方向结果
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setOpenGps(true);//可选，默认false，设置是否开启Gps定位
        option.setIsNeedAltitude(false);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        // 5 * 60 * 1000 is 300000 ms, that is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(true);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * If more than 1000 ms have passed, main opens now. Otherwise the full MIN_DURATION is added
     * rather than the remainder, so a result at 400 ms opens main at about 1400 ms.
     */
    private void gotoMain() {
        // Milliseconds since onCreate. It is compared to MIN_DURATION with a strict greater-than,
        // so exactly 1000 ms still takes the delayed path.
        long duration = System.currentTimeMillis() - launchTime;
        if (duration > MIN_DURATION) {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            finish();
        } else {
            OKHttpManager.getHandler().postDelayed(new MainTask(), MIN_DURATION);
        }
    }

    private void gotoLogin() {
        // Unlike gotoMain, the elapsed time is not checked. The login screen always opens
        // MIN_DURATION after this call, e.g. a denial at 300 ms opens it at about 1300 ms.
        OKHttpManager.getHandler().postDelayed(new LoginTask(), MIN_DURATION);
    }

    /**
     * 停留1s
     */
    private class MainTask implements Runnable {
        /**
         * Finishing the launcher keeps back from returning to the splash.
         */
        @Override
        public void run() {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Posted by gotoLogin; like MainTask, it opens its screen and finishes the launcher.
     */
    private class LoginTask implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Drives the rest of the launch: its single result decides whether a stored login is tried.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            final double lat = location.getLatitude();    //获取纬度信息
            final double lng = location.getLongitude();    //获取经度信息
            final float radius = location.getRadius();    //获取定位精度

            String coorType = location.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            int errorCode = location.getLocType();
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明

            LogUtil.d("debug_time  onReceiveLocation  " + (System.currentTimeMillis() - launchTime) + "ms");
            // Only these two result codes count as a usable fix. Any other code shows a toast and
            // opens the login screen.
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                // The fix is kept in GlobalParams and also added to OKHttpManager as global
                // headers named latitude and longitude.
                MyLocation myLocation = new MyLocation(location);
                GlobalParams.getInstance().setMyLocation(myLocation);
                OKHttpManager.addGlobalHeader("latitude", String.valueOf(myLocation.getLatitude()));
                OKHttpManager.addGlobalHeader("longitude", String.valueOf(myLocation.getLongitude()));
                // hadLogin fills the two slots, which are passed on as login's username and
                // password. When it returns false, the login screen opens instead.
                String[] info = new String[2];
                if (LoginStateHelper.hadLogin(getApplicationContext(), info)) {
                    login(info[0], info[1]);
                } else {
                    gotoLogin();
                }
            } else {
                ToastHelper.showShort(R.string.toastLocationError, getApplicationContext());
                gotoLogin();
            }
            if (locationClient != null) {
                // Removed and stopped after the first result, whether or not it succeeded, so only
                // one fix is ever handled.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        }
    }
}
