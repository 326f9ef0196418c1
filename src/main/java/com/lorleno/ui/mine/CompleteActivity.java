/*
 * Screen where the user completes their profile: avatar, gender, nickname, summary and birthday.
 * initView first fills the fields from the user data in LorleNoApplication's local store. After
 * that, every text change, image pick and date pick rechecks whether all fields are filled. The
 * finish button is enabled by giving it the shared click listener and disabled by clearing that
 * listener. Tapping finish opens a confirmation dialog whose positive button hands the picked
 * images and third-party avatar url to CompletePresenter. Keyboard callbacks either hide the
 * bottom layout or shift the content up, and a touch outside the focused EditText hides the
 * keyboard.
 */
package com.lorleno.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.presenter.CompletePresenter;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.util.SoftKeyboardStateHelper;
import com.lorleno.util.SystemBarUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lorleno.view.interfaceview.ICompleteView;
import com.lorleno.view.pickerview.TimePickerView;
import com.lorleno.view.pickerview.listener.CustomListener;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 完善资料
 */
public class CompleteActivity extends BaseActivity implements ICompleteView {

    @BindView(R.id.reg_back)
    LinearLayout regBack;//上一页
    @BindView(R.id.titleCom)
    TextView titleCom;//标题
    @BindView(R.id.user_icon)
    XCRoundImageViewByXfermode userIcon;//头像
    @BindView(R.id.gender_boy)
    ImageView genderBoy;//性别boy
    @BindView(R.id.gender_girl)
    ImageView genderGirl;//性别girl
    @BindView(R.id.user_nickname)
    EditText userNickname;//昵称Edit
    @BindView(R.id.user_summary)
    EditText userSummary;//简介
    @BindView(R.id.birthday)
    TextView birthday;//生日
    @BindView(R.id.birthday_opt)
    LinearLayout birthdayOpt;//生日选择器
    @BindView(R.id.info_finish)
    ImageView infoFinish;//完成

    /**
     * Holds "1" or "2" as a string; changeGender or the stored sex overwrites the default.
     */
    private String gender = "1";//默认为男士 1是男士 2是女士
    /**
     * Replaced wholesale by the picker's result list; a non-empty list or a non-empty thirdFaceUrl
     * counts as having an avatar when the finish button is checked.
     */
    private List<LocalMedia> mSelectPath = new ArrayList<>();//头像图片
    private CompletePresenter completePresenter;//presenter
    /**
     * Set in initView from the stored user url; it stays empty when there is none, so the avatar
     * check then rests only on mSelectPath.
     */
    private String thirdFaceUrl = ""; //第三方取得的头像url;
    /**
     * 自定义控件
     */
    private TimePickerView pvCustomTime;


    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.activity_complete)
    RelativeLayout activityComplete;

    /**
     * Height of layoutBottom; it is 0 until the runnable posted in initView runs after layout.
     */
    private int bottomHeight;
    /**
     * Keyboard height with any navigation bar height taken off, written by the keyboard listener.
     */
    int height;//获取的键盘的真正的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Binding has to come before initCustomTimePicker and initView, because both touch bound
        // views.
        ButterKnife.bind(this);
        initCustomTimePicker();
        initView();
    }

    private void initView() {
        TextPaint paint = titleCom.getPaint();
        paint.setFakeBoldText(true);
        // Prefills only when the stored user has a uid; getUid is used without a null check.
        if(!LorleNoApplication.getLocalStore().getUserData().getUid().isEmpty()){
            if(LorleNoApplication.getLocalStore().getUserData().getUrl() != null && !LorleNoApplication.getLocalStore().getUserData().getUrl().isEmpty()){
                Glide.with(this)//上下文
                        .load(LorleNoApplication.getLocalStore().getUserData().getUrl())  //图片路径
                        .into(userIcon);  //控件
                // Remembering the url lets the avatar check pass without picking a local image.
                thirdFaceUrl = LorleNoApplication.getLocalStore().getUserData().getUrl();
            }
            // A sex of 0 or less keeps the default "1" and the gender images from the layout.
            if(LorleNoApplication.getLocalStore().getUserData().getSex() > 0){
                if(1 == LorleNoApplication.getLocalStore().getUserData().getSex()){
                    genderBoy.setImageResource(R.drawable.ico_boy_sel);
                    genderGirl.setImageResource(R.drawable.ico_girl_nor);
                }else{
                    genderBoy.setImageResource(R.drawable.ico_boy_nor);
                    genderGirl.setImageResource(R.drawable.ico_girl_sel);
                }
                // For example, a stored sex of 2 gives gender "2".
                gender = String.valueOf(LorleNoApplication.getLocalStore().getUserData().getSex());
            }
            if(LorleNoApplication.getLocalStore().getUserData().getNickname() != null && !LorleNoApplication.getLocalStore().getUserData().getNickname().isEmpty()){
                userNickname.setText(LorleNoApplication.getLocalStore().getUserData().getNickname());
            }
        }

        // post delays reading the height until layout is done; reading it straight away in
        // onCreate would give 0.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });

        //键盘监听
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activityComplete);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if(SystemBarUtils.hasNavigationBar(CompleteActivity.this)){
                    // For example, a 900 px keyboard with a 120 px navigation bar gives height
                    // 780.
                    height = keyboardHeightInPx - SystemBarUtils.getNavigationBarHeight(CompleteActivity.this);
                }else{
                    height = keyboardHeightInPx;
                }
                // If the bottom layout is taller than the keyboard, hiding it frees enough room;
                // otherwise the content is pulled up with a negative top margin.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    // Example: bottomHeight 300 and height 780 give 300 − 780 + 100 = −380, so the
                    // content moves up 380 px.
                    int topMargin = bottomHeight - height + 100;
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    lp.topMargin = topMargin;
                    layoutContent.setLayoutParams(lp);

                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                // Undoes either branch of onSoftKeyboardOpened by showing the bottom layout again
                // and setting the margin back to 0.
                if(layoutBottom.getVisibility()!= View.VISIBLE){
                    layoutBottom.setVisibility(View.VISIBLE);
                }
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                // Layout params are reassigned only when the margin actually changed, which avoids
                // an extra layout request.
                if (lp.topMargin != 0) {
                    lp.topMargin = 0;
                    layoutContent.setLayoutParams(lp);

                }
            }
        });


        genderBoy.setOnClickListener(perfectclickListener);
        genderGirl.setOnClickListener(perfectclickListener);
        userIcon.setOnClickListener(perfectclickListener);
        birthday.setOnClickListener(perfectclickListener);
        // The watchers are attached after the prefill, so the prefilled nickname does not update
        // the finish button; it keeps its layout state until a field changes.
        isUserNickname();
        isUserSummary();
        // The presenter is built here; only the dialog's positive button uses it, and that can run
        // only after initView.
        completePresenter = new CompletePresenter(this);
        regBack.setOnClickListener(perfectclickListener);
    }


    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getUserNickname() {
        // The getters read live widget text, so each call reflects the screen at that moment.
        return userNickname.getText().toString();
    }

    @Override
    public String getUserSummary() {
        return userSummary.getText().toString();
    }

    @Override
    public String getBirthday() {
        // Empty until a date is picked, then in the yyyy-MM-dd form produced by getTime.
        return birthday.getText().toString();
    }

    @Override
    public void changeGender(int sex) {
        // Any value other than 1 shows the girl selection; gender stores the number exactly as
        // passed.
        if (1 == sex) {
            genderBoy.setImageResource(R.drawable.ico_boy_sel);
            genderGirl.setImageResource(R.drawable.ico_girl_nor);
        } else {
            genderBoy.setImageResource(R.drawable.ico_boy_nor);
            genderGirl.setImageResource(R.drawable.ico_girl_sel);
        }
        gender = String.valueOf(sex);
    }

    /**
     * 监听UserNickname是否有值
     */
    private void isUserNickname() {
        // Both callbacks apply the same completeness rule with the nickname as the watched field;
        // beforeTextChanged sees the old text and afterTextChanged sees the new text.
        userNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().trim() != null && !getGender().isEmpty() && !getUserSummary().isEmpty() && !getBirthday().isEmpty() && (mSelectPath.size() > 0 || !thirdFaceUrl.isEmpty())) {
                    infoFinish.setImageResource(R.drawable.next_selector);
                    infoFinish.setOnClickListener(perfectclickListener);
                } else {
                    infoFinish.setImageResource(R.drawable.ico_signin_nor);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim makes a whitespace-only nickname such as "  " count as empty; in that case
                // the listener is cleared, so taps on finish do nothing.
                if (s.toString().trim().length() > 0 && !getGender().isEmpty() && !getUserSummary().isEmpty() && !getBirthday().isEmpty() && (mSelectPath.size() > 0 || !thirdFaceUrl.isEmpty())) {
                    infoFinish.setImageResource(R.drawable.next_selector);
                    infoFinish.setOnClickListener(perfectclickListener);
                } else {
                    infoFinish.setImageResource(R.drawable.ico_signin_nor);
                    infoFinish.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * 监听UserSummary是否有值
     */
    private void isUserSummary() {
        // Same rule as the nickname watcher, but with the summary as the watched field; here both
        // callbacks clear the listener in their else branch.
        userSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().trim() != null && !getGender().isEmpty() && !getUserNickname().isEmpty() && !getBirthday().isEmpty() && (mSelectPath.size() > 0 || !thirdFaceUrl.isEmpty())) {
                    infoFinish.setImageResource(R.drawable.next_selector);
                    infoFinish.setOnClickListener(perfectclickListener);
                } else {
                    infoFinish.setImageResource(R.drawable.ico_signin_nor);
                    infoFinish.setOnClickListener(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, summary "hi", nickname set, a birthday chosen and a stored avatar
                // url make finish clickable.
                if (s.toString().trim().length() > 0 && !getGender().isEmpty() && !getUserNickname().isEmpty() && !getBirthday().isEmpty() && (mSelectPath.size() > 0 || !thirdFaceUrl.isEmpty())) {
                    infoFinish.setImageResource(R.drawable.next_selector);
                    infoFinish.setOnClickListener(perfectclickListener);
                } else {
                    infoFinish.setImageResource(R.drawable.ico_signin_nor);
                    infoFinish.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * 选择本地图片
     */
    @Override
    public void showImg() {
        // Opens the picture picker set up by InitImgOptions.options; the result comes back later
        // in onSelectSuccess.
        PictureConfig.getPictureConfig()
                .init(InitImgOptions.options)
                .openPhoto(this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> list) {
                        mSelectPath = list;
                        // Only the first picked entry is shown as the avatar preview.
                        String ico = mSelectPath.get(0).getPath();
                        Glide.with(CompleteActivity.this)//上下文
                                .load(ico)  //图片路径
                                .into(userIcon);  //控件
                        // The same completeness rule written in inverse form: any missing field
                        // disables finish.
                        if ((mSelectPath.size() <= 0 && thirdFaceUrl.isEmpty()) || getGender().isEmpty() || getUserNickname().isEmpty() || getUserSummary().isEmpty() || getBirthday().isEmpty()) {
                            infoFinish.setImageResource(R.drawable.ico_signin_nor);
                            infoFinish.setOnClickListener(null);
                        } else {
                            infoFinish.setImageResource(R.drawable.next_selector);
                            infoFinish.setOnClickListener(perfectclickListener);
                        }
                    }
                });
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this, msg);
    }

    @Override
    public void turnNext() {
        // Moves on to AddGameActivity and finishes this screen, so Back does not return here.
        startActivity(new Intent(this, AddGameActivity.class));
        finish();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * 监听事件
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.reg_back:
                    finish();
                    break;
                case R.id.user_icon:
                    showImg();
                    break;
                case R.id.gender_boy:
                    changeGender(1);
                    break;
                case R.id.gender_girl:
                    changeGender(2);
                    break;
                case R.id.birthday:
                    // The null check means a tap before the picker exists is ignored.
                    if (pvCustomTime != null) {
                        pvCustomTime.show();
                    }
                    break;
                // This case is reached only after a completeness check has attached this listener
                // to infoFinish.
                case R.id.info_finish:
                    showAlertDialog();
                    break;
            }
        }
    };


    /**
     * 自定义控件
     */
    private void initCustomTimePicker() {
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 February 1917; endDate below is 28 March
        // 2087.
        startDate.set(1917, 1, 23);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2087, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the date and then rechecks completeness, because picking a date can
                // complete the form.
                birthday.setText(getTime(date));
                if ((mSelectPath.size() <= 0 && thirdFaceUrl.isEmpty()) || getGender().isEmpty() || getUserNickname().isEmpty() || getUserSummary().isEmpty() || getBirthday().isEmpty()) {
                    infoFinish.setImageResource(R.drawable.ico_signin_nor);
                    infoFinish.setOnClickListener(null);
                } else {
                    infoFinish.setImageResource(R.drawable.next_selector);
                    infoFinish.setOnClickListener(perfectclickListener);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Submit reports the current wheel date through returnData and then
                        // closes; cancel only closes, leaving the birthday unchanged.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();

                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // For example, 5 March 1990 becomes "1990-03-05".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 提交信息
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Warns that gender can't be changed once confirmed; only the positive button submits.
        builder.setMessage("性别确认后不可修改咩~");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Passes both avatar sources; the text fields and gender stay available through
                // this view's getters.
                completePresenter.setMoreInfo(mSelectPath, thirdFaceUrl);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 判断是否点击EditText 之外
     **/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether to hide the keyboard before the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions take the window-then-onTouchEvent path that Activity.dispatchTouchEvent
        // uses.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: an EditText at (40,200) sized 600×100 gives false for (300,250) and true
     * for (300,350); the checks are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
