// Stand-in for com.hyphenate.chat.EMGroup (Hyphenate IM SDK, not served): a group/room and its owner.
package com.hyphenate.chat;

public class EMGroup {

    private final String owner;

    EMGroup(String owner) {
        this.owner = owner;
    }

    /** The IM id of the group's owner. */
    public String getOwner() {
        return owner;
    }
}
