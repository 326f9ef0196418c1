/*
 * Handles the password reset screen in two steps: getVercode asks the server to send a
 * verification code to the phone number, and modifyPsw submits the phone, that code and an MD5
 * digest of the new password. Both read their inputs from IFindPswView, reject empty fields with a
 * message before any network call, and POST with GetToken's extra parameters. Replies are read as
 * JSON, where code 0 means success; other codes show the server's message, and an unparsable body
 * is only logged.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IFindPswView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswPresenter implements IFindPswPresenter {

    private IFindPswView iFindPswView;
    /**
     * These fields are refilled from the view on each call; each method re-reads its inputs, so
     * nothing carries over between getVercode and modifyPsw.
     */
    private String phone;
    private String password;
    private String vercode;

    public FindPswPresenter(IFindPswView iFindPswView) {
        this.iFindPswView = iFindPswView;
    }

    /** 获取验证码 */
    @Override
    public void getVercode(){
        // Only emptiness is checked at this step; the phone format check is done only in
        // modifyPsw, so any non-empty number is sent to the server here.
        phone = iFindPswView.getPhone();
        // 判空
        if (phone.isEmpty()){
            iFindPswView.showMsg("表偷懒，请输入手机号~");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);

        OkHttpUtils.post(Constant.getVercode)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getVercode, iFindPswView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // On code 0 the view starts its countdown; the server's message is
                            // shown only when the code is non-zero.
                            if (jsonObject.getInt("code") == 0) {
                                iFindPswView.timeCount();
                            } else {
                                iFindPswView.showMsg(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed, so the user sees no message in
                            // that case.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 修改密码 */
    @Override
    public void modifyPsw(){
        phone = iFindPswView.getPhone();
        // 判空
        if (phone.isEmpty()){
            iFindPswView.showMsg("表偷懒，请输入手机号~");
            return;
        }
        // 验证手机合法性
        if(!MethodUtils.isMobileNO(phone)){
            iFindPswView.showMsg("太顽皮了，手机号不合法，请输入有效手机号~");
            return;
        }

        password = iFindPswView.getPassword();
        if (password.isEmpty()){
            iFindPswView.showMsg("连密码都不输入，太顽皮，请输入密码~");
            return;
        }

        vercode = iFindPswView.getVercode();
        if (vercode.isEmpty()){
            iFindPswView.showMsg("为了你的安全，请输入验证码~");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code", vercode);
        // Only the digest from MD5Helper.md5s goes into the request; the typed password itself is
        // never put in the map.
        map.put("password", MD5Helper.md5s(password));

        OkHttpUtils.post(Constant.modifyPsw)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.modifyPsw, iFindPswView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            User user = new User();
                            JSONObject jsonObject = new JSONObject(s);
                            // Success is decided solely by code 0; then the view shows the success
                            // message and is sent back to login.
                            if (jsonObject.getInt("code") == 0) {
                                iFindPswView.showMsg("密码修改成功，请登录");
                                iFindPswView.Go2Login();
                            } else {
                                iFindPswView.showMsg(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only printed, leaving the screen
                            // unchanged with no message.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
