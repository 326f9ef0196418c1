/*
 * Shows picked photos and videos in a RecyclerView grid, followed by one trailing add tile while
 * fewer than selectMax are picked. getItemCount and getItemViewType decide where that tile sits.
 * onBindViewHolder either wires the tile to request more media or shows the item's thumbnail with
 * a delete button. Both actions are reported through onAddPicClickListener with a flag and the
 * adapter position; the caller owns the list and must refresh the adapter after setList.
 */
package com.lorleno.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View-type codes: TYPE_CAMERA marks the add tile, TYPE_PICTURE every media item, videos
     * included.
     */
    public final int TYPE_CAMERA = 1;
    public final int TYPE_PICTURE = 2;
    /**
     * Attached only in onCreateViewHolder, so it must be set before holders are created; holders
     * made earlier never get it.
     */
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Once list.size() reaches this value, the add tile is no longer counted.
     */
    private int selectMax = 9;
    private Context mContext;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super();
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Stores the caller's list by reference without notifying, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so an empty list shows no add tile; otherwise one extra
        // slot while under selectMax. Example: 3 items with max 9 gives 4, with the tile at
        // position 3; 9 items gives 9.
        return list == null ? 0 : list.size() < selectMax && list.size() != 0 ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_postblog_image, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        if (mItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time, so it stays right after items shift; it is
                    // RecyclerView.NO_POSITION while the holder is being removed.
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition(), v);
                }
            });
        }
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // True only for the slot just past the last item, which exists only when getItemCount
        // added it.
        return list.size() != 0 && position == list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // A holder that showed a video shows the picture frame again unless this item is a video.
        viewHolder.post_image_all.setVisibility(View.VISIBLE);
        viewHolder.post_video.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (list.size() != 0) {
                // Restores the add icon, since a recycled holder may show a thumbnail; the delete
                // button below is INVISIBLE, keeping its space.
                viewHolder.post_image.setImageResource(R.drawable.ico_addpic);
            }
            viewHolder.post_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the tile's, equal to the current number of items.
                    mOnAddPicClickListener.onAddPicClick(0, viewHolder.getAdapterPosition());
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            if (list.size() != 0) {
                // Shown explicitly because a holder recycled from the add tile had it hidden.
                viewHolder.ll_del.setVisibility(View.VISIBLE);
                viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAddPicClickListener.onAddPicClick(1, viewHolder.getAdapterPosition());
                    }
                });
                LocalMedia media = list.get(position);
                int type = media.getType();
                String path;
                // Example: isCut true and isCompressed false uses getCutPath; any compressed item,
                // cut or not, uses getCompressPath; otherwise getPath.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getPath();
                }
                // Type 1 loads into the picture frame; type 2 swaps to the video frame and loads
                // the path as its screenshot; any other type loads nothing.
                switch (type) {
                    case 1:
                        // 图片
                        if (media.isCompressed()) {
                        }
                        Glide.with(mContext).load(path).into(viewHolder.post_image);
                        break;
                    case 2:
                        // 视频
                        viewHolder.post_image_all.setVisibility(View.GONE);
                        viewHolder.post_video.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(path).into(viewHolder.video_screen_cut);
                        break;
                }
            } else {
                // With an empty list no delete button is shown, and its space is removed.
                viewHolder.ll_del.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Holds both frames of the item layout, post_image_all for pictures and post_video for video
     * screenshots; onBindViewHolder shows one and hides the other.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView post_image;
        LinearLayout ll_del;
        ImageView video_screen_cut;//视频截图
        ImageView video_delete;
        RelativeLayout post_image_all;
        FrameLayout post_video;

        public ViewHolder(View view) {
            super(view);
            post_image = (ImageView) view.findViewById(R.id.post_image);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            video_screen_cut = (ImageView) view.findViewById(R.id.video_screen_cut);
            video_delete = (ImageView) view.findViewById(R.id.video_delete);
            post_image_all = (RelativeLayout) view.findViewById(R.id.post_image_all);
            post_video = (FrameLayout) view.findViewById(R.id.post_video);
        }
    }

    public interface onAddPicClickListener {
        //0 选择照片
        //1 删除照片
        void onAddPicClick(int flag, int position);
    }
}
