/*
 * Handles phone/password login and third-party account sync for a login view. Each request posts
 * its parameters plus a token that LorleNoApplication.GetToken builds from the same map and
 * endpoint, and the code in the JSON reply picks the path. Codes 0, 203 and 204 all pass through
 * setUserinfo. It parses the reply into a UserBean, stores a User locally, registers a push alias,
 * seeds UserCacheManager entries and starts a location upload. Only code 0 (flag 1) goes on to log
 * into the EMClient chat service, and when that succeeds it opens the home screen and marks the
 * store as logged in.
 */
package com.lorleno.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.cache.UserCacheManager;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MD5Helper;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.view.interfaceview.ILoginView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements ILoginPresenter {

    /**
     * Supplies messages and navigation, and through getContent() the Activity-like object used as
     * Context and for runOnUiThread.
     */
    private ILoginView iLoginView;
    /**
     * Set by upLoadAddressInfo to the GPS or network provider name just before
     * getLastKnownLocation reads it, and left unchanged when neither provider is enabled.
     */
    private String locationProvider;


    public LoginPresenter(ILoginView loginView) {
        this.iLoginView = loginView;
    }

    /**
     * Phone is checked before password, so only one message shows at a time, and both arguments
     * must be non-null for isEmpty. The password is sent only in its MD5Helper.md5s form.
     */
    @Override
    public void doLogin(String phone,String password) {
        if (phone.isEmpty()){
            iLoginView.showMsg("请输入手机号码~");
        }else if (password.isEmpty()){
            iLoginView.showMsg("请输入密码~");
        }else {
            Map<String,String> map = new HashMap<>();
            map.put("phone",phone);
            map.put("password", MD5Helper.md5s(password));

            // The map must be complete before this chain runs, because both params(map) and
            // GetToken read it here to build the request and its token.
            OkHttpUtils.post(Constant.login).params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.login, iLoginView.getContent())).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Code 0 means full login with chat sign-in (flag 1). Codes 203 and 204
                        // only save user data (flag 2) and then open the Go2More or Go2AddGame
                        // screen. Any other code shows the server's own message.
                        if (jsonObject.getInt("code") == 0){
                            setUserinfo(s, 1);
                        }else if (jsonObject.getInt("code") == 203){
                            setUserinfo(s, 2);
                            iLoginView.Go2More();
                        }else if (jsonObject.getInt("code") ==204){
                            setUserinfo(s,2);
                            iLoginView.Go2AddGame();
                        } else {
                            iLoginView.showMsg(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        // A reply that is not JSON or has no code only prints a stack trace, and
                        // the view shows nothing.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Gives the reply the same code handling as doLogin, but the caller builds params, and it is
     * posted to Constant.thirdUser with no checks here. The log line reads openid, type, nickname,
     * faceurl and sex from it.
     */
    @Override
    public void synInfo(Map<String, String> params) {
        LogUtils.i(params.get("openid")+"----"+params.get("type")+"-----"+params.get("nickname")+"----"
                +params.get("faceurl")+"----"+params.get("sex"));

        OkHttpUtils.post(Constant.thirdUser).params(params)
                .params(LorleNoApplication.GetToken(params, Constant.thirdUser, iLoginView.getContent())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("code") == 0){
                        setUserinfo(s, 1);
                    }else if (jsonObject.getInt("code") == 203){
                        setUserinfo(s, 2);
                        iLoginView.Go2More();
                    }else if (jsonObject.getInt("code") ==204){
                        setUserinfo(s,2);
                        iLoginView.Go2AddGame();
                    } else {
                        iLoginView.showMsg(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *
     * @param s 请求成功之后返回的Json数据
     * @param flag 为1时登录环信并进入首页，其他值只保存用户信息
     */
    private void setUserinfo(String s, int flag) {

        // Every field below comes from userBean.getResult(), so replies with codes 0, 203 and 204
        // must carry a result object.
        User user = new User();
        final UserBean userBean = GsonUtils.getInstance().fromJson(s, UserBean.class);

        user.setUid(userBean.getResult().getUid());
        user.setNickname(userBean.getResult().getNickname());
        user.setUrl(userBean.getResult().getUrl());
        user.setBirthday(userBean.getResult().getBirthday());
        user.setProvince(userBean.getResult().getProvince());
        user.setCity(userBean.getResult().getCity());
        user.setHuanXinuid(userBean.getResult().getHuanXinuid());
        user.setHuanXinPassword(userBean.getResult().getHuanXinPassword());
        user.setSummary(userBean.getResult().getSummary());
        user.setSid(userBean.getResult().getSid());
        user.setSex(userBean.getResult().getSex());
        // Registers the uid as a push alias of type "LORLENO.API". The callback only logs the
        // outcome, so the steps below do not wait for it.
        PushAgent mPushAgent = PushAgent.getInstance(iLoginView.getContent());
        mPushAgent.addAlias(userBean.getResult().getUid(), "LORLENO.API", new UTrack.ICallBack(){

            @Override
            public void onMessage(boolean isSuccess, String message) {

                LogUtils.i(isSuccess+"------"+message+"-----"+userBean.getResult().getUid());

            }
        });

        // 保存登录用户信息
        UserCacheManager.save(userBean.getResult().getHuanXinuid(), userBean.getResult().getNickname(),
                userBean.getResult().getUrl());
        //调用登陆接口时，添加群通知
        UserCacheManager.save("150860", "群通知", "http://img.game.example/group_icon/homenotes@3x.png");
        //添加系统通知
        UserCacheManager.save("150007", "红蓝小秘书", "http://img.game.example/group_icon/official@3x.png");
        //添加群消息
        UserCacheManager.save("00000002", "群消息", "http://img.game.example/group_icon/ico_roomall_b@3x.png?imageView2/1/w/168/h/168");


        // 上传定位位置信息
        upLoadAddressInfo(userBean.getResult().getUid());

        // The game list is stored as a string made by ObjectSerializer.serialize, and a missing or
        // empty list becomes "" rather than null. If serialize throws IOException, gameInfo stays
        // unset and the user is still stored.
        try {
            if(userBean.getResult().getGames() != null && userBean.getResult().getGames().size() > 0) {
                String base64 = ObjectSerializer.serialize(userBean.getResult().getGames());
                user.setGameInfo(base64);
            }else {
                user.setGameInfo("");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The user is stored for every flag before any chat login, so users answered with 203 or
        // 204 are saved even though they never sign in to chat.
        LorleNoApplication.getLocalStore().storeUserData(user);

        // Only flag 1 signs in to chat, using the huanXin uid and password taken from the same
        // reply.
        if (1 == flag){
            // 环信登陆接口
            EMClient.getInstance().login(userBean.getResult().getHuanXinuid(), userBean.getResult().getHuanXinPassword(), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // The nickname update runs in the callback itself, while the conversation
                    // check, navigation and login flag are moved onto the UI thread below.
                    EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());

                    iLoginView.getContent().runOnUiThread(new Runnable() {
                        public void run() {
                            Map<String,EMConversation> conv = EMClient.getInstance().chatManager().getAllConversations();
                            // With no local chat conversations, sendNewsLog is called once before
                            // going home.
                            if (conv.isEmpty()){
                                sendNewsLog();

                            }

                            // Go2Home runs before setLoginIn(true), and both run on the UI thread.
                            iLoginView.Go2Home();
                            LorleNoApplication.getLocalStore().setLoginIn(true);

                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {


                }

                @Override
                public void onError(int code, String message) {
                    // Chat login failure shows a generic busy message only. The user data, alias
                    // and cache entries saved above stay in place.
                    iLoginView.getContent().runOnUiThread(new Runnable() {
                        public void run() {
                            iLoginView.showMsg("系统繁忙，请稍后再试~");
                        }
                    });
                    LogUtils.i(message+"---"+code);
                }
            });
        }

    }


    /**
     * Sends a GET to Constant.newsLog with the uid read back from the local store, which
     * setUserinfo wrote just before the chat login. The reply body is not used.
     */
    private void sendNewsLog() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());

        OkHttpUtils.get(Constant.newsLog).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.newsLog, iLoginView.getContent())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }


    /**
     * Picks GPS first and the network provider second among enabled providers, and with neither it
     * shows a toast and stops. Fine or coarse permission is enough, and only the last known fix is
     * read. If permission is missing or the fix is null, nothing is sent.
     */
    private void upLoadAddressInfo(String uid) {

        // 使用系统服务
        LocationManager locationManager=(LocationManager) iLoginView.getContent().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }else {
            //没找到可用的位置
            MethodUtils.MyToast(iLoginView.getContent(),"没有可用的地理位置");
            return;
        }
                // 获取Location
        if (ActivityCompat.checkSelfPermission(iLoginView.getContent(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(iLoginView.getContent(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null){
                //获取到的位置不为空
                BigDecimal longBig = new BigDecimal(location.getLongitude());
                // setScale(6, HALF_UP) both rounds and pads. For example, a longitude of 121.25 is
                // sent as "121.250000".
                BigDecimal longitude = longBig.setScale(6, BigDecimal.ROUND_HALF_UP);
                // 纬度
                BigDecimal latBig = new BigDecimal(location.getLatitude());
                BigDecimal latitude = latBig.setScale(6, BigDecimal.ROUND_HALF_UP);
                LogUtils.i("经度"+longitude+"纬度"+latitude);
                Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("longitude", String.valueOf(longitude));
                map.put("latitude", String.valueOf(latitude));
                OkHttpUtils.get(Constant.upLoadAdress).params(map)
                        .params(LorleNoApplication.GetToken(map, Constant.upLoadAdress, iLoginView.getContent())).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The branch is empty, so only MethodUtils.isNetDataSuccess's own handling
                        // of the reply takes effect.
                        if (MethodUtils.isNetDataSuccess(s, iLoginView.getContent())){

                        }
                    }
                });
            }
        }

    }


}
