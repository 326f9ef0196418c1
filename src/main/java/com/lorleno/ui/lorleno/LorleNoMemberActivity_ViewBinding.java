/*
 * Copies each view the activity declares with BindView from the layout into the activity's fields
 * by id, and clears them all again on unbind. Constructing this class does the lookups, and unbind
 * may run only once.
 */
package com.lorleno.ui.lorleno;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.SwipeRefreshView;

public class LorleNoMemberActivity_ViewBinding implements Unbinder {
    /**
     * The activity is held here until unbind and then set to null. That null also marks the
     * binding as already cleared.
     */
    private LorleNoMemberActivity target;

    @UiThread
    public LorleNoMemberActivity_ViewBinding(LorleNoMemberActivity target) {
        // Uses the window's decor view as the search root, so it finds the views only after
        // setContentView has been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LorleNoMemberActivity_ViewBinding(LorleNoMemberActivity target, View source) {
        this.target = target;

        // Each lookup casts to the field's type. The quoted text names the field in the error that
        // is thrown when the id is missing or the view has another type.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
        target.timeSortImg = Utils.findRequiredViewAsType(source, R.id.time_Sort_img, "field 'timeSortImg'", ImageView.class);
        target.timeSort = Utils.findRequiredViewAsType(source, R.id.time_Sort, "field 'timeSort'", LinearLayout.class);
        target.duanSortImg = Utils.findRequiredViewAsType(source, R.id.duan_Sort_img, "field 'duanSortImg'", ImageView.class);
        target.duanSort = Utils.findRequiredViewAsType(source, R.id.duan_Sort, "field 'duanSort'", LinearLayout.class);
        target.genderSortImg = Utils.findRequiredViewAsType(source, R.id.gender_Sort_img, "field 'genderSortImg'", ImageView.class);
        target.genderSort = Utils.findRequiredViewAsType(source, R.id.gender_Sort, "field 'genderSort'", LinearLayout.class);
        target.ageSortImg = Utils.findRequiredViewAsType(source, R.id.age_Sort_img, "field 'ageSortImg'", ImageView.class);
        target.ageSort = Utils.findRequiredViewAsType(source, R.id.age_Sort, "field 'ageSort'", LinearLayout.class);
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'timeTxt'", TextView.class);
        target.duanTxt = Utils.findRequiredViewAsType(source, R.id.duan_txt, "field 'duanTxt'", TextView.class);
        target.genderTxt = Utils.findRequiredViewAsType(source, R.id.gender_txt, "field 'genderTxt'", TextView.class);
        target.ageTxt = Utils.findRequiredViewAsType(source, R.id.age_txt, "field 'ageTxt'", TextView.class);
        target.kaiMemNum = Utils.findRequiredViewAsType(source, R.id.kai_mem_num, "field 'kaiMemNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshView, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LorleNoMemberActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from holding its views after unbinding. Any
        // later use of these fields in the activity gets null.
        target.leftImage = null;
        target.back = null;
        target.title = null;
        target.rightImage = null;
        target.clickRight = null;
        target.timeSortImg = null;
        target.timeSort = null;
        target.duanSortImg = null;
        target.duanSort = null;
        target.genderSortImg = null;
        target.genderSort = null;
        target.ageSortImg = null;
        target.ageSort = null;
        target.timeTxt = null;
        target.duanTxt = null;
        target.genderTxt = null;
        target.ageTxt = null;
        target.kaiMemNum = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshView = null;
    }
}
