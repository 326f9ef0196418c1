/*
 * Shows the signed-in user's profile page and lets the user change its background picture. Each
 * load sends the stored uid as a GET to Constant.mineInfo, together with whatever
 * LorleNoApplication.GetToken adds for that map and URL. A reply that passes
 * MethodUtils.isNetDataSuccess is parsed by Gson into MineBean and handed to setData, which fills
 * the ButterKnife-bound views. Loads start in onActivityCreated, onVisible, onResume, and when the
 * background pickers return with request code 501 or 601. A single onClick serves both the page's
 * rows and the buttons of a background-chooser popup kept in the static ChangebgUtil.popupWindow,
 * and the views are usable only between the bind in onCreateView and the unbind in onDestroyView.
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.model.MineBean;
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

/**
 * Registered as the click listener both for the page's own rows and, through ShowBgChose, for the
 * popup's buttons, so onClick tells them apart by view id alone.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_personal)
    ImageView ivPersonal;//个人资料标题
    @BindView(R.id.personal_info)
    RelativeLayout personalInfo;//个人资料条目
    @BindView(R.id.iv_trend)
    ImageView ivTrend;//动态标题
    @BindView(R.id.mytrends)
    RelativeLayout mytrends;//动态条目
    @BindView(R.id.iv_game)
    ImageView ivGame;//游戏信息标题
    @BindView(R.id.game_info)
    RelativeLayout gameInfo;//游戏信息条目
    @BindView(R.id.iv_setting)
    ImageView ivSetting;//设置标题
    @BindView(R.id.setting)
    RelativeLayout setting;//设置条目
    @BindView(R.id.header_image)
    XCRoundImageViewByXfermode headerImage;//头像
    @BindView(R.id.nickname)
    TextView nickname;//昵称
    @BindView(R.id.gender)
    ImageView gender;//性别
    @BindView(R.id.summary)
    TextView summary;//签名
    @BindView(R.id.friends)
    TextView friends;//好友
    @BindView(R.id.follow)
    TextView follow;//关注
    @BindView(R.id.fans)
    TextView fans;//粉丝
    Unbinder unbinder;
    /**
     * Background picture at the top of the page: setData loads the server's background URL into
     * it, and tapping it opens the chooser popup.
     */
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.friendsClick)
    LinearLayout friendsClick;
    @BindView(R.id.followClick)
    LinearLayout followClick;
    @BindView(R.id.fansClick)
    LinearLayout fansClick;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.personal_room)
    RelativeLayout personalRoom;
    @BindView(R.id.favor_num)
    TextView favorNum;
    /**
     * Stays null until the first successful load reaches setData. The header-image click reads
     * getBig_url from it and does nothing while it is null.
     */
    private MineBean.ResultEntity mineData;
    /**
     * Reused by showImg for each pick and cleared first, so it never holds more than the one path
     * passed to the detail screen.
     */
    private ArrayList<String> BigImageList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the root of fragment_mine are not
        // resolved against the container.
        View inflate = inflater.inflate(R.layout.fragment_mine, null);
        // Binding must happen here, before onActivityCreated, which reads the bound fields to
        // attach listeners.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here rather than in onCreateView; both run after the bind, so
        // every field used below is already set.
        personalInfo.setOnClickListener(this);
        mytrends.setOnClickListener(this);
        personalRoom.setOnClickListener(this);
        gameInfo.setOnClickListener(this);
        setting.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        friendsClick.setOnClickListener(this);
        followClick.setOnClickListener(this);
        fansClick.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // First load. Unlike getData it also implements onCacheSuccess, so a cached reply, when
        // the library delivers one, fills the views the same way a network reply does.
        HashMap<String, String> paramater = new HashMap<>();
        paramater.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.mineInfo).params(paramater)
                .params(LorleNoApplication.GetToken(paramater, Constant.mineInfo, getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // When the check fails nothing is parsed and the views keep their previous
                        // content.
                        if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                            MineBean mineBean = GsonUtils.getInstance().fromJson(s,
                                    MineBean.class);
                            setData(mineBean.getResult());
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                            MineBean mineBean = GsonUtils.getInstance().fromJson(s,
                                    MineBean.class);
                            setData(mineBean.getResult());
                        }
                    }
                });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        getData();
    }

    /**
     * Same request as in onActivityCreated but without the cache callback. It runs from both
     * onVisible and onResume, so two replies can arrive close together; each goes through setData,
     * and the one that lands last decides what is shown.
     */
    public void getData() {
        HashMap<String, String> paramater = new HashMap<>();
        paramater.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.mineInfo).params(paramater)
                .params(LorleNoApplication.GetToken(paramater, Constant.mineInfo, getActivity()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                            MineBean mineBean = GsonUtils.getInstance().fromJson(s,
                                    MineBean.class);
                            setData(mineBean.getResult());
                        }
                    }
                });
    }

    public void setData(MineBean.ResultEntity mineData) {
        // A reply that arrives after onDestroyView finds the views unbound; it is dropped.
        if (getView() == null) {
            return;
        }
        this.mineData = mineData;
        // An empty background URL leaves whatever imageView already shows; otherwise
        // mine_header_bg stands in while loading and when loading fails.
        if (!mineData.getBeiUrl().isEmpty()) {
            Glide.with(getActivity()).load(mineData.getBeiUrl()).
                    placeholder(R.drawable.mine_header_bg).error(R.drawable.mine_header_bg).into(imageView);
        }
        Glide.with(getActivity()).load(mineData.getUrl()).into(headerImage);
        nickname.setText(mineData.getNickname());
        summary.setText(mineData.getSummary());
        favorNum.setText(mineData.getFavor());
        friends.setText(mineData.getFriend());
        follow.setText(mineData.getFollow());
        fans.setText(mineData.getFans());
        // Only the exact string "1" selects the male icon; any other value, an empty one included,
        // shows the female icon.
        if (mineData.getSex().equals("1")) {
            gender.setImageResource(R.drawable.ico_male);
        } else {
            gender.setImageResource(R.drawable.ico_female);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field; setData checks getView first, so late replies never touch them.
        // A second unbind would throw, because the binding clears its target on the first call.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Ids come from two layouts: fragment_mine for the rows and change_bg for the popup built
        // in ShowBgChose.
        switch (v.getId()) {
            case R.id.personal_info://个人资料
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.header_image:
                // The big avatar is known only once the profile has loaded.
                if (mineData == null)
                    break;
                Intent intentHeader = new Intent(getActivity(), BigImgActivity.class);
                ArrayList<String> image = new ArrayList<>();
                Bundle bundle = new Bundle();
                // Payload for a one-image viewer: page 1 of 1, holding the full-size avatar URL
                // from the last loaded profile.
                bundle.putInt("page", 1);
                bundle.putInt("pageTotal", 1);
                image.add(mineData.getBig_url());
                bundle.putStringArrayList("ImageUrl", image);
                intentHeader.putExtras(bundle);
                startActivity(intentHeader);
                break;
            case R.id.mytrends://动态
                Intent intent = new Intent(getActivity(), DynamicActivity.class);
                // The signed-in user's own uid is passed as other_uid.
                intent.putExtra("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid()
                );
                startActivity(intent);
                break;
            case R.id.game_info://游戏信息
                Intent intentGame = new Intent(getActivity(), GameInfoActivity.class);
                intentGame.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                intentGame.putExtra("type", "mine");
                startActivity(intentGame);
                break;
            case R.id.personal_room:
                Intent intentRooms = new Intent(getActivity(), ContactsActivity.class);
                intentRooms.putExtra("contact_type", "contact_type_rooms");
                intentRooms.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentRooms);
                break;
            // Both the popup's full-screen body and its close button only dismiss it.
            case R.id.chosebody:
            case R.id.closedialog:
                // The popup reference is static and stays null until ShowBgChose first runs, hence
                // the null check; isShowing keeps an already dismissed popup from being dismissed
                // again.
                if (ChangebgUtil.popupWindow != null &&
                        ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                break;
            case R.id.online_bg:
                if (ChangebgUtil.popupWindow != null &&
                        ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                Intent bgIntent = new Intent(getActivity(), OnlineBgActivity.class);
                bgIntent.putExtra("type", "2");
                // Request code 501; onActivityResult reloads the profile when this screen returns
                // an intent, so a newly chosen background shows up.
                startActivityForResult(bgIntent, 501);
                break;
            case R.id.local_bg:
                if (ChangebgUtil.popupWindow != null &&
                        ChangebgUtil.popupWindow.isShowing()) {
                    ChangebgUtil.popupWindow.dismiss();
                }
                // A local pick goes through showImg, which ends in BgDetailActivity with request
                // code 601.
                showImg();
                break;
            case R.id.imageView:
                ShowBgChose();
                break;
            case R.id.friendsClick:
                Intent intentFriends = new Intent(getActivity(), ContactsActivity.class);
                intentFriends.putExtra("contact_type", "contact_type_friends");
                intentFriends.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentFriends);
                break;
            case R.id.followClick:
                Intent intentfollow = new Intent(getActivity(), ContactsActivity.class);
                intentfollow.putExtra("contact_type", "contact_type_follows");
                intentfollow.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentfollow);
                break;
            case R.id.fansClick:
                Intent intentfans = new Intent(getActivity(), ContactsActivity.class);
                intentfans.putExtra("contact_type", "contact_type_fans");
                intentfans.putExtra("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                startActivity(intentfans);
                break;
            case R.id.setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                LorleNoApplication.addDestoryActivity(getActivity(), "MainActivity");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call and stores it in the static field, replacing any earlier
     * reference; all four clickable parts report back to onClick here.
     */
    public void ShowBgChose() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.change_bg, null);
        RelativeLayout chosebody = (RelativeLayout) inflate.findViewById(R.id.chosebody);
        chosebody.setOnClickListener(this);

        LinearLayout online_bg = (LinearLayout) inflate.findViewById(R.id.online_bg);
        online_bg.setOnClickListener(this);

        LinearLayout local_bg = (LinearLayout) inflate.findViewById(R.id.local_bg);
        local_bg.setOnClickListener(this);

        LinearLayout closedialog = (LinearLayout) inflate.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(this);

        // Full-screen in both directions, so the dimmed body covers the whole page; focusable, so
        // the popup takes key and touch focus.
        ChangebgUtil.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ChangebgUtil.popupWindow.setFocusable(true);
        ChangebgUtil.popupWindow.setBackgroundDrawable(
                new BitmapDrawable(null, ""));
        // Needs the change_bg root to have a background drawable; an alpha of 180 out of 255 makes
        // it about 71% opaque, so the page shows through.
        inflate.getBackground().setAlpha(180);
        ChangebgUtil.popupWindow
                .getContentView()
                .startAnimation(AnimationUtil.createInAnimation(getActivity(), 0));
        ChangebgUtil.popupWindow
                .showAtLocation(headerImage, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择本地图片作为背景
     */
    public void showImg() {
        // Opens the picker with the shared InitImgOptions.options; only the first selected item is
        // used.
        PictureConfig.getPictureConfig().init(InitImgOptions.options).openPhoto(getActivity(), new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                BigImageList.clear();//避免重复添加
                Intent intent = new Intent(getActivity(), BgDetailActivity.class);
                BigImageList.add(resultList.get(0).getPath());
                intent.putStringArrayListExtra("ImageUrl", BigImageList);
                intent.putExtra("page", 1);
                // Always 1 here, since the list was just cleared and then given one path.
                intent.putExtra("pageTotal", BigImageList.size());
                intent.putExtra("type", "2");
                // Request code 601, which onActivityResult handles together with 501.
                startActivityForResult(intent, 601);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted: any returned intent for 501 or 601 triggers a reload, and a
        // null intent skips it.
        if (data != null){
            switch (requestCode) {
                case 501:
                case 601:
                    // Same GET as getData, written out inline; the reply goes through setData like
                    // every other load.
                    HashMap<String, String> paramater = new HashMap<>();
                    paramater.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    OkHttpUtils.get(Constant.mineInfo).params(paramater)
                            .params(LorleNoApplication.GetToken(paramater, Constant.mineInfo, getActivity()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                                        MineBean mineBean = GsonUtils.getInstance().fromJson(s,
                                                MineBean.class);
                                        setData(mineBean.getResult());
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }
}
