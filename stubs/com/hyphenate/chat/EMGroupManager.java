// Stand-in for the Easemob IM SDK group manager com.hyphenate.chat.EMGroupManager.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Groups from the IM service; getGroup answers from the groups last fetched. */
public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Fills the group cache from the server, on the SDK's thread. */
    public void loadAllGroups() {
        // The SDK's loadAllGroups reads groups from the local database. This one fetches them from
        // the server in the background, so getGroup gives null until the fetch ends.
        client.worker().execute(() -> {
            try {
                getJoinedGroupsFromServer();
            } catch (HyphenateException e) {
                // the cache stays as it was
            }
        });
    }

    public EMGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Blocks the calling thread for the answer. */
    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JsonElement result = client.post("groups", EMClient.json("username", client.getCurrentUser()));
        List<EMGroup> fetched = EMClient.gson.fromJson(result, new TypeToken<List<EMGroup>>() {
        }.getType());
        List<EMGroup> joined = new ArrayList<>();
        if (fetched != null) {
            for (EMGroup group : fetched) joined.add(keep(group));
        }
        return joined;
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        client.async(callback, this::getJoinedGroupsFromServer);
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        client.async(callback, () -> {
            EMGroup group = EMClient.gson.fromJson(client.post("group", EMClient.json("groupId", groupId)), EMGroup.class);
            if (group == null) throw new HyphenateException(EMClient.ERROR_GENERAL, "no group " + groupId);
            return keep(group);
        });
    }

    void clear() {
        groups.clear();
    }

    /** Caches the group, updating the cached object when there is one. */
    private synchronized EMGroup keep(EMGroup group) {
        EMGroup cached = groups.get(group.groupId);
        if (cached == null) {
            groups.put(group.groupId, group);
            return group;
        }
        cached.groupName = group.groupName;
        if (group.owner != null) cached.owner = group.owner;
        if (group.members != null) cached.members = group.members;
        return cached;
    }
}
