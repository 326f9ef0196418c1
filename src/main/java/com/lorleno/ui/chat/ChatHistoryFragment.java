/*
 * Shows every stored message of one conversation, identified by the userId and chatType arguments,
 * in a ChatMessageAdapter list that uses historyEmpty as its empty view. The back button finishes
 * the activity. Unlike ChatFragment, it loads the messages once in onActivityCreated and neither
 * marks them read nor refreshes them.
 */
package com.lorleno.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lorleno.R;

/**
 * 聊天记录：参数 chatType、userId 所指会话里保存的全部消息，没有消息时显示"暂无聊天记录"。
 */
public class ChatHistoryFragment extends Fragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.history_list)
    ListView historyList;
    @BindView(R.id.history_empty)
    TextView historyEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        back.setOnClickListener(this);
        ChatMessageAdapter adapter = new ChatMessageAdapter(getActivity());
        historyList.setAdapter(adapter);
        // The list shows historyEmpty whenever the adapter has no items, including when no
        // conversation exists.
        historyList.setEmptyView(historyEmpty);
        // 会话不存在时不新建，列表为空
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(getArguments().getString("userId"),
                EaseCommonUtils.getConversationType(getArguments().getInt("chatType", 1)), false);
        // chatType defaults to 1 as it does in ChatFragment, so a missing extra looks up a
        // single-chat conversation.
        if (conversation != null) {
            // setMessages also stores the sender nicknames and avatars carried by these messages
            // into UserCacheManager.
            adapter.setMessages(conversation.getAllMessages());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the view fields are null afterwards.
        unbinder.unbind();
    }
}
