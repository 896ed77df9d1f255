/*
 * Keeps the user signed in using credentials saved in SharedPreferences. isLoginFromServer asks
 * the server whether the session is still valid; if not, login re-submits the saved name and
 * password. On success it stores the user globally, signs in to chat, sets the chat nickname and
 * uploads the push registration ID. When no credentials are saved or the server rejects them, the
 * login screen opens, and network failures are ignored.
 */
package com.teldenex.hypp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.app.user.LoginActivity;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import okhttp3.Call;
import okhttp3.Response;

/**
 * desc:管理用户登录状态
 */

public class LoginStateHelper {

    /**
     * The login screen's result returns to the calling activity's onActivityResult with this
     * request code.
     */
    public static void gotoLogin(Activity context, int request) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, request);
    }


    /**
     * 有登录信息不代表，用户当前已经登录
     * 还需要到服务器验证
     */
    public static boolean hadLogin(Context context, String[] userNameAndPwd) {
        context = context.getApplicationContext();
        String name = SharedPreferenceHelper.getStringValue(context, "user_name");
        String pwd = SharedPreferenceHelper.getStringValue(context, "user_ppp");
        // Name and password both present counts as logged in; an array with at least two slots
        // receives them as name then password, a shorter or null array is left alone.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            if (userNameAndPwd != null && userNameAndPwd.length > 1) {
                userNameAndPwd[0] = name;
                userNameAndPwd[1] = pwd;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a successful reply whose result is not 1 triggers re-login; for example a result of 0
     * leads to login, while 1 leaves things as they are.
     */
    public static void isLoginFromServer(Context context) {
        // The application context is captured for the callbacks, which run after this method has
        // returned.
        Context app = context.getApplicationContext();
        UserInterface.loginState(new OKHttpManager.MyCallback<MyResponse<Integer>>() {
            @Override
            public void onResponse(MyResponse<Integer> response, Call call, Response response2) {
                if (response.respOK()) {
                    Integer result = response.getResult();
                    if (result != 1) {//未登录
                        //从SP中取账号、密码去登录
                        login(app);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    private static void login(final Context app) {
        // Two slots so hadLogin can fill in name and password.
        String[] cred = new String[2];
        boolean hadLogin = LoginStateHelper.hadLogin(app, cred);
        if (hadLogin) {
            UserInterface.login(cred[0], cred[1],
                    new OKHttpManager.MyCallback<MyResponse<User>>() {
                        @Override
                        public void onResponse(MyResponse<User> response, Call call, Response response2) {
                            if (response.respOK()) {
                                User data = response.getResult();
                                GlobalParams.getInstance().setUser(data);
                                if(data!=null) {
                                    // The chat sign-in passes no listener, so its outcome is not
                                    // reported here.
                                    IMHelper.getInstance().login(data.getImUserName(),data.getImUserPassword(), null);
                                    EMClient.getInstance().updateCurrentUserNick(data.getNickname());

                                }
                                // Runs for any OK reply, even when the returned user is null.
                                uploadJpushRegId(app);
                            } else {
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the application context, not an Activity.
                                app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {

                        }
                    });
        } else {
            app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * Does nothing until the push SDK has a registration ID; a server rejection shows the
     * response's message to the user.
     */
    public static void uploadJpushRegId(final Context context) {
        String devId = JPushInterface.getRegistrationID(context.getApplicationContext());
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        LogUtil.d("devId--->" + devId);
        UserInterface.uploadJpushRegId(devId, new OKHttpManager.MyCallback<MyResponse<String>>() {
            @Override
            public void onResponse(MyResponse<String> response, Call call, Response response2) {
                if (!response.respOK()) {
                    response.showMeg(context);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

}
