/*
 * Supplies an adapter view with one ImageView per EmojiBean, showing the drawable resource id each
 * bean holds; rows are inflated once and then reused through the ViewHolder kept in the view tag.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorleno.R;
import com.lorleno.model.EmojiBean;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference; changes appear only after notifyDataSetChanged on this
     * adapter.
     */
    private ArrayList<EmojiBean> emojilist;
    private Context mContext;

    public EmojiAdapter(ArrayList<EmojiBean> emojilist, Context mContext) {
        this.emojilist = emojilist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return emojilist.size();
    }

    @Override
    public Object getItem(int position) {
        return emojilist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=new ViewHolder();
        if (convertView==null){
            // Passing parent with false applies the parent's layout params without attaching the
            // view, since the adapter view attaches it itself.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_post_emoji,parent,false);
            viewHolder.emojiview=(ImageView) convertView.findViewById(R.id.emoji_face);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Set on every bind because the view may be recycled from another position; getEmoji_id
        // must be a drawable resource id.
        viewHolder.emojiview.setImageResource(emojilist.get(position).getEmoji_id());

        return convertView;
    }

    class ViewHolder{
        private ImageView emojiview;

    }

}
