/*
 * Fetches the signed-in user's message-room list from the server and hands the raw "result" field
 * of the reply to the view as a string. The one request sends the locally stored uid plus the
 * parameters that LorleNoApplication.GetToken computes from that same map, the endpoint and the
 * view's context, so a user must already be stored locally before this runs.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IChatRoomListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomListPresenter implements IChatRoomListPresenter {

    private IChatRoomListView iChatRoomListView;

    public ChatRoomListPresenter(IChatRoomListView iChatRoomListView) {
        this.iChatRoomListView = iChatRoomListView;
    }

    @Override
    public void getChatRoomList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.msgList)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.msgList, iChatRoomListView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        // Replies rejected by the shared check are dropped here. A reply that
                        // passes but is not JSON, or has no "result" field, only logs the stack
                        // trace, so the view keeps whatever list it already had.
                        if (MethodUtils.isNetDataSuccess(content, iChatRoomListView.getContext())) {
                            try {
                                JSONObject json = new JSONObject(content);
                                String result = json.getString("result");
                                iChatRoomListView.setChatRoomList(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
