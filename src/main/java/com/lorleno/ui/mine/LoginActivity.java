/*
 * Starting point for sign-in. If the local store says the user is already logged in, it opens
 * MainActivity without inflating a layout; otherwise it shows the login form. Phone-and-password
 * login and the WeChat profile both go to LoginPresenter, which is built with this activity as its
 * ILoginView. Each Go2 method opens its screen and closes this one, and showMsg hides the progress
 * bar before showing a toast. Register and forgot-password open on top and leave this screen in
 * the back stack.
 */
package com.lorleno.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.MainActivity;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.presenter.LoginPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.interfaceview.ILoginView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录（手机号+密码，或微信）。也是程序的启动页：已登录的用户直接进入首页。
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.user_phone)
    EditText userPhone;//手机号
    @BindView(R.id.user_psw)
    EditText userPsw;//密码
    @BindView(R.id.psw_ico_change)
    ImageView pswIcoChange;//显示/隐藏密码
    @BindView(R.id.login)
    TextView login;//登录
    @BindView(R.id.register)
    TextView register;//注册
    @BindView(R.id.forget_psw)
    TextView forgetPsw;//忘记密码
    @BindView(R.id.wx_login)
    LinearLayout wxLogin;//微信登录
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;

    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录：直接进入首页
        if (LorleNoApplication.getLocalStore().getLogin()) {
            Go2Home();
            return;
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loginPresenter = new LoginPresenter(this);
        login.setOnClickListener(perfectclickListener);
        register.setOnClickListener(perfectclickListener);
        forgetPsw.setOnClickListener(perfectclickListener);
        wxLogin.setOnClickListener(perfectclickListener);
        pswIcoChange.setOnClickListener(perfectclickListener);
    }

    /**
     * A field initializer, so it exists before onCreate reaches initView.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.login:
                    // The bar is shown before the call; in this class only showMsg hides it again.
                    showProgress();
                    // The phone is trimmed, but the password is sent as typed.
                    loginPresenter.doLogin(userPhone.getText().toString().trim(), userPsw.getText().toString());
                    break;
                case R.id.register:
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    break;
                case R.id.forget_psw:
                    startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
                    break;
                case R.id.wx_login:
                    // Asks the share SDK for the WeChat profile; the result arrives in
                    // umAuthListener.
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    break;
                case R.id.psw_ico_change:
                    changePswShow();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示/隐藏密码
     */
    private void changePswShow() {
        // Selected means visible: the state is flipped first, then plain text or dots is chosen
        // from the new state.
        pswIcoChange.setSelected(!pswIcoChange.isSelected());
        if (pswIcoChange.isSelected()) {
            userPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            userPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end after the transformation changes.
        userPsw.setSelection(userPsw.getText().length());
    }

    /**
     * 微信授权后取得的用户信息交给 synInfo（thirdUser）
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Map<String, String> params = new HashMap<>();
            // The WeChat keys openid, name and iconurl are renamed to openid, nickname and faceurl
            // for the request.
            params.put("openid", data.get("openid"));
            params.put("type", "1");//1 微信
            params.put("nickname", data.get("name"));
            params.put("faceurl", data.get("iconurl"));
            // The constant is written first, so a missing gender causes no call on null; "女" maps
            // to "2", and anything else, including null, maps to "1".
            params.put("sex", "女".equals(data.get("gender")) ? "2" : "1");
            showProgress();
            loginPresenter.synInfo(params);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the error text is shown, and no request is sent.
            showMsg("微信登录失败：" + t.getMessage());
        }
    };

    @Override
    public Activity getContent() {
        return this;
    }

    @Override
    public void Go2Home() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() takes the login screen off the back stack so Back from the next screen does not
        // return to it; the other Go2 methods do the same.
        finish();
    }

    @Override
    public void Go2AddGame() {
        startActivity(new Intent(this, AddGameActivity.class));
        finish();
    }

    @Override
    public void Go2More() {
        startActivity(new Intent(this, CompleteActivity.class));
        finish();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String msg) {
        // Null when onCreate took the logged-in path and never bound the views.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        MethodUtils.MyToast(this, msg);
    }
}
