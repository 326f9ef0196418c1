/*
 * Lists the user's chat rooms in two expandable sections, rooms created and rooms joined, and
 * fills them when FriendsPresenter calls back setRoomData. The list is requested in
 * onActivityCreated and again in every onResume, and each answer rebuilds both sections. Tapping a
 * row opens ChatActivity for that room and also sends an enter-room request. The create button
 * opens CreateGroupActivity. ButterKnife binds the views in onCreateView, and onDestroyView
 * releases them.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chaychan.library.ExpandableLinearLayout;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.presenter.FriendsPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lorleno.view.interfaceview.IFriendsView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RoomChatFragment extends Fragment implements IFriendsView, View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.my_creat_room)
    ExpandableLinearLayout myCreatRoom;
    @BindView(R.id.create_room)
    LinearLayout createRoom;
    @BindView(R.id.my_add_room)
    ExpandableLinearLayout myAddRoom;

    private FriendsPresenter mFriendsPresenter;
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The row container is inflated with no parent, and ButterKnife then binds the three
        // fields against it.
        View view = View.inflate(getActivity(), R.layout.fragment_room_chat, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the request here and before onResume, which also uses it
        // and runs after this method.
        mFriendsPresenter = new FriendsPresenter(this);
        getUid();
        // The request uses the uid from the local store, not the uid field read from the intent
        // just before.
        mFriendsPresenter.getChatRoomList(LorleNoApplication.getLocalStore().getUserData().getUid());
        createRoom.setOnClickListener(this);
    }

    @Override
    public void getUid() {
        // The field is set only for a non-empty "uid" extra; otherwise it keeps its earlier value,
        // which is null at first.
        if (getActivity().getIntent() != null && !StringUtils.isNullOrEmpty(getActivity().getIntent().getStringExtra("uid"))) {
            uid = getActivity().getIntent().getStringExtra("uid");
        }
    }

    @Override
    public void setFriensData(List<ContactBean.ResultEntity> friendsList) {

    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> followsList) {

    }

    @Override
    public void setFansData(FansBean.ResultEntity fansList, int type) {

    }

    @Override
    public void setRoomData(ArrayList<ContactRoomBean> myCreatRoomList, ArrayList<ContactRoomBean> myAddRoomList) {
        // An answer that comes after the view was destroyed has nothing to fill.
        if (myCreatRoom == null || myAddRoom == null) return;
        // Clearing first keeps repeated answers, such as one per onResume, from stacking duplicate
        // rows.
        myCreatRoom.removeAllViews();
        for (int i = 0; i < myCreatRoomList.size(); i++) {
            // The room id and name are copied into final locals so each row's listener uses its
            // own room and not the loop's last one.
            final String roomid = myCreatRoomList.get(i).getRoomid();
            final String name = myCreatRoomList.get(i).getName();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_join_room, null);
            ViewHolder viewHolder = new ViewHolder(view, myCreatRoomList.get(i));
            viewHolder.refreshUI();
            myCreatRoom.addItem(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", roomid);
                    // "userId" carries the room id, and chatType 2 marks the chat as a room chat
                    // for ChatActivity.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("roomName", name);
                    startActivity(intent);
                    // The enter request is sent after the chat screen starts, and its answer is
                    // ignored.
                    enterRoom(roomid);
                }
            });

        }

        // The joined-rooms section is rebuilt the same way, with the same row layout and click
        // behaviour.
        myAddRoom.removeAllViews();
        for (int i = 0; i < myAddRoomList.size(); i++) {
            final String roomid = myAddRoomList.get(i).getRoomid();
            final String name = myAddRoomList.get(i).getName();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_join_room, null);
            ViewHolder viewHolder = new ViewHolder(view, myAddRoomList.get(i));
            viewHolder.refreshUI();
            myAddRoom.addItem(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("userId", roomid);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("roomName", name);
                    startActivity(intent);
                    enterRoom(roomid);
                }
            });

        }


    }

    private void enterRoom(String roomId) {
        HashMap<String, String> params = new HashMap<>();
        // The current user's uid is sent both as "uid" and as "uids", with type "1" and the room
        // id as "groupid".
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("type", "1");
        params.put("groupid", roomId);
        OkHttpUtils.get(Constant.enterRoom)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.enterRoom, getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, and setRoomData checks for that to drop late
        // answers.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_room:
                Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up a row's views once and fills them from one ContactRoomBean.
     */
    class ViewHolder {
        ContactRoomBean contactRoomBean;
        TextView roomname;
        TextView summary;
        TextView isQunzhu;
        XCRoundImageViewByXfermode room_image;

        RelativeLayout homeRoomallA;

        public ViewHolder(View convertView, ContactRoomBean contactRoomBean) {
            this.contactRoomBean = contactRoomBean;
            roomname = convertView.findViewById(R.id.roomname);
            summary = convertView.findViewById(R.id.summary);
            isQunzhu = convertView.findViewById(R.id.is_qunzhu);
            room_image = convertView.findViewById(R.id.room_image);
        }

        private void refreshUI() {
            // The "is_qunzhu" marker is hidden in every row of both sections.
            isQunzhu.setVisibility(View.GONE);

            roomname.setText(contactRoomBean.getName());
            summary.setText(contactRoomBean.getDescriptionname());

            Glide.with(getActivity()).load(contactRoomBean.getGroup_url()).into(room_image);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first show, this repeats the request already made in onActivityCreated, so two
        // answers may arrive; the clearing in setRoomData keeps the rows from doubling.
        mFriendsPresenter.getChatRoomList(LorleNoApplication.getLocalStore().getUserData().getUid());
    }
}
