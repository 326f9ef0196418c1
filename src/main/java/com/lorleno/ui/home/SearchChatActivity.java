/*
 * Fills the shared search-result screen with chat records. The initializer picks section "4", the
 * title and the row layout; rows() returns the records list, convert() fills each row, and open()
 * starts a chat.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.SearchMutilBean;
import com.lorleno.ui.chat.ChatActivity;

import java.util.List;

/** All chat records found for the keyword; a row opens the one-to-one chat with that user. */
public class SearchChatActivity extends SearchResActivity {
    {
        // Runs after SearchResActivity's field initializers, so these values replace the defaults
        // before onCreate reads them.
        category = "4";
        titleId = R.string.search_records;
        rowLayout = R.layout.item_search_info_chat;
    }

    @Override
    protected List<?> rows(SearchMutilBean.ResultBean result) {
        return result.getRcords();
    }

    @Override
    protected void convert(ViewHolder holder, Object row) {
        SearchMutilBean.ResultBean.RcordsBean record = (SearchMutilBean.ResultBean.RcordsBean) row;
        Glide.with(this).load(record.getTo_url()).into((ImageView) holder.getView(R.id.search_user_ico));
        holder.setText(R.id.chat_nickname, record.getTo_nickname());
        holder.setText(R.id.chat_time, record.getTime_str());
        holder.setText(R.id.search_summary, record.getChat_detail());
    }

    @Override
    protected void open(Object row) {
        Intent intent = new Intent(this, ChatActivity.class);
        // Passes chat type 1 and, as "userId", the other party's uid from to_uid.
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", ((SearchMutilBean.ResultBean.RcordsBean) row).getTo_uid());
        startActivity(intent);
    }
}
