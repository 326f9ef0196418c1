/*
 * Runs phone sign-up for IRegistView in two steps. getVercode posts the phone to request a
 * verification code and starts the view's countdown when the reply code is 0. registInfo checks
 * phone, password and code in order, then posts them. On a successful registration only uid and
 * sid are stored as a new User before the view moves on.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.User;
import com.lorleno.util.MD5Helper;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRegistView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPresenter implements IRegisterPresenter {

    private IRegistView registView;

    /**
     * Re-read from the view on each call. password and vercode are assigned inside registInfo's
     * conditions, so they keep earlier values when a check before them fails.
     */
    private String phone, password, vercode;

    public RegisterPresenter(IRegistView iRegistView) {
        this.registView = iRegistView;
    }

    /**
     * Unlike registInfo, only emptiness is checked before the request is sent.
     */
    @Override
    public void getVercode() {
        phone = registView.getPhone();
        if (phone.isEmpty()) {
            registView.showMsg("表偷懒，请输入手机号~");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);

            OkHttpUtils.post(Constant.getVercode).params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.getVercode, registView.getContext())).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // Any non-zero code shows a fixed busy message instead of the server's
                        // message, and the countdown does not start.
                        if (jsonObject.getInt("code") == 0) {
                            registView.timeCount();
                        } else {
                            registView.showMsg("系统有点忙，稍后再试试看呗~");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The checks stop at the first failure, so the password is read from the view only after the
     * phone passes, and the code only after the password is non-empty.
     */
    @Override
    public void registInfo() {

        phone = registView.getPhone();
        if (phone.isEmpty()) {
            registView.showMsg("表偷懒，请输入手机号~");
        } else if (!MethodUtils.isMobileNO(phone)) {
            registView.showMsg("太顽皮了，手机号不合法，请输入有效手机号~");
        } else if ((password = registView.getPassword()).isEmpty()) {
            registView.showMsg("连密码都不输入，太顽皮，请输入密码~");
        } else if ((vercode = registView.getVercode()).isEmpty()) {
            registView.showMsg("为了你的安全，请输入验证码~");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", vercode);
            // Hashed with MD5Helper.md5s, the same form doLogin sends at login.
            map.put("password", MD5Helper.md5s(password));

            OkHttpUtils.post(Constant.regist).params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.regist, registView.getContext())).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    try {
                        User user = new User();
                        JSONObject jsonObject = new JSONObject(s);
                        // The stored User carries only uid and sid from result, and its other
                        // fields are left at User's defaults.
                        if (jsonObject.getInt("code") == 0) {
                            JSONObject result = jsonObject.getJSONObject("result");
                            user.setUid(result.getString("uid"));
                            user.setSid(result.getString("sid"));
                            LorleNoApplication.getLocalStore().storeUserData(user);
                            registView.turnNext();
                        } else {
                            registView.showMsg(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
