/*
 * Presenter for the chat-room list screen, with two independent GET requests: one for the rooms
 * tied to the signed-in user's uid, and one for chat history with no params of its own. Both add
 * GetToken's params for their endpoint, check the body with MethodUtils.isNetDataSuccess, parse it
 * with the shared Gson instance and push the result list to the IRoomView. Nothing here orders the
 * two calls.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ChatHistoryBean;
import com.lorleno.model.ChatRoomBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRoomView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 聊天室列表
 */
public class RoomPresenter implements IRoomPresenter {
    private IRoomView iRoomView;

    public RoomPresenter(IRoomView iRoomView){
        this.iRoomView=iRoomView;
    }

    @Override
    public void getRoomList() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The uid is read from the local store each time the list is requested.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.homeChatRoomList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.homeChatRoomList, iRoomView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(MethodUtils.isNetDataSuccess(s,iRoomView.getContext())) {
                            // The result list goes to the view exactly as parsed, with no empty
                            // check.
                            ChatRoomBean chatRoomBean = GsonUtils.getInstance().fromJson(s, ChatRoomBean.class);
                            List<ChatRoomBean.ResultEntity> roomList = chatRoomBean.getResult();
                            iRoomView.setRoomList(roomList);
                        }
                    }});
    }

    @Override
    public void getChatHistory() {
        // The map stays empty, so the request carries only GetToken's params.
        HashMap<String, String> map = new HashMap<String, String>();
        OkHttpUtils.get(Constant.getChatHistory)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getChatHistory, iRoomView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(MethodUtils.isNetDataSuccess(s,iRoomView.getContext())) {
                            ChatHistoryBean chatHistoryBean=GsonUtils.getInstance().fromJson(s, ChatHistoryBean.class);
                            // History arrives as plain strings, which setChatHistoryList receives
                            // unchanged.
                            List<String> chathistoryList=chatHistoryBean.getResult();
                            iRoomView.setChatHistoryList(chathistoryList);
                        }
                    }});
    }
}
