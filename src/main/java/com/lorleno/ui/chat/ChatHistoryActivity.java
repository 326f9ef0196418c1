/*
 * Activity that hosts a ChatHistoryFragment in R.id.chat_container and passes it the launching
 * intent's extras as its arguments.
 */
package com.lorleno.ui.chat;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.lorleno.R;

public class ChatHistoryActivity extends EaseBaseActivity{
    private ChatHistoryFragment chatHistoryFragment;
    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
        // getExtras is dereferenced directly, so the activity must be started with extras.
        toChatUsername = getIntent().getExtras().getString("userId");

        chatHistoryFragment = new ChatHistoryFragment();
        // The fragment receives the whole bundle, including userId, as its arguments.
        chatHistoryFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatHistoryFragment).commit();
    }
}
