/*
 * Feeds the room-creation screen. Three catalogue loads (games, time options and member counts)
 * each parse a reply and pass its result list to the view. createRoom posts the new room and opens
 * its group chat. The loads are independent and can finish in any order; createRoom reads only the
 * form through preStoreInfo and the stored chat id, never the loaded lists. Each request adds the
 * parameters LorleNoApplication.GetToken computes from the same map and endpoint.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.GameBean;
import com.lorleno.model.GameNumberBean;
import com.lorleno.model.GameTimeBean;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.ICreateRoomView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRoomPresenter implements ICreateRoomPresenter {
    private ICreateRoomView iCreateRoomView;
    /**
     * Chat id of the stored user, read again on every createRoom call.
     */
    private String hxid;
    /**
     * Replaced on each catalogue load and not read anywhere else in this class.
     */
    private List<GameBean.ResultEntity> gameList;
    /**
     * Snapshot of the form taken at the start of each createRoom call.
     */
    private RoomDetailBean.ResultEntity roomInfo;

    public CreateRoomPresenter(ICreateRoomView iCreateRoomView) {
        this.iCreateRoomView = iCreateRoomView;
    }

    @Override
    public void getAllGame() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get(Constant.allGameInfo)
                .params(LorleNoApplication.GetToken(params, Constant.allGameInfo, iCreateRoomView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(content, iCreateRoomView.getContent())) {
                            GameBean allgame = GsonUtils.getInstance().fromJson(content, GameBean.class);
                            gameList = allgame.getResult();
                            iCreateRoomView.getAllGameInfo(gameList);
                        }
                    }
                });
    }


    @Override
    public void getGameTime() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get(Constant.gameTime)
                .params(LorleNoApplication.GetToken(params, Constant.gameTime, iCreateRoomView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(content, iCreateRoomView.getContent())) {
                            GameTimeBean gametime = GsonUtils.getInstance().fromJson(content, GameTimeBean.class);
                            iCreateRoomView.initGameTime(gametime.getResult());
                        }
                    }
                });
    }


    @Override
    public void getGameNumber() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtils.get(Constant.gameNumber)
                .params(LorleNoApplication.GetToken(params, Constant.gameNumber, iCreateRoomView.getContent()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(content, iCreateRoomView.getContent())) {
                            GameNumberBean gameNumber = GsonUtils.getInstance().fromJson(content, GameNumberBean.class);
                            iCreateRoomView.initNumbers(gameNumber.getResult());
                        }
                    }
                });
    }

    /**
     * Only the room name is checked; game and server are sent as the form holds them. member is
     * sent as "num", and users as "uids" only when it is non-empty, so an empty string means no
     * invitees. On success the reply's "result" string goes to Go2GroupChat; a missing field only
     * logs.
     */
    public void createRoom(final String member,final String users) {
        roomInfo = iCreateRoomView.preStoreInfo();
        if (roomInfo.getName().isEmpty()) {
            iCreateRoomView.showMsg("请输入房间名称");
        } else {
            hxid = LorleNoApplication.getLocalStore().getUserData().getHuanXinuid();
            HashMap<String, String> params = new HashMap<>();
            params.put("hxid", hxid);
            params.put("num", member);
            params.put("name", roomInfo.getName());
            params.put("game", roomInfo.getGame());
            params.put("qu", roomInfo.getQu());
            if(!users.isEmpty()){
                params.put("uids", users);
            }
            OkHttpUtils.post(Constant.createRoom)
                    .params(params)
                    .params(LorleNoApplication.GetToken(params, Constant.createRoom, iCreateRoomView.getContent()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String content, Call call, Response response) {
                            if (MethodUtils.isNetDataSuccess(content, iCreateRoomView.getContent())) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    iCreateRoomView.Go2GroupChat(json.getString("result"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }


}
