/*
 * Subclass with no added behaviour that offers the chat library's round image view from this
 * package, for use from code and from XML.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，与聊天模块的 com.hyphenate.easeui.view.RoundImageView 相同。
 */
public class RoundImageView extends com.hyphenate.easeui.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
