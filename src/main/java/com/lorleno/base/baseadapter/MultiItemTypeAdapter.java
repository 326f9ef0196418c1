/*
 * A RecyclerView adapter that picks a layout and a binder for each item from an ordered list of
 * delegates. getItemViewType asks the delegates in the order they were added, and
 * onCreateViewHolder inflates the chosen delegate's layout and attaches the click listeners.
 * onBindViewHolder routes each item back to that same delegate. Delegates must be added before the
 * list is shown, because a view type is a delegate index and an item that no delegate accepts
 * throws.
 */
package com.lorleno.base.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorleno.base.baseadapter.base.ItemViewDelegate;
import com.lorleno.base.baseadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的 RecyclerView 适配器：每种类型一个 ItemViewDelegate，
 * 第一个 isForViewType 为 true 的代理负责该条目。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * Kept by reference, so changes the caller makes show up after notifyDataSetChanged.
     */
    protected List<T> mDatas;
    /**
     * Order decides: an earlier delegate that accepts an item shadows any later one that would
     * also accept it.
     */
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    /**
     * The view type is the index of the delegate that takes the item.
     */
    @Override
    public int getItemViewType(int position) {
        // With delegates [text, image], an item that both accept gets type 0.
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Thrown when no delegate accepts the item, including when none was ever added.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as an index into mDelegates.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    /**
     * convert gets the holder's adapter position, i.e. the position in the adapter the
     * RecyclerView shows (a wrapper's position when a header wrapper is in front).
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is fetched by this adapter's own position, while the position passed on is the
        // adapter position; under one header, item 0 arrives with position 1.
        mDelegates.get(getItemViewType(position)).convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Clicks report the holder's adapter position in the adapter the RecyclerView shows.
     */
    private void setListener(final ViewHolder holder) {
        // Set once, when the holder is created; the listener field is read at click time, so a
        // listener set later also covers rows that already exist.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder that is
                    // being removed.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
