/*
 * Collects a phone number, an SMS code and a password for sign-up and hands the work to
 * RegisterPresenter, which initView builds with this activity as its IRegistView. The presenter
 * reads the inputs through getPhone and getVercode (both trimmed) and getPassword. It acts on the
 * screen through timeCount, ResetVocdeform, showMsg and turnNext. All four clickable views share
 * one PerfectClickListener, so a click on any of them blocks clicks on the others for a second.
 * timeCount and ResetVocdeform share the countDownTimer field, which onDestroy also cancels.
 */
package com.lorleno.ui.mine;

import android.app.Activity;
import android.content.Intent;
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
import com.lorleno.presenter.RegisterPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.interfaceview.IRegistView;

/**
 * 注册：手机号、短信验证码、密码，成功后去完善资料
 */
public class RegisterActivity extends BaseActivity implements IRegistView {

    @BindView(R.id.reg_back)
    LinearLayout regBack;//返回
    @BindView(R.id.confirm_text)
    TextView confirmText;//下一步
    @BindView(R.id.user_phone)
    EditText userPhone;//手机号
    @BindView(R.id.get_vercode)
    TextView getVercode;//获取验证码
    @BindView(R.id.verification)
    EditText verification;//验证码
    @BindView(R.id.psw_ico_change)
    ImageView pswIcoChange;//显示/隐藏密码
    @BindView(R.id.user_psw)
    EditText userPsw;//密码
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;

    private RegisterPresenter registerPresenter;
    /**
     * Set by timeCount and nulled by ResetVocdeform; non-null only while a countdown may still be
     * running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        registerPresenter = new RegisterPresenter(this);
        // perfectclickListener is declared further down, but as a field initializer it is already
        // assigned before onCreate runs, so it is not null here.
        regBack.setOnClickListener(perfectclickListener);
        confirmText.setOnClickListener(perfectclickListener);
        getVercode.setOnClickListener(perfectclickListener);
        pswIcoChange.setOnClickListener(perfectclickListener);
    }

    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.reg_back:
                    finish();
                    break;
                case R.id.get_vercode:
                    registerPresenter.getVercode();
                    break;
                case R.id.confirm_text:
                    registerPresenter.registInfo();
                    break;
                case R.id.psw_ico_change:
                    // Selected means the password is shown: the flag is flipped first, then read
                    // back to choose plain or masked text.
                    pswIcoChange.setSelected(!pswIcoChange.isSelected());
                    userPsw.setTransformationMethod(pswIcoChange.isSelected()
                            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the transformation is
                    // swapped.
                    userPsw.setSelection(userPsw.getText().length());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getPhone() {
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
        // Removing the listener makes the button ignore taps during the countdown; ResetVocdeform
        // attaches the shared listener again.
        getVercode.setOnClickListener(null);
        getVercode.setTextColor(getResources().getColor(R.color.confirm_def));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59,400 ms left shows "59s后重新获取".
                getVercode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                ResetVocdeform();
            }
        }.start();
    }

    @Override
    public String getPassword() {
        // Unlike the phone and the code, the password is not trimmed, so leading or trailing
        // spaces are kept.
        return userPsw.getText().toString();
    }

    @Override
    public void turnNext() {
        startActivity(new Intent(this, CompleteActivity.class));
        // finish() takes the form off the back stack, so backing out of CompleteActivity does not
        // return here.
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

    /**
     * 验证码按钮恢复可点
     */
    @Override
    public void ResetVocdeform() {
        // Cancelling first means a call made before the 60 seconds run out stops the timer from
        // later overwriting the restored text. When called from onFinish, it only clears the
        // reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getVercode.setText("获取验证码");
        getVercode.setTextColor(getResources().getColor(R.color.App_Theme_Color));
        getVercode.setOnClickListener(perfectclickListener);
    }

    @Override
    protected void onDestroy() {
        // Stops further onTick calls from writing to this activity's views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
