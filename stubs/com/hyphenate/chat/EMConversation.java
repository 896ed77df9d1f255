// Stand-in for the Easemob IM SDK conversation com.hyphenate.chat.EMConversation.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A chat with one user (id = that user) or a group (id = the group). Every message is kept on the
 * device by EMChatManager; this object holds the loaded part, oldest first.
 */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk}

    private final String id;
    private final EMConversationType type;
    private final EMChatManager manager;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type, EMChatManager manager) {
        this.id = id;
        this.type = type;
        this.manager = manager;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /** A copy of the loaded messages. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** All messages kept on the device, loaded or not. */
    public int getAllMsgCount() {
        return manager.count(id, false);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return manager.count(id, true);
    }

    /**
     * Up to pageSize messages older than startMsgId (the newest ones when it is null or empty),
     * oldest first; they are also put in front of the loaded messages.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> page = manager.loadBefore(id, startMsgId, pageSize);
        synchronized (this) {
            Set<String> loaded = new HashSet<>();
            for (EMMessage m : messages) loaded.add(m.msgId);
            List<EMMessage> fresh = new ArrayList<>();
            for (EMMessage m : page) {
                if (!loaded.contains(m.msgId)) fresh.add(m);
            }
            messages.addAll(0, fresh);
            return fresh;
        }
    }

    public void markAllMessagesAsRead() {
        manager.markRead(id, null);
    }

    public void markMessageAsRead(String msgId) {
        manager.markRead(id, msgId);
    }

    synchronized boolean contains(EMMessage message) {
        return messages.contains(message);
    }

    /** Adds a new message at the end and keeps it on the device. */
    void append(EMMessage message, boolean unread) {
        synchronized (this) {
            messages.add(message);
        }
        manager.insert(id, type, message, unread);
    }
}
