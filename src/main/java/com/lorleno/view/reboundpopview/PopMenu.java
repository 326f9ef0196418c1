/*
 * Builds a full-size overlay from one inflated layout and attaches it directly to the activity's
 * decor view in show(), rather than through PopupWindow's own show calls. Each child of the inner
 * row slides in from the right on a Rebound spring. On hide it slides out with a timed view
 * animation whose end removes the overlay. The Builder collects the activity, the timing and
 * spring values and an item listener, and build() is the only way to create a menu. Item clicks
 * report to the listener and then hide; the isShowing flag guards hide against repeat calls.
 */
package com.lorleno.view.reboundpopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.lorleno.R;
import com.lorleno.util.MethodUtils;

/**
 * Menu layer added onto the activity's decor view, sliding in from the right with a spring animation.
 */
public class PopMenu extends PopupWindow {
    /**
     * Milliseconds for the slide-out in hideSubMenus; the spring-driven slide-in does not use it.
     */
    private static final int DEFAULT_DURATION = 300;
    /**
     * Origami tension and friction, converted by SpringConfig.fromOrigamiTensionAndFriction for
     * the slide-in.
     */
    private static final int DEFAULT_TENSION = 40;
    private static final int DEFAULT_FRICTION = 5;

    /**
     * One spring system per menu; each show() creates new springs in it.
     */
    private SpringSystem mSpringSystem;
    private Activity mActivity;

    /**
     * Read once at construction; used as the off-screen translationX, both where the slide-in
     * starts and where the slide-out ends.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private FrameLayout mAnimateLayout;
    /**
     * Row whose children are animated; buildAnimateGridLayout gives it exactly one child, the
     * inflated layout.
     */
    private LinearLayout mLinearLayout;

    private int mDuration;
    private double mTension;
    private double mFriction;

    private PopMenuItemListener mPopMenuItemListener;

    /**
     * Set by show and cleared by hide; hide returns early while it is false, so a second hide does
     * nothing.
     */
    private boolean isShowing = false;

    /**
     * attachToActivity must be called before build, because the activity supplies the inflater,
     * the decor view and the screen width.
     */
    private PopMenu(Builder builder) {
        mSpringSystem = SpringSystem.create();
        this.mActivity = builder.activity;
        this.mDuration = builder.duration;
        this.mTension = builder.tension;
        this.mFriction = builder.friction;
        this.mPopMenuItemListener = builder.popMenuItemListener;
        this.mScreenWidth = MethodUtils.getWindowWidth(mActivity);
        this.mScreenHeight = MethodUtils.getWindowHeight(mActivity);

        buildAnimateGridLayout();
        // These are PopupWindow settings; show() still attaches mAnimateLayout to the decor view
        // itself.
        setContentView(mAnimateLayout);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(false);
    }

    public void show() {
        //intercept contentView if added
        if (mAnimateLayout.getParent() != null) {
            // addView throws if the view already has a parent, so detaching first lets show be
            // called again, including during a slide-out.
            ViewGroup viewParent = (ViewGroup) mAnimateLayout.getParent();
            viewParent.removeView(mAnimateLayout);
        }

        ViewGroup viewParent = (ViewGroup) mActivity.getWindow().getDecorView();
        viewParent.addView(mAnimateLayout);

        // Each child restarts at translationX equal to the screen width and springs to 0.
        showSubMenus(mLinearLayout);
        isShowing = true;
    }

    public void hide() {
        // The flag is cleared before the slide-out ends, so isShowing() is false while the
        // animation still runs.
        if (!isShowing || mLinearLayout == null) return;
        hideSubMenus(mLinearLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal happens once per animated child, which means once here with a single
                // child.
                ViewGroup viewParent = (ViewGroup) mActivity.getWindow().getDecorView();
                viewParent.removeView(mAnimateLayout);
            }
        });
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * One inflated view fills the row with weight 5. Each of the four items notifies the listener
     * and then hides. Tapping wholeView only hides.
     */
    private void buildAnimateGridLayout() {
        mAnimateLayout = new FrameLayout(mActivity);
        mLinearLayout=new LinearLayout(mActivity);
        // Near-opaque white background with alpha 0xf0.
        mLinearLayout.setBackgroundColor(Color.parseColor("#f0ffffff"));

        // Inflated with a null root, so the XML root's layout params are dropped; the params below
        // replace them.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_rebound_item, null);
        LinearLayout search_user = (LinearLayout)view. findViewById(R.id.search_user);
        LinearLayout create_room =(LinearLayout)view. findViewById(R.id.create_room);
        LinearLayout chose_user = (LinearLayout)view.findViewById(R.id.chose_user);
        LinearLayout wholeView=(LinearLayout)view.findViewById(R.id.wholeView);
        wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The clicked view is passed so the listener can tell items apart by id; the listener runs
        // before the menu hides.
        search_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopMenuItemListener != null) {
                    mPopMenuItemListener.onItemClick(v);
                }
                hide();
            }
        });
        create_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopMenuItemListener != null) {
                    mPopMenuItemListener.onItemClick(v);
                }
                hide();
            }
        });

        chose_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopMenuItemListener != null) {
                    mPopMenuItemListener.onItemClick(v);
                }
                hide();
            }
        });
        LinearLayout start_lorleno = (LinearLayout) view.findViewById(R.id.start_lorleno);
        start_lorleno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopMenuItemListener != null) {
                    mPopMenuItemListener.onItemClick(v);
                }
                hide();
            }
        });
        // Fills mLinearLayout in both directions; weight 5 is the only weight in the row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 5);
        mLinearLayout.addView(view, param);
        mAnimateLayout.addView(mLinearLayout);
    }

    private void showSubMenus(ViewGroup layout) {
        if (layout != null) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View view = layout.getChildAt(i);
                // A slide-out still running is dropped, so its end no longer removes the layer.
                view.animate().setListener(null).cancel();
                animateViewDirection(view,  mScreenWidth,0.0f,mTension, mFriction);
            }
        }
    }

    /**
     * Every child animates translationX out to the screen width over mDuration ms, sharing one
     * listener.
     */
    private void hideSubMenus(ViewGroup layout, AnimatorListenerAdapter listener) {
        if (layout != null) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = layout.getChildAt(i);
                view.animate().translationX(mScreenWidth).setDuration(mDuration).setListener(listener).start();
            }
        }
    }

    /**
     * Every spring update is written to translationX. The current value sets the start point, and
     * setEndValue makes the spring move toward toX.
     */
    private void animateViewDirection(final View v, float fromX, float toX, final double tension,
                                      final double friction) {
        Spring spring = mSpringSystem.createSpring();
        // setCurrentValue puts the spring at rest at fromX; with a width of 1080 the view starts
        // 1080 to the right, fully off screen.
        spring.setCurrentValue(fromX);

        // With the defaults of tension 40 and friction 5, the low friction lets the view overshoot
        // 0 before it settles.
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        spring.setSpringConfig(springConfig);

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                v.setTranslationX(value);
            }
        });

        // The end value is set last, after the listener is added, so the listener sees the first
        // update.
        spring.setEndValue(toX);
    }

    public static class Builder {

        private Activity activity;
        private int duration;
        private double tension;
        private double friction;
        private PopMenuItemListener popMenuItemListener;

        public Builder() {
            // Defaults are 300 ms, tension 40 and friction 5; the activity and the listener start
            // null.
            duration = DEFAULT_DURATION;
            tension = DEFAULT_TENSION;
            friction = DEFAULT_FRICTION;
        }

        /**
         * Required before build.
         */
        public Builder attachToActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Affects only the slide-out.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder tension(double tension) {
            this.tension = tension;
            return this;
        }

        public Builder friction(double friction) {
            this.friction = friction;
            return this;
        }

        /**
         * Optional; without it an item click only hides the menu.
         */
        public Builder setOnItemClickListener(PopMenuItemListener listener) {
            this.popMenuItemListener = listener;
            return this;
        }

        public PopMenu build() {
            return new PopMenu(this);
        }
    }

    // dp to px
    protected int dp2px(Context context, int dpVal) {
        // Converts dp to px by display density and truncates; 10 dp at density 3.0 gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }
}
