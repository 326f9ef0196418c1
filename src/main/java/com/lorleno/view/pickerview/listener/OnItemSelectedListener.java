/*
 * Single callback that reports a selected position as an int.
 */
package com.lorleno.view.pickerview.listener;

/**
 * WheelView 选中事件
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);

}
