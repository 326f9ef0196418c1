/*
 * WheelView for choosing one string from a list. setDataList wraps the list in a WheelAdapter and
 * resets to the first item. setOnScrollChangedListener routes the wheel's item-selected callback
 * to onScrollFinished, while the onItemScrolled hook feeds onScrollChanged.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorleno.view.pickerview.adapter.WheelAdapter;
import com.lorleno.view.pickerview.lib.WheelView;
import com.lorleno.view.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 滚动选择器：从一组文字中选一项。滚动中居中项变化时回调 onScrollChanged，停下时回调 onScrollFinished。
 */
public class EasyPickerView extends WheelView {

    private OnScrollChangedListener onScrollChangedListener;

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置选项，并选中第一项 */
    public void setDataList(final ArrayList<String> dataList) {
        // The adapter reads straight from the passed list, so index i on the wheel is
        // dataList.get(i).
        setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return dataList.size();
            }

            @Override
            public String getItem(int index) {
                return dataList.get(index);
            }

            @Override
            public int indexOf(String o) {
                return dataList.indexOf(o);
            }
        });
        setCurrentItem(0);
    }

    public void setOnScrollChangedListener(final OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
        // This replaces any item-selected listener set earlier, so onScrollFinished keeps firing
        // only while no later setOnItemSelectedListener call replaces it.
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onScrollChangedListener.onScrollFinished(index);
            }
        });
    }

    @Override
    protected void onItemScrolled(int index) {
        // onItemScrolled can run before any listener is registered, hence the null check.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(index);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
