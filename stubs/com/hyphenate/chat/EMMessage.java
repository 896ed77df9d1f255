// Stand-in for the Easemob IM SDK message com.hyphenate.chat.EMMessage.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.EMCallBack;

import java.util.Map;
import java.util.UUID;

/**
 * One chat message. On the wire and on the device it is the JSON object of the IM service's
 * `send`: {msgId, from, to, chatType, type, text, imageUrl, width, height, attributes, time}.
 */
public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    String msgId;
    long msgTime;
    String from;
    String to;
    Type type;
    ChatType chatType = ChatType.Chat;
    Direct direct;
    volatile Status status = Status.CREATE;
    EMMessageBody body;
    final JsonObject attributes = new JsonObject();
    volatile EMCallBack statusCallback;

    private EMMessage() {
    }

    private static EMMessage createSend(Type type, String to) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        m.from = EMClient.getInstance().getCurrentUser();
        m.to = to;
        m.type = type;
        m.direct = Direct.SEND;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSend(Type.TXT, to);
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** The picture's size is read from the file; the file itself serves as its thumbnail. */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        // The sendOriginal argument is ignored here, so the picked file is always sent as it is,
        // whereas the SDK compresses the image before upload when it is false.
        EMMessage m = createSend(Type.IMAGE, to);
        EMImageMessageBody body = new EMImageMessageBody();
        body.localUrl = path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        body.width = Math.max(options.outWidth, 0);
        body.height = Math.max(options.outHeight, 0);
        body.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        m.body = body;
        return m;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The peer for a chat, the group for a group chat. */
    public String conversationId() {
        if (chatType == ChatType.Chat && direct == Direct.RECEIVE) return from;
        return to;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    /**
     * Only String values can be set in this stub; the SDK also has setAttribute overloads for
     * boolean, int, long and JSON values.
     */
    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.addProperty(key, value);
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        synchronized (attributes) {
            JsonElement e = attributes.get(key);
            if (e == null || !e.isJsonPrimitive()) return defaultValue;
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isBoolean() ? p.getAsBoolean() : Boolean.parseBoolean(p.getAsString());
        }
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    EMConversation.EMConversationType conversationType() {
        return chatType == ChatType.Chat ? EMConversation.EMConversationType.Chat
                : EMConversation.EMConversationType.GroupChat;
    }

    /** The IM service's message object. */
    JsonObject toWire() {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", msgId);
        o.addProperty("from", from);
        o.addProperty("to", to);
        o.addProperty("chatType", chatType.name());
        o.addProperty("type", type.name());
        if (body instanceof EMTextMessageBody) {
            o.addProperty("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            o.addProperty("imageUrl", image.remoteUrl);
            o.addProperty("width", image.width);
            o.addProperty("height", image.height);
        }
        synchronized (attributes) {
            o.add("attributes", attributes.deepCopy());
        }
        o.addProperty("time", msgTime);
        return o;
    }

    /** The wire object plus what only this device knows: direction, status and local file. */
    JsonObject toStored() {
        JsonObject o = toWire();
        o.addProperty("direct", direct.name());
        o.addProperty("status", status.name());
        if (body instanceof EMImageMessageBody) {
            EMImageMessageBody image = (EMImageMessageBody) body;
            o.addProperty("localUrl", image.localUrl);
            o.addProperty("thumbnailStatus", image.thumbnailStatus.name());
        }
        return o;
    }

    /** A message from the wire (received: direction and status absent) or from the device. */
    static EMMessage fromJson(JsonObject o) {
        EMMessage m = new EMMessage();
        m.msgId = string(o, "msgId");
        m.from = string(o, "from");
        m.to = string(o, "to");
        m.msgTime = o.has("time") ? o.get("time").getAsLong() : System.currentTimeMillis();
        // Only GroupChat and IMAGE are told apart here: a ChatRoom message is read back as a
        // one-to-one chat, and any other type as a text message, unlike the SDK, which keeps each
        // chat type and message type.
        m.chatType = "GroupChat".equals(string(o, "chatType")) ? ChatType.GroupChat : ChatType.Chat;
        m.type = "IMAGE".equals(string(o, "type")) ? Type.IMAGE : Type.TXT;
        m.direct = o.has("direct") ? Direct.valueOf(string(o, "direct")) : Direct.RECEIVE;
        m.status = o.has("status") ? Status.valueOf(string(o, "status")) : Status.SUCCESS;
        if (m.type == Type.IMAGE) {
            EMImageMessageBody image = new EMImageMessageBody();
            image.remoteUrl = string(o, "imageUrl");
            image.width = o.has("width") ? o.get("width").getAsInt() : 0;
            image.height = o.has("height") ? o.get("height").getAsInt() : 0;
            image.localUrl = string(o, "localUrl");
            if (o.has("thumbnailStatus")) {
                image.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.valueOf(string(o, "thumbnailStatus"));
            }
            m.body = image;
        } else {
            m.body = new EMTextMessageBody(string(o, "text"));
        }
        JsonElement attrs = o.get("attributes");
        if (attrs != null && attrs.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : attrs.getAsJsonObject().entrySet()) {
                m.attributes.add(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public String toString() {
        return "EMMessage" + toStored();
    }
}
