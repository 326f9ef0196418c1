/*
 * Movement method for TextViews inside list rows: touches on a ClickableSpan go through
 * LinkMovementMethod's link handling, while other taps clear any selection and are passed up to
 * the nearest clickable ancestor. onLink decides which case applies by mapping the touch to a
 * character offset. One shared instance is created lazily.
 */
package com.hyphenate.easeui.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 列表行里带 ClickableSpan 的文字：点在链接上时执行链接，点在其他文字上时把点击交给外层可点击的行，
 * 而不是被 TextView 吞掉。
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {

    private static LocalLinkMovementMethod instance;

    public static LocalLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new LocalLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        // Only down and up are tested here; move and cancel always go to the superclass.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !onLink(widget, buffer, event)) {
            Selection.removeSelection(buffer);
            if (action == MotionEvent.ACTION_UP) {
                ViewParent parent = widget.getParent();
                // The walk starts at the parent, so the TextView itself is never clicked, and it
                // stops at the first clickable ancestor or when the parent is no longer a View.
                while (parent instanceof View) {
                    View row = (View) parent;
                    if (row.isClickable()) {
                        row.performClick();
                        break;
                    }
                    parent = row.getParent();
                }
            }
            // False tells the TextView the touch was not consumed.
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static boolean onLink(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        // Converts to text-layout coordinates: a touch at x 120 with 20 px of total left padding
        // and no scroll gives x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bound, a touch past the end of a short line would map to its last character
        // and could trigger a link the finger is not on.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(offset, offset, ClickableSpan.class).length > 0;
    }
}
