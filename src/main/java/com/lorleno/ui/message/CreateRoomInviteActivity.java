/*
 * Drives the invite picker. onCreate reads the optional limit and asks RoomMemPresenter for the
 * friends, and the presenter answers through setRoomMem. setRoomMem sorts the friends, builds the
 * adapter, restores the earlier picks and fills the users map. The adapter's set of checked uids
 * is the shared selection state, and onClick turns it back into user objects by walking users in
 * insertion order. Tapping confirm before setRoomMem has run closes the screen without setting a
 * result.
 */
package com.lorleno.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.adapter.ChooseGroupMemberAdapter;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.ContactBean;
import com.lorleno.presenter.RoomMemPresenter;
import com.lorleno.util.CharacterParser;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.lorleno.util.PinyinComparator;
import com.lorleno.view.MyHorizontalScroll;
import com.lorleno.view.interfaceview.IRoomMemView;
import com.qiniu.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 邀请好友：好友列表按拼音分组，勾选的好友排在顶部横条。"确定" 把所选好友(序列化的
 * ArrayList&lt;ContactBean.ResultEntity&gt;)放在 "inviteUsers" 里返回。"Members" 是上次的选择，
 * "roomNum" 是最多可邀请的人数(不传则不限)。
 */
public class CreateRoomInviteActivity extends AppCompatActivity implements IRoomMemView, View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mHorizontalScroll)
    MyHorizontalScroll mHorizontalScroll;
    @BindView(R.id.mListview)
    ListView mListview;

    /**
     * Built with this activity as the view it reports to, so the friend list comes back through
     * setRoomMem.
     */
    private RoomMemPresenter roomMemPresenter = new RoomMemPresenter(this);
    private ChooseGroupMemberAdapter adapter;
    /**
     * Every user that can be returned, by uid: the earlier selection first, then the friends.
     */
    private LinkedHashMap<String, ContactBean.ResultEntity> users = new LinkedHashMap<>();
    /**
     * 0 means no limit; onClick enforces only a positive value.
     */
    private int roomNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room_invite);
        ButterKnife.bind(this);
        title.setText("邀请好友");
        title.getPaint().setFakeBoldText(true);
        rightTxt.setText("确定");
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        // The limit arrives as a string extra, e.g. "5" gives roomNum 5; a missing or empty extra
        // keeps 0, and a non-numeric one makes parseInt throw.
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("roomNum"))) {
            roomNum = Integer.parseInt(getIntent().getStringExtra("roomNum"));
        }
        // adapter stays null until setRoomMem runs.
        roomMemPresenter.getRoomMem();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getUid() {
        return LorleNoApplication.getLocalStore().getUserData().getUid();
    }

    @Override
    public void setRoomMem(List<ContactBean.ResultEntity> data) {
        CharacterParser characterParser = CharacterParser.getInstance();
        for (ContactBean.ResultEntity member : data) {
            // A null nickname is treated as empty, which puts that member under "#".
            String pinyin = characterParser.getSelling(member.getNickname() == null ? "" : member.getNickname());
            // The section letter is the upper-cased first pinyin letter, e.g. "zhang" gives "Z";
            // an empty pinyin, or a first character outside A-Z such as a digit, gives "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            member.setSortLetters(sortString.matches("[A-Z]") ? sortString : "#");
        }
        Collections.sort(data, new PinyinComparator());
        adapter = new ChooseGroupMemberAdapter(this, data, mHorizontalScroll);
        // 上次已选的好友保持勾选
        try {
            ArrayList<ContactBean.ResultEntity> members = (ArrayList<ContactBean.ResultEntity>) ObjectSerializer.deserialize(getIntent().getStringExtra("Members"));
            if (members != null) {
                for (ContactBean.ResultEntity member : members) {
                    // Earlier picks go into users first, so they lead the returned list, and they
                    // are kept even if they are not among the friends loaded now.
                    users.put(member.getUid(), member);
                    // onClick reads this uid set to decide who is returned.
                    adapter.getSet().add(member.getUid());
                    mHorizontalScroll.add(member);
                }
            }
        } catch (IOException e) {
            // If the earlier selection can't be read it is skipped, and the friend list still
            // loads.
            e.printStackTrace();
        }
        for (ContactBean.ResultEntity member : data) {
            // A friend who was also picked earlier keeps that earlier position, but the map entry
            // now points to the fresh object from data.
            users.put(member.getUid(), member);
        }
        // The adapter is attached only after the earlier picks are in its set.
        mListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                // No data has arrived yet, so the screen closes without setting a result.
                if (adapter == null) {
                    finish();
                    break;
                }
                ArrayList<ContactBean.ResultEntity> inviteUsers = new ArrayList<>();
                // Walking users instead of the set gives a fixed order (earlier picks, then
                // friends in sorted order); a uid in the set with no entry in users is dropped.
                for (ContactBean.ResultEntity user : users.values()) {
                    if (adapter.getSet().contains(user.getUid())) {
                        inviteUsers.add(user);
                    }
                }
                // E.g. roomNum 5 with 6 picked shows a toast and keeps the screen open so one can
                // be unchecked.
                if (roomNum > 0 && inviteUsers.size() > roomNum) {
                    MethodUtils.MyToast(this, "最多只能邀请" + roomNum + "人");
                    break;
                }
                try {
                    Intent intent = new Intent();
                    intent.putExtra("inviteUsers", ObjectSerializer.serialize(inviteUsers));
                    setResult(RESULT_OK, intent);
                } catch (IOException e) {
                    // If serialization fails, no result is set, but the screen still closes.
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }
}
