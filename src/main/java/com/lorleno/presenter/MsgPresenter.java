/*
 * Fetches two values for IMsgView, each through a token-signed GET keyed by the uid from the local
 * store: the notice data and the new-friend count. Both read the reply's "result" member as a
 * string only after MethodUtils.isNetDataSuccess accepts the reply, and pass it to the view
 * without further parsing.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IMsgView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgPresenter implements IMsgPresenter {

    /**
     * Protected, so subclasses can reach the same view.
     */
    protected IMsgView iMsgView;

    public MsgPresenter(IMsgView iMsgView) {
        this.iMsgView = iMsgView;
    }

    @Override
    public void getMsgList() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());

        OkHttpUtils.get(Constant.msgList).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.msgList, iMsgView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getString returns "result" as text even when it holds an object or
                        // array, so setNotice may receive raw JSON text.
                        String result = jsonObject.getString("result");
                        iMsgView.setNotice(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A cached reply for the same request goes through the same check and setNotice call,
            // so the view may be updated from the cache as well as from the network.
            @Override
            public void onCacheSuccess(String s, Call call) {
                if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String result = jsonObject.getString("result");
                        iMsgView.setNotice(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getNewFriendsNum() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());

        OkHttpUtils.get(Constant.getNewFriendsNum).params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getNewFriendsNum, iMsgView.getContext())).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (MethodUtils.isNetDataSuccess(s, iMsgView.getContext())){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The count stays a string here. Turning it into a number is left to the
                        // view.
                        String newFriendNum = jsonObject.getString("result");
                        iMsgView.setNewFriendsNum(newFriendNum);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
