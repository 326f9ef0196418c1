/*
 * Shows the room section of a search, as section "2" with the shared item_room layout. Each row
 * gets a name, occupancy, description, time, a rounded game picture and up to five member avatars
 * combined in one view. A tap opens RoomDetailActivity with the room's roomid.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.SearchMutilBean;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;

import java.util.List;

/** All rooms found for the keyword; a row opens RoomDetailActivity. */
public class SearchGroupActivity extends SearchResActivity {
    {
        category = "2";
        titleId = R.string.search_rooms;
        rowLayout = R.layout.item_room;
    }

    @Override
    protected List<?> rows(SearchMutilBean.ResultBean result) {
        return result.getChatrooms();
    }

    @Override
    protected void convert(ViewHolder holder, Object row) {
        SearchMutilBean.ResultBean.ChatroomsBean room = (SearchMutilBean.ResultBean.ChatroomsBean) row;
        holder.setText(R.id.roomname, room.getName());
        // Occupancy is shown as "(num/max)", so 3 of 5 gives "(3/5)".
        holder.setText(R.id.room_num, "(" + room.getNum() + "/" + room.getMax() + ")");
        holder.setText(R.id.summary, room.getDescriptionname());
        holder.setText(R.id.time, room.getTime());
        Glide.with(this).load(room.getGameurl()).transform(new GlideRoundTransform(this, 4)).into((ImageView) holder.getView(R.id.gamepic));
        int[] slots = {R.id.composition_drawable_1, R.id.composition_drawable_2, R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
        CompositionAvatarView roomImage = holder.getView(R.id.room_image);
        // Loads at most five avatars, one per slot id in order: with 7 urls only the first five
        // load, and with 2 urls only slots 1 and 2 get an image.
        for (int i = 0; i < Math.min(slots.length, room.getUrl().size()); i++) {
            // Each load targets one slot of the composite view through CompositionAvatarViewTarget
            // rather than a plain ImageView.
            Glide.with(this).load(room.getUrl().get(i)).into(new CompositionAvatarViewTarget(roomImage, slots[i]));
        }
    }

    @Override
    protected void open(Object row) {
        Intent intent = new Intent(this, RoomDetailActivity.class);
        intent.putExtra("roomId", ((SearchMutilBean.ResultBean.ChatroomsBean) row).getRoomid());
        startActivity(intent);
    }
}
