/*
 * Shows another user's profile card. On create it reads the "uid" extra and requests the card,
 * sending both the signed-in user's uid and that uid. The parsed ProfileCardBean then fills the
 * header, counters, photo strip, game icons, follow button and joined-room list. The bean, the
 * other uid and the follow state (isFollow, following) are kept in fields and read later by the
 * click handler, which opens related screens or sends like, follow and unfollow requests. Each of
 * those requests patches the views in its own success callback instead of reloading the card.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chaychan.library.ExpandableLinearLayout;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.ProfileCardBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.dynamic.DynamicActivity;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.LikeStar;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every tappable view, so onClick picks the action from the
 * tapped view's id.
 */
public class OtherUserCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.start_favor)
    LinearLayout startFavor;
    @BindView(R.id.friends)
    LinearLayout friends;
    @BindView(R.id.follow)
    LinearLayout follow;
    @BindView(R.id.fans)
    LinearLayout fans;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.star)
    TextView star;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.personal_info)
    RelativeLayout personalInfo;
    @BindView(R.id.mytrends)
    RelativeLayout mytrends;
    @BindView(R.id.trends)
    LinearLayout trends;
    @BindView(R.id.game_info)
    RelativeLayout gameInfo;
    @BindView(R.id.game_pic)
    LinearLayout gamePic;
    @BindView(R.id.chat)
    LinearLayout chat;
    @BindView(R.id.add_notice)
    LinearLayout addNotice;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.iv_trend)
    ImageView ivTrend;
    @BindView(R.id.iv_game)
    ImageView ivGame;
    @BindView(R.id.followNum)
    TextView followNum;
    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.friendNum)
    TextView friendNum;
    @BindView(R.id.favor_num)
    TextView favorNum;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.followStatus)
    ImageView followStatus;
    @BindView(R.id.favor_status)
    ImageView favorStatus;
    @BindView(R.id.followStatusTxt)
    TextView followStatusTxt;
    @BindView(R.id.mLikeStar)
    LikeStar mLikeStar;
    @BindView(R.id.my_room)
    ExpandableLinearLayout myRoom;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.personal_room)
    RelativeLayout personalRoom;

    /**
     * The profile owner's id, taken from the launching intent; stays null if the extra is missing,
     * since initData then returns before setting it.
     */
    private String uid;
    /**
     * Picks which request the follow button sends: true sends unfollow, false sends follow. It
     * starts true, so until the card has loaded and set it, a tap on the button takes the unfollow
     * path.
     */
    private boolean following = true;
    /**
     * The server's follow code ("0", "1" or "2", per the branches in initView and the follow
     * callbacks), passed on to the chat screen; "0" until the card or a follow request sets it.
     */
    private String isFollow = "0";
    /**
     * Set only once the card has loaded; the avatar and chat handlers check it for null so taps
     * before that do nothing.
     */
    private ProfileCardBean profileCardBean;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_card);
        // Binding must come before the listeners are set below, because every @BindView field is
        // null until then.
        ButterKnife.bind(this);

        back.setOnClickListener(this);
        more.setOnClickListener(this);
        personalInfo.setOnClickListener(this);
        mytrends.setOnClickListener(this);
        gameInfo.setOnClickListener(this);
        chat.setOnClickListener(this);
        addNotice.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        friends.setOnClickListener(this);
        follow.setOnClickListener(this);
        fans.setOnClickListener(this);

        startFavor.setOnClickListener(this);

        initData();

    }

    private void initData() {

        // With no intent or an empty "uid" extra, no request is made and the screen keeps its
        // layout defaults.
        if (getIntent() == null || StringUtils.isNullOrEmpty(getIntent().getStringExtra("uid")))
            return;
        uid = getIntent().getStringExtra("uid");
        HashMap<String, String> map = new HashMap<>();
        // The server is asked for the other user's card on behalf of the signed-in user, which is
        // what lets the response carry this viewer's follow and like state.
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", uid);
        // The params from GetToken are built from the same map and endpoint and sent alongside it,
        // so the map must be complete before that call.
        OkHttpUtils.get(Constant.profileCard)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.profileCard, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A response that is not a success leaves every view at its layout
                        // default; one that arrives after the screen is gone is dropped.
                        if (!isDestroyed() && MethodUtils.isNetDataSuccess(s, OtherUserCardActivity.this)) {
                            // A local bean is parsed here; initView stores it in the field so
                            // later clicks can read it.
                            ProfileCardBean profileCardBean = GsonUtils.getInstance().fromJson(s, ProfileCardBean.class);
                            initView(profileCardBean);
                        }
                    }
                });

    }

    /**
     * Fills every view from one loaded card. It is called once per successful load, and it clears
     * the photo strip and room list before refilling them.
     */
    private void initView(ProfileCardBean profileCardBean) {
        this.profileCardBean = profileCardBean;

        // If the image fails to load, each Glide call shows its fallback drawable instead.
        Glide.with(OtherUserCardActivity.this).load(profileCardBean.getResult().getBei_url())
                .error(R.drawable.mine_header_bg)
                .into(imageBg);
        Glide.with(OtherUserCardActivity.this).load(profileCardBean.getResult().getUrl())
                .error(R.drawable.placeholder_headp)
                .into(headerImage);

        nickname.setText(profileCardBean.getResult().getNickname());
        summary.setText(profileCardBean.getResult().getSummary());
        // today_fav is parsed as an integer: "3" gives the filled like icon, "0" the empty one. A
        // value that is not a number throws here.
        if (Integer.parseInt(profileCardBean.getResult().getToday_fav()) > 0) {
            favorStatus.setImageResource(R.drawable.zan);
        } else {
            favorStatus.setImageResource(R.drawable.zan_t);
        }
        // Only "1" picks the male icon; any other value, such as "2" or "", shows the female icon.
        if (profileCardBean.getResult().getSex().equals("1")) {
            gender.setImageResource(R.drawable.ico_male);
        } else {
            gender.setImageResource(R.drawable.ico_female);
        }
        // These counters are shown as the server's strings; addFavor later parses favorNum back to
        // an int to bump it.
        favorNum.setText(profileCardBean.getResult().getFavor());
        friendNum.setText(profileCardBean.getResult().getFriends());
        followNum.setText(profileCardBean.getResult().getFollow());
        fansNum.setText(profileCardBean.getResult().getFans());
        tvNick.setText(profileCardBean.getResult().getNickname());
        star.setText(profileCardBean.getResult().getStar());
        birthday.setText(profileCardBean.getResult().getBirthday());
        city.setText(profileCardBean.getResult().getCity());


        String has_blog = profileCardBean.getResult().getHas_blog();
        // Clearing first keeps a second call from stacking thumbnails on top of the old ones.
        trends.removeAllViews();
        // If has_blog is "1" but the image list is empty or null, the strip stays empty; any other
        // value shows a single placeholder tile instead.
        if (has_blog.equals("1")) {

            List<ProfileCardBean.ResultEntity.ImagesEntity> images = profileCardBean.getResult().getImages();
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // LinearLayout.LayoutParams take raw pixels, so each thumbnail is 210×210 px,
                    // with 36 px gaps on its right and bottom only.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(210, 210);
                    layoutParams.setMargins(0, 0, 36, 36);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(OtherUserCardActivity.this).load(images.get(i).getUrl_small()).into(imageView);
                    trends.addView(imageView);
                }
            }
        } else {
            // The placeholder tile uses the same size and margins as a real thumbnail so the row
            // lines up the same way.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(210, 210);
            layoutParams.setMargins(0, 0, 36, 36);
            imageView.setLayoutParams(layoutParams);
            Glide.with(OtherUserCardActivity.this).load(R.drawable.ico_nopic).into(imageView);
            trends.addView(imageView);
        }

        // Game icons are 168 px squares with corners rounded by GlideRoundTransform at radius 12.
        // Unlike the photo strip, gamePic is not cleared before these are added.
        List<ProfileCardBean.ResultEntity.GamesEntity> gameList = profileCardBean.getResult().getGames();
        if (gameList != null && gameList.size() > 0) {
            for (int i = 0; i < gameList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(168, 168);
                layoutParams.setMargins(0, 0, 36, 36);
                imageView.setLayoutParams(layoutParams);

                Glide.with(OtherUserCardActivity.this)
                        .load(gameList.get(i).getUrl())
                        .transform(new GlideRoundTransform(this, 12))
                        .into(imageView);
                gamePic.addView(imageView);
            }
        }

        //是否关注
        isFollow = profileCardBean.getResult().getIsFollow();
        // "1" and "2" both count as followed, so following becomes true for either. Any other value
        // leaves following and the button as they were.
        if (isFollow.equals("0")) {
            followStatus.setImageResource(R.drawable.ico_follow_nor);
            followStatusTxt.setText("加关注");
            following = false;
        } else if (isFollow.equals("1")) {
            followStatus.setImageResource(R.drawable.ico_follow_sel);
            followStatusTxt.setText("已经关注");
            following = true;
        } else if (isFollow.equals("2")) {
            followStatus.setImageResource(R.drawable.ico_follow_each);
            followStatusTxt.setText("互相关注");
            following = true;
        }
        // The room list is final because each row's click listener reads its own copies of the id
        // and name.
        final List<ProfileCardBean.ResultEntity.RoomsEntity> roomList = profileCardBean.getResult().getRooms();
        myRoom.removeAllViews();
        // With no rooms the whole section is hidden rather than shown empty.
        if (roomList == null || roomList.size() <= 0) {
            personalRoom.setVisibility(View.GONE);
        } else {
            personalRoom.setVisibility(View.VISIBLE);
            for (int i = 0; i < roomList.size(); i++) {
                final String roomid = roomList.get(i).getRoomid();
                final String roomName = roomList.get(i).getName();
                // Rows are inflated with no parent and handed to ExpandableLinearLayout.addItem,
                // which places them.
                View view = LayoutInflater.from(this).inflate(R.layout.item_join_room, null);

                // Each holder looks up its row's text views once and fills them from that row's
                // room entry.
                ViewHolder holder = new ViewHolder(view, roomList.get(i));
                holder.refreshUI();

                myRoom.addItem(view);
                // roomid is copied into a final local for each pass, so every row opens its own
                // room; roomName is read but not passed on.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OtherUserCardActivity.this, RoomDetailActivity.class);
                        intent.putExtra("roomId", roomid);
                        startActivity(intent);
                    }
                });
            }
        }

    }


    /**
     * Most branches only start another screen with the other user's uid; the avatar, like, chat
     * and follow branches need the loaded card or state kept in fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.personal_info:
                //进入其他人的个人资料
                Intent intent = new Intent(OtherUserCardActivity.this, OtherUserInfoActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.header_image:
                //头像
                if (profileCardBean == null)
                    break;
                // The big image is passed as a one-item list, shown as page 1 of 1.
                Intent intentHeader = new Intent(OtherUserCardActivity.this, BigImgActivity.class);
                ArrayList<String> image = new ArrayList<>();
                Bundle bundle = new Bundle();
                bundle.putInt("page", 1);
                bundle.putInt("pageTotal", 1);
                image.add(profileCardBean.getResult().getBig_url());
                bundle.putStringArrayList("ImageUrl", image);
                intentHeader.putExtras(bundle);
                startActivity(intentHeader);
                break;
            case R.id.start_favor:
                // The like icon, star animation and counter change only after the server confirms.
                addFavor();
                //增加星星点赞数量
                break;
            case R.id.more:
                //更多
                Intent intentMore = new Intent(OtherUserCardActivity.this, MoreActivity.class);
                intentMore.putExtra("uid", uid);
                startActivity(intentMore);
                break;
            case R.id.friends:
                //好友列表
                Intent intentFriends = new Intent(OtherUserCardActivity.this, ContactsActivity.class);
                // One contacts screen serves friends, follows and fans; the contact_type extra
                // picks the list, and uid says whose list it is.
                intentFriends.putExtra("contact_type", "contact_type_friends");
                intentFriends.putExtra("uid", uid);
                startActivity(intentFriends);
                break;
            case R.id.follow:
                //关注列表
                Intent intentfollow = new Intent(OtherUserCardActivity.this, ContactsActivity.class);
                intentfollow.putExtra("contact_type", "contact_type_follows");
                intentfollow.putExtra("uid", uid);
                startActivity(intentfollow);
                break;
            case R.id.fans:
                //粉丝列表
                Intent intentfans = new Intent(OtherUserCardActivity.this, ContactsActivity.class);
                intentfans.putExtra("contact_type", "contact_type_fans");
                intentfans.putExtra("uid", uid);
                startActivity(intentfans);
                break;
            case R.id.mytrends:
                //进入他的动态列表
                Intent intentTrends = new Intent(OtherUserCardActivity.this, DynamicActivity.class);
                // This screen takes the id under "other_uid", not "uid" as the other screens do.
                intentTrends.putExtra("other_uid", uid);
                startActivity(intentTrends);
                break;
            case R.id.game_info:
                //进入游戏信息
                Intent intentgame = new Intent(OtherUserCardActivity.this, GameInfoActivity.class);
                intentgame.putExtra("uid", uid);
                // "other" marks that the game info shown is someone else's, not the signed-in
                // user's.
                intentgame.putExtra("type", "other");
                startActivity(intentgame);
                break;
            case R.id.chat:
                //发起聊天
                Intent intentChat = new Intent(OtherUserCardActivity.this, ChatActivity.class);
                // followType hands the current follow code to the chat screen.
                intentChat.putExtra("chatType", 1);
                intentChat.putExtra("userId", uid);
                intentChat.putExtra("followType", isFollow);
                // The chat only opens once the card has loaded, because the nickname is needed for
                // userName.
                if (profileCardBean != null) {
                    intentChat.putExtra("userName", profileCardBean.getResult().getNickname());
                    startActivity(intentChat);
                }
                break;
            // The branch is chosen by the following flag, not by the label shown. For the one
            // fixed uid written in the condition below, an unfollow tap sends nothing.
            case R.id.add_notice:
                //关注和取消
                if (following) {
                    //已关注时取消关注，该用户除外
                    if (!uid.equals("150007"))
                        delNotice();
                } else {
                    //如果是未关注
                    addNotice();
                }
                break;
        }
    }

    /**
     * Likes the other user; the server replies only with success or failure, so the counter is
     * raised on the client.
     */
    private void addFavor() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", uid);
        OkHttpUtils.get(Constant.addFavor)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addFavor, OtherUserCardActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Unlike the card load, this callback does not check whether the screen is
                        // gone before touching views.
                        if (MethodUtils.isNetDataSuccess(s, OtherUserCardActivity.this)) {
                            favorStatus.setImageResource(R.drawable.zan);
                            //播放动画
                            mLikeStar.startFavor(OtherUserCardActivity.this);
                            // The counter is read back from the view and bumped by one: "12"
                            // becomes "13". It throws if the text is not a plain integer.
                            String num = favorNum.getText().toString();
                            int favor = Integer.parseInt(num);
                            favor++;
                            favorNum.setText(favor + "");
                        }
                    }
                });


    }


    /**
     * Follows the other user. The sct value from GetSct goes into the map, so it is also covered
     * by the GetToken params.
     */
    private void addNotice() {
        //加关注
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("follow_uid", uid);
        map.put("sct", LorleNoApplication.GetSct());
        OkHttpUtils.get(Constant.addNotice)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.addNotice, OtherUserCardActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, OtherUserCardActivity.this)) {
                            // following is set from the request that succeeded, not from the code
                            // read below, so the next tap always unfollows.
                            following = true;

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.getString("result");
                                // The reply's "result" becomes the new follow code, and the button
                                // is drawn from it with the same three cases as initView.
                                isFollow = result;
                                LogUtils.i(result);
                                if (result.equals("2")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_each);
                                    followStatusTxt.setText("互相关注");
                                } else if (result.equals("0")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_nor);
                                    followStatusTxt.setText("未关注");
                                } else if (result.equals("1")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_sel);
                                    followStatusTxt.setText("已经关注");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });


    }

    /**
     * Unfollows the other user. It sends the same parameters as addNotice, to a different
     * endpoint.
     */
    private void delNotice() {
        //取消关注
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("follow_uid", uid);
        map.put("sct", LorleNoApplication.GetSct());
        OkHttpUtils.get(Constant.delNotice)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delNotice, OtherUserCardActivity.this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, OtherUserCardActivity.this)) {

                            // following becomes false on success, whatever code the reply carries,
                            // so the next tap sends a follow.
                            following = false;
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String result = jsonObject.getString("result");
                                // A reply without a string "result" throws JSONException; it is
                                // caught and logged, leaving the button as it was but following
                                // already changed.
                                isFollow = result;
                                LogUtils.i(result);
                                if (result.equals("2")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_each);
                                    followStatusTxt.setText("互相关注");
                                } else if (result.equals("0")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_nor);
                                    followStatusTxt.setText("未关注");
                                } else if (result.equals("1")) {
                                    followStatus.setImageResource(R.drawable.ico_follow_sel);
                                    followStatusTxt.setText("已经关注");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                });

    }

    /**
     * Binds one inflated room row to its room entry; it is used only inside initView and is never
     * kept after the row is added.
     */
    class ViewHolder {
        TextView roomname;
        TextView summary;
        TextView isQunzhu;

        ProfileCardBean.ResultEntity.RoomsEntity roomEntity;

        /**
         * The ids are looked up inside the row view, so summary here is the row's own view, not
         * the activity field with the same name.
         */
        public ViewHolder(View view, ProfileCardBean.ResultEntity.RoomsEntity roomEntity) {
            this.roomEntity = roomEntity;
            roomname = (TextView) view.findViewById(R.id.roomname);
            summary = (TextView) view.findViewById(R.id.summary);
            isQunzhu = (TextView) view.findViewById(R.id.is_qunzhu);


        }

        /**
         * Writes the room's name and description into the row and decides whether the badge shows.
         */
        private void refreshUI() {
            roomname.setText(roomEntity.getName());
            summary.setText(roomEntity.getDescriptionname());
            // Only type "0" shows the is_qunzhu badge; any other type hides it.
            if (roomEntity.getType().equals("0"))
                isQunzhu.setVisibility(View.VISIBLE);
            else isQunzhu.setVisibility(View.GONE);
        }


    }

}
