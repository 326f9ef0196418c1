/*
 * Draws a vertical list that scrolls through one float, offset, and keeps the item nearest the
 * middle as the selection. Touch input moves offset directly. A fling, a snap or a tap hands the
 * motion to a Scroller, and scrollRunnable copies the Scroller's position into offset once per
 * animation frame. Whenever the rounded middle index changes, onItemScrolled is called. After
 * motion ends, offset is set exactly onto an item and OnItemSelectedListener is told. Item text is
 * read through WheelAdapter, and onMeasure and onDraw use the same itemHeight, which is derived
 * from the text size.
 */
package com.lorleno.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lorleno.view.pickerview.adapter.WheelAdapter;
import com.lorleno.view.pickerview.listener.OnItemSelectedListener;
import com.lorleno.view.pickerview.model.IPickerViewData;

/**
 * 滚轮：竖直滚动的选项列表，停下时中间一项为选中项。
 * 拖动、惯性滑动或点击某一项后，滚轮对齐到最近的一项，并通知 OnItemSelectedListener。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean centerLabel = true;

    /**
     * The three paints are shared by measuring and drawing, so any change to alpha or alignment
     * made while drawing must be reset before the next use.
     */
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float labelGap;

    /** 滚动距离：第 i 项居中时为 i * itemHeight */
    private float offset;
    /**
     * Last index passed to onItemScrolled, so each change is reported once; -1 makes the first
     * change count.
     */
    private int lastScrolledIndex = -1;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean flinging;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // While the Scroller runs, its Y value becomes offset and the runnable reposts itself
            // for the next frame.
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                onScrolling();
                invalidate();
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                smoothScrollTo(getCurrentItem());
            } else {
                // Scroller positions are ints, so a snap can stop a fraction short of the item.
                // Resetting offset to the exact multiple removes that before the listener is
                // called.
                offset = getCurrentItem() * itemHeight;
                invalidate();
                onScrolling();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize * 0.9f);
        outerPaint.setColor(0xFFA8A8A8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // itemHeight and labelGap scale with the sp text size, so the row height follows the font
        // scale.
        itemHeight = textSize * 2.4f;
        labelGap = textSize * 0.2f;
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The adapter is set first, so getCurrentItem already clamps to the new count. For
        // example, index 10 with a new 5-item adapter becomes 4. requestLayout is needed because
        // the measured width depends on the item texts.
        setCurrentItem(getCurrentItem());
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /** 选中某一项（不滚动动画，不通知监听） */
    public void setCurrentItem(int index) {
        // Cancels any scroll, fling or queued frame, so a running scrollRunnable can't overwrite
        // the new offset or fire the listener afterwards.
        scroller.forceFinished(true);
        flinging = false;
        removeCallbacks(scrollRunnable);
        offset = clampIndex(index) * itemHeight;
        // Marks the new index as already reported, so the next onScrolling does not call
        // onItemScrolled for this jump.
        lastScrolledIndex = getCurrentItem();
        invalidate();
    }

    public int getCurrentItem() {
        return clampIndex(Math.round(offset / itemHeight));
    }

    /** 单位文字，如“年”；居中显示时只画在选中项旁边，否则接在每一项后面 */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    /** 滚动中居中的一项变化时调用 */
    protected void onItemScrolled(int index) {
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * With no items, or a negative index, this gives 0; otherwise it caps at count - 1.
     */
    private int clampIndex(int index) {
        int count = itemCount();
        if (count == 0 || index < 0) {
            return 0;
        }
        return Math.min(index, count - 1);
    }

    private float maxOffset() {
        // One item or none gives 0, so the wheel cannot scroll.
        return Math.max(0, itemCount() - 1) * itemHeight;
    }

    private String itemText(int index) {
        // Callers reach this only when itemCount is above 0, which means the adapter is non-null.
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private void onScrolling() {
        int index = getCurrentItem();
        if (index != lastScrolledIndex) {
            lastScrolledIndex = index;
            onItemScrolled(index);
        }
    }

    private void smoothScrollTo(int index) {
        // The target is cast to int like the start, matching Scroller's int coordinates; the 200
        // ms duration is used for both snaps and taps.
        int target = (int) (clampIndex(index) * itemHeight);
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
        removeCallbacks(scrollRunnable);
        postOnAnimation(scrollRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is at least that of "0000" and otherwise the widest item text.
        float textWidth = centerPaint.measureText("0000");
        for (int i = 0; i < itemCount(); i++) {
            textWidth = Math.max(textWidth, centerPaint.measureText(itemText(i)));
        }
        if (label != null) {
            // The label is counted on both sides because the item text is centred. The label sits
            // to its right, so matching space is kept on the left.
            textWidth += 2 * (centerPaint.measureText(label) + labelGap);
        }
        int width = resolveSize((int) textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height fits VISIBLE_ITEMS rows; resolveSize still lets the parent's spec override
        // it.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Visible rows are found from half the height on either side of offset, plus one extra row
        // each way. With itemHeight 100, height 500 and offset 300, this gives first = max(0, 0 -
        // 1) = 0 and last = ceil(550 / 100) + 1 = 7, capped at count - 1.
        int first = Math.max(0, (int) Math.floor((offset - centerY) / itemHeight) - 1);
        int last = Math.min(count - 1, (int) Math.ceil((offset + centerY) / itemHeight) + 1);
        for (int i = first; i <= last; i++) {
            // The item whose index times itemHeight equals offset lands exactly on centerY, which
            // is the selected row.
            float itemCenter = centerY + i * itemHeight - offset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            Paint paint = distance < 0.5f ? centerPaint : outerPaint;
            // Alpha falls by 50 per row of distance from the middle: 255 at the centre, 155 two
            // rows away, and never below 70.
            paint.setAlpha(Math.max(70, (int) (255 - distance * 50)));
            String text = itemText(i);
            if (label != null && !centerLabel) {
                text = text + label;
            }
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
        if (label != null && centerLabel) {
            // The item loop may have left centerPaint faded. The label is drawn fully opaque with
            // left alignment just right of the selected text, and centre alignment is restored for
            // the next measure and draw.
            centerPaint.setAlpha(255);
            float x = centerX + centerPaint.measureText(itemText(getCurrentItem())) / 2 + labelGap;
            float baseline = centerY - (centerPaint.descent() + centerPaint.ascent()) / 2;
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, x, baseline, centerPaint);
            centerPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            // An empty wheel consumes nothing and leaves touches to the default View handling.
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                removeCallbacks(scrollRunnable);
                downY = y;
                lastY = y;
                dragging = false;
                if (getParent() != null) {
                    // Keeps an enclosing scrolling parent from taking over the gesture once the
                    // finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down shows earlier items, so the finger's delta is
                    // subtracted. lastY is updated even before the slop is passed, so the first
                    // drag step moves only by the last delta, not by the whole slop distance.
                    offset = Math.max(0, Math.min(maxOffset(), offset - (y - lastY)));
                    onScrolling();
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Velocity is in pixels per second, capped at the system maximum. Below the
                    // minimum, the wheel only snaps to the nearest item.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        flinging = true;
                        // The velocity is negated for the same reason as in a drag. The fling is
                        // bounded to 0 through maxOffset, and flinging makes scrollRunnable snap
                        // when it ends.
                        scroller.fling(0, (int) offset, 0, (int) -velocity, 0, 0, 0, (int) maxOffset());
                        removeCallbacks(scrollRunnable);
                        postOnAnimation(scrollRunnable);
                    } else {
                        smoothScrollTo(getCurrentItem());
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点击上下的某一项，滚到该项
                    smoothScrollTo(Math.round((offset + y - getHeight() / 2f) / itemHeight));
                }
                // The tracker is released at the end of every gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }
}
