// Stand-in for the Easemob IM SDK chat manager com.hyphenate.chat.EMChatManager.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and messages. The logged-in user's messages are kept on the device in the SQLite
 * file hyphenate_<user>.db (table message, one row per message, the message as JSON in data).
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<>());
    private final CopyOnWriteArrayList<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private volatile SQLiteDatabase db;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.addIfAbsent(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** Puts every conversation kept on the device in the map, each with its last message loaded. */
    public void loadAllConversations() {
        SQLiteDatabase d = db;
        if (d == null) return;
        List<EMConversation> found = new ArrayList<>();
        try (Cursor c = d.rawQuery("SELECT conversation_id, conversation_type FROM message GROUP BY conversation_id", null)) {
            while (c.moveToNext()) {
                String id = c.getString(0);
                synchronized (conversations) {
                    if (conversations.containsKey(id)) continue;
                    EMConversation conversation = new EMConversation(id, EMConversation.EMConversationType.valueOf(c.getString(1)), this);
                    conversations.put(id, conversation);
                    found.add(conversation);
                }
            }
        }
        for (EMConversation conversation : found) conversation.loadMoreMsgFromDB(null, 1);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type, this);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The live map; iterate it while holding its lock. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation removed = conversations.remove(id);
        SQLiteDatabase d = db;
        if (deleteMessages && d != null) {
            d.delete("message", "conversation_id = ?", new String[]{id});
        }
        client.worker().execute(this::notifyConversationUpdate);
        return removed != null;
    }

    /**
     * Adds the message to its conversation at once (INPROGRESS); uploads its image and sends it on
     * the SDK's thread, then sets SUCCESS or FAIL and calls its status callback there. A FAIL
     * message given again is sent again.
     */
    public void sendMessage(EMMessage message) {
        if (message.from == null) message.from = client.getCurrentUser();
        EMConversation conversation = getConversation(message.to, message.conversationType(), true);
        boolean added = !conversation.contains(message);
        message.status = EMMessage.Status.INPROGRESS;
        if (added) {
            conversation.append(message, false);
        } else {
            update(message);
        }
        client.worker().execute(() -> {
            if (added) notifyConversationUpdate();
            try {
                // Only an image body is uploaded before sending, and onProgress is never called.
                // The Easemob SDK also uploads voice, video and file attachments and reports
                // upload progress through the status callback's onProgress.
                if (message.body instanceof EMImageMessageBody) {
                    EMImageMessageBody image = (EMImageMessageBody) message.body;
                    if (image.remoteUrl == null) {
                        image.remoteUrl = client.upload(new File(image.localUrl)).getAsJsonObject().get("url").getAsString();
                    }
                }
                client.post("send", message.toWire());
                message.status = EMMessage.Status.SUCCESS;
                update(message);
                EMCallBack callback = message.statusCallback;
                if (callback != null) callback.onSuccess();
            } catch (HyphenateException | RuntimeException e) {
                message.status = EMMessage.Status.FAIL;
                update(message);
                EMCallBack callback = message.statusCallback;
                int code = e instanceof HyphenateException ? ((HyphenateException) e).getErrorCode() : EMClient.ERROR_GENERAL;
                if (callback != null) callback.onError(code, e.getMessage());
            }
        });
    }

    // ---- used by EMClient ----

    void open(Context context, String user) {
        SQLiteDatabase d = context.openOrCreateDatabase("hyphenate_" + user + ".db", Context.MODE_PRIVATE, null);
        d.execSQL("CREATE TABLE IF NOT EXISTS message (msg_id TEXT PRIMARY KEY, conversation_id TEXT,"
                + " conversation_type TEXT, msg_time INTEGER, unread INTEGER, data TEXT)");
        db = d;
    }

    /** Forgets the conversations and closes the device store (logout, new login, init). */
    void close() {
        conversations.clear();
        SQLiteDatabase d = db;
        db = null;
        if (d != null) d.close();
    }

    void clearListeners() {
        messageListeners.clear();
        conversationListeners.clear();
    }

    /** Files the polled messages in their conversations (unread); returns the new ones (a msgId already kept is skipped). */
    List<EMMessage> storeReceived(JsonElement wireMessages) {
        List<EMMessage> received = new ArrayList<>();
        if (wireMessages == null || !wireMessages.isJsonArray()) return received;
        for (JsonElement e : wireMessages.getAsJsonArray()) {
            EMMessage message = EMMessage.fromJson(e.getAsJsonObject());
            if (isKept(message.msgId)) continue;
            if (message.body instanceof EMImageMessageBody) {
                EMImageMessageBody image = (EMImageMessageBody) message.body;
                String name = image.remoteUrl == null ? "" : image.remoteUrl.substring(image.remoteUrl.lastIndexOf('/') + 1);
                image.localUrl = new File(PathUtil.getInstance().getImagePath(), message.msgId + "_" + name).getAbsolutePath();
                image.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
            }
            getConversation(message.conversationId(), message.conversationType(), true).append(message, true);
            received.add(message);
        }
        return received;
    }

    /** Calls the listeners for new messages, then fetches received images on the SDK's thread. */
    void deliver(List<EMMessage> received) {
        if (received.isEmpty()) return;
        // This stub only ever calls onMessageReceived here, plus onMessageChanged after an image
        // download. The Easemob SDK also calls onCmdMessageReceived for command messages, and
        // calls onMessageRead, onMessageDelivered and onMessageRecalled when read or delivery acks
        // or recalls arrive.
        for (EMMessageListener listener : messageListeners) listener.onMessageReceived(received);
        notifyConversationUpdate();
        for (EMMessage message : received) {
            if (message.body instanceof EMImageMessageBody) {
                client.worker().execute(() -> downloadImage(message));
            }
        }
    }

    private void downloadImage(EMMessage message) {
        EMImageMessageBody image = (EMImageMessageBody) message.body;
        boolean ok = image.remoteUrl != null && client.download(image.remoteUrl, new File(image.localUrl));
        image.thumbnailStatus = ok ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
        update(message);
        for (EMMessageListener listener : messageListeners) listener.onMessageChanged(message, null);
    }

    void notifyConversationUpdate() {
        for (EMConversationListener listener : conversationListeners) listener.onCoversationUpdate();
    }

    // ---- the device store ----

    void insert(String conversationId, EMConversation.EMConversationType type, EMMessage message, boolean unread) {
        SQLiteDatabase d = db;
        if (d == null) return;
        ContentValues values = new ContentValues();
        values.put("msg_id", message.msgId);
        values.put("conversation_id", conversationId);
        values.put("conversation_type", type.name());
        values.put("msg_time", message.msgTime);
        values.put("unread", unread ? 1 : 0);
        values.put("data", message.toStored().toString());
        d.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void update(EMMessage message) {
        SQLiteDatabase d = db;
        if (d == null) return;
        ContentValues values = new ContentValues();
        values.put("data", message.toStored().toString());
        d.update("message", values, "msg_id = ?", new String[]{message.msgId});
    }

    private boolean isKept(String msgId) {
        SQLiteDatabase d = db;
        if (d == null) return false;
        try (Cursor c = d.rawQuery("SELECT 1 FROM message WHERE msg_id = ?", new String[]{msgId})) {
            return c.moveToFirst();
        }
    }

    int count(String conversationId, boolean unreadOnly) {
        SQLiteDatabase d = db;
        if (d == null) return 0;
        String sql = "SELECT COUNT(*) FROM message WHERE conversation_id = ?" + (unreadOnly ? " AND unread = 1" : "");
        try (Cursor c = d.rawQuery(sql, new String[]{conversationId})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    void markRead(String conversationId, String msgId) {
        SQLiteDatabase d = db;
        if (d == null) return;
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        if (msgId == null) {
            d.update("message", values, "conversation_id = ?", new String[]{conversationId});
        } else {
            d.update("message", values, "msg_id = ?", new String[]{msgId});
        }
    }

    /** Oldest first; a message left sending or downloading when the app stopped comes back failed. */
    List<EMMessage> loadBefore(String conversationId, String startMsgId, int pageSize) {
        List<EMMessage> page = new ArrayList<>();
        SQLiteDatabase d = db;
        if (d == null || pageSize <= 0) return page;
        Long startTime = null;
        if (!TextUtils.isEmpty(startMsgId)) {
            try (Cursor c = d.rawQuery("SELECT msg_time FROM message WHERE msg_id = ?", new String[]{startMsgId})) {
                if (c.moveToFirst()) startTime = c.getLong(0);
            }
        }
        String limit = String.valueOf(pageSize);
        Cursor c = startTime == null
                ? d.rawQuery("SELECT data FROM message WHERE conversation_id = ?"
                + " ORDER BY msg_time DESC, msg_id DESC LIMIT ?", new String[]{conversationId, limit})
                : d.rawQuery("SELECT data FROM message WHERE conversation_id = ? AND (msg_time < ? OR (msg_time = ? AND msg_id < ?))"
                + " ORDER BY msg_time DESC, msg_id DESC LIMIT ?",
                new String[]{conversationId, String.valueOf(startTime), String.valueOf(startTime), startMsgId, limit});
        try {
            while (c.moveToNext()) {
                EMMessage message = EMMessage.fromJson(JsonParser.parseString(c.getString(0)).getAsJsonObject());
                if (message.status == EMMessage.Status.INPROGRESS || message.status == EMMessage.Status.CREATE) {
                    message.status = EMMessage.Status.FAIL;
                }
                if (message.body instanceof EMImageMessageBody
                        && ((EMImageMessageBody) message.body).thumbnailStatus == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
                    ((EMImageMessageBody) message.body).thumbnailStatus = EMFileMessageBody.EMDownloadStatus.FAILED;
                }
                page.add(0, message);
            }
        } finally {
            c.close();
        }
        return page;
    }
}
