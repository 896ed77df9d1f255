// Stand-in for the Easemob IM SDK push manager com.hyphenate.chat.EMPushManager.
package com.hyphenate.chat;

public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    /** Keeps the nickname shown in pushes; there is no offline push here. */
    public boolean updatePushNickname(String nickname) {
        return client.updateCurrentUserNick(nickname);
    }
}
