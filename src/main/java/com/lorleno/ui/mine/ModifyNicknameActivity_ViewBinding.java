/*
 * Wires the views of a ModifyNicknameActivity to its fields and clears them again. A binding is
 * built either from the activity, which uses its window decor view as the search root, or from any
 * root view passed in. unbind may be called once; every later call throws.
 */
package com.lorleno.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
    private ModifyNicknameActivity target;

    @UiThread
    public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
        // Delegates with the window's decor view, so the activity's content view must already be
        // set or the lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class; the
        // quoted text names the field in the error raised when the view is absent.
        target.createroomBack = Utils.findRequiredViewAsType(source, R.id.createroom_back, "field 'createroomBack'", LinearLayout.class);
        target.confirmText = Utils.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", LinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
        target.checkNum = Utils.findRequiredViewAsType(source, R.id.check_num, "field 'checkNum'", TextView.class);
        target.activityModifyNickname = Utils.findRequiredViewAsType(source, R.id.activity_modify_nickname, "field 'activityModifyNickname'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyNicknameActivity target = this.target;
        // Clearing target before the fields means a second unbind fails here rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createroomBack = null;
        target.confirmText = null;
        target.confirm = null;
        target.mEditText = null;
        target.checkNum = null;
        target.activityModifyNickname = null;
    }
}
