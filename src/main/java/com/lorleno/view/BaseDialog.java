/*
 * Dialog that applies the given theme and immediately sets the given layout resource as its
 * content.
 */
package com.lorleno.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 以给定主题显示给定布局的对话框
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
