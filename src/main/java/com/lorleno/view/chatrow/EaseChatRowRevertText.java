/*
 * Chat row for a recalled message, with a single TextView filled in onSetUpView. Messages from
 * sender "00000002", which the code treats as system messages, show their digest with smileys. For
 * other senders, the local user sees "you recalled a message". Others are named by their cached
 * nickname in group chats, or called "the other party" in one-to-one chats.
 */
package com.lorleno.view.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheInfo;
import com.lorleno.cache.UserCacheManager;

public class EaseChatRowRevertText extends EaseChatRow{

    private TextView revertstamp;

	public EaseChatRowRevertText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.em_row_revert, this);
	}

	@Override
	protected void onFindViewById() {
		revertstamp = (TextView) findViewById(R.id.revertstamp);
	}

	@Override
	protected void onUpdateView() {
		// Asks the whole list adapter to redraw rather than changing this row alone.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
        // 系统消息：显示消息摘要
        if (message.getFrom().equals("00000002")){
            revertstamp.setText(EaseSmileUtils.getSmiledText(getContext(), EaseCommonUtils.getMessageDigest(message, (this.getContext()))), TextView.BufferType.SPANNABLE);
        } else {//非系统消息
			/*
			* 判断消息不是系统消息，是否为群聊消息
			*
			* */

            if(message.getChatType()== EMMessage.ChatType.GroupChat){
                if (message.getFrom().equals(LorleNoApplication.getLocalStore().getUserData().getUid())){
                    revertstamp.setText("你撤回了一条消息");
                }else {
                    // The nickname comes from UserCacheManager, keyed by the sender id.
                    UserCacheInfo userCacheInfo=UserCacheManager.get(message.getFrom());
                    revertstamp.setText(userCacheInfo.getNickName()+ " 撤回了一条消息");
                }
            }else {

                if (message.getFrom().equals(LorleNoApplication.getLocalStore().getUserData().getUid())){
                    revertstamp.setText("你撤回了一条消息");
                }else {
                    revertstamp.setText("对方撤回了一条消息");
                }
            }
        }
	}

	/**
	 * Tapping the row does nothing.
	 */
	@Override
	protected void onBubbleClick() {
	}
}
