/*
 * Shows the signed-in user's own profile card and the entry points that branch off it. onCreate
 * binds the views and starts initData. initData fetches the card and hands the parsed bean to
 * initView, which redraws every field and rebuilds the trends, games and rooms lists. onResume
 * calls initData again, so the first show sends two requests, and each return to the screen
 * refreshes the card. One onClick serves both the page's views and the background-chooser popup
 * built in ShowBgChose, whose window lives in the static ChangebgUtil.popupWindow. Picking an
 * online or local background comes back through onActivityResult, which reloads the card.
 */
package com.lorleno.ui.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chaychan.library.ExpandableLinearLayout;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.ProfileCardBean;
import com.lorleno.ui.chat.ChatActivity;
import com.lorleno.ui.dynamic.BgDetailActivity;
import com.lorleno.ui.dynamic.DynamicActivity;
import com.lorleno.ui.dynamic.OnlineBgActivity;
import com.lorleno.ui.message.ContactsActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.friendNum)
    TextView friendNum;
    @BindView(R.id.friends)
    LinearLayout friends;
    @BindView(R.id.noticeNum)
    TextView noticeNum;
    @BindView(R.id.notice)
    LinearLayout notice;
    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.fans)
    LinearLayout fans;
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;
    @BindView(R.id.personal_info)
    RelativeLayout personalInfo;
    @BindView(R.id.iv_trend)
    ImageView ivTrend;
    @BindView(R.id.mytrends)
    RelativeLayout mytrends;
    @BindView(R.id.mytrends_content)
    LinearLayout mytrendsContent;
    @BindView(R.id.iv_game)
    ImageView ivGame;
    @BindView(R.id.game_info)
    RelativeLayout gameInfo;
    @BindView(R.id.game_pic)
    LinearLayout gamePic;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.more)
    LinearLayout more;
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;
    @BindView(R.id.star)
    TextView star;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.personal_room)
    RelativeLayout personalRoom;
    @BindView(R.id.my_room)
    ExpandableLinearLayout myRoom;
    /**
     * Last card that loaded successfully, or null until the first load succeeds. The header-image
     * click reads it to get the big avatar URL.
     */
    private ProfileCardBean profileCardBean;

    /**
     * Reused holder for the picked local image path. showImg clears it before adding, so it holds
     * at most one entry when passed on.
     */
    private ArrayList<String> BigImageList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card);
        // ButterKnife.bind fills the @BindView fields through PersonalCardActivity_ViewBinding,
        // looking them up in the window's decor view. It must run after setContentView, or the
        // required lookups fail.
        ButterKnife.bind(this);
        // The request finishes later, so the listeners below are in place before initView can run.
        initData();
        back.setOnClickListener(this);
        more.setOnClickListener(this);
        personalInfo.setOnClickListener(this);
        mytrends.setOnClickListener(this);
        gameInfo.setOnClickListener(this);
        friends.setOnClickListener(this);
        notice.setOnClickListener(this);
        fans.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        imageBg.setOnClickListener(this);
    }


    /**
     * Asks the profile-card endpoint for the local user's own card: uid and other_uid are both the
     * stored uid. The token parameters from GetToken are built from the same map and URL and are
     * added to the request.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.profileCard)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.profileCard, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On a failed response nothing is redrawn and the previous card stays on
                        // screen; one that arrives after the screen is gone is dropped.
                        if (!isDestroyed() && MethodUtils.isNetDataSuccess(s, PersonalCardActivity.this)) {
                            // This local shadows the field; initView stores it into the field.
                            ProfileCardBean profileCardBean = GsonUtils.getInstance().fromJson(s, ProfileCardBean.class);
                            initView(profileCardBean);
                        }
                    }

                });
    }

    /**
     * Rebuilds the whole card from one bean and keeps that bean for later clicks. Each dynamic
     * container is emptied before it is filled, so repeated loads from onResume and
     * onActivityResult replace items instead of stacking them.
     */
    private void initView(ProfileCardBean profileCardBean) {
        this.profileCardBean = profileCardBean;
        // Each Glide error drawable shows only when its image fails to load, for example when a
        // URL is empty.
        Glide.with(PersonalCardActivity.this).load(profileCardBean.getResult().getBei_url()).error(R.drawable.mine_header_bg).into(imageBg);
        Glide.with(PersonalCardActivity.this).load(profileCardBean.getResult().getUrl()).error(R.drawable.placeholder_headp).into(headerImage);
        nickname.setText(profileCardBean.getResult().getNickname());
        summary.setText(profileCardBean.getResult().getSummary());
        // Only "1" picks the male icon; any other value, such as "0" or "2", shows the female
        // icon.
        if (profileCardBean.getResult().getSex().equals("1")) {
            gender.setImageResource(R.drawable.ico_male);
        } else {
            gender.setImageResource(R.drawable.ico_female);
        }
        friendNum.setText(profileCardBean.getResult().getFriends());
        noticeNum.setText(profileCardBean.getResult().getFollow());
        fansNum.setText(profileCardBean.getResult().getFans());
        star.setText(profileCardBean.getResult().getStar());
        birthday.setText(profileCardBean.getResult().getBirthday());
        city.setText(profileCardBean.getResult().getCity());
        // With has_blog "1" the trends row shows one thumbnail per image. If that list is null or
        // empty, the row is left blank. Any other value shows a single add-picture placeholder
        // instead.
        String has_blog = profileCardBean.getResult().getHas_blog();
        mytrendsContent.removeAllViews();
        if (has_blog.equals("1")) {
            List<ProfileCardBean.ResultEntity.ImagesEntity> images = profileCardBean.getResult().getImages();
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = new ImageView(PersonalCardActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // LinearLayout.LayoutParams sizes are in pixels, so each thumbnail is 210×210
                    // px with a 36 px gap on the right and bottom, whatever the screen density.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(210, 210);
                    layoutParams.setMargins(0, 0, 36, 36);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(PersonalCardActivity.this).load(images.get(i).getUrl_small()).into(imageView);
                    mytrendsContent.addView(imageView);
                }
            }
        } else {
            ImageView imageView = new ImageView(PersonalCardActivity.this);
            // The placeholder is larger than a thumbnail: 270 px, with 72 px right and 42 px
            // bottom margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(270, 270);
            layoutParams.setMargins(0, 0, 72, 42);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ico_addpic);
            mytrendsContent.addView(imageView);
        }
        gamePic.removeAllViews();
        List<ProfileCardBean.ResultEntity.GamesEntity> gameList = profileCardBean.getResult().getGames();
        if (gameList != null && gameList.size() > 0) {
            for (int i = 0; i < gameList.size(); i++) {
                ImageView imageView = new ImageView(PersonalCardActivity.this);
                // Each game icon is 168 px square, and GlideRoundTransform rounds its corners with
                // the value 12.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(168, 168);
                layoutParams.setMargins(0, 0, 36, 36);
                imageView.setLayoutParams(layoutParams);
                Glide.with(PersonalCardActivity.this).load(gameList.get(i).getUrl()).transform(new GlideRoundTransform(PersonalCardActivity.this, 12)).into(imageView);
                gamePic.addView(imageView);
            }
        }

        //加入房间的列表
        List<ProfileCardBean.ResultEntity.RoomsEntity> roomList = profileCardBean.getResult().getRooms();
        // The rooms section appears only when the list has at least one room; otherwise the whole
        // personal_room block is hidden.
        myRoom.removeAllViews();
        if (roomList != null && roomList.size() > 0) {
            personalRoom.setVisibility(View.VISIBLE);
            for (int i = 0; i < roomList.size(); i++) {
                // Copied into final locals so the click listener created in this iteration keeps
                // this room's id and name.
                final String roomid = roomList.get(i).getRoomid();
                final String name = roomList.get(i).getName();
                View view = LayoutInflater.from(this).inflate(R.layout.item_join_room, null);
                // The holder fills the item once and is not kept; the item shows only the data
                // from this load.
                new ViewHolder(view,roomList.get(i)).refreshUI();
                myRoom.addItem(view);

                // A tap opens ChatActivity with chatType 2, passing the room id as userId, then
                // sends the enter-room request. The chat opens whatever that request returns.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalCardActivity.this, ChatActivity.class);
                        intent.putExtra("userId", roomid);
                        intent.putExtra("chatType", 2);
                        intent.putExtra("roomName", name);
                        PersonalCardActivity.this.startActivity(intent);
                        enterRoom(roomid);
                    }
                });
            }
        } else {
            personalRoom.setVisibility(View.GONE);
        }
    }

    /**
     * Handles clicks from the bound page views and from the popup parts wired in ShowBgChose. An
     * id with no case, such as R.id.more, does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.personal_info: {
                Intent intent = new Intent(PersonalCardActivity.this, PersonalInfoActivity.class);
                intent.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intent);
            }
            break;
            case R.id.header_image:
                // Before the first successful load there is no bean, so the tap is ignored.
                if (profileCardBean == null)
                    break;
                Intent intentHeader = new Intent(PersonalCardActivity.this, BigImgActivity.class);
                ArrayList<String> image =new ArrayList<>();
                Bundle bundle=new Bundle();
                bundle.putInt("page",1);
                bundle.putInt("pageTotal",1);
                // The viewer always gets one page (page 1 of 1) holding the big avatar URL. This
                // needs profileCardBean, so nothing opens before a load has succeeded.
                image.add(profileCardBean.getResult().getBig_url());
                bundle.putStringArrayList("ImageUrl",image);
                intentHeader.putExtras(bundle);
                startActivity(intentHeader);
                  break;
            case R.id.notice:
                Intent intentfollow = new Intent(PersonalCardActivity.this, ContactsActivity.class);
                intentfollow.putExtra("contact_type", "contact_type_follows");
                intentfollow.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentfollow);
                break;
            // A tap on the background image opens the chooser popup that changes the personal
            // background.
            case R.id.image_bg://更换个人背景
                ShowBgChose();
                break;
            case R.id.friends:
                Intent intentFriends = new Intent(PersonalCardActivity.this, ContactsActivity.class);
                intentFriends.putExtra("contact_type", "contact_type_friends");
                intentFriends.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentFriends);
                break;
            case R.id.fans:
                Intent intentfans = new Intent(PersonalCardActivity.this, ContactsActivity.class);
                intentfans.putExtra("contact_type", "contact_type_fans");
                intentfans.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentfans);
                break;
            case R.id.mytrends:
                Intent intentTrends = new Intent(PersonalCardActivity.this, DynamicActivity.class);
                intentTrends.putExtra("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentTrends);
                break;
            case R.id.game_info:
                Intent intentgame = new Intent(PersonalCardActivity.this, GameInfoActivity.class);
                intentgame.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                intentgame.putExtra("type", "mine");
                startActivity(intentgame);
                break;
            // Tapping the popup's backdrop (chosebody) or its close control only dismisses the
            // popup. The null and isShowing checks let a stale or already closed popup pass
            // silently.
            case R.id.chosebody:
            case R.id.closedialog:
                if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                break;
            // The popup is closed first. OnlineBgActivity then opens with type "2" and request
            // code 501, which onActivityResult treats as a reload trigger.
            case R.id.online_bg:
                if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                Intent bgIntent =new Intent(PersonalCardActivity.this, OnlineBgActivity.class);
                bgIntent.putExtra("type","2");
                startActivityForResult(bgIntent, 501);
                break;
            // After closing the popup, this opens the local picture picker through showImg.
            case R.id.local_bg:
                if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                showImg();
                break;

        }
    }

    /**
     * Opens the picture picker with the shared InitImgOptions.options. On success it sends only
     * the first picked path to BgDetailActivity as a one-page list (page 1, pageTotal 1), with
     * type "2" and request code 601.
     */
    public void showImg(){
        PictureConfig.getPictureConfig().init(InitImgOptions.options).openPhoto(PersonalCardActivity.this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                BigImageList.clear();//避免重复添加
                Intent intent = new Intent(PersonalCardActivity.this, BgDetailActivity.class);
                BigImageList.add(resultList.get(0).getPath());
                intent.putStringArrayListExtra("ImageUrl", BigImageList);
                intent.putExtra("page", 1);
                intent.putExtra("pageTotal", BigImageList.size());
                intent.putExtra("type", "2");
                // onActivityResult reloads the card on 601.
                startActivityForResult(intent, 601);
            }
        });
    }
   /**
    * Reloads the card only when a result Intent is present and the request code is 501 or 601.
    * resultCode is not checked. onResume runs after this and calls initData too, so a result with
    * data leads to two loads.
    */
   @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (data != null) {
           switch (requestCode) {
               case 501:
               case 601:
                   initData();
                   break;

           }
       }

    }
   /**
    * Builds the background chooser. It inflates change_bg and sends clicks from its four parts to
    * this activity's onClick. It then stores a full-screen popup in the static
    * ChangebgUtil.popupWindow, replacing any earlier one, which is the reference the dismiss
    * branches check.
    */
   public void ShowBgChose(){
       View inflate = LayoutInflater.from(PersonalCardActivity.this).inflate(R.layout.change_bg, null);
       RelativeLayout chosebody = (RelativeLayout) inflate.findViewById(R.id.chosebody);
       chosebody.setOnClickListener(this);

       LinearLayout online_bg = (LinearLayout) inflate.findViewById(R.id.online_bg);
       online_bg.setOnClickListener(this);

       LinearLayout local_bg = (LinearLayout) inflate.findViewById(R.id.local_bg);
       local_bg.setOnClickListener(this);

       LinearLayout closedialog = (LinearLayout) inflate.findViewById(R.id.closedialog);
       closedialog.setOnClickListener(this);
       ChangebgUtil.popupWindow = new PopupWindow( inflate, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
       // A focusable popup takes input focus away from the activity while it is shown.
       ChangebgUtil.popupWindow.setFocusable(true);

       ChangebgUtil.popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
       //添加布局加载动画


        inflate.getBackground().setAlpha(180);
        // The enter animation is started on the content view before the window is shown.
        ChangebgUtil.popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(PersonalCardActivity.this, 0));
       // headerImage is used only as the anchor that supplies the window token; with MATCH_PARENT
       // size and Gravity.BOTTOM, the popup fills the screen.
       ChangebgUtil.popupWindow.showAtLocation(headerImage, Gravity.BOTTOM, 0, 0);
   }

    /**
     * Refreshes the card each time the screen returns to the foreground, for example after editing
     * in a child screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Binds one item_join_room view to one room entry; being an inner class, it holds a reference
     * to the activity.
     */
    class ViewHolder{
        ProfileCardBean.ResultEntity.RoomsEntity roomEntity ;
        TextView  roomname,summary,isQunzhu ,roomNum;

        public ViewHolder(View view ,ProfileCardBean.ResultEntity.RoomsEntity roomEntity ){
            this.roomEntity =roomEntity;
            roomname = (TextView) view.findViewById(R.id.roomname);
            summary = (TextView) view.findViewById(R.id.summary);
            isQunzhu = (TextView) view.findViewById(R.id.is_qunzhu);
            roomNum = (TextView) view.findViewById(R.id.room_num);
        }
        /**
         * Shows the room name, its description and the member count as "(num/max)". For example,
         * num 3 and max 50 show "(3/50)". The is_qunzhu label is visible only when type is "0".
         */
        private void refreshUI() {
            roomname.setText(roomEntity.getName());
            summary.setText(roomEntity.getDescriptionname());
            roomNum.setText("(" + roomEntity.getNum() + "/" + roomEntity.getMax() + ")");
            if (roomEntity.getType().equals("0")) {
                isQunzhu.setVisibility(View.VISIBLE);
            } else {
                isQunzhu.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends an enter-room request for the local user, with uid and uids both set to the stored
     * uid, type "1" and the room id as groupid. onSuccess is empty, so the response does not
     * change this screen.
     */
    private void enterRoom(final String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("uids", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", "1");
        map.put("groupid", roomId);
        OkHttpUtils.get(Constant.enterRoom)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.enterRoom, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }
}
