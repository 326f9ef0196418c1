/*
 * Runs the password-reset screen as an IFindPswView: FindPswPresenter is built with this activity,
 * clicks are forwarded to it, and it can read the phone, code and new password back through the
 * getters. Clicking the code button calls the presenter's getVercode. When timeCount is called,
 * that button is locked for a 60-second countdown, and the running timer is cancelled in
 * onDestroy. Go2Login only closes the screen.
 */
package com.lorleno.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.base.BaseActivity;
import com.lorleno.presenter.FindPswPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.interfaceview.IFindPswView;

/**
 * 忘记密码：手机号、短信验证码、新密码
 */
public class FindPasswordActivity extends BaseActivity implements IFindPswView {

    @BindView(R.id.psw_back)
    LinearLayout pswBack;//返回
    @BindView(R.id.confirm_text)
    TextView confirmText;//确定
    @BindView(R.id.user_phone)
    EditText userPhone;//手机号
    @BindView(R.id.get_vercode)
    TextView getVercode;//获取验证码
    @BindView(R.id.verification)
    EditText verification;//验证码
    @BindView(R.id.psw_ico_change)
    ImageView pswIcoChange;//显示/隐藏密码
    @BindView(R.id.user_psw)
    EditText userPsw;//新密码
    @BindView(R.id.activity_find_password)
    LinearLayout activityFindPassword;

    private FindPswPresenter findPswPresenter;
    /**
     * Kept so onDestroy can cancel the running countdown; it stays null until timeCount is first
     * called.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout and initView uses them right after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        findPswPresenter = new FindPswPresenter(this);
        pswBack.setOnClickListener(perfectclickListener);
        confirmText.setOnClickListener(perfectclickListener);
        getVercode.setOnClickListener(perfectclickListener);
        pswIcoChange.setOnClickListener(perfectclickListener);
    }

    /**
     * Assigned as a field initializer, so it already exists when onCreate calls initView;
     * timeCount detaches it from the code button and onFinish attaches it again.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.psw_back:
                    finish();
                    break;
                case R.id.get_vercode:
                    findPswPresenter.getVercode();
                    break;
                case R.id.confirm_text:
                    findPswPresenter.modifyPsw();
                    break;
                case R.id.psw_ico_change:
                    // Selected means the password is shown as plain text, so the state is flipped
                    // first and the transformation is then chosen from the new state.
                    pswIcoChange.setSelected(!pswIcoChange.isSelected());
                    userPsw.setTransformationMethod(pswIcoChange.isSelected()
                            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    // Changing the transformation can move the cursor, so it is put back after the
                    // last character.
                    userPsw.setSelection(userPsw.getText().length());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getPhone() {
        // Phone and code are trimmed, but getPassword returns the text as typed, so spaces in a
        // password are kept.
        return userPhone.getText().toString().trim();
    }

    @Override
    public String getVercode() {
        return verification.getText().toString().trim();
    }

    /**
     * 60秒后才能重新获取验证码
     */
    @Override
    public void timeCount() {
        // Removing the listener makes the button ignore clicks until onFinish restores it.
        getVercode.setOnClickListener(null);
        getVercode.setTextColor(getResources().getColor(R.color.confirm_def));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left by integer division; for example, 59400 ms left gives
                // "59s后重新获取".
                getVercode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                getVercode.setText("获取验证码");
                getVercode.setTextColor(getResources().getColor(R.color.App_Theme_Color));
                getVercode.setOnClickListener(perfectclickListener);
            }
        }.start();
    }

    @Override
    public String getPassword() {
        return userPsw.getText().toString();
    }

    /**
     * 回到登录页（打开本页的就是登录页）
     */
    @Override
    public void Go2Login() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this, msg);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onFinish from touching the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
