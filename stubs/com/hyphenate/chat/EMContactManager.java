// Stand-in for the Easemob IM SDK contact manager com.hyphenate.chat.EMContactManager.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Contacts and friend invitations on the IM service; async calls answer on the SDK's thread. */
public class EMContactManager {
    private final EMClient client;
    private final CopyOnWriteArrayList<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Adds a listener (once); several may be registered. */
    public void setContactListener(EMContactListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeContactListener(EMContactListener listener) {
        listeners.remove(listener);
    }

    /** Blocks the calling thread for the answer. */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        JsonElement result = client.post("contacts", EMClient.json("username", client.getCurrentUser()));
        List<String> contacts = EMClient.gson.fromJson(result, new TypeToken<List<String>>() {
        }.getType());
        return contacts == null ? new ArrayList<>() : contacts;
    }

    public void aysncGetAllContactsFromServer(EMValueCallBack<List<String>> callback) {
        client.async(callback, this::getAllContactsFromServer);
    }

    public void aysncDeleteContact(String username, EMCallBack callback) {
        client.async(callback, "contact/delete", EMClient.json("username", client.getCurrentUser(), "to", username));
    }

    public void asyncAddContact(String username, String reason, EMCallBack callback) {
        client.async(callback, "contact/invite", EMClient.json("username", client.getCurrentUser(), "to", username, "reason", reason));
    }

    public void asyncAcceptInvitation(String username, EMCallBack callback) {
        client.async(callback, "contact/accept", EMClient.json("username", client.getCurrentUser(), "from", username));
    }

    public void asyncDeclineInvitation(String username, EMCallBack callback) {
        client.async(callback, "contact/decline", EMClient.json("username", client.getCurrentUser(), "from", username));
    }

    void clearListeners() {
        listeners.clear();
    }

    /** One polled event {type, from, reason} to the listeners. */
    void dispatch(JsonObject event) {
        String type = event.has("type") ? event.get("type").getAsString() : "";
        String from = event.has("from") && !event.get("from").isJsonNull() ? event.get("from").getAsString() : null;
        String reason = event.has("reason") && !event.get("reason").isJsonNull() ? event.get("reason").getAsString() : null;
        for (EMContactListener listener : listeners) {
            switch (type) {
                case "invited":
                    listener.onContactInvited(from, reason);
                    break;
                case "accepted":
                    listener.onFriendRequestAccepted(from);
                    break;
                case "declined":
                    listener.onFriendRequestDeclined(from);
                    break;
                case "added":
                    listener.onContactAdded(from);
                    break;
                case "deleted":
                    listener.onContactDeleted(from);
                    break;
            }
        }
    }
}
