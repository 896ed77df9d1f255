// Stand-in for the Easemob IM SDK group com.hyphenate.chat.EMGroup (fields = the IM service's JSON keys).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    String groupId;
    String groupName;
    String owner;
    List<String> members;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }
}
