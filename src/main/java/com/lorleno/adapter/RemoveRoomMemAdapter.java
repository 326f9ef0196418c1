/*
 * Lists room members with a tick box each and keeps the ticked ones both as uids in set and as
 * entries in tempList. Every toggle updates the icon in place, then passes tempList to the
 * UpdateListener if one is set, so the listener sees the current selection after each click. Rows
 * reuse the contact item layout with its letter header hidden.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.model.RoomMemberBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoveRoomMemAdapter extends BaseAdapter {
    private List<RoomMemberBean.ResultEntity> list = null;
    /**
     * Ticked entries in tick order. The same list object goes to the listener each time, so later
     * toggles change what the listener already holds.
     */
    private List<RoomMemberBean.ResultEntity> tempList = null;
    private Context mContext;
    /**
     * Uids of ticked rows; decides the icon whenever a row is bound or recycled.
     */
    private Set<String> set;
    private UpdateListener updateListener;

    public RemoveRoomMemAdapter(Context mContext, List<RoomMemberBean.ResultEntity> list) {
        this.mContext = mContext;
        this.list = list;
        set = new HashSet<>();
        tempList = new ArrayList<>();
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
        final RoomMemberBean.ResultEntity mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_contacts, null);
            viewHolder.header_image = (ImageView) view.findViewById(R.id.header_image);
            viewHolder.nickname = (TextView) view.findViewById(R.id.nickname);
            viewHolder.personal_sign = (TextView) view.findViewById(R.id.personal_sign);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.check = (ImageView) view.findViewById(R.id.check);
            viewHolder.checkClick = (LinearLayout) view.findViewById(R.id.checkClick);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The letter header is always hidden, as this list has no sections.
        viewHolder.catalog.setVisibility(View.GONE);
        // 设置数据
        viewHolder.nickname.setText(this.list.get(position).getNickname());
        Glide.with(mContext).load(this.list.get(position).getUrl()).into(viewHolder.header_image);
        // Reset to unticked and then set from set, so a recycled row shows its own state, not the
        // previous row's.
        viewHolder.check.setImageResource(R.drawable.ico_select_nor);
        if (set.contains(this.list.get(position).getUid())) {
            viewHolder.check.setImageResource(R.drawable.ico_select_sel);
        }
        viewHolder.checkClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the check icon being the first child of the checkClick LinearLayout.
                ImageView img = (ImageView) ((LinearLayout) v).getChildAt(0);
                if (set.contains(RemoveRoomMemAdapter.this.list.get(position).getUid())) {
                    set.remove(RemoveRoomMemAdapter.this.list.get(position).getUid());
                    // Removes by the entry object taken from list, the same one added on ticking.
                    tempList.remove(list.get(position));
                    img.setImageResource(R.drawable.ico_select_nor);
                } else {
                    img.setImageResource(R.drawable.ico_select_sel);
                    set.add(RemoveRoomMemAdapter.this.list.get(position).getUid());
                    tempList.add(list.get(position));
                }
                // Runs after every toggle, whether a tick was added or removed.
                if (updateListener != null) {
                    updateListener.updateAction(tempList);
                }
            }
        });
        return view;
    }

    /**
     * Toggles made before a listener is set are not replayed to it.
     */
    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {
        void updateAction(List<RoomMemberBean.ResultEntity> tempList);
    }

    final static class ViewHolder {
        ImageView header_image;
        TextView nickname;
        TextView personal_sign;
        TextView tvLetter;
        ImageView check;
        LinearLayout checkClick;
        TextView catalog;
    }

}
