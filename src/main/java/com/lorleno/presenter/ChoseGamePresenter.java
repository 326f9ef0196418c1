/*
 * Drives the game-selection screen: it loads the game catalogue, saves the user's chosen game,
 * server and rank, and, for a type-2 save, turns the server reply into the locally stored user and
 * signs that user in. goHome posts the choice, and its reply goes either back to the view as a
 * refreshed catalogue (type 1) or to setUserinfo (type 2). setUserinfo fills a User, registers it
 * with the analytics, push and chat clients, uploads the last known location and logs in through
 * EMClient. Every OkHttpUtils request adds the parameters that LorleNoApplication.GetToken
 * computes over the same map and endpoint. gameList is shared by the catalogue and save replies,
 * and whichever reply arrives last wins.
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
import com.lorleno.model.GameBean;
import com.lorleno.model.User;
import com.lorleno.model.UserBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.view.interfaceview.IChoseGameView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChoseGamePresenter implements IChoseGamePresenter {

    private IChoseGameView iChoseGameView;
    /**
     * Refilled on each type-1 load, so the names follow the latest catalogue.
     */
    private ArrayList<String> gameName;
    /**
     * Holds the last catalogue parsed by getAllGame or by a type-1 goHome reply. Each reply
     * replaces the whole list; entries are never merged.
     */
    private List<GameBean.ResultEntity> gameList;
    /**
     * Set by upLoadAddressInfo, which prefers GPS over network when both are enabled.
     */
    private String locationProvider;
    /**
     * Filled from local storage by goHome just before the save request is built.
     */
    private String uid;

    public ChoseGamePresenter(IChoseGameView iChoseGameView) {
        this.iChoseGameView = iChoseGameView;
        this.gameName = new ArrayList<>();
    }

    /**
     * The type argument only decides whether the popup is shown. With 1, the names are rebuilt
     * from gameList in catalogue order and shown in mode 1, so three entries give three names. Any
     * other value just passes the list to the view. The params map stays empty, so only the token
     * parameters are sent.
     */
    @Override
    public void getAllGame(final int type) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get(Constant.allGameInfo)
                .params(LorleNoApplication.GetToken(params, Constant.allGameInfo, iChoseGameView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(content, iChoseGameView.getContent())) {
                            GameBean allgame = GsonUtils.getInstance().fromJson(content, GameBean.class);
                            gameList = allgame.getResult();
                            iChoseGameView.getAllGameInfo(gameList);
                            // Clearing first stops repeated loads from appending duplicates: two
                            // loads of a three-game catalogue still leave three names, not six.
                            if (1 == type) {
                                gameName.clear();
                                for (int i = 0; i < gameList.size(); i++) {
                                    String name = gameList.get(i).getName();
                                    gameName.add(name);
                                }
                                iChoseGameView.showPopup(gameName, 1);
                            }
                        }
                    }
                });
    }

    /**
     * The fields are checked in the order game, server, rank. The first empty one gets a prompt
     * and nothing is sent; a null argument would throw rather than prompt. type is sent as text
     * and also chooses how the reply is handled: 1 treats it as a catalogue and clears the view, 2
     * treats it as user data, and any other value sends the request but ignores the reply.
     */
    public void goHome(final String game, final String gamequ, final String gameduan, final int type) {

        if (game.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏");
        } else if (gamequ.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏区/服");
        } else if (gameduan.isEmpty()) {
            iChoseGameView.showMsg("请选择游戏段位");
        } else {
            uid = LorleNoApplication.getLocalStore().getUserData().getUid();
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("game", game);
            params.put("qu", gamequ);
            params.put("dan", gameduan);
            params.put("type", type + "");
            OkHttpUtils.post(Constant.addGame)
                    .params(params)
                    .params(LorleNoApplication.GetToken(params, Constant.addGame, iChoseGameView.getContent()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String content, Call call, Response response) {
                            if (MethodUtils.isNetDataSuccess(content, iChoseGameView.getContent())) {
                                if (1 == type) {
                                    GameBean allgame = GsonUtils.getInstance().fromJson(content, GameBean.class);
                                    gameList = allgame.getResult();
                                    iChoseGameView.getAllGameInfo(gameList);
                                    iChoseGameView.clean();
                                } else if (2 == type) {
                                    setUserinfo(content);
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Copies the result fields of a UserBean reply into a new User, then runs its side effects in
     * a fixed order. These are: analytics sign-in, push alias, chat nickname, user-cache entries
     * for the user and three fixed ids, location upload, local storage of the user, and finally
     * the EMClient login. Login errors are shown to the user, while push alias results are only
     * logged.
     */
    private void setUserinfo(final String content) {
        final User user = new User();
        final UserBean userBean = GsonUtils.getInstance().fromJson(content, UserBean.class);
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
        // Games are stored as a serialized string only when the list is present and non-empty;
        // otherwise an empty string is stored. If serialization fails, gameInfo is left unset.
        if (userBean.getResult().getGames() != null && userBean.getResult().getGames().size() > 0) {
            String gameInfo = null;
            try {
                gameInfo = ObjectSerializer.serialize(userBean.getResult().getGames());
                user.setGameInfo(gameInfo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            user.setGameInfo("");
        }
        MobclickAgent.onProfileSignIn(user.getUid());
        PushAgent.getInstance(iChoseGameView.getContent()).addAlias(userBean.getResult().getUid(), "LORLENO.API",
                new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        LogUtils.i(isSuccess + "------" + message);
                    }
                });
        EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());
        UserCacheManager.save(userBean.getResult().getHuanXinuid(), userBean.getResult().getNickname(), userBean.getResult().getUrl());
        // These three fixed ids are written to the user cache on every run, whatever the reply
        // contains.
        UserCacheManager.save("150860", "群通知", "http://img.cdn-host.example/group_icon/homenotes@3x.png");
        UserCacheManager.save("150007", "红蓝小秘书", "http://img.cdn-host.example/group_icon/official@3x.png");
        UserCacheManager.save("00000002", "群消息", "http://img.cdn-host.example/group_icon/ico_roomall_b@3x.png?imageView2/1/w/168/h/168");
        upLoadAddressInfo(userBean.getResult().getUid());
        // This must happen before the login. sendNewsLog, which the login callback can trigger,
        // reads the uid back from local storage.
        LorleNoApplication.getLocalStore().storeUserData(user);
        EMClient.getInstance().login(userBean.getResult().getHuanXinuid(), userBean.getResult().getHuanXinPassword(), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().updateCurrentUserNick(userBean.getResult().getNickname());
                // The conversation check is posted to the UI thread, but Go2Home and the logged-in
                // flag below run directly in the callback. So navigation does not wait for this
                // check.
                iChoseGameView.getContent().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                        // Only a user with no local conversations causes a news-log request; any
                        // existing conversation skips it.
                        if (conversations.isEmpty()) {
                            sendNewsLog();
                        }
                    }
                });
                iChoseGameView.Go2Home();
                LorleNoApplication.getLocalStore().setLoginIn(true);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(final int code, final String message) {
                iChoseGameView.getContent().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iChoseGameView.showMsg("系统繁忙，请稍后再试~");
                    }
                });
                LogUtils.i(message + "---" + code);
            }
        });

    }


    /**
     * Fire-and-forget request: the reply is ignored, so a failure has no visible effect.
     */
    private void sendNewsLog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.newsLog)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.newsLog, iChoseGameView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                    }
                });
    }

    /**
     * Uses only the location the chosen provider has already cached, not a fresh fix. With no
     * enabled provider the user sees a toast and nothing is sent. Without either location
     * permission, or with no cached location, nothing is sent and nothing is shown.
     */
    private void upLoadAddressInfo(String uid) {
        LocationManager locationManager = (LocationManager) (iChoseGameView.getContent().getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            MethodUtils.MyToast(iChoseGameView.getContent(), "没有可用的地理位置");
            return;
        }

        // 获取Location
        if (ActivityCompat.checkSelfPermission(iChoseGameView.getContent(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(iChoseGameView.getContent(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                // Both coordinates are rounded half-up to six decimal places before sending. For
                // example, a longitude of 116.3974589 is sent as 116.397459.
                BigDecimal longBig = new BigDecimal(location.getLongitude());
                final BigDecimal longitude = longBig.setScale(6, BigDecimal.ROUND_HALF_UP);
                BigDecimal LatitudeBig = new BigDecimal(location.getLatitude());
                final BigDecimal latitude = LatitudeBig.setScale(6, BigDecimal.ROUND_HALF_UP);
                LogUtils.i("经度" + longitude + "纬度" + latitude);
                HashMap<String, String> params = new HashMap<>();
                params.put("uid", uid);
                params.put("longitude", String.valueOf(longitude));
                params.put("latitude", String.valueOf(latitude));
                OkHttpUtils.get(Constant.upLoadAdress)
                        .params(params)
                        .params(LorleNoApplication.GetToken(params, Constant.upLoadAdress, iChoseGameView.getContent()))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String content, Call call, Response response) {
                                if (MethodUtils.isNetDataSuccess(content, iChoseGameView.getContent())) {
                                }
                            }
                        });
            }
        }
    }

}
