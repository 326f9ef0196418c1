// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flowlayout library, not served): shows a TagAdapter's
// tags in flowing rows with single selection; a tap selects a tag (or clears it when it was selected),
// reports the selected positions, then reports the tap. A selected tag is in the checked and selected
// states, so selector drawables on the tag view show it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps each adapter view in a checkable TagView and shows the tags in flowing rows. setAdapter
 * and every later setSelectedList rebuild all tags and apply the adapter's preset selection again.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    /**
     * Holds at most one position because this stub always selects a single tag. In the library,
     * the max_select attribute sets the limit, and by default any number of tags can be selected.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnChanged(new Runnable() {
            @Override
            public void run() {
                showTags();
            }
        });
        showTags();
    }

    private void showTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
        for (Integer p : adapter.getPresetSelected()) {
            if (p >= 0 && p < getChildCount()) {
                selected.add(p);
                ((TagView) getChildAt(p)).setChecked(true);
            }
        }
    }

    private <T> void addTag(TagAdapter<T> tagAdapter, final int position) {
        View tag = tagAdapter.getView(this, position, tagAdapter.getItem(position));
        ViewGroup.LayoutParams tagLp = tag.getLayoutParams();
        final TagView holder = new TagView(getContext());
        tag.setDuplicateParentStateEnabled(true);
        if (tagLp != null) {
            holder.addView(tag, new FrameLayout.LayoutParams(tagLp.width, tagLp.height));
            addView(holder, generateLayoutParams(tagLp));
        } else {
            holder.addView(tag);
            addView(holder);
        }
        holder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap(holder, position);
            }
        });
    }

    private void onTap(TagView holder, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            holder.setChecked(false);
        } else {
            for (Integer p : selected) {
                ((TagView) getChildAt(p)).setChecked(false);
            }
            selected.clear();
            selected.add(position);
            holder.setChecked(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new LinkedHashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(holder.getChildAt(0), position, this);
        }
    }

    /** Holds one tag view and carries its checked state. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED);
            }
            return state;
        }
    }
}
