/*
 * Single callback that receives an arbitrary Object argument.
 */
package com.lorleno.view.pickerview.listener;

/**
 * 自定义PopupWindow的dismiss事件，用于处理窗口关闭后逻辑
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
