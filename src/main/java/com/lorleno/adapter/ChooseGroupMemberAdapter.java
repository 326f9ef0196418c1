/*
 * Feeds a ListView of contacts the user can tick, with a letter header above the first row of each
 * sort letter. getView builds or reuses a row, decides whether to show the header by comparing the
 * row with the first row of its letter, and wires the avatar to open a user card and the check
 * area to toggle selection. Ticked uids live in set, which getSet exposes to the caller. Each
 * toggle also adds or removes the contact in the MyHorizontalScroll strip. Entries whose
 * getIsMember is true get a fixed icon and no toggle.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.model.ContactBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.view.MyHorizontalScroll;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联系人列表适配器
 *
 */
public class ChooseGroupMemberAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Rows shown, replaced as a whole by updateListView. Every entry needs a non-empty sort-letter
     * string, because sectioning reads its first char.
     */
    private List<ContactBean.ResultEntity> list = null;
    private Context mContext;
    private MyHorizontalScroll mScroll;
    /**
     * Uids of ticked rows. It is keyed by uid, not position, so a selection survives
     * updateListView as long as the uids still match.
     */
    private Set<String> set;

    public ChooseGroupMemberAdapter(Context mContext, List<ContactBean.ResultEntity> list, MyHorizontalScroll mScroll) {
        this.mContext = mContext;
        this.list = list;
        this.mScroll = mScroll;
        set = new HashSet<>();
    }

    public Set<String> getSet() {
        return set;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<ContactBean.ResultEntity> list) {
        // Swapping the reference and notifying is enough; set does not depend on row positions, so
        // it needs no change.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ContactBean.ResultEntity mContent = list.get(position);
        ViewHolder viewHolder = null;
        // A new row caches its child views in a ViewHolder stored as the view tag; a recycled row
        // reads them back instead of searching again.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, null);
            viewHolder.header_image = (ImageView) view.findViewById(R.id.header_image);
            viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
            viewHolder.personal_sign = (TextView) view.findViewById(R.id.personal_sign);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.check = (ImageView) view.findViewById(R.id.check);
            viewHolder.checkClick = (LinearLayout) view.findViewById(R.id.checkClick);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Example: with sort letters A, A, B, row 0 maps to section 'A', whose first row is 0,
            // so it shows "A"; row 1 also maps to row 0, so its header is hidden; row 2 shows "B".
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            // The else branch is needed because a recycled row may still show a header from its
            // last position; GONE also removes the header's space.
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // 设置数据
        viewHolder.nickname.setText(this.list.get(position).getNickname());
        viewHolder.personal_sign.setText(this.list.get(position).getSummary());
        // Glide loads the avatar asynchronously; loading into the same reused ImageView replaces
        // the request it had before.
        Glide.with(mContext).load(this.list.get(position).getUrl()).into(viewHolder.header_image);
        viewHolder.header_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captured this row's position and reads whatever entry sits there in
                // list when clicked.
                Intent intent = new Intent(mContext, OtherUserCardActivity.class);
                intent.putExtra("uid", list.get(position).getUid());
                mContext.startActivity(intent);
            }
        });
        // Members get a fixed icon, and the click handler is cleared because a recycled row may
        // still carry a toggle handler from a non-member row.
        if (this.list.get(position).getIsMember()) {
            viewHolder.check.setImageResource(R.drawable.ico_select_non);
            viewHolder.checkClick.setOnClickListener(null);
        } else {
            // Icon is reset to unticked first and then switched to ticked if the uid is in set, so
            // a recycled row never keeps another row's state.
            viewHolder.check.setImageResource(R.drawable.ico_select_nor);
            if (set.contains(this.list.get(position).getUid())) {
                viewHolder.check.setImageResource(R.drawable.ico_select_sel);
            }
            viewHolder.checkClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the check icon under the clicked check area, so in the row layout it
                    // must sit inside checkClick.
                    ImageView img = (ImageView) v.findViewById(R.id.check);
                    if (set.contains(ChooseGroupMemberAdapter.this.list.get(position).getUid())) {
                        set.remove(ChooseGroupMemberAdapter.this.list.get(position).getUid());
                        img.setImageResource(R.drawable.ico_select_nor);
                        // Unticking removes the contact from the strip by uid, only when a strip
                        // was given and the uid is non-null.
                        if (mScroll != null && ChooseGroupMemberAdapter.this.list.get(position).getUid() != null) {
                            mScroll.remove(list.get(position).getUid());
                        }
                    } else {
                        img.setImageResource(R.drawable.ico_select_sel);
                        set.add(ChooseGroupMemberAdapter.this.list.get(position).getUid());
                        // Ticking passes the whole entry to the strip, while set keeps only its
                        // uid.
                        mScroll.add(list.get(position));
                    }
                }
            });
        }
        return view;

    }

    /**
     * Per-row view cache kept in the view tag; tvLetter is the catalog header view.
     */
    final static class ViewHolder {
        ImageView header_image;
        TextView nickname;
        TextView personal_sign;
        TextView tvLetter;
        ImageView check;
        LinearLayout checkClick;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Section is the char code of the sort letters' first char, so "B..." gives 66;
        // getPositionForSection compares against that same code.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; the sections serve only the adapter's own letter
        // headers.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose uppercased first sort letter equals the section
        // code, or -1 if none. getView runs this scan for every bound row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文的用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        // Takes the first char after trimming, uppercased, so " bob" gives "B", while a digit or
        // any other non A–Z char gives "#". An empty or all-space string makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

}
