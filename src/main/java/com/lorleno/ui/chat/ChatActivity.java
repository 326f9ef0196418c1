/*
 * Hosts one chat screen: it inflates the container layout, registers itself with
 * ActivityManagerUtils, and hands its launch extras unchanged to a new ChatFragment, which does
 * all the chat work.
 */
package com.lorleno.ui.chat;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.lorleno.R;
import com.lorleno.util.ActivityManagerUtils;

/**
 * 聊天界面：单聊（"chatType" 1 或不传）、群聊和聊天室（"chatType" 2），"userId" 为对方 id 或群 id；
 * 界面由 ChatFragment 完成，启动时的参数原样交给它。
 */
public class ChatActivity extends EaseBaseActivity {
    private ChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // 退出聊天室时（RoomChatSettingActivity）closeAllActivity 一并关闭聊天界面
        ActivityManagerUtils.getInstance().addActivity(this);

        chatFragment = new ChatFragment();
        // The fragment reads userId, chatType and the name extras from these arguments, so the
        // extras are passed through without being renamed.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addActivity call in onCreate.
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
