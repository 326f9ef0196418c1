/*
 * Runs the screen for creating a room, where the user sets a room name, game, "qu" and member
 * count and invites contacts before asking CreateRoomPresenter to create the room. onCreate asks
 * the presenter for all games, times and numbers, and the ICreateRoomView callbacks store these
 * lists for the bottom picker popup built by showPopup. The room name and the invite list come
 * back from other screens through onActivityResult, using request codes 100 and 101. lastMember
 * holds the chosen room size and is shared by every step: invite capacity is always shown and
 * passed on as lastMember - 1. The create button joins the invited uids with '#' and passes them
 * to the presenter, and Go2GroupChat then opens the group chat and closes this screen.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ContactBean;
import com.lorleno.model.GameBean;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.model.UserBean;
import com.lorleno.presenter.CreateRoomPresenter;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.message.CreateRoomInviteActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.EasyPickerView;
import com.lorleno.view.interfaceview.ICreateRoomView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateRoomActivity extends AppCompatActivity implements ICreateRoomView {


    @BindView(R.id.createroom_back)
    LinearLayout createroomBack;
    @BindView(R.id.title_create)
    TextView titleCreate;
    @BindView(R.id.show_name)
    TextView showName;
    @BindView(R.id.add_game_name)
    LinearLayout addGameName;
    @BindView(R.id.chose_name)
    LinearLayout choseName;
    @BindView(R.id.show_game)
    TextView showGame;
    @BindView(R.id.chose_game)
    LinearLayout choseGame;
    @BindView(R.id.show_gamequ)
    TextView showGamequ;
    @BindView(R.id.chose_gamequ)
    LinearLayout choseGamequ;
    @BindView(R.id.show_number)
    TextView showNumber;
    @BindView(R.id.chose_number)
    LinearLayout choseNumber;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.go_members)
    LinearLayout goMembers;
    @BindView(R.id.add_member)
    ImageView addMember;
    @BindView(R.id.member_list)
    RecyclerView memberList;
    @BindView(R.id.create_room)
    ImageView createRoom;
    @BindView(R.id.activity_create_room)
    LinearLayout activityCreateRoom;

    /**
     * Built in onCreate with this activity as its view, so it must exist before any of the
     * presenter requests that follow.
     */
    private CreateRoomPresenter iCreateRoomPresenter;
    /**
     * Default member-count label, which has to agree with the initial lastMember of 5.
     */
    private String gameNumDef = "5人";
    private PopupWindow mPopWindow;
    private List<GameBean.ResultEntity> allGameInfo;
    private ArrayList<String> gameQuList;
    private ArrayList<String> gameNumbers;
    private ArrayList<String> gameTime;
    private ArrayList<String> gameName;
    /**
     * Room size including the creator; friends that can be invited = lastMember - 1, e.g. 5 gives
     * 4.
     */
    private int lastMember = 5;
    /**
     * Number of friends in the latest invite result, compared with lastMember - 1 to decide
     * whether the grid's add cell is full.
     */
    private int inviteMember = 0;
    /**
     * Key used to find the selected game's "qu" list in allGameInfo.
     */
    private String curGameName;
    /**
     * Serialized invite list exactly as returned by the invite screen; the empty string means
     * nobody is invited yet.
     */
    private String respons_uids = "";
    private String respons_roomname = "";
    private CommonAdapter<ContactBean.ResultEntity> userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        // Views must be bound before initView or any presenter callback touches them.
        ButterKnife.bind(this);
        iCreateRoomPresenter = new CreateRoomPresenter(this);
        gameName = new ArrayList<>();
        // The game list, times and numbers requested here are stored by getAllGameInfo,
        // initGameTime and initNumbers, which the pickers read later.
        initGameInfo();
        iCreateRoomPresenter.getGameTime();
        iCreateRoomPresenter.getGameNumber();
        // setDefaultInfo inside initView sets curGameName, which getAllGameInfo matches against to
        // enable the "qu" picker.
        initView();
    }

    private void initView() {
        titleCreate.getPaint().setFakeBoldText(true);
        setDefaultInfo();
        createroomBack.setOnClickListener(perfectclickListener);
        choseName.setOnClickListener(perfectclickListener);
        choseGame.setOnClickListener(perfectclickListener);
        choseNumber.setOnClickListener(perfectclickListener);
        addMember.setOnClickListener(perfectclickListener);
        // choseGamequ is not wired here; it gets a listener only once a "qu" list is known for the
        // current game, in getAllGameInfo or after a game is picked.
        createRoom.setOnClickListener(perfectclickListener);
    }

    private void setDefaultInfo() {
        // Stored game info is a serialized list of the user's games; when it is non-empty, its
        // first entry supplies the default game and "qu".
        String gameInfo = LorleNoApplication.getLocalStore().getUserData().getGameInfo();
        if (!gameInfo.isEmpty()) {
            try {
                ArrayList<UserBean.ResultBean.GamesBean> gameList = (ArrayList) ObjectSerializer.deserialize(gameInfo);
                showGame.setText(gameList.get(0).getGame());
                curGameName = gameList.get(0).getGame();
                showGamequ.setText(gameList.get(0).getQu());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showNumber.setText(gameNumDef);
        // With the default lastMember of 5 this shows "(0/4)".
        memberCount.setText("邀请好友 (0/" + (lastMember - 1) + ")");
    }

    @Override
    public Context getContent() {
        return this;
    }

    @Override
    public void getAllGameInfo(List<GameBean.ResultEntity> gameList) {
        allGameInfo = gameList;
        // Builds the game-name list for picker type 1 and, for the game matching curGameName,
        // keeps its "qu" list and enables that picker.
        for (int i = 0; i < allGameInfo.size(); i++) {
            gameName.add(allGameInfo.get(i).getName());
            if (allGameInfo.get(i).getName().equals(curGameName)) {
                gameQuList = (ArrayList<String>) allGameInfo.get(i).getQu();
                choseGamequ.setOnClickListener(perfectclickListener);
            }
        }
    }

    private void initGameInfo() {
        iCreateRoomPresenter.getAllGame();
    }

    @Override
    public void initGameTime(ArrayList<String> timeInfo) {
        gameTime = timeInfo;
    }

    @Override
    public void initNumbers(ArrayList<String> numberInfo) {
        gameNumbers = numberInfo;
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(CreateRoomActivity.this, msg);
    }

    @Override
    public RoomDetailBean.ResultEntity preStoreInfo() {
        RoomDetailBean.ResultEntity roomInfo = new RoomDetailBean.ResultEntity();
        roomInfo.setName(showName.getText().toString());
        roomInfo.setGame(showGame.getText().toString());
        roomInfo.setQu(showGamequ.getText().toString());

        return roomInfo;
    }

    @Override
    public void Go2GroupChat(String groupId) {
        Intent intent = new Intent(CreateRoomActivity.this, ChatActivity.class);
        intent.putExtra("userId", groupId);
        // chatType 2 together with the group id opens the chat as a group conversation; finish()
        // removes this screen from the back stack.
        intent.putExtra("chatType", 2);
        intent.putExtra("roomName", showName.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.createroom_back:
                    finish();
                    break;
                case R.id.chose_name:
                    intent = new Intent(CreateRoomActivity.this, RoomNameActivity.class);
                    intent.putExtra("roomname", showName.getText().toString());
                    // Result comes back as request 100 in onActivityResult.
                    startActivityForResult(intent, 100);
                    break;
                case R.id.chose_game:
                    // Picker type codes: 1 is game, 2 is "qu", 4 is member count; showPopup
                    // branches on these.
                    showPopup(gameName, 1);
                    break;
                case R.id.chose_gamequ:
                    showPopup(gameQuList, 2);
                    break;
                case R.id.chose_number:
                    showPopup(gameNumbers, 4);
                    break;
                case R.id.add_member:
                case R.id.user_ico:
                    intent = new Intent(CreateRoomActivity.this, CreateRoomInviteActivity.class);
                    // Passes the invite capacity, e.g. "4" when lastMember is 5; the result
                    // returns as request 101.
                    intent.putExtra("roomNum", String.valueOf(lastMember - 1));
                    intent.putExtra("type", "type_createroom");
                    startActivityForResult(intent, 101);
                    break;
                case R.id.create_room:
                    // Without invitees the room is created with an empty uid string.
                    if (!respons_uids.isEmpty()) {
                        stroeUids(respons_uids);
                    } else {
                        iCreateRoomPresenter.createRoom(String.valueOf(lastMember), "");
                    }
                    break;
            }
        }
    };

    private void stroeUids(String s) {
        try {
            // Turns the serialized invite list into uids joined by '#', e.g. a, b, c becomes
            // "a#b#c"; if deserializing fails, the error is only printed and no room is created.
            ArrayList<ContactBean.ResultEntity> inviteUsers = (ArrayList<ContactBean.ResultEntity>) ObjectSerializer.deserialize(s);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < inviteUsers.size(); i++) {
                if (i == 0) {
                    stringBuffer.append(inviteUsers.get(i).getUid());
                } else {
                    stringBuffer.append("#" + inviteUsers.get(i).getUid());
                }
            }
            iCreateRoomPresenter.createRoom(String.valueOf(lastMember), stringBuffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 重写onActivityResult()方法处理返回事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result is ignored; resultCode is not checked, so any returned data is applied.
        if (data != null) {
            switch (requestCode) {
                case 100:
                    respons_roomname = data.getStringExtra("roomname");
                    showName.setText(respons_roomname);
                    break;
                case 101:
                    respons_uids = data.getStringExtra("inviteUsers");
                    sortInviteUids(respons_uids);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the invited friends as a five-column grid and appends an empty entry as the last cell,
     * which draws the add icon; e.g. 3 invites give 4 cells, with the add cell at position 3. An
     * empty or null list leaves the previous grid and the add button as they were.
     */
    private void sortInviteUids(String s) {
        try {
            ArrayList<ContactBean.ResultEntity> inviteUsers = (ArrayList<ContactBean.ResultEntity>) ObjectSerializer.deserialize(s);
            if (inviteUsers != null && inviteUsers.size() > 0) {
                addMember.setVisibility(View.GONE);
                inviteMember = inviteUsers.size();
                memberCount.setText("邀请好友 (" + inviteUsers.size() + "/" + (lastMember - 1) + ")");
                //设置列表加号
                ContactBean.ResultEntity addMore = new ContactBean.ResultEntity();
                inviteUsers.add(addMore);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
                memberList.setLayoutManager(gridLayoutManager);
                userAdapter = new CommonAdapter<ContactBean.ResultEntity>(this, R.layout.item_headerimage_168, inviteUsers) {
                    @Override
                    protected void convert(ViewHolder holder, ContactBean.ResultEntity itemUserBean, int position) {
                        ImageView headerimage = holder.getView(R.id.header_image);
                        if (position == inviteUsers.size() - 1) {
                            headerimage.setImageResource(R.drawable.ico_add);

                            // Full once inviteMember reaches lastMember - 1, e.g. 4 of 4 for a
                            // 5-person room.
                            if (inviteMember == lastMember - 1 || inviteMember > lastMember - 1) {
                                headerimage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MethodUtils.MyToast(CreateRoomActivity.this, "房间成员已满");
                                    }
                                });
                            } else {
                                headerimage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CreateRoomActivity.this, CreateRoomInviteActivity.class);
                                        intent.putExtra("roomNum", String.valueOf(lastMember - 1));
                                        intent.putExtra("type", "type_createroom");
                                        // Sends the current serialized selection along as Members,
                                        // so the next result of request 101 replaces it.
                                        intent.putExtra("Members", s);
                                        startActivityForResult(intent, 101);
                                    }
                                });
                            }
                        } else {
                            Glide.with(CreateRoomActivity.this)
                                    .load(itemUserBean.getUrl())
                                    .into(headerimage);
                        }
                        holder.setText(R.id.nickname, itemUserBean.getNickname());
                    }
                };
                memberList.setAdapter(userAdapter);
                userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (position < inviteUsers.size()) {
                            Intent intent = new Intent(CreateRoomActivity.this, OtherUserCardActivity.class);
                            intent.putExtra("uid", inviteUsers.get(position).getUid());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a picker popup over hDataList; each finished scroll applies the item immediately,
     * while confirm only fills in the first item when the label is still empty, then closes the
     * popup.
     */
    public void showPopup(ArrayList<String> hDataList, final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.chosegame_pop, null);
        EasyPickerView epvH = (EasyPickerView) inflate.findViewById(R.id.epv_h);
        LinearLayout confirm = (LinearLayout) inflate.findViewById(R.id.confirm);
        epvH.setDataList(hDataList);
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                if (1 == type) {
                    showGame.setText(hDataList.get(curIndex));
                    curGameName = hDataList.get(curIndex);
                    // After a game change, looks up that game's "qu" list, shows its first entry
                    // and enables the "qu" picker.
                    for (int i = 0; i < allGameInfo.size(); i++) {
                        if (allGameInfo.get(i).getName().equals(curGameName)) {
                            gameQuList = (ArrayList<String>) allGameInfo.get(i).getQu();
                            showGamequ.setText(gameQuList.get(0));
                            choseGamequ.setOnClickListener(perfectclickListener);
                        }
                    }
                } else if (2 == type) {
                    showGamequ.setText(hDataList.get(curIndex));
                } else if (4 == type) {
                    showNumber.setText(hDataList.get(curIndex) + "人");
                    // E.g. picking "6" shows "6人", "(0/5)" and sets lastMember to 6; the item must
                    // parse as an integer.
                    memberCount.setText("邀请好友 (0/" + (Integer.parseInt(hDataList.get(curIndex)) - 1) + ")");
                    lastMember = Integer.parseInt(hDataList.get(curIndex));
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    // Runs when confirm is pressed and the label is still empty, so the first list
                    // item becomes the choice.
                    if (showGame.getText().equals("")) {
                        showGame.setText(hDataList.get(0));
                        curGameName = hDataList.get(0);
                    }
                    for (int i = 0; i < allGameInfo.size(); i++) {
                        if (allGameInfo.get(i).getName().equals(curGameName)) {
                            gameQuList = (ArrayList<String>) allGameInfo.get(i).getQu();
                            showGamequ.setText(gameQuList.get(0));
                            choseGamequ.setOnClickListener(perfectclickListener);
                        }
                    }
                } else if (2 == type) {
                    if (showGamequ.getText().equals("")) {
                        showGamequ.setText(hDataList.get(0));
                    }
                } else if (4 == type) {
                    if (showNumber.getText().equals("")) {
                        showNumber.setText(hDataList.get(0) + "人");
                        memberCount.setText("邀请好友 (0/" + hDataList.get(0) + ")");
                        lastMember = Integer.valueOf(hDataList.get(0));
                    } else {
                        // Reads the number before "人", e.g. "5人" gives 5; if it is below the
                        // invite count, the user only gets a warning and the popup still closes.
                        int member_tmp = Integer.parseInt(showNumber.getText().toString().split("人")[0]);
                        if (member_tmp < inviteMember) {
                            MethodUtils.MyToast(CreateRoomActivity.this, "选择的游戏人数不能少于邀请人数~");
                        }
                    }
                }
                mPopWindow.dismiss();
            }
        });

        mPopWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Dims the activity while the popup is open; poponDismissListener restores full opacity.
        backgroundAlpha(0.7f);
        mPopWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(CreateRoomActivity.this, 0));
        mPopWindow.showAtLocation(choseName, Gravity.BOTTOM, 0, 0);
        mPopWindow.setOnDismissListener(new poponDismissListener());
    }


    // 设置添加屏幕的背景透明度
    private void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Restores window opacity and plays the exit animation whenever mPopWindow is dismissed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {// 在dismiss中恢复透明度
            backgroundAlpha(1.f);
            mPopWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(CreateRoomActivity.this, 0));
        }
    }
}
