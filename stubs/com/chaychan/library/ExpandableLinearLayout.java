// Stand-in for com.chaychan.library.ExpandableLinearLayout (ExpandableLinearLayout library, not served): a
// vertical list that shows its first items and puts a toggle row under them that shows or hides the rest.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableLinearLayout extends LinearLayout {

    /** How many items show while collapsed. */
    private static final int SHOWN_ITEMS = 2;

    private final TextView toggle;
    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toggle = new TextView(context);
        toggle.setGravity(Gravity.CENTER);
        toggle.setTextColor(Color.DKGRAY);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        toggle.setPadding(pad, pad, pad, pad);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                refresh();
            }
        });
    }

    /** Adds an item row above the toggle. */
    public void addItem(View item) {
        int index = toggle.getParent() == this ? indexOfChild(toggle) : getChildCount();
        addView(item, index);
        refresh();
    }

    private void refresh() {
        boolean hasToggle = toggle.getParent() == this;
        int items = getChildCount() - (hasToggle ? 1 : 0);
        if (items > SHOWN_ITEMS) {
            if (!hasToggle) {
                addView(toggle);
            }
            toggle.setText(expanded ? "收起" : "展开更多");
        } else {
            if (hasToggle) {
                removeView(toggle);
            }
            expanded = false;
        }
        for (int i = 0; i < items; i++) {
            getChildAt(i).setVisibility(expanded || i < SHOWN_ITEMS ? VISIBLE : GONE);
        }
    }
}
