/*
 * Lists chat rooms in a RecyclerView and opens the chosen room's chat. loadData asks the presenter
 * for the room list and the chat history. setRoomList builds an adapter whose rows show the room
 * image, its name, its online count and up to three member avatars, plus one random line from
 * titleList. That pool starts with sample lines and grows with each history answer. On a tap, a
 * non-member first joins over HTTP, and ChatActivity opens only when the join succeeds, while a
 * member opens it at once.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ChatRoomBean;
import com.lorleno.presenter.RoomPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.RoundImageView;
import com.lorleno.view.interfaceview.IRoomView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

public class RoomFragment extends BaseFragment implements IRoomView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Rebuilt on every room-list answer and set to null when the fragment turns invisible.
     */
    CommonAdapter<ChatRoomBean.ResultEntity> roomAdapter;
    Unbinder unbinder;
    /**
     * Created during field initialisation with this fragment as its view, so it exists before any
     * lifecycle callback runs.
     */
    RoomPresenter rooPresenter = new RoomPresenter(this);
    /**
     * Pool of lines shown as each room's latest message; seeded in onActivityCreated, extended by
     * chat history and never cleared here.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Twelve seed lines guarantee a non-empty pool, so nextInt in convert never receives zero.
        titleList.add("阿青 : @阿青 哈哈");
        titleList.add("小雨 : @阿青 @路人乙 哈哈1");
        titleList.add("Abc : _@阿青 您好");
        titleList.add("游趣DOTA2那点事 : 翻了翻了");
        titleList.add("游趣DOTA2那点事 : 哈哈哈哈");
        titleList.add("王者荣耀趣闻 : 我同事去");
        titleList.add("王者荣耀趣闻 : 已经做好了，准备提交审核呢");
        titleList.add("王者荣耀趣闻 : 不知道怎么弄出来的");
        titleList.add("游趣DOTA2那点事 : 牛逼牛逼");
        titleList.add("王者荣耀趣闻 : 我同事去");
        titleList.add("王者荣耀趣闻 : 就是就是");
        titleList.add("王者荣耀趣闻 : 开黑吧");
    }

    @Override
    protected void loadData() {
        rooPresenter.getRoomList();
        rooPresenter.getChatHistory();
    }

    @Override
    protected void onInvisible() {
        // Only this reference is dropped; the RecyclerView keeps its adapter, so the rows already
        // shown stay on screen.
        roomAdapter = null;
    }

    @Override
    public void setRoomList(final List<ChatRoomBean.ResultEntity> roomList) {
        // An answer that arrives after the view is gone is dropped.
        if (getView() == null) {
            return;
        }
        // Each answer replaces the previous adapter and layout manager outright rather than
        // updating them.
        roomAdapter = new CommonAdapter<ChatRoomBean.ResultEntity>(getActivity(), R.layout.item_room_list, roomList) {
            @Override
            protected void convert(ViewHolder holder, ChatRoomBean.ResultEntity roodata, int position) {
                RoundImageView room_image = holder.getView(R.id.room_image);
                Glide.with(getActivity()).load(roodata.getUrl()).into(room_image);
                holder.setText(R.id.room_name, roodata.getName());
                holder.setText(R.id.member_count, roodata.getUser_num() + "人在线");

                List<ChatRoomBean.ResultEntity.UsersEntity> users = roodata.getUsers();

                RoundImageView user_image1 = holder.getView(R.id.user_image1);
                RoundImageView user_image2 = holder.getView(R.id.user_image2);
                RoundImageView user_image3 = holder.getView(R.id.user_image3);
                LinearLayout user_round1 = holder.getView(R.id.user_round1);
                LinearLayout user_round2 = holder.getView(R.id.user_round2);
                LinearLayout user_round3 = holder.getView(R.id.user_round3);
                // The avatar slots follow the member count. With 5 users the final else branch
                // shows all three slots and loads only users 0 to 2.
                if (users.size() == 2) {
                    user_round1.setVisibility(View.VISIBLE);
                    user_round2.setVisibility(View.VISIBLE);
                    user_round3.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(users.get(0).getUrl()).into(user_image1);
                    Glide.with(getActivity()).load(users.get(1).getUrl()).into(user_image2);
                } else if (users.size() == 1) {
                    user_round1.setVisibility(View.VISIBLE);
                    user_round2.setVisibility(View.GONE);
                    user_round3.setVisibility(View.GONE);
                    Glide.with(getActivity()).load(users.get(0).getUrl()).into(user_image1);
                } else if (users.size() == 0) {
                    user_round1.setVisibility(View.GONE);
                    user_round2.setVisibility(View.GONE);
                    user_round3.setVisibility(View.GONE);
                } else {
                    user_round1.setVisibility(View.VISIBLE);
                    user_round2.setVisibility(View.VISIBLE);
                    user_round3.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(users.get(0).getUrl()).into(user_image1);
                    Glide.with(getActivity()).load(users.get(1).getUrl()).into(user_image2);
                    Glide.with(getActivity()).load(users.get(2).getUrl()).into(user_image3);
                }

                // A fresh pick happens on every bind, so a row scrolled away and back may show a
                // different line.
                Random random = new Random();
                holder.setText(R.id.mChatMessage, titleList.get(random.nextInt(titleList.size())));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(roomAdapter);
        roomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // roomList is the same list the adapter shows, so the clicked position maps to the
                // same room.
                enterRoom(roomList.get(position).getCrid(), roomList.get(position).getName(), roomList.get(position).getIs_room_member());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setChatHistoryList(List<String> chathistoryList) {
        titleList.addAll(chathistoryList);
    }

    //非成员先加入房间，再进入聊天
    private void enterRoom(final String roomId, final String roomName, final String isRoomMember) {
        // The value "0" marks a non-member, who must join first; any other value opens the chat
        // directly.
        if (isRoomMember.equals("0")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            // Joins with type "0"; the token parameters are computed from this same map and URL.
            map.put("groupid", roomId);
            map.put("type", "0");
            // The chat opens only when the join succeeds (a full room shows the server's message)
            // and the fragment is still attached (the user may have left before the answer came).
            OkHttpUtils.get(Constant.enterOrQuitRoom)
                    .params(map)
                    .params(LorleNoApplication.GetToken(map, Constant.enterOrQuitRoom, getActivity()))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (!isAdded() || !MethodUtils.isNetDataSuccess(s, getActivity())) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            intent.putExtra("userId", roomId);
                            // Both branches send the same four extras, so the chat screen cannot
                            // tell a fresh join from an existing membership.
                            intent.putExtra("chatType", 2);
                            intent.putExtra("roomName", roomName);
                            intent.putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE);
                            startActivity(intent);
                        }
                    });
        } else {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("userId", roomId);
            intent.putExtra("chatType", 2);
            intent.putExtra("roomName", roomName);
            intent.putExtra(Constant.CHATTYPE, Constant.ROOMCHATTYPE);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView; a later setRoomList finds getView() null and returns before
        // touching it.
        unbinder.unbind();
    }
}
