// Stand-in for com.hyphenate.EMMessageListener (Hyphenate IM SDK, not served): told of the messages that arrive
// for the signed-in account (only the member the app's code calls).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
