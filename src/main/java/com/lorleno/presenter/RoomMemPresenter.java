/*
 * Presenter that loads the current user's friends list for adding to a room. It sends the
 * signed-in user's uid with type 1, plus GetToken's params, as a GET. On an accepted reply it
 * passes the parsed ContactBean results to the view.
 */
package com.lorleno.presenter;

import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.interfaceview.IRoomMemView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间成员(添加)
 */
public class RoomMemPresenter implements IRoomMemPresenter {
    /**
     * View that receives the friends list and supplies the context for GetToken.
     */
    private IRoomMemView iRoomMemView;

    public RoomMemPresenter(IRoomMemView iRoomMemView){
        this.iRoomMemView=iRoomMemView;
    }

    @Override
    public void getRoomMem() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The uid is read from the locally stored user data each time getRoomMem is called.
        map.put("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "1");
        OkHttpUtils.get(Constant.friendsList)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.friendsList, iRoomMemView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The view's own context is used for the success check, and the list is
                        // handed over as returned, without sorting or filtering.
                        if(MethodUtils.isNetDataSuccess(s,iRoomMemView.getContext())) {
                            ContactBean contactBean = GsonUtils.getInstance().fromJson(s, ContactBean.class);
                            List<ContactBean.ResultEntity> friendList = contactBean.getResult();
                            iRoomMemView.setRoomMem(friendList);
                        }

                    }});
    }
}
