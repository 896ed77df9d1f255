/*
 * Handles push broadcasts by their action string. A registration id is uploaded when a user is
 * logged in. A custom message is parsed with the shared Gson into a PushMsg; unless its type is 5,
 * 6 or 7 it is stored in the database and a PushMsgEvent is posted on the default EventBus. The
 * notification-received, notification-opened, rich push and connection actions are only logged,
 * and any exception thrown while handling is caught and dropped. showNotification builds a
 * notification for a PushMsg on a per-type channel, creating the channel first on Android O and
 * later. printBundle turns an extras bundle into readable text.
 */
package com.teldenex.hypp.app.receiver;

import android.app.LauncherActivity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MyApplication;
import com.teldenex.hypp.bean.PushMsg;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.event.PushMsgEvent;
import com.teldenex.hypp.http.OKHttpManager;
import com.teldenex.hypp.http.UserInterface;
import com.teldenex.hypp.util.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The bundle is read before the action is checked. If it is null, the first access
            // throws and the catch below ends handling silently.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d("[JPushReceiver] 接收Registration Id : " + regId);

                // The upload passes a null callback, so its result is not handled here.
                if (GlobalParams.getInstance().getUser() != null)
                    UserInterface.uploadJpushRegId(regId, null);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                // A missing message gives null here, and malformed JSON throws into the catch
                // below.
                PushMsg pushMsg = OKHttpManager.getGson().fromJson(bundle.getString("cn.jpush.android.MESSAGE"), PushMsg.class);
                if (pushMsg == null) return;

                // Only the message type decides whether the message is stored.
                switch (pushMsg.getMsgType()) {
                    case 5:
                    case 6:
                    case 7://不用存储的消息
                        break;
                    default: {
                        // insertOrReplaceInTx means a message with an existing key overwrites the
                        // stored row instead of adding a duplicate.
                        DbManager.getInstance(context.getApplicationContext()).getSession().getPushMsgDao()
                                .insertOrReplaceInTx(pushMsg);
                        // The event carries no data; subscribers have to reload stored messages
                        // themselves.
                        EventBus.getDefault().post(new PushMsgEvent());
                    }
                    break;
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d("[JPushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d("[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d("[JPushReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d("[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.d("[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d("[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the message type to a channel: 1 goes to the piece channel and 2 to the refund channel,
     * while 3 and any other value fall through to the default channel.
     */
    private void showNotification(PushMsg pushMsg, Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        String channelName, channelId;
        switch (pushMsg.getMsgType()) {
            case 1://拼团提醒
                channelName = context.getString(R.string.namePiece);
                channelId = "piece";
                break;
            case 2://退款提醒
                channelName = context.getString(R.string.nameRefund);
                channelId = "refund";
                break;
            case 3://系统提醒
            default://默认提醒
                channelName = context.getString(R.string.nameDefault);
                channelId = "default";
                break;
        }

        // Notification channels exist only from Android O, so older versions skip channel creation
        // and the channel id passed to the builder has no effect there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                    channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT, null);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId);
        notification.setAutoCancel(true)
                .setSmallIcon(android.R.drawable.ic_menu_info_details)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.app_name))
                .setWhen(pushMsg.getMsgTime());

        // The text and ticker are set only when a description is present; otherwise the
        // notification shows only the app name as its title.
        if (!TextUtils.isEmpty(pushMsg.getNotifyDescription())) {
            notification.setContentText(pushMsg.getNotifyDescription())
                    .setTicker(pushMsg.getNotifyDescription());
        }

        // A tap target is attached only when the application reports no running activity, and it
        // starts LauncherActivity. With an activity running, tapping only dismisses the
        // notification through auto-cancel.
        if (!((MyApplication) context.getApplicationContext()).hadRunningActivity())
            notification.setContentIntent(PendingIntent.getActivity(context, 0,
                    new Intent(context, LauncherActivity.class), 0));

        // The id is always 0, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notification.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(NotificationManager service, String channelId,
                                                  String channelName, int importance, String desc) {
        // An existing channel is returned from early, so the name and settings from its first
        // creation stay in place.
        NotificationChannel channel = service.getNotificationChannel(channelId);
        if (channel != null) return;

        channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        // Private visibility hides the content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setShowBadge(true);

        if (!TextUtils.isEmpty(desc)) channel.setDescription(desc);

        service.createNotificationChannel(channel);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key. The notification id is read as an int and the connection flag
        // as a boolean. The extra JSON is expanded into one line per field, so an extra with two
        // fields gives two lines, both under the extra key. Every other key goes through the
        // generic get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is logged and skipped, with no line for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtil.e("Get message extra JSON error!");
                }

            } else {
                // A null value is written as the text "null" by string concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
