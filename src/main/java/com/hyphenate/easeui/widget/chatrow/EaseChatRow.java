/*
 * Base class for one message row in the chat list: the constructor stores the message and adapter,
 * runs the three creation hooks in order, and makes a tap anywhere on the row call onBubbleClick.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/**
 * 聊天列表中一条消息的行。创建时子类依次填充布局（onInflateView）、找到控件（onFindViewById）、
 * 显示消息（onSetUpView）；点击行时调用 onBubbleClick。onUpdateView 是消息状态变化后的刷新。
 */
public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected EMMessage message;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.message = message;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // These hooks run inside this constructor, before a subclass's own field initializers and
        // constructor body, so they can rely only on what this class has already set: inflater,
        // message and adapter.
        onInflateView();
        onFindViewById();
        onSetUpView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    /** 填充本行的布局 */
    protected abstract void onInflateView();

    /** 找到布局中的控件 */
    protected abstract void onFindViewById();

    /** 消息状态变化后刷新 */
    protected abstract void onUpdateView();

    /** 显示消息内容 */
    protected abstract void onSetUpView();

    /** 点击消息 */
    protected abstract void onBubbleClick();
}
