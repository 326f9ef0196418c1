/*
 * Robolectric tests for ChatSettingActivity, the settings screen for a one-to-one chat with a
 * peer. The screen loads the peer's nickname and signature, switches the peer on or off the
 * signed-in user's blacklist, opens and clears the chat history, and opens the report and profile
 * screens for that peer. newLogin makes a user and returns its JSON, signIn returns the signed-in
 * uid, and idleUntil polls until asynchronous replies have arrived.
 */
package com.lorleno.ui.message;

import static com.lorleno.TestBackend.call;
import static com.lorleno.TestBackend.newLogin;
import static com.lorleno.TestBackend.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lorleno.R;
import com.lorleno.TestBackend;
import com.lorleno.ui.chat.ChatHistoryActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.ReportActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static ChatSettingActivity open(String userId) {
        // The only extra the screen gets is the peer's userId.
        return Robolectric.buildActivity(ChatSettingActivity.class, new Intent().putExtra("userId", userId)).setup().get();
    }

    /** Taps the row; answers the screen it opens. */
    private static Intent started(ChatSettingActivity activity, int clicked, Class<?> screen) {
        // The click starts the screen synchronously, so its intent can be read at once. The class
        // check fails the test if the wrong screen opens.
        activity.findViewById(clicked).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ChatHistoryActivity history(String userId) {
        // chatType 1 is the value the settings screen itself passes, as the history test asserts.
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("userId", userId);
        return Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
    }

    @Test
    public void chatSettingsShowThePeerBlacklistAndClearTheHistory() throws Exception {
        JSONObject peer = newLogin("对面");
        String peerId = peer.getString("uid");
        String me = signIn(newLogin("这边"));
        // One text message is sent to the peer, so the history for this peer holds exactly one
        // entry.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("晚上开黑", peerId));

        final ChatSettingActivity settings = open(peerId);
        // The signature check waits until the nickname has loaded, because both come from the same
        // profile answer.
        TestBackend.idleUntil(() -> "对面".equals(((TextView) settings.findViewById(R.id.nickname)).getText().toString()));
        assertEquals("签名对面", ((TextView) settings.findViewById(R.id.summary)).getText().toString());
        Switch black = settings.findViewById(R.id.isAddBlackList);
        // One click turns the switch on, and the backend blacklist must then hold exactly the
        // peer.
        black.performClick();
        TestBackend.idleUntil(() -> call("myBlackList", "uid", me).getJSONArray("result").length() == 1);
        assertEquals(peerId, call("myBlackList", "uid", me).getJSONArray("result").getJSONObject(0).getString("uid"));

        Intent toHistory = started(settings, R.id.chat_history, ChatHistoryActivity.class);
        assertEquals(1, toHistory.getIntExtra("chatType", 0));
        ListView list = history(toHistory.getStringExtra("userId")).findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());

        ShadowToast.reset();
        settings.findViewById(R.id.clear_chat_history).performClick();
        // The toast is checked right after the click, with no waiting, so clearing shows its toast
        // synchronously.
        assertEquals("清除历史聊天记录成功", ShadowToast.getTextOfLatestToast());
        // A new history screen is built so that it reads the conversation after clearing. Zero
        // rows must show the empty view.
        ChatHistoryActivity cleared = history(peerId);
        assertEquals(0, ((ListView) cleared.findViewById(R.id.history_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.history_empty).getVisibility());

        assertEquals(peerId, started(settings, R.id.report, ReportActivity.class).getStringExtra("uid"));
        assertEquals(peerId, started(settings, R.id.personal_info, OtherUserCardActivity.class).getStringExtra("uid"));
    }

    @Test
    public void switchingTheBlacklistOffRemovesThePeer() throws Exception {
        String peerId = newLogin("拉黑").getString("uid");
        String me = signIn(newLogin("解除"));
        // The peer is blacklisted before the screen opens, so the switch should load as checked.
        call("addBlackList", "uid", me, "hei_uid", peerId);

        final ChatSettingActivity settings = open(peerId);
        final Switch black = settings.findViewById(R.id.isAddBlackList);
        // Waiting until the switch is checked ensures the click below turns it off instead of on.
        TestBackend.idleUntil(black::isChecked);
        black.performClick();
        TestBackend.idleUntil(() -> call("myBlackList", "uid", me).getJSONArray("result").length() == 0);
    }

    @Test
    public void anUnknownPeerShowsTheErrorAnswer() throws Exception {
        signIn(newLogin("查无"));
        ShadowToast.reset();
        // No user is registered under this id, and the screen must show the backend's message
        // 用户不存在.
        open("99999999");
        TestBackend.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
