/*
 * Describes one row type by its layout, match test and binding.
 */
package com.lorleno.base.baseadapter.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);


}
