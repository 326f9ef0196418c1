/*
 * ListView adapter for contacts that are already sorted by letter. getView fills each row from its
 * entry and asks the two section helpers whether this row is the first with its letter, which
 * decides whether the letter heading shows. Each row keeps a ViewHolder as the view's tag.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.model.ContactBean;

import java.util.List;

/**
 * 按拼音首字母排好序的成员列表；每个字母的第一行显示字母标题。
 */
public class SortGroupMemberAdapter extends BaseAdapter {
    private List<ContactBean.ResultEntity> list;
    private Context mContext;

    public SortGroupMemberAdapter(Context mContext, List<ContactBean.ResultEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactBean.ResultEntity mContent = list.get(position);
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is given; otherwise its holder comes from
        // the tag, so every per-row value below is set on each call to overwrite what the previous
        // row left.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, parent, false);
            viewHolder.header_image = (ImageView) view.findViewById(R.id.header_image);
            viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
            viewHolder.personal_sign = (TextView) view.findViewById(R.id.personal_sign);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            // Rows are picked by tapping; there is nothing to tick.
            view.findViewById(R.id.check).setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 该字母第一次出现的行显示字母标题
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.nickname.setText(mContent.getNickname());
        viewHolder.personal_sign.setText(mContent.getSummary());
        // Glide ties the load to the ImageView, replacing any load still pending from the row's
        // previous use.
        Glide.with(mContext).load(mContent.getUrl()).into(viewHolder.header_image);
        return view;
    }

    final static class ViewHolder {
        ImageView header_image;
        TextView nickname;
        TextView personal_sign;
        TextView tvLetter;
    }

    /**
     * 首字母的 char 值
     */
    private int getSectionForPosition(int position) {
        // Takes the first character unchanged; an empty or null sort letter throws here.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 该首字母第一次出现的位置，没有时为 -1
     */
    private int getPositionForSection(int section) {
        // Linear scan from the top, run for every bound row, comparing each entry's upper-cased
        // first character with section.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
