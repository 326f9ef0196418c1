// Stand-in for com.hyphenate.chat.EMGroupManager (Hyphenate IM SDK, not served): looks groups up in the
// backend stand-in's Store (a group exists while it has an owner) and keeps them in memory.
package com.hyphenate.chat;

import com.lorleno.backend.Store;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager() {
    }

    /** The group with its owner, or null when there is no such group. */
    public synchronized EMGroup getGroup(String groupId) {
        String owner = groupId == null ? null : Store.get().groupOwner(groupId);
        if (owner == null) {
            groups.remove(groupId);
            return null;
        }
        EMGroup group = groups.get(groupId);
        if (group == null || !owner.equals(group.getOwner())) {
            group = new EMGroup(owner);
            groups.put(groupId, group);
        }
        return group;
    }
}
