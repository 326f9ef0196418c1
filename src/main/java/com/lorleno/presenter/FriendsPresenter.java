/*
 * Fetches four lists for a user (friends, fans, follows and chat rooms) and pushes each parsed
 * result into the IFriendsView held since construction. Each method follows the same path. It
 * builds a parameter map, adds the parameters GetToken returns for that map and endpoint, and
 * sends an asynchronous GET. In onSuccess it parses the body only if MethodUtils.isNetDataSuccess
 * accepts it. The calls return at once and results arrive later through the view, so no method
 * returns data and nothing is cached here.
 */
package com.lorleno.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IFriendsView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsPresenter implements IFriendsPresenter {
    /**
     * The only state is this view, set once in the constructor. It supplies the Context for token
     * building and response checks, and it receives every parsed result.
     */
    private IFriendsView iFriendsView;

    public FriendsPresenter(IFriendsView iFriendsView) {
        this.iFriendsView = iFriendsView;
    }

    @Override
    public void getFriendsList(String uid) {
        // The map is filled before GetToken is called because GetToken is given this same map and
        // endpoint; an entry put afterwards would not be there when that call runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("other_uid", uid);
        OkHttpUtils.get(Constant.friendsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.friendsList, iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a body that isNetDataSuccess accepts is parsed; otherwise nothing
                        // reaches the view from this callback.
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            List<ContactBean.ResultEntity> result = contactBean.getResult();
                            iFriendsView.setFriensData(result);
                        }
                    }
                });
    }

    /**
     * Of the four lists, only this one is paged: pageIndex is sent as page. type is final so the
     * callback can capture it and pass it back unchanged, letting the view match the data to the
     * request that asked for it.
     */
    @Override
    public void getFansList(String uid, String pageIndex, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("other_uid", uid);
        map.put("page", pageIndex);
        OkHttpUtils.get(Constant.FansList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.FansList, iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            FansBean fansBean = GsonUtils.getInstance().fromJson(s, FansBean.class);
                            // Fans arrive as one ResultEntity object rather than a list as for
                            // friends and follows, so the view receives the whole entity.
                            FansBean.ResultEntity result = fansBean.getResult();
                            iFriendsView.setFansData(result, type);
                        }
                    }
                });
    }

    @Override
    public void getFollowList(String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("other_uid", uid);
        OkHttpUtils.get(Constant.followsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.followsList, iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            // Follows reuse ContactBean from the friends list, so both responses
                            // must share one shape; only the view method differs.
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            List<ContactBean.ResultEntity> result = contactBean.getResult();
                            iFriendsView.setFollowData(result);
                        }
                    }
                });
    }

    @Override
    public void getChatRoomList(String uid) {
        HashMap<String, String> map = new HashMap<>();
        // This endpoint keys the user as uid, whereas the other three lists here send other_uid.
        map.put("uid", uid);
        OkHttpUtils.get(Constant.chatRoomList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.chatRoomList, iFriendsView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, iFriendsView.getContext())) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // result is read as text and parsed a second time, so its value
                                // must be JSON object text; a missing key here or in the next
                                // lines throws JSONException.
                                String result = jsonObject.getString("result");
                                JSONObject jsonObjectData = new JSONObject(result);
                                // "0": rooms created by the user, "1": rooms the user joined
                                String zero = jsonObjectData.getString("0");
                                String one = jsonObjectData.getString("1");
                                // TypeToken keeps the full element type List<ContactRoomBean>,
                                // which a plain class literal would lose to erasure, so Gson
                                // builds ContactRoomBean items instead of generic maps.
                                Type type = new TypeToken<List<ContactRoomBean>>() {
                                }.getType();
                                ArrayList<ContactRoomBean> list_zero = new ArrayList<>();
                                list_zero = GsonUtils.getInstance().fromJson(zero, type);

                                ArrayList<ContactRoomBean> list_one = new ArrayList<>();
                                list_one = GsonUtils.getInstance().fromJson(one, type);

                                iFriendsView.setRoomData(list_zero, list_one);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
