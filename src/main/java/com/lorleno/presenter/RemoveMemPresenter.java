/*
 * Presenter that fetches a group's member list and removes a member from it, talking to the server
 * by GET and reporting back through an IRemoveRoomMemView. Each method builds a parameter map,
 * adds whatever LorleNoApplication.GetToken returns for that map and endpoint, and acts only in
 * onSuccess once MethodUtils.isNetDataSuccess accepts the body. The view supplies the context for
 * the token and receives the parsed RoomMemberBean results.
 */
package com.lorleno.presenter;

import android.content.Context;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.RoomMemberBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRemoveRoomMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间成员(删除)
 */
public class RemoveMemPresenter implements IRemoveMemPresenter {
    private IRemoveRoomMemView iRemoveRoomMemView;

    public RemoveMemPresenter(IRemoveRoomMemView iRemoveRoomMemView){
        this.iRemoveRoomMemView=iRemoveRoomMemView;
    }

    @Override
    public void getRoomMem(String groupid, final Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("groupid", groupid);
        // GetToken is handed the finished map and the endpoint, and its result is sent as further
        // params next to the groupid.
        OkHttpUtils.get(Constant.roomMemInfo)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMemInfo, iRemoveRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only onSuccess is overridden, so a rejected body or a failed request
                        // leaves the view untouched.
                        if(MethodUtils.isNetDataSuccess(s,context)) {
                            RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            iRemoveRoomMemView.setRoomMem(roomMemberBean);
                        }
                    }});
    }

    @Override
    public void removeRoomMem(String uid,String groupid,String tid, final Context context) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("groupid", groupid);
        map.put("tid", tid);
        OkHttpUtils.get(Constant.removeRoomMem)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.removeRoomMem, iRemoveRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if(MethodUtils.isNetDataSuccess(s,context)) {
                            // The view's activity is finished before the reply is parsed, and
                            // updateRoomMem still runs afterwards with the member data from the
                            // same response.
                            iRemoveRoomMemView.getContext().finish();
                            RoomMemberBean roomMemberBean = GsonUtils.getInstance().fromJson(s, RoomMemberBean.class);
                            iRemoveRoomMemView.updateRoomMem(roomMemberBean);
                            }
                    }});
    }
}
