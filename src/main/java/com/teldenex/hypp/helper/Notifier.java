/*
 * Shows one combined system notification for incoming chat messages while the app is in the
 * background. notify checks the settings and resolves the sender from the local user table, or
 * fetches and stores the sender from the server first. It then bumps the shared counters, and
 * handleMessage builds the notification from a base builder plus whatever the info provider
 * overrides. The counters grow across calls until reset clears them and cancels the notification.
 * Every notification uses the same id, so each new one replaces the last instead of stacking.
 */
package com.teldenex.hypp.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.IMUser;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMUserDao;
import com.teldenex.hypp.http.ImInterface;
import com.teldenex.hypp.http.MyResponse;
import com.teldenex.hypp.http.OKHttpManager;

import java.util.HashSet;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * new message notifier class
 * 
 *
 */
public class Notifier {
    private static final String TAG = "EaseNotifier";
    /**
     * Android vibration pattern of alternating off and on durations in milliseconds: start at
     * once, vibrate 180, pause 80, vibrate 120.
     */
    protected static final long[] VIBRATION_PATTERN = new long[]{0, 180, 80, 120};
    /**
     * Both summary formats take the sender count first and the message count second; with 2
     * senders and 5 messages the English one reads "2 contacts sent 5 messages".
     */
    protected static final String MSG_ENG = "%s contacts sent %s messages";
    protected static final String MSG_CH = "%s个联系人发来%s条消息";

    protected static final String CHANNEL_ID = "hyphenate_chatuidemo_notification";

    /**
     * One id for every notification and for the PendingIntent request codes, so a new notify call
     * updates the single shown entry and cancel removes it.
     */
    protected static int NOTIFY_ID = 341;
    protected Context appContext;
    /**
     * Distinct sender ids since the last reset; a repeat sender adds nothing, so the set's size is
     * the sender count in the summary.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;
    protected String packageName;
    /**
     * Summary format picked once in the constructor from the device language; a later locale
     * change is not seen by this instance.
     */
    protected String msg;

    protected NotificationManager notificationManager = null;

    protected AudioManager audioManager = null;
    protected Vibrator vibrator = null;

    /**
     * constructor
     * @param context
     */
    public Notifier(Context context){
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; on earlier versions the compat builder ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "hyphenate chatuidemo message default channel.", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setVibrationPattern(VIBRATION_PATTERN);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        packageName = appContext.getApplicationInfo().packageName;

        // Only the "zh" language code selects the Chinese format; every other language gets the
        // English one.
        if(Locale.getDefault().getLanguage().equals("zh")){
            msg = MSG_CH;
        }else{
            msg = MSG_ENG;
        }


        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }



    /**
     * get message content
     * @param message
     * @return
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        // Only image and text messages produce text: an image gives the localized picture label
        // and text gives its body. Location, voice, video and file messages leave the digest
        // empty, and any other type is logged and also yields "".
        switch (message.getType()) {
            case LOCATION: // 位置消息
                break;
            case IMAGE: // 图片消息
                digest = context.getString(R.string.msgTypePicText);
                break;
            case VOICE:// 语音消息
                break;
            case VIDEO: // 视频消息
                break;
            case TXT: // 文本消息
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                break;
            case FILE: // 普通文件消息
                break;
            default:
                EMLog.e(TAG, "error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Clears both counters and removes the shown notification, so the next notified message starts
     * the summary again at one sender and one message.
     */
    public void reset(){
        resetNotificationCount();
        cancelNotification();
    }

    void resetNotificationCount(){
        notificationNum = 0;
        fromUsers.clear();
    }

    void cancelNotification(){
        if (notificationManager != null)
            notificationManager.cancel(NOTIFY_ID);
    }



    /**
     * handle the new message
     * notifies only when the app is in background
     * @param message
     */
    public synchronized void notify(EMMessage message){
        // Messages the settings reject are dropped before any counting, so they never appear in
        // the summary.
        if (!ImSettingProvider.getInstance(appContext).isMsgNotifyAllowed(message)) {

            return;
        }

        // check if app running background
        if(!EasyUtils.isAppRunningForeground(appContext)){

            // unique() gives null when no row matches the sender id, which sends the message down
            // the server-lookup path instead.
            IMUser user = DbManager.getInstance(appContext).getSession().getIMUserDao().queryBuilder()
                    .where(IMUserDao.Properties.ImUserName.eq(message.getFrom())).unique();

            if(user!=null){
                notificationNum++;
                fromUsers.add(message.getFrom());
                handleMessage(message);
            }else{
                getUserInfo(message);
            }
        }
    }

    /**
     * 当未获得发消息人的用户信息时，展示通知前先从服务器获取
     * @param message
     */
    private void getUserInfo(EMMessage message){

        // Only on a response the server accepts is the user row stored, so later messages from
        // this sender take the local path; only then is the message counted and shown. A rejected
        // response or a network failure leaves the counters untouched and shows nothing.
        ImInterface.imUserDetail(message.getFrom(), new OKHttpManager.MyCallback<MyResponse<IMUser>>() {
            @Override
            public void onResponse(MyResponse<IMUser> response, Call call, Response okResponse) {
                if(response.respOK()){
                    DbManager.getInstance(appContext).getSession().getIMUserDao().insertOrReplace(response.getResult());

                    notificationNum++;
                    fromUsers.add(message.getFrom());
                    handleMessage(message);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {}
        });
    }


    protected void handleMessage(EMMessage message){

        try {
            // Read after the caller has already incremented the counters, so the summary includes
            // the current message.
            int fNum =  fromUsers.size();

            NotificationCompat.Builder builder = generateBaseBuilder(String.format(msg, fNum, notificationNum));;

            // With the default provider only the ticker changes; a provider set through
            // setNotificationInfoProvider can replace the title, ticker, tap target, body and
            // small icon.
            if(notificationInfoProvider != null){
                String title = notificationInfoProvider.getTitle(message);
                if(title != null){
                    builder.setContentTitle(title);
                }

                String displayText = notificationInfoProvider.getDisplayedText(message);
                if(displayText != null){
                    builder.setTicker(displayText);
                }
                Intent intent = notificationInfoProvider.getLaunchIntent(message);
                if(intent != null){
                    // Same request code as the base intent; FLAG_UPDATE_CURRENT makes the system
                    // keep a matching pending intent and replace its extras with this intent's.
                    PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                            NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);

                }

                String latestText = notificationInfoProvider.getLatestText(message, fNum, notificationNum);
                if(latestText != null){
                    builder.setContentText(latestText);
                }

                int smallIcon = notificationInfoProvider.getSmallIcon(message);
                if(smallIcon > 0){
                    builder.setSmallIcon(smallIcon);
                }
            }


            // Any exception while building or posting is caught and printed, so a failure loses
            // only this notification and never reaches the caller of notify.
            Notification notification = builder.build();
            notificationManager.notify(NOTIFY_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Base notification: the app label as title, the summary text as both ticker and body, and a
     * tap that opens the app's launcher activity. Auto-cancel dismisses the notification when it
     * is tapped.
     */
    private NotificationCompat.Builder generateBaseBuilder(String contentText) {
        String ticker = contentText;

        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
        String contentTitle = appContext.getPackageManager().getApplicationLabel(applicationInfo).toString();

        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext,CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_info_details)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(contentTitle)
                .setTicker(ticker)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        return builder;
    }

    /**
     * Default provider: it supplies only the ticker and returns null or zero for everything else,
     * so the base values stay in effect.
     */
    protected EaseNotificationInfoProvider notificationInfoProvider = new EaseNotificationInfoProvider() {

        @Override
        public String getTitle(EMMessage message) {
            return null;
        }

        @Override
        public int getSmallIcon(EMMessage message) {
            return 0;
        }

        @Override
        public String getDisplayedText(EMMessage message) {
            // be used on notification bar, different text according the message type.

            String ticker = getMessageDigest(message, appContext);


            // The ticker prefixes the digest with the stored nickname, or with the raw sender id
            // when no local row exists, e.g. "nick: hello" for a text message; for a voice message
            // the part after the colon is empty.
            IMUser user = DbManager.getInstance(appContext).getSession().getIMUserDao().queryBuilder()
                    .where(IMUserDao.Properties.ImUserName.eq(message.getFrom())).unique();
            if(user!=null){
                return user.getUserNickName() + ": " + ticker;
            }else{
                return message.getFrom() + ": " + ticker;
            }

        }

        @Override
        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
            return null;

        }

        @Override
        public Intent getLaunchIntent(EMMessage message) {
            return null;
        }
    };

    /**
     * set notification info provider
     * @param provider
     */
    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider){
        // Replaces the default provider; passing null skips every override in handleMessage,
        // leaving only the base notification.
        notificationInfoProvider = provider;
    }

    /**
     * Consulted for each message by handleMessage: a null return, or an icon of zero or less,
     * keeps the base notification's value.
     */
    public interface EaseNotificationInfoProvider {

        /**
         * send a notification when receive a new message
         * to return the title of the notification
         * @param message
         * @return
         */
        String getTitle(EMMessage message);

        /**
         * to return the small icon of notification
         * @param message
         * @return
         */
        int getSmallIcon(EMMessage message);

        /**
         * to return the content text of the notification
         * @param message
         * @return
         */
        String getDisplayedText(EMMessage message);

        /**
         * return a text to be displayed in notification bar
         * @param message
         * @return
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /**
         * to set the launch intent
         * @param message
         * @return
         */
        Intent getLaunchIntent(EMMessage message);
    }
}
