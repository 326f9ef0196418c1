/*
 * Collects a game, region and rank, then creates a team-up room. onCreate sends every click to one
 * listener and asks CreateRoomPresenter for the game list, which comes back in getAllGameInfo().
 * Picking a game in the bottom picker loads its region and rank lists and clears earlier choices.
 * The start button checks all three and then opens CreateRoomInviteActivity for a result.
 * onActivityResult joins the invited uids, saves the game to the profile if asked, and calls
 * createRoom; preStoreInfo() supplies the room's name, game and region, and Go2GroupChat()
 * receives the new hid.
 */
package com.lorleno.ui.lorleno;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.KhcourseActivity;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.ContactBean;
import com.lorleno.model.GameBean;
import com.lorleno.model.RoomDetailBean;
import com.lorleno.presenter.CreateRoomPresenter;
import com.lorleno.ui.message.CreateRoomInviteActivity;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.EasyPickerView;
import com.lorleno.view.interfaceview.ICreateRoomView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发起开黑：选游戏、大区、段位(同 AddGameActivity 的 chosegame_pop 选择框)，可勾选同步到我的游戏资料；
 * "开始开黑" 先邀请好友(CreateRoomInviteActivity)，再建开黑房(createRoom)，建好后打开开黑成员。
 * 右上角是开黑教程。
 */
public class StartLorlenoActivity extends BaseActivity implements ICreateRoomView {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.game_pic)
    ImageView gamePic;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.game_more)
    ImageView gameMore;
    @BindView(R.id.games)
    LinearLayout games;
    @BindView(R.id.game_qu_info)
    TextView gameQuInfo;
    @BindView(R.id.qu_more)
    ImageView quMore;
    @BindView(R.id.gamequ)
    LinearLayout gamequ;
    @BindView(R.id.game_duan_info)
    TextView gameDuanInfo;
    @BindView(R.id.duan_more)
    ImageView duanMore;
    @BindView(R.id.gameduan)
    LinearLayout gameduan;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.syninfo)
    LinearLayout syninfo;
    @BindView(R.id.start_lorleno)
    ImageView startLorleno;
    @BindView(R.id.activity_start_lorleno)
    LinearLayout activityStartLorleno;

    /** 开黑房人数(含发起人)，与创建房间的默认人数相同 */
    private static final int LORLENO_MEMBER = 5;
    /**
     * onActivityResult matches this code to know the result came from the invite screen.
     */
    private static final int REQUEST_INVITE = 101;

    /**
     * Created in onCreate with this activity as its view, and calls back through the
     * ICreateRoomView methods below.
     */
    private CreateRoomPresenter createRoomPresenter;
    /**
     * Holds the most recently shown picker, which that picker's confirm button dismisses.
     */
    private PopupWindow mPopWindow;
    /**
     * Parallel lists: gameNameList.get(i) is allGameInfo.get(i).getName(), so a picker index
     * chosen from the names also indexes the game entries.
     */
    private List<GameBean.ResultEntity> allGameInfo = new ArrayList<>();
    private ArrayList<String> gameNameList = new ArrayList<>();
    /**
     * Null until a game is chosen; they are set together with curGameName, which the region and
     * rank clicks check first.
     */
    private ArrayList<String> gameQuList;
    private ArrayList<String> gameDuanList;
    /**
     * Empty means no game has been chosen yet, and each step after the game picker checks it.
     */
    private String curGameName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_lorleno);
        ButterKnife.bind(this);
        // The presenter is created before getAllGame(), and the lists stay empty until
        // getAllGameInfo() is called back.
        createRoomPresenter = new CreateRoomPresenter(this);
        title.setText("开黑");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(perfectclickListener);
        clickRight.setOnClickListener(perfectclickListener);
        games.setOnClickListener(perfectclickListener);
        gamequ.setOnClickListener(perfectclickListener);
        gameduan.setOnClickListener(perfectclickListener);
        syninfo.setOnClickListener(perfectclickListener);
        startLorleno.setOnClickListener(perfectclickListener);
        createRoomPresenter.getAllGame();
    }

    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.click_right:
                    startActivity(new Intent(StartLorlenoActivity.this, KhcourseActivity.class));
                    break;
                case R.id.games:
                    // While the game list has not arrived, a tap requests it again instead of
                    // showing an empty picker.
                    if (gameNameList.size() > 0) {
                        showPopup(gameNameList, 1);
                    } else {
                        createRoomPresenter.getAllGame();
                    }
                    break;
                case R.id.gamequ:
                    if (curGameName.isEmpty()) {
                        showMsg("请选择游戏");
                    } else {
                        showPopup(gameQuList, 2);
                    }
                    break;
                case R.id.gameduan:
                    if (curGameName.isEmpty()) {
                        showMsg("请选择游戏");
                    } else {
                        showPopup(gameDuanList, 3);
                    }
                    break;
                case R.id.syninfo:
                    // A tap anywhere on the row flips the checkbox.
                    checkbox.setChecked(!checkbox.isChecked());
                    break;
                case R.id.start_lorleno:
                    if (curGameName.isEmpty()) {
                        showMsg("请选择游戏");
                    } else if (gameQuInfo.getText().toString().isEmpty()) {
                        showMsg("请选择游戏区/服");
                    } else if (gameDuanInfo.getText().toString().isEmpty()) {
                        showMsg("请选择游戏段位");
                    } else {
                        Intent intent = new Intent(StartLorlenoActivity.this, CreateRoomInviteActivity.class);
                        intent.putExtra("roomNum", String.valueOf(LORLENO_MEMBER - 1));
                        startActivityForResult(intent, REQUEST_INVITE);
                    }
                    break;
            }
        }
    };

    /**
     * 邀请好友返回后建开黑房；勾选了同步时同时把游戏、大区、段位存到我的游戏资料
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invite request that returns data goes on; any other result leaves the screen as
        // it is.
        if (requestCode == REQUEST_INVITE && data != null) {
            try {
                // inviteUsers comes back as a serialized string, which ObjectSerializer turns back
                // into a list.
                ArrayList<ContactBean.ResultEntity> inviteUsers = (ArrayList<ContactBean.ResultEntity>) ObjectSerializer.deserialize(data.getStringExtra("inviteUsers"));
                StringBuffer uids = new StringBuffer();
                for (int i = 0; inviteUsers != null && i < inviteUsers.size(); i++) {
                    // Joins the uids with "#" and no separator before the first, so uids 12 and 34
                    // give "12#34", and a null or empty list gives "".
                    uids.append(i == 0 ? "" : "#").append(inviteUsers.get(i).getUid());
                }
                if (checkbox.isChecked()) {
                    // The profile update is sent first, but both requests are asynchronous and
                    // neither waits for the other.
                    synGameInfo();
                }
                createRoomPresenter.createRoom(String.valueOf(LORLENO_MEMBER), uids.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void synGameInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("game", curGameName);
        map.put("qu", gameQuInfo.getText().toString());
        map.put("dan", gameDuanInfo.getText().toString());
        // A fixed "type" value is sent along with the game, region and rank.
        map.put("type", "1");
        OkHttpUtils.post(Constant.addGame)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addGame, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // MethodUtils only checks the reply, and nothing on this screen changes
                        // afterwards.
                        MethodUtils.isNetDataSuccess(s, StartLorlenoActivity.this);
                    }
                });
    }

    /**
     * type 1 游戏，2 大区，3 段位；滑动停下时取值，不滑动直接确认取第一项
     */
    private void showPopup(final ArrayList<String> hDataList, final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.chosegame_pop, null);
        EasyPickerView epvH = (EasyPickerView) inflate.findViewById(R.id.epv_h);
        LinearLayout confirm = (LinearLayout) inflate.findViewById(R.id.confirm);
        epvH.setDataList(hDataList);
        // A one-element array lets the listener update the value; starting at 0 means that
        // confirming without scrolling picks the first item.
        final int[] index = {0};
        epvH.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                // Only a finished scroll counts, so positions passed mid-scroll are ignored.
                index[0] = curIndex;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choice = hDataList.get(index[0]);
                if (1 == type) {
                    // Picking the same game again keeps the chosen region and rank.
                    if (!choice.equals(curGameName)) {
                        // 换了游戏，大区和段位要重选
                        curGameName = choice;
                        gameName.setText(choice);
                        Glide.with(StartLorlenoActivity.this).load(allGameInfo.get(index[0]).getUrl()).into(gamePic);
                        // These lists feed the region and rank pickers until another game is
                        // picked.
                        gameQuList = (ArrayList<String>) allGameInfo.get(index[0]).getQu();
                        gameDuanList = (ArrayList<String>) allGameInfo.get(index[0]).getDan();
                        gameQuInfo.setText("");
                        gameDuanInfo.setText("");
                    }
                } else if (2 == type) {
                    gameQuInfo.setText(choice);
                } else {
                    gameDuanInfo.setText(choice);
                }
                // Dismisses through the field, which already holds this popup because it is
                // assigned below before the popup is shown.
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus from the activity while it is shown.
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        mPopWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));
        mPopWindow.showAtLocation(activityStartLorleno, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public Context getContent() {
        // Gives the presenter this activity as its Context.
        return this;
    }

    @Override
    public void getAllGameInfo(List<GameBean.ResultEntity> list) {
        // Replaces both lists instead of appending, so a repeated getAllGame() adds no duplicates;
        // for example, three games give three names in the same order.
        allGameInfo.clear();
        allGameInfo.addAll(list);
        gameNameList.clear();
        for (int i = 0; i < allGameInfo.size(); i++) {
            gameNameList.add(allGameInfo.get(i).getName());
        }
    }

    @Override
    public void initGameTime(ArrayList<String> stringArrayList) {
    }

    @Override
    public void initNumbers(ArrayList<String> stringArrayList) {
    }

    /**
     * 开黑房名：游戏 + 段位
     */
    @Override
    public RoomDetailBean.ResultEntity preStoreInfo() {
        // A game "G" with rank "Gold" gives the name "G Gold 开黑"; the rank appears only in the
        // name, while the game and region also get their own fields.
        RoomDetailBean.ResultEntity roomInfo = new RoomDetailBean.ResultEntity();
        roomInfo.setName(curGameName + " " + gameDuanInfo.getText().toString() + " 开黑");
        roomInfo.setGame(curGameName);
        roomInfo.setQu(gameQuInfo.getText().toString());
        return roomInfo;
    }

    /**
     * 开黑房建好：看谁在等待开黑
     */
    @Override
    public void Go2GroupChat(String hid) {
        Intent intent = new Intent(this, LorleNoMemberActivity.class);
        intent.putExtra("hid", hid);
        startActivity(intent);
        // Finishing means Back from the member screen does not return to this form.
        finish();
    }

    @Override
    public void showMsg(String msg) {
        MethodUtils.MyToast(this, msg);
    }
}
