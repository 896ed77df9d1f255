/*
 * Tracks which group chats hold mentions of the current user, as two sets of group IDs: groups
 * with an @all mention and groups that mention the user's nickname. parseMessages scans incoming
 * group text messages and adds to the sets, removeAt clears a group from both, and hadAtMe and
 * hadAtAll answer lookups. Each set is held in memory and mirrored to SharedPreferences, so the
 * flags survive a restart, and the two lookups load from storage on first use.
 */
package com.teldenex.hypp.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AtMeMessageHelper {

    /**
     * SharedPreferences keys under which the two group-ID sets are stored.
     */
    private final static String KEY_AT_ME = "key_at_me";
    private final static String KEY_AT_ALL = "key_at_all";

    /**
     * In-memory copies of the stored sets; null until a lookup loads them or a parse or removal
     * replaces them.
     */
    private Set<String> atMeGroupList;
    private Set<String> atAllGroupList;

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static AtMeMessageHelper instance = new AtMeMessageHelper();

    private AtMeMessageHelper() {
    }

    public static AtMeMessageHelper getInstance() {
        return instance;
    }


    /**
     * Rebuilds both sets from storage rather than from the cached fields, adds any matching
     * groups, then makes the result the new cache.
     */
    public synchronized void parseMessages(List<EMMessage> messageList, Context context) {
        if (EmptyUtil.isEmpty(messageList) || context == null) {
            return;
        }
        Set<String> atAllList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ALL);
        Set<String> atMeList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ME);
        if (EmptyUtil.isEmpty(atAllList)) {
            atAllList = new HashSet<>();
        }
        if (EmptyUtil.isEmpty(atMeList)) {
            atMeList = new HashSet<>();
        }
        // Set only when a group was added, so a batch with no mentions writes nothing to storage.
        boolean shouldUpdateDisk = false;
        for (EMMessage message : messageList) {
            // Only group text messages whose isAtMessage attribute is true are inspected; a
            // missing attribute counts as false.
            if (message.getChatType() != EMMessage.ChatType.GroupChat
                    || message.getType() != EMMessage.Type.TXT) {
                continue;
            }
            if (!message.getBooleanAttribute("isAtMessage", false)) {//不是@消息
                continue;
            }

            EMTextMessageBody textBody = (EMTextMessageBody) message.getBody();
            String msg = textBody.getMessage();
            // The message's recipient is used as the group key, the same ID later passed to
            // removeAt and the lookups.
            String groupId = message.getTo();
            // The two checks are independent: with nickname Ann, the text "@all and @Ann" adds the
            // group to both sets.
            if (isAtAll(msg)) {
                atAllList.add(groupId);
                shouldUpdateDisk = true;
            }
            if (isAtMeMsg(msg)) {
                atMeList.add(groupId);
                shouldUpdateDisk = true;
            }
        }
        atMeGroupList = atMeList;
        atAllGroupList = atAllList;
        if (shouldUpdateDisk) {
            SharedPreferenceHelper.put(context.getApplicationContext(), KEY_AT_ME, atMeList);
            SharedPreferenceHelper.put(context.getApplicationContext(), KEY_AT_ALL, atAllList);
        }
    }

    /**
     * Called once a group's mentions are dealt with; unlike parseMessages it always writes both
     * sets back, even when the group was in neither.
     */
    public synchronized void removeAt(String groupId, Context context) {
        if (TextUtils.isEmpty(groupId) || context == null) {
            return;
        }
        Set<String> atAllList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ALL);
        Set<String> atMeList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ME);
        if (EmptyUtil.isEmpty(atAllList)) {
            atAllList = new HashSet<>();
        }
        if (EmptyUtil.isEmpty(atMeList)) {
            atMeList = new HashSet<>();
        }
        atAllList.remove(groupId);
        atMeList.remove(groupId);
        atMeGroupList = atMeList;
        atAllGroupList = atAllList;
        SharedPreferenceHelper.put(context.getApplicationContext(), KEY_AT_ME, atMeList);
        SharedPreferenceHelper.put(context.getApplicationContext(), KEY_AT_ALL, atAllList);

    }

    /**
     * Reads the cached set, loading it from storage only while the field is still null; an empty
     * group ID or null context gives false.
     */
    public boolean hadAtMe(String groupId, Context context) {
        if (TextUtils.isEmpty(groupId) || context == null) {
            return false;
        }
        if (atMeGroupList == null) {
            atMeGroupList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ME);
            if (atMeGroupList == null) {
                atMeGroupList = new HashSet<>();
            }
        }
        return atMeGroupList.contains(groupId);
    }

    public boolean hadAtAll(String groupId, Context context) {
        if (TextUtils.isEmpty(groupId) || context == null) {
            return false;
        }
        if (atAllGroupList == null) {
            atAllGroupList = SharedPreferenceHelper.get(context.getApplicationContext(), KEY_AT_ALL);
            if (atAllGroupList == null) {
                atAllGroupList = new HashSet<>();
            }
        }
        return atAllGroupList.contains(groupId);
    }

    /**
     * Matches "@" followed by the logged-in user's nickname anywhere in the text; with no user,
     * nothing counts as a mention.
     */
    private boolean isAtMeMsg(String msg) {
        if (TextUtils.isEmpty(msg)) return false;
        User user = GlobalParams.getInstance().getUser();
        if (user == null) {
            return false;
        }
        String me = "@" + user.getNickname();
        return msg.contains(me);
    }

    private boolean isAtAll(String msg) {
        if (TextUtils.isEmpty(msg)) return false;
        return msg.contains("@all");
    }
}
