/*
 * Gives a wheel view its item count, the item at an index, and an item's index.
 */
package com.lorleno.view.pickerview.adapter;

/**
 * WheelView的适配器
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);

}
