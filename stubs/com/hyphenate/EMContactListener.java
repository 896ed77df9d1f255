// Stand-in for the Easemob IM SDK (com.hyphenate) listener EMContactListener.
package com.hyphenate;

/** Contact events taken from the poll answer; called on the SDK's polling thread. */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
