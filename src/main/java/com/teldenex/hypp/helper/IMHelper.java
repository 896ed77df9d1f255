/*
 * Connects the app to the Hyphenate chat SDK through one shared instance. init must run before
 * getInstance, and its constructor registers the instance as a message listener for the whole
 * process. login signs in to the chat service, then loads conversations and groups and starts
 * listening for contact events, which logout stops. Incoming messages go to the Notifier and to
 * AtMeMessageHelper, while friend invitations become IMInviter records saved in the local database
 * after a profile lookup on the server.
 */
package com.teldenex.hypp.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.LogUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as both the contact listener and the message listener, so SDK callbacks arrive on this
 * one object.
 */
public class IMHelper implements EMContactListener, EMMessageListener {

    private static IMHelper instance;
    private Context appContext;
    private Notifier notifier;

    private IMHelper(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(this);
        notifier = new Notifier(context);
    }

    /**
     * Only the first call creates the instance; later calls change nothing, whatever context they
     * pass.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (IMHelper.class) {
                if (instance == null) {
                    instance = new IMHelper(context);
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException until init has run.
     */
    public static IMHelper getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException();
        }
        return instance;
    }

    /**
     * With an empty name or password it returns without calling the listener, so a caller waiting
     * on it gets neither onSuccess nor onFail.
     */
    public void login(String userName, String password, final OnLoginListener listener) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
                // This loading starts after the listener has been told of success, so onSuccess
                // runs before conversations and groups are loaded.
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().contactManager().setContactListener(IMHelper.this);
            }

            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onFail();
                }
                LogUtil.d("IM  login onError --" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Removes the contact listener before signing out; the message listener added at construction
     * stays registered.
     */
    public void logout() {
        EMClient.getInstance().contactManager().removeContactListener(this);
        EMClient.getInstance().logout(true);
    }


    @Override
    public void onContactAdded(String s) {
//删除黑名单用户、被删除、不同设备中加好友成功、添加黑名单后解除黑名单
    }

    @Override
    public void onContactDeleted(String s) {
//删除好友、加入黑名单
    }

    /**
     * The invite time is taken now, but the invitation is saved only after the profile request
     * finishes.
     */
    @Override
    public void onContactInvited(String userName, String reason) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        final IMInviter inviter = new IMInviter();
        inviter.setImUserName(userName);
        inviter.setReason(reason);
        inviter.setTime(System.currentTimeMillis());
        getFriendsInfo(userName, inviter);
    }

    /**
     * Fills the inviter's ID, avatar and nickname when the reply is OK and carries a user; either
     * way the record is stored, with just name, reason and time if the lookup fails.
     */
    private void getFriendsInfo(final String userName, final IMInviter imInviter) {
        ImInterface.imUserDetail(userName, new OKHttpManager.MyCallback<MyResponse<IMUser>>() {
            @Override
            public void onResponse(MyResponse<IMUser> response, Call call, Response response2) {
                if (response.respOK()) {
                    IMUser imUser = response.getResult();
                    if (imUser != null) {
                        imInviter.setUid(imUser.getUid());
                        imInviter.setUserAvatar(imUser.getUserAvatar());
                        imInviter.setUserNickName(imUser.getUserNickName());
                    }
                }

                DbManager.getInstance(appContext)
                        .getSession()
                        .getIMInviterDao().insertOrReplace(imInviter);

            }

            @Override
            public void onFailure(Call call, Exception e) {
                DbManager.getInstance(appContext)
                        .getSession()
                        .getIMInviterDao().insertOrReplace(imInviter);
            }
        });

    }

    @Override
    public void onFriendRequestAccepted(String s) {
//成功申请添加好友后，被人接受

    }

    @Override
    public void onFriendRequestDeclined(String s) {
//与onFriendRequestAccepted対应
    }

    /**
     * Each message is handed to the Notifier one by one, then the whole batch is scanned for
     * mentions.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (EmptyUtil.isEmpty(list)) {
            return;
        }
        for (EMMessage message : list) {
            notifier.notify(message);
        }
        AtMeMessageHelper.getInstance().parseMessages(list, appContext);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
// 他人撤回消息回调

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
//消息状态变动回调
    }

    /**
     * Callback for login; onFail carries no error detail, which is only logged.
     */
    public interface OnLoginListener {
        void onSuccess();

        void onFail();
    }

}
