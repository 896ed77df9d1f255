// Stand-in for the Easemob IM SDK (com.hyphenate) listener EMConversationListener.
package com.hyphenate;

/** Told when the conversation list changed; called on the SDK's threads. */
public interface EMConversationListener {
    void onCoversationUpdate();
}
