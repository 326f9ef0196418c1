/*
 * Vertical layout of a text view with a toggle link below it. setText marks the text for
 * re-measuring. The next onMeasure measures it at full length and, only if it spans more than
 * three lines, clips it to three and shows the toggle. Clicking the toggle flips the collapsed
 * state and swaps the line limit and label without counting lines again.
 */
package com.lorleno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleno.R;

/**
 * 可展开的文字：超过 3 行时先只显示 3 行，下面的“展开”/“收起”切换全文与收起状态；不超过时不显示切换按钮。
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean collapsed = true;
    /**
     * Set by setText and cleared in onMeasure, so the line count is checked once per new text
     * rather than on every layout pass.
     */
    private boolean relayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(0xFF666666);
        content.setLineSpacing(0, 1.2f);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggle.setTextColor(getResources().getColor(R.color.App_Theme_Color));
        toggle.setText(R.string.expandable_text_expand);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        toggle.setPadding(0, padding, padding, padding);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMaxLines requests a new layout itself; relayout stays false, so onMeasure
                // keeps the state chosen here.
                collapsed = !collapsed;
                content.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
                toggle.setText(collapsed ? R.string.expandable_text_expand : R.string.expandable_text_collapse);
            }
        });
        toggle.setVisibility(GONE);
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, whatever state the previous text was left in.
        collapsed = true;
        relayout = true;
        content.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // 先量出全文的行数，超过 3 行才收起并显示切换按钮
        toggle.setVisibility(GONE);
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: five full lines exceed 3, so the text is cut to three lines and the toggle
        // shows its expand label; two lines return here after the first pass with the toggle still
        // hidden.
        if (content.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        content.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        toggle.setText(collapsed ? R.string.expandable_text_expand : R.string.expandable_text_collapse);
        toggle.setVisibility(VISIBLE);
        // The second pass re-measures with the line limit applied and the now-visible toggle
        // counted in the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
