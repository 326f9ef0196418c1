/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line up to replace the
 * old one. Callers set the text style with setText, then call setAnimTime, which also installs
 * this view as the factory for its two TextViews. setTextStillTime then creates the handler that
 * startAutoScroll and stopAutoScroll message, so it must run before either. Each tick shows a
 * randomly chosen line, and a tap reports that line's index to the listener.
 */
package com.lorleno.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Random;

public class AutoVerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private ArrayList<String> textList;
    private Handler handler;
    private int currentId = -1;
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private OnItemClickListener itemClickListener;

    public AutoVerticalTextview(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public AutoVerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        textList = new ArrayList();
    }

    /**
     * These values are read only in makeView, which setFactory calls inside setAnimTime. Call this
     * first, or the defaults (16, 5, black) are used.
     */
    public void setText(float textSize, int padding, int textColor) {
        mTextSize = textSize;
        mPadding = padding;
        this.textColor = textColor;
    }

    public void setAnimTime(long animDuration) {
        this.setFactory(this);
        // The duration is reused as a distance in pixels, so 500 slides text in from 500 px below
        // over 500 ms and out to 500 px above.
        Animation in = new TranslateAnimation(0.0F, 0.0F, animDuration, 0.0F);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(0.0F, 0.0F, 0.0F, -animDuration);
        out.setDuration(animDuration);
        this.setInAnimation(in);
        this.setOutAnimation(out);
    }

    public void setTextStillTime(final long time) {
        // A Handler made without a looper binds to the calling thread's looper, so this must be
        // called on the UI thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        if(textList.size() > 0) {
                            Random random = new Random();
                            // Picks at random rather than in order, so the same line can appear
                            // twice in a row; with three items nextInt gives 0, 1 or 2.
                            currentId = random.nextInt(textList.size());
                            String item = textList.get(currentId);
                            AutoVerticalTextview.this.setText(item);
                        }

                        // Reschedules itself on every tick, even when the list is empty, so the
                        // loop runs until it is stopped or the view is detached.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                }

            }
        };
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        textList.addAll(titles);
        // Setting -1 disables taps until the next tick shows an item from the new list.
        currentId = -1;
    }

    public void startAutoScroll() {
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Pending ticks are dropped on detach, so startAutoScroll has to be called again after
            // the view is reattached.
            handler.removeMessages(FLAG_START_AUTO_SCROLL);
        }
    }

    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // A currentId of -1 means nothing has been shown since the last list change, so
                // the tap is ignored.
                if(itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }

            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
