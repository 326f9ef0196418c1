/*
 * Bottom-sheet time picker attached as an overlay to the activity's content view. Builder collects
 * the options. The constructor inflates the layout, clamps the start date into the range, fills
 * values and wires each wheel found in the layout. Any wheel change writes its value back and
 * calls updateWheels, which recomputes month and day ranges and repositions every wheel. show and
 * dismiss add and remove the overlay with slide animations, and returnData reports the values as a
 * Date.
 */
package com.lorleno.view.pickerview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.lorleno.R;
import com.lorleno.view.pickerview.adapter.NumericWheelAdapter;
import com.lorleno.view.pickerview.lib.WheelView;
import com.lorleno.view.pickerview.listener.CustomListener;
import com.lorleno.view.pickerview.listener.OnItemSelectedListener;
import com.lorleno.view.pickerview.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：从屏幕底部滑出，年、月、日、时、分、秒各一个滚轮（setType 决定显示哪些），
 * 可选范围由 setRangDate 限定。returnData 把滚轮上的时间交给 OnTimeSelectListener。
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes = R.layout.pickerview_custom_time;
        private CustomListener customListener;
        /**
         * All six fields are shown by default, in year, month, day, hour, minute, second order.
         */
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private boolean centerLabel = true;
        private int dividerColor = 0xFFD5D5D5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** 初始选中的时间 */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** 可选的起止时间 */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** 自定义布局：布局里的滚轮 id 为 year、month、day、hour、min、second */
        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** 依次为年、月、日、时、分、秒是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final int[] LABELS = {R.string.pickerview_year, R.string.pickerview_month, R.string.pickerview_day,
            R.string.pickerview_hours, R.string.pickerview_minutes, R.string.pickerview_seconds};

    private final Context context;
    private final OnTimeSelectListener timeSelectListener;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final View contentContainer;
    private final WheelView[] wheels = new WheelView[6];
    /** 各字段的当前值（年、月(1-12)、日、时、分、秒），没有滚轮的字段保持初始值 */
    private final int[] values = new int[6];
    private final Calendar startDate;
    private final Calendar endDate;
    /**
     * True while the exit animation runs, so repeated dismiss calls start it only once.
     */
    private boolean dismissing;

    private TimePickerView(Builder builder) {
        context = builder.context;
        timeSelectListener = builder.timeSelectListener;
        // Without a range, the wheels span 1900-01-01 to 2100-12-31.
        startDate = builder.startDate != null ? builder.startDate : dateOf(1900, 1, 1);
        endDate = builder.endDate != null ? builder.endDate : dateOf(2100, 12, 31);

        // The context must be an Activity; the overlay is added to its content frame rather than
        // to a separate window.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        // Clickable, so taps on the dimmed area are consumed here and close the picker.
        rootView.setClickable(true);
        // 点选择器外面的阴影处关闭
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentContainer = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Clickable, so taps inside the sheet stop there and do not reach the overlay's dismiss.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer);
        if (builder.customListener != null) {
            // The custom listener receives the inflated layout before the wheels are set up.
            builder.customListener.customLayout(contentContainer);
        }

        // Cloning leaves the caller's Calendar unchanged. A date outside the range moves to the
        // nearer end; for example, today with a range that ended earlier becomes the end date.
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (date.before(startDate)) {
            date = (Calendar) startDate.clone();
        } else if (date.after(endDate)) {
            date = (Calendar) endDate.clone();
        }
        values[0] = date.get(Calendar.YEAR);
        // Calendar months are 0-based, while values holds months as 1-12.
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);

        for (int i = 0; i < 6; i++) {
            wheels[i] = (WheelView) contentContainer.findViewById(WHEEL_IDS[i]);
            if (wheels[i] == null) {
                continue;
            }
            final int field = i;
            wheels[i].setLabel(context.getString(LABELS[i]));
            wheels[i].isCenterLabel(builder.centerLabel);
            wheels[i].setDividerColor(builder.dividerColor);
            // A type array shorter than six hides every wheel past its end.
            wheels[i].setVisibility(builder.type.length > i && builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Reads the chosen number from the adapter, then re-runs updateWheels, because
                    // a new year or month can change which months and days are allowed.
                    values[field] = (Integer) wheels[field].getAdapter().getItem(index);
                    updateWheels();
                }
            });
        }
        // The first call builds every wheel's adapter and positions each wheel on the initial
        // values.
        updateWheels();
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month is converted from 1-based, and the time is set to midnight.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar;
    }

    /**
     * 按当前的年、月重新限定月、日的范围（起止年只能选范围内的月，起止月只能选范围内的日，
     * 日不超过当月天数），超出范围的值收到边界上，再把各滚轮停到对应的值。
     */
    private void updateWheels() {
        int startYear = startDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        int endYear = endDate.get(Calendar.YEAR);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        int endDay = endDate.get(Calendar.DAY_OF_MONTH);

        // Hours, minutes and seconds always span 0-23 and 0-59; the range limits only year, month
        // and day.
        int[] min = new int[6];
        int[] max = new int[]{0, 0, 0, 23, 59, 59};
        min[0] = startYear;
        max[0] = endYear;
        values[0] = clamp(values[0], min[0], max[0]);
        min[1] = values[0] == startYear ? startMonth : 1;
        // Example: a range of 2020-03-15 to 2021-06-10 with year 2020 and month 2 gives months
        // 3-12, so the month becomes 3 and the day minimum becomes 15.
        max[1] = values[0] == endYear ? endMonth : 12;
        values[1] = clamp(values[1], min[1], max[1]);
        Calendar month = dateOf(values[0], values[1], 1);
        min[2] = values[0] == startYear && values[1] == startMonth ? startDay : 1;
        // The day limit also respects the month's real length, so day 31 in January becomes 28 in
        // February 2021 or 29 in February 2024.
        max[2] = Math.min(month.getActualMaximum(Calendar.DAY_OF_MONTH),
                values[0] == endYear && values[1] == endMonth ? endDay : 31);
        values[2] = clamp(values[2], min[2], max[2]);

        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            NumericWheelAdapter adapter = (NumericWheelAdapter) wheels[i].getAdapter();
            // A new adapter is set only when the range changed. setCurrentItem then maps the value
            // to an offset; for example, month 5 with a minimum of 3 is index 2.
            if (adapter == null || adapter.getItem(0) != min[i] || adapter.getItemsCount() != max[i] - min[i] + 1) {
                wheels[i].setAdapter(new NumericWheelAdapter(min[i], max[i]));
            }
            wheels[i].setCurrentItem(values[i] - min[i]);
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public void show() {
        // Already attached, so there is nothing to do.
        if (rootView.getParent() != null) {
            return;
        }
        decorView.addView(rootView);
        int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        // The slide-in animation resource for bottom gravity comes from PickerViewAnimateUtil.
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context, anim));
    }

    public void dismiss() {
        if (rootView.getParent() == null || dismissing) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentContainer.startAnimation(out);
        // Removal waits for the exit animation's duration so the sheet is seen leaving, and
        // dismissing is cleared only after that.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, out.getDuration());
    }

    /** 把滚轮上选中的时间交给 OnTimeSelectListener */
    public void returnData() {
        if (timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the Date holds exactly the six
        // values.
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        // No view is passed to the listener.
        timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }
}
