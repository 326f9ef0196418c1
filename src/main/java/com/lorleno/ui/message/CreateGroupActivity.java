/*
 * Collects a group name, an introduction, a join mode, invited members and an avatar image, then
 * creates a group room and opens its chat. Each field is edited on its own screen, and
 * onActivityResult stores the result by request code: 100 name, 101 invitees, 102 introduction,
 * 103 join mode. Publishing runs as a chain: request an upload token, upload the picked image for
 * each path the server returns, then post the room with the upload replies. The member grid is
 * driven by memberList, whose last entry is an empty placeholder drawn as an add button. The grid
 * is first built after an optional profile lookup of a user passed in on entry.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ProfileCardBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.home.RoomNameActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.ObjectSerializer;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.StringUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 创建群
 */
public class CreateGroupActivity extends AppCompatActivity implements View.OnClickListener {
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
    @BindView(R.id.group_name)
    LinearLayout groupName;
    @BindView(R.id.group_summary)
    RelativeLayout groupSummary;
    @BindView(R.id.create_room_scroll)
    ScrollView createRoomScroll;
    @BindView(R.id.create_room_publish_btn)
    Button createRoomPublishBtn;
    @BindView(R.id.group_name_txt)
    TextView groupNameTxt;
    @BindView(R.id.group_introduce)
    TextView groupIntroduce;
    @BindView(R.id.group_bg)
    ImageView groupBg;
    @BindView(R.id.ico_next)
    ImageView icoNext;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.group_joinWay)
    LinearLayout groupJoinWay;
    @BindView(R.id.join_way_text)
    TextView joinWayText;
    /**
     * Upload replies as JSON text, one per returned path. The chain moves on to createGroup once
     * this count equals the number of paths.
     */
    private ArrayList<String> uploadList = new ArrayList<>();
    /**
     * Grid model. The current user and any invitees come first, and the last element is always an
     * empty placeholder that the adapter renders as the add button.
     */
    private ArrayList<ContactBean.ResultEntity> memberList = new ArrayList<>();
    private List<LocalMedia> mSelectPath = new ArrayList<>();
    /**
     * Set only when the screen is opened with a "userId" extra and the profile lookup succeeds; it
     * is sent as "uids" if no invite selection exists.
     */
    private ContactBean.ResultEntity inviteBean;
    private CommonAdapter<ContactBean.ResultEntity> userAdapter;
    /**
     * Records how many users the last non-empty invite selection held; the code here only assigns
     * it.
     */
    private int inviteMember = 0;//邀请好友的人数
    /**
     * Local file path of the chosen avatar, empty until an image is picked.
     */
    private String groupIcon = "";
    /**
     * Serialized selection returned by the invite screen. It is empty until the first invite and
     * is sent as "uids" when set; until then a user invited on entry is sent instead.
     */
    private String respons_uids = "";
    /**
     * Set only from the name screen's result, and checked before publishing.
     */
    private String groupname = "";
    /**
     * Set only from the introduction screen's result, and checked before publishing.
     */
    private String summary = "";
    /**
     * Uid of the user passed in on entry, not a display name; it is queried as "other_uid".
     */
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        initHeader();


        // With an entry user, the grid is built only after the profile request succeeds, giving
        // the order invitee, self, add button. If that request fails, initMember is never called
        // and the grid stays empty.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("userId"))) {
            username = getIntent().getStringExtra("userId");
            Log.i("用户名",username);

            //个人信息查询
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
            map.put("other_uid", username);
            OkHttpUtils.get(Constant.profileCard).params(map).params(LorleNoApplication.GetToken(map,Constant.profileCard,this)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (MethodUtils.isNetDataSuccess(s, CreateGroupActivity.this)) {
                        ProfileCardBean profileCardBean = GsonUtils.getInstance().fromJson(s, ProfileCardBean.class);
                        inviteBean = new ContactBean.ResultEntity();
                        inviteBean.setNickname(profileCardBean.getResult().getNickname());
                        inviteBean.setUrl(profileCardBean.getResult().getUrl());
                        inviteBean.setUid(profileCardBean.getResult().getUid());
                        // Added before initMember runs so that the invitee ends up ahead of the
                        // current user in the grid.
                        memberList.add(inviteBean);
                        initMember();
                    }
                }
            });
        } else {
            initMember();
        }

    }

    /**
     * Appends the current user and the placeholder to whatever memberList already holds, then
     * attaches a five-column grid adapter over that same list. The adapter holds the list itself,
     * so later changes need only notifyDataSetChanged.
     */
    private void initMember() {
        ContactBean.ResultEntity userBean = new ContactBean.ResultEntity();
        userBean.setUid(LorleNoApplication.getLocalStore().getUserData().getUid());
        userBean.setUrl(LorleNoApplication.getLocalStore().getUserData().getUrl());
        userBean.setNickname(LorleNoApplication.getLocalStore().getUserData().getNickname());
        memberList.add(userBean);
        // Empty entry that only reserves the last grid cell for the add button.
        ContactBean.ResultEntity addMore = new ContactBean.ResultEntity();
        memberList.add(addMore);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        userAdapter = new CommonAdapter<ContactBean.ResultEntity>(this, R.layout.item_headerimage_168, memberList) {
            @Override
            protected void convert(ViewHolder holder, ContactBean.ResultEntity itemUserBean, int position) {
                ImageView headerimage = holder.getView(R.id.header_image);
                // The last position is the placeholder. It gets the add icon and opens the invite
                // screen instead of loading an avatar.
                if (position == memberList.size() - 1) {
                    headerimage.setImageResource(R.drawable.ico_add);
                    headerimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去邀请群成员
                            Intent members = new Intent(CreateGroupActivity.this, CreateRoomInviteActivity.class);
                            members.putExtra("type", "type_createroom");
                            // Passes the previous selection back, so the invite screen can start
                            // from the members already chosen; it is empty before the first
                            // invite.
                            members.putExtra("Members", respons_uids);
                            startActivityForResult(members, 101);
                        }
                    });
                } else {
                    Glide.with(CreateGroupActivity.this).load(itemUserBean.getUrl()).into(headerimage);
                }
                holder.setText(R.id.nickname, itemUserBean.getNickname());
            }
        };

        mRecyclerView.setAdapter(userAdapter);

        userAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the profile card of the tapped entry, using that entry's uid; the check
                // keeps the index inside memberList.
                if (position < memberList.size()) {
                    Intent intent = new Intent(CreateGroupActivity.this, OtherUserCardActivity.class);
                    intent.putExtra("uid", memberList.get(position).getUid());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("创建群");
        title.getPaint().setFakeBoldText(true);
        rightImage.setVisibility(View.GONE);
        groupBg.setOnClickListener(this);
        groupName.setOnClickListener(this);
        groupSummary.setOnClickListener(this);
        createRoomPublishBtn.setOnClickListener(this);
        groupJoinWay.setOnClickListener(this);
        // Initial prompt. Once the name screen returns, it is replaced by the chosen name, which
        // createGroup then reads back from this view.
        groupNameTxt.setText("点击填写群名称");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.create_room_publish_btn:
                // The three checks run in order: name, introduction, image. Only the first one
                // that fails is reported, and nothing is sent until all three pass.
                if (StringUtils.isNullOrEmpty(groupname)) {
                    MethodUtils.MyToast(this, "请填写群名称");
                    return;
                }
                if (StringUtils.isNullOrEmpty(summary)) {
                    MethodUtils.MyToast(this, "请填写群介绍");
                    return;
                }

                // A non-empty mSelectPath is what marks an image as chosen, because showImage sets
                // it together with groupIcon.
                if (mSelectPath.size() > 0) {
                    getToken(groupIcon);
                } else {
                    MethodUtils.MyToast(this, "请选择群头像");
                }
                break;
            case R.id.group_bg:
                showImage();
                break;
            case R.id.group_name:
                Intent intent = new Intent(this, RoomNameActivity.class);
                startActivityForResult(intent, 100);
                break;

            case R.id.group_summary:
                Intent intentintroduce = new Intent(this, ModifyGroupIntroduceActivity.class);
                startActivityForResult(intentintroduce, 102);
                break;
            case R.id.group_joinWay:
                Intent intentJoinWay = new Intent(this, GroupJoinWayActivity.class);
                startActivityForResult(intentJoinWay, 103);
                break;
        }
    }

    /**
     * 打开选择图片
     */
    private void showImage() {
        // Only the first selected item is used. The whole list is kept, and publishing uploads the
        // cropped or compressed copy of its first element, else its original.
        PictureConfig.getPictureConfig().init(InitImgOptions.options).openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                // An empty result keeps the previous image and path unchanged.
                if (list.size() > 0) {
                    LocalMedia media = list.get(0);
                    String path;
                    // For example, a cut but uncompressed pick uses the cut path, any compressed
                    // pick uses the compressed path, and an untouched pick uses the original path.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = list.get(0).getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过
                        path = list.get(0).getCompressPath();
                    } else {
                        // 原图
                        path = list.get(0).getPath();
                    }
                    mSelectPath = list;
                    groupIcon = path;
                    Glide.with(CreateGroupActivity.this).load(groupIcon).into(groupBg);
                }
            }
        });
    }
    //上传token
    private void getToken(final String path) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // Requests a single upload slot. The reply's "paths" array decides how many uploads
        // UploadImage performs.
        map.put("num", 1 + "");//数量
        map.put("sct", LorleNoApplication.GetSct());
        OkHttpUtils.get(Constant.imgToken).params(map).params(LorleNoApplication.GetToken(map,Constant.imgToken,this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Code 0 means success. Any other code shows the server message and stops the
                    // chain; malformed JSON is only logged.
                    if (jsonObject.getInt("code") == 0) {
                        String token = jsonObject.getJSONObject("result").getString("token");
                        JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("paths");
                        // Cleared before each upload round so that replies left from an earlier
                        // publish attempt don't count toward the completion check.
                        uploadList.clear();
                        UploadImage(path, token, jsonArray);
                    } else {
                        MethodUtils.MyToast(CreateGroupActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //上传头像
    private void UploadImage(final String imagePaths, final String ImageToken, final JSONArray FileNames) {
        // Runs on a new background thread. Each returned path gets one upload of the same local
        // file.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < FileNames.length(); i++) {
                    try {
                        // The storage key is the server path plus the local file's extension. For
                        // example, server path "img/x" and local file "/sdcard/pic.jpg" give the
                        // key "img/x.jpg".
                        LorleNoApplication.GetUpLoadManage().put(imagePaths, FileNames.getString(i) + imagePaths.substring(imagePaths.lastIndexOf(".")), ImageToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // A failed upload has no reply object; the group is not
                                        // created. A file that can't be read completes on this
                                        // thread, not the main one.
                                        if (!info.isOK()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MethodUtils.MyToast(CreateGroupActivity.this, getString(R.string.upload_failed));
                                                }
                                            });
                                            return;
                                        }
                                        // The reply object is stored as JSON text. When the count
                                        // of replies reaches the number of paths, the room is
                                        // created exactly once; with the usual single path, the
                                        // first success triggers it.
                                        uploadList.add(res.toString());
                                        if (uploadList.size() == FileNames.length()) {
                                            createGroup(uploadList);
                                        }

                                    }
                                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {

                                    }
                                }, new UpCancellationSignal() {
                                    @Override
                                    public boolean isCancelled() {
                                        return false;
                                    }
                                })
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    //创建群
    private void createGroup(ArrayList<String> uploadList) {
        // Builds the create-room request. The invite selection wins over the user passed in on
        // entry, and "uids" is omitted when neither exists.
        HashMap<String, String> map = new HashMap<>();
        map.put("hxid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // Read from the text view, which onActivityResult keeps equal to groupname.
        map.put("name", groupNameTxt.getText().toString());
        if (!StringUtils.isNullOrEmpty(respons_uids)) {
            map.put("uids", respons_uids);
        } else if (inviteBean != null) {
            // 进入时带来的被邀请人
            map.put("uids", inviteBean.getUid());
        }
        // Only this exact join-mode text sends open_type "1"; any other text, including an
        // unchanged label, sends "0".
        if (joinWayText.getText().toString().equals("只需邀请加入")) {
            map.put("open_type", "1");
        } else {
            map.put("open_type", "0");
        }
        map.put("summary", groupIntroduce.getText().toString());
        if (uploadList != null && uploadList.size() > 0) {
            // ArrayList.toString wraps the stored replies in brackets separated by ", ", so one
            // reply is sent as "[{...}]".
            map.put("url", uploadList.toString());
        }
        OkHttpUtils.post(Constant.createRoom).params(map).params(LorleNoApplication.GetToken(map,Constant.createRoom,this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (MethodUtils.isNetDataSuccess(s, CreateGroupActivity.this)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The "result" value is used as the new room's id, and chatType 2 opens
                        // ChatActivity as a group chat.
                        String groupId = jsonObject.getString("result");
                        // 跳到聊天页面
                        Intent intent = new Intent(CreateGroupActivity.this, ChatActivity.class);
                        intent.putExtra("userId", groupId);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("roomName", groupNameTxt.getText().toString());
                        startActivity(intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned data for a known request code is applied.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    groupname = data.getStringExtra("roomname");
                    groupNameTxt.setText(groupname);
                }
                break;
            case 101:
                if (data != null) {
                    // Stored before parsing, so even a selection that sortInviteUids ignores as
                    // empty still replaces the uids sent on publish.
                    respons_uids = data.getStringExtra("inviteUsers");
                    sortInviteUids(respons_uids);
                }
                break;
            case 102:
                if (data != null) {
                    summary = data.getStringExtra("groupIntroduce");
                    groupIntroduce.setText(summary);
                }
                break;
            case 103:
                if (data != null) {
                    joinWayText.setText(data.getStringExtra("joinWay"));
                }
                break;
        }
    }

    /**
     * 显示邀请好友头像
     */
    private void sortInviteUids(String s) {
        // Rebuilds the grid as self, the selected users, then the placeholder. A user passed in on
        // entry is no longer shown, but inviteBean still keeps them.
        try {
            ArrayList<ContactBean.ResultEntity> selectUsers = (ArrayList<ContactBean.ResultEntity>) ObjectSerializer.deserialize(s);
            // A null or empty selection leaves the grid as it was, and a read failure is only
            // logged.
            if (selectUsers != null && selectUsers.size() > 0) {
                memberList.clear();

                ContactBean.ResultEntity userBean = new ContactBean.ResultEntity();
                userBean.setUid(LorleNoApplication.getLocalStore().getUserData().getUid());
                userBean.setUrl(LorleNoApplication.getLocalStore().getUserData().getUrl());
                userBean.setNickname(LorleNoApplication.getLocalStore().getUserData().getNickname());
                memberList.add(userBean);

                inviteMember = selectUsers.size();
                memberList.addAll(selectUsers);
                ContactBean.ResultEntity addMore = new ContactBean.ResultEntity();
                memberList.add(addMore);
                // The adapter holds memberList itself, so refreshing it after the in-place rebuild
                // is enough to redraw the grid.
                userAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
