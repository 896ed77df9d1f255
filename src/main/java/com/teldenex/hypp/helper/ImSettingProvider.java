/*
 * Stores per-conversation chat settings as two sets of conversation IDs in SharedPreferences:
 * conversations whose messages should not notify, and conversations pinned to the top. Every read
 * and write goes to storage and nothing is cached in memory, so a change is seen by the next call.
 */
package com.teldenex.hypp.helper;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.teldenex.hypp.util.EmptyUtil;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * desc:管理聊天设置相关,比如是否不接受消息，比如置顶等
 */

public class ImSettingProvider {

    /**
     * Keys of the muted set and the pinned set.
     */
    private static final String KEY_IGNORE = "key_im_ignore";
    private static final String KEY_TOP_MSG = "key_im_top_msg";

    private Context appContext;
    private static ImSettingProvider instance;

    private ImSettingProvider(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the stored application context; later contexts are ignored.
     */
    public static ImSettingProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ImSettingProvider.class) {
                if (instance == null) {
                    instance = new ImSettingProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks by the message's conversation ID; a null message gives false, and an empty or absent
     * muted set allows everything.
     */
    public boolean isMsgNotifyAllowed(EMMessage message) {
        if (message == null) return false;
        String conversationId = message.conversationId();
        Set<String> ignoreList = SharedPreferenceHelper.get(appContext, KEY_IGNORE);
        if (EmptyUtil.isEmpty(ignoreList)) {
            return true;
        }
        return !ignoreList.contains(conversationId);
    }

    /**
     * Adds or removes the ID and writes the whole set back, even when it was already in the wanted
     * state.
     */
    public void setIgnoreMsg(String conversationId, boolean ignore) {
        if (TextUtils.isEmpty(conversationId)) return;
        Set<String> ignoreList = SharedPreferenceHelper.get(appContext, KEY_IGNORE);
        if (EmptyUtil.isEmpty(ignoreList)) {
            ignoreList = new HashSet<>();
        }
        if (!ignore) {
            ignoreList.remove(conversationId);
        } else {
            ignoreList.add(conversationId);
        }
        SharedPreferenceHelper.put(appContext, KEY_IGNORE, ignoreList);
    }

    /**
     * Same lookup as isMsgNotifyAllowed but inverted and keyed by conversation ID, with an empty
     * ID counting as not muted.
     */
    public boolean isIgnoreMsg(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        Set<String> ignoreList = SharedPreferenceHelper.get(appContext, KEY_IGNORE);
        if (EmptyUtil.isEmpty(ignoreList)) {
            ignoreList = new HashSet<>();
        }
        return ignoreList.contains(conversationId);
    }

    public boolean isTopMsg(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        Set<String> topList = SharedPreferenceHelper.get(appContext, KEY_TOP_MSG);
        if (EmptyUtil.isEmpty(topList)) {
            topList = new HashSet<>();
        }
        return topList.contains(conversationId);
    }

    /**
     * Pinning an already pinned ID or unpinning an absent one leaves the set unchanged but still
     * rewrites it.
     */
    public void setTopMsg(String conversationId, boolean top) {
        if (TextUtils.isEmpty(conversationId)) return;
        Set<String> topList = SharedPreferenceHelper.get(appContext, KEY_TOP_MSG);
        if (EmptyUtil.isEmpty(topList)) {
            topList = new HashSet<>();
        }
        if (top) {
            topList.add(conversationId);
        } else {
            topList.remove(conversationId);
        }
        SharedPreferenceHelper.put(appContext, KEY_TOP_MSG, topList);
    }

    /**
     * Unlike the other readers, returns the stored set with no empty-set fallback, so callers get
     * whatever SharedPreferenceHelper yields when nothing is stored.
     */
    public Set<String> getTopMsgConversations(){
        return  SharedPreferenceHelper.get(appContext, KEY_TOP_MSG);
    }
}
