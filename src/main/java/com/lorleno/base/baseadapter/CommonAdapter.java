/*
 * Fits a single-layout list onto MultiItemTypeAdapter by registering one delegate that claims
 * every item and forwards binding to the subclass's convert.
 */
package com.lorleno.base.baseadapter;

import android.content.Context;

import com.lorleno.base.baseadapter.base.ItemViewDelegate;
import com.lorleno.base.baseadapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器。保留传入的 list，调用方改动后 notifyDataSetChanged 即可。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item makes 0 the only view type, so every row inflates layoutId.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * position is the holder's adapter position, which a header wrapper in front shifts by its
     * header count.
     */
    protected abstract void convert(ViewHolder holder, T t, int position);
}
