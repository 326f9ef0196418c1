/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more. Data is
 * fetched through DynamicAllPresenter and comes back into setDynamicList, which either replaces or
 * appends to the single dynamicInfos list that the adapter reads. Each row shows the avatar, the
 * text with inline image spans, and at most one media block: a video cover, a chat room card or
 * image thumbnails. Each clickable view in a row stores its row position as a tag, so the shared
 * perfectClickListener can look the post up again in dynamicInfos. Likes are posted straight over
 * HTTP and written into the row on success. Results from screens opened for a result, and the
 * local "dynamic.RefreshIndex" broadcast received between onStart and onStop, both reload page
 * one.
 */
package com.lorleno.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.EmojiConfig;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseFragment;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.EmptyWrapper;
import com.lorleno.model.DynamicBean;
import com.lorleno.model.FavorBean;
import com.lorleno.presenter.DynamicAllPresenter;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.ui.talktip.PostTalkTipActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IDynamicView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements IDynamicView so the presenter can deliver page results through setDynamicList and
 * setPageCount, and ask for a Context through getContent.
 */
public class AllDynamicFragment extends BaseFragment implements IDynamicView {
    /**
     * Released in onDestroyView; ButterKnife's unbind clears the bound views below, which is why
     * later callbacks check them for null.
     */
    Unbinder unbinder;

    @BindView(R.id.dynamic_list)
    RecyclerView dynamicRecyclerView;
    /**
     * Adds a load-more listener on top of pull-to-refresh; setDynamicList stops both indicators
     * when a page arrives.
     */
    @BindView(R.id.dynamic_refresh)
    SwipeRefreshView dynamicRefresh;

    /**
     * Stays null until setDynamicList builds it on the first result after the view is bound, so
     * the row click listener can only be attached once it exists.
     */
    private CommonAdapter<DynamicBean.ResultBean.RstBean> dynamicAdapter;
    /**
     * Wraps dynamicAdapter so an empty list shows empty_view; every list change is notified
     * through this wrapper, not the inner adapter.
     */
    private EmptyWrapper emptyWrapper;

    /**
     * The one list behind the adapter; the row positions stored as view tags index into it, so it
     * is only changed in place with clear and addAll and never reassigned.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicInfos = new ArrayList<>();
    /**
     * Created again in onActivityCreated, so each new view gets a new presenter bound to this
     * fragment.
     */
    DynamicAllPresenter dynamicAllPresenter = new DynamicAllPresenter(this);
    /**
     * One-based number of the page last requested; reset to 1 on view creation, pull-to-refresh
     * and the refresh broadcast.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the last response; load-more stops when pageIndex reaches it. Example:
     * pageCount 3 allows requests for pages 2 and 3, then the next load only shows a toast.
     */
    private int pageCount = 1;
    /**
     * Holds the video block inflated by the most recent convert call; it is replaced on every row
     * that has a video.
     */
    private View videoView;
    /**
     * Shared by every thumbnail tap: cleared, refilled with full-size image URLs, then put in the
     * intent for BigImgActivity.
     */
    private ArrayList<String> BigImageList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout attributes on the layout's root are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_dynamic_mine, null);
        // Binds dynamicRecyclerView and dynamicRefresh; this must run before onActivityCreated
        // uses them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new list for each view creation; the thumbnail click handlers fill it right before
        // launching the viewer.
        BigImageList = new ArrayList<>();
        dynamicAllPresenter = new DynamicAllPresenter(this);
        // Starts from page one with an empty list; type 0 tells setDynamicList to replace the list
        // instead of appending.
        pageIndex = 1;
        dynamicInfos.clear();
        dynamicAllPresenter.getDynamicList(pageIndex,0);
        // The same theme color is passed twice, so the spinner shows a single color.
        dynamicRefresh.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
        dynamicRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous and the indicator is dismissed at once;
                // setDynamicList also clears it when the data arrives.
                pageIndex = 1;
                dynamicAllPresenter.getDynamicList(pageIndex,0);
                dynamicRefresh.setRefreshing(false);
            }
        });

        dynamicRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more only runs while pages remain. pageIndex is increased before the
                // request, and type 1 makes setDynamicList append the new page.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    dynamicAllPresenter.getDynamicList(pageIndex,1);
                    dynamicRefresh.setLoading(false);
                } else {
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
                }
            }
        });
        // 动态tab标题栏（DynamicFragment）上的发布和通知入口由本页的点击处理
        View tabBar = getParentFragment().getView();
        // The parent fragment's view must already exist and contain post_dynamic and dynamic_msg.
        // Those buttons open PostTalkTipActivity with code 301 and DynamicMsgActivity with code
        // 401.
        tabBar.findViewById(R.id.post_dynamic).setOnClickListener(perfectClickListener);
        tabBar.findViewById(R.id.dynamic_msg).setOnClickListener(perfectClickListener);
    }

    /**
     * 发布（301）、评论（101）、删除（201）带数据回来后，两个动态页都从第一页重新加载
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked: any result that carries data, from any
        // screen started here, sends the refresh broadcast that this fragment's own receiver
        // listens for.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("dynamic.RefreshIndex"));
        }
    }

    @Override
    public Context getContent() {
        // Returns the host activity as the Context requested through IDynamicView.
        return getActivity();
    }

    /**
     * One listener for the header buttons, the popup buttons and every clickable view in the rows,
     * dispatched by view id. Row views carry their adapter position as an Integer tag set in
     * convert.
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                    Intent myDynamic = new Intent(getActivity(), DynamicActivity.class);
                    // Opens DynamicActivity for the logged-in user's own uid, read from the local
                    // store.
                    myDynamic.putExtra("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    startActivity(myDynamic);
                    break;
                case R.id.post_dynamic:
                    startActivityForResult(new Intent(getActivity(), PostTalkTipActivity.class), 301);
                    break;
                case R.id.dynamic_msg:
                    startActivityForResult(new Intent(getActivity(), DynamicMsgActivity.class), 401);
                    break;
                case R.id.online_bg:
                    // Opens OnlineBgActivity with code 501, then closes the popup held by
                    // ChangebgUtil if it is showing.
                    startActivityForResult(new Intent(getActivity(), OnlineBgActivity.class), 501);
                    if (ChangebgUtil.popupWindow!=null&&ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                // These two ids only close the popup held by ChangebgUtil.
                case R.id.closedialog:
                case R.id.chosebody:
                    if (ChangebgUtil.popupWindow!=null&&ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.group_info:
                    // chatgroup_type "0" opens RoomDetailActivity with the room's chat room id,
                    // "1" and "2" only show a toast, and any other value does nothing.
                    int position_group = (int) (v.getTag());
                    String chatgroup_type = dynamicInfos.get(position_group).getChatgroup_type();
                    if (chatgroup_type.equals("0")) {
                        Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                        intent.putExtra("roomId", dynamicInfos.get(position_group).getRoominfo().getChatRoomId());
                        startActivity(intent);
                    } else if (chatgroup_type.equals("1")) {
                        MethodUtils.MyToast(getActivity(), "该群人数已满");
                    } else if (chatgroup_type.equals("2")) {
                        MethodUtils.MyToast(getActivity(), "该群已经解散了");
                    }
                    break;
                case R.id.item_onePic_All:
                    // The tag is set on the video cover in convert; the post's video URL is passed
                    // to VideoViewActivity.
                    int position_video = (int) (v.getTag());
                    String videoUrl = dynamicInfos.get(position_video).getVideo_url();
                    Intent video = new Intent(getActivity(), VideoViewActivity.class);
                    video.putExtra("videoUrl", videoUrl);
                    startActivity(video);
                    break;
                case R.id.user_info://跳到名片
                    int position = (int) (v.getTag());
                    // The post author's uid is compared with the logged-in uid: a match opens
                    // PersonalCardActivity and any other uid opens OtherUserCardActivity, and both
                    // receive the author's uid.
                    if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(dynamicInfos.get(position).getUid())) {
                        Intent intent = new Intent(getActivity(), PersonalCardActivity.class);
                        intent.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), OtherUserCardActivity.class);
                        intent.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(intent);
                    }
                    break;
                case R.id.post_comment://评论
                    // Sends the post id, the row position as a string and intent_type "1" to
                    // AddReplyActivity, with request code 101.
                    int position_comment = (int) (v.getTag());
                    Intent intent = new Intent(getActivity(), AddReplyActivity.class);
                    intent.putExtra("bid", dynamicInfos.get(position_comment).getBid());
                    intent.putExtra("position", String.valueOf(position_comment));
                    intent.putExtra("intent_type", "1");
                    startActivityForResult(intent, 101);
                    break;
                case R.id.zan://点赞
                    // islike must parse as an int. A value of 1 means the post is already liked,
                    // so the request goes to delfavor; any other value goes to favor. type and
                    // position are final so the asynchronous callback sees the values from the
                    // time of the tap.
                    final int position_zan = (int) (v.getTag());
                    String url;
                    final int type = Integer.parseInt(dynamicInfos.get(position_zan).getIslike());
                    if (1 == type) {
                        url = Constant.delfavor;
                    } else {
                        url = Constant.favor;
                    }
                    // The parameters are uid and bid, plus the extra parameters that
                    // LorleNoApplication.GetToken builds from the same map and URL.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    map.put("bid", dynamicInfos.get(position_zan).getBid());
                    PostRequest request = OkHttpUtils.post(url).params(map);
                    request.params(LorleNoApplication.GetToken(map, url, getActivity()));
                    request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The row changes only when isNetDataSuccess accepts the response;
                            // otherwise the like state and count stay as they were.
                            if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                                FavorBean favorBean = GsonUtils.getInstance().fromJson(s, FavorBean.class);
                                // islike is flipped and the server result becomes favor_num.
                                // Example: islike "1" and result "4" give islike "0" and favor_num
                                // "4".
                                if (1 == type) {
                                    dynamicInfos.get(position_zan).setIslike("0");
                                } else {
                                    dynamicInfos.get(position_zan).setIslike("1");
                                }
                                if (favorBean.getResult().equals("0")) {
                                    dynamicInfos.get(position_zan).setFavor_num("0");
                                } else {
                                    dynamicInfos.get(position_zan).setFavor_num(favorBean.getResult());
                                }
                                // Notifying the wrapper redraws the rows, so the icon and the
                                // count shown by convert pick up the new values.
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
            }
        }
    };
    @Override
    public void setDynamicList(final List<DynamicBean.ResultBean.RstBean> dynamicList, int pagecount,int type) {
        // The page total from the response is stored before the list changes, so the next
        // load-more checks against it.
        pageCount = pagecount;
        // A response can arrive after onDestroyView has cleared the bound views, so the indicators
        // are only touched while the view exists.
        if (dynamicRefresh != null) {
            if (dynamicRefresh.isRefreshing()) {
                dynamicRefresh.setRefreshing(false);
            }
            dynamicRefresh.setLoading(false);
        }

        // type 0 empties the list and inserts the first page; type 1 appends the next page.
        // Example: with 10 rows, a page of 10 gives 20 rows with type 1, or 10 rows with type 0.
        if (type==0) {
            dynamicInfos.clear();
            dynamicInfos.addAll(0, dynamicList);
        }else{
            dynamicInfos.addAll(dynamicList);
        }
        // The adapter is built on the first result for each view (a recreated view gets its own),
        // and it keeps a reference to dynamicInfos. Later pages only mutate that same list and
        // notify, so replacing the list object would leave the adapter showing stale rows. While
        // the view is unbound, only the list is updated.
        if (emptyWrapper != null && dynamicRecyclerView != null && dynamicRecyclerView.getAdapter() == emptyWrapper) {
            emptyWrapper.notifyDataSetChanged();
        } else if (dynamicRecyclerView != null) {
            // convert runs on every bind of a recycled holder, so each view it touches is set on
            // every path, and the position it receives is stored in the tags read by
            // perfectClickListener.
            dynamicAdapter = new CommonAdapter<DynamicBean.ResultBean.RstBean>(getActivity(), R.layout.item_dynamic, dynamicInfos) {
                @Override
                protected void convert(ViewHolder holder, final DynamicBean.ResultBean.RstBean resultBean, final int position) {
                    LinearLayout user_opt = holder.getView(R.id.user_info);//跳转到个人名片
                    ImageView userIco = holder.getView(R.id.list_user_icon);
                    final LinearLayout linearLayout = holder.getView(R.id.add_media);
                    LinearLayout zan_opt = holder.getView(R.id.zan);
                    ImageView zan_show = holder.getView(R.id.show_zan);
                    LinearLayout comment = holder.getView(R.id.post_comment);
                    TextView content_info = holder.getView(R.id.content_info);
                    TextView userNickname = holder.getView(R.id.list_user_nickname);

                    // Holders are reused, so the media container is emptied before this post's
                    // block is added; without this, blocks from earlier posts would pile up.
                    linearLayout.removeAllViews();

                    Glide.with(getActivity())
                            .load(resultBean.getU_url())
                            .into(userIco);
                    userNickname.setText(resultBean.getU_nickname());
                    TextPaint paint = userNickname.getPaint();
                    paint.setFakeBoldText(true); //设置nickname加粗
                    holder.setText(R.id.list_time, resultBean.getTime_str());
                    // Null or empty text hides the text view, so a recycled row does not keep the
                    // previous post's text visible.
                    if (resultBean.getContent() != null && !resultBean.getContent().equals("")) {
                        content_info.setVisibility(View.VISIBLE);
                        String content_tmp = resultBean.getContent();
                        SpannableString sp = new SpannableString(content_tmp);
                        // Each match is looked up in EmojiConfig.decodeMap to get a code, then in
                        // sEmojisMap to get a drawable resource. Only matches found in both maps
                        // get an ImageSpan over exactly the matched characters; all other text
                        // stays as it is.
                        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uD83E\uDD00-\uD83E\uDDFF]");
                        Matcher matcher = pattern.matcher(content_tmp);
                        while (matcher.find()) {
                            String group = matcher.group();
                            if (EmojiConfig.decodeMap.get(group) != null) {
                                String code = EmojiConfig.decodeMap.get(group);
                                if (code != null && EmojiConfig.sEmojisMap.get(code) != null) {
                                    if (getResources().getDrawable(EmojiConfig.sEmojisMap.get(code)) != null) {
                                        Drawable drawable = getResources().getDrawable(EmojiConfig.sEmojisMap.get(code));
                                        // Each inline image gets fixed 54 by 54 pixel bounds,
                                        // whatever the text size.
                                        drawable.setBounds(0, 0, 54, 54);
                                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                        sp.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                }
                            }
                        }
                        content_info.setText(sp);
                    } else {
                        content_info.setVisibility(View.GONE);
                    }
                    // The media blocks are checked in priority order. A video needs both a cover
                    // and a URL; otherwise a chat room card is shown when isChatRoom is "1" and
                    // room info is present; otherwise the image grid is shown. A post gets at most
                    // one block.
                    if (!resultBean.getVideo_screens().isEmpty() && !resultBean.getVideo_url().isEmpty()) {
                        if (!resultBean.getWidth().isEmpty() && !resultBean.getHeight().isEmpty()) {
                            // Example: width "1280" and height "720" pick the horizontal layout;
                            // equal sizes, or a missing width or height, pick the vertical one.
                            if (Integer.parseInt(resultBean.getWidth()) > Integer.parseInt(resultBean.getHeight())) {
                                videoView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_video_h, null);
                            } else {
                                videoView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_video_v, null);
                            }
                        } else {
                            videoView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_video_v, null);
                        }
                        FrameLayout videoAll = videoView.findViewById(R.id.item_onePic_All);
                        ImageView videoScreen = videoView.findViewById(R.id.item_onePic);
                        Glide.with(getActivity())
                                .load(resultBean.getVideo_screens())
                                .into(videoScreen);
                        videoAll.setOnClickListener(perfectClickListener);
                        // Read back by the item_onePic_All case to find this post's video URL.
                        videoAll.setTag(position);
                        linearLayout.addView(videoView);
                    } else if (resultBean.getIsChatRoom().equals("1") && resultBean.getRoominfo() != null) {
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_group, null);
                        LinearLayout group_info = inflate.findViewById(R.id.group_info);
                        ImageView group_ico = inflate.findViewById(R.id.group_ico);
                        TextView group_name = inflate.findViewById(R.id.group_name);
                        TextView game_qu = inflate.findViewById(R.id.game_qu);
                        TextView game_info = inflate.findViewById(R.id.game_info);
                        Glide.with(getActivity())
                                .load(resultBean.getRoominfo().getGame_url())
                                .into(group_ico);
                        group_name.setText(resultBean.getRoominfo().getName());
                        game_qu.setText(resultBean.getRoominfo().getQu());
                        // The member count is shown with a suffix appended.
                        game_info.setText(resultBean.getRoominfo().getNum() + "人");
                        group_info.setOnClickListener(perfectClickListener);
                        group_info.setTag(position);
                        linearLayout.addView(inflate);
                    } else if (!resultBean.getPic_num().equals("") && resultBean.getImages().size() > 0) {
                        if (resultBean.getImages().size() == 1) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_1, null);
                            View img = inflate.findViewById(R.id.img_one);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(0).getZ_image())
                                    .into((ImageView) img);
                            linearLayout.addView(inflate);

                            // The viewer gets a one-item list opened at page 1; the page extra is
                            // one-based.
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 1);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }

                            });
                        } else if (resultBean.getImages().size() == 2) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_2, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(0).getZ_image())
                                    .into((ImageView) img);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(1).getZ_image())
                                    .into((ImageView) img_two);
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    BigImageList.add(resultBean.getImages().get(1).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 1);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }

                            });
                            // The second thumbnail opens the same two-image list at page 2.
                            img_two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    BigImageList.add(resultBean.getImages().get(1).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 2);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }

                            });
                        } else if (resultBean.getImages().size() >= 3) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_3, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            View img_three = inflate.findViewById(R.id.item_onePic);
                            View one_more = inflate.findViewById(R.id.pic_more_ico);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(0).getZ_image())
                                    .into((ImageView) img);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(1).getZ_image())
                                    .into((ImageView) img_two);
                            Glide.with(getActivity())
                                    .load(resultBean.getImages().get(2).getZ_image())
                                    .into((ImageView) img_three);
                            // For 4 to 9 images the overlay loads pic_more1 to pic_more6, the
                            // drawable number being the image count minus 3; for example, 7 images
                            // load pic_more4. Above 9 the overlay is made visible, but none of
                            // these drawables is loaded by this code.
                            if (resultBean.getImages().size() > 3) {
                                one_more.setVisibility(View.VISIBLE);
                                if (resultBean.getImages().size() == 4) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more1)
                                            .into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 5) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more2)
                                            .into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 6) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more3)
                                            .into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 7) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more4)
                                            .into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 8) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more5)
                                            .into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 9) {
                                    Glide.with(getActivity())
                                            .load(R.drawable.pic_more6)
                                            .into((ImageView) one_more);
                                }
                            } else {
                                one_more.setVisibility(View.GONE);
                            }
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    // Example: with 5 images the viewer receives all 5 URLs, page
                                    // 1 and pageTotal 5.
                                    for (int i=0;i<resultBean.getImages().size();i++){
                                        BigImageList.add(resultBean.getImages().get(i).getO_image());
                                    }
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 1);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }

                            });
                            img_two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    for (int i=0;i<resultBean.getImages().size();i++){
                                        BigImageList.add(resultBean.getImages().get(i).getO_image());
                                    }
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 2);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });
                            img_three.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    for (int i=0;i<resultBean.getImages().size();i++){
                                        BigImageList.add(resultBean.getImages().get(i).getO_image());
                                    }
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 3);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });
                        }

                    }

                    // Only islike "1" shows the selected icon; any other value shows the normal
                    // one.
                    if (resultBean.getIslike().equals("1")) {
                        zan_show.setImageResource(R.drawable.ico_like_a_sel);
                    } else {
                        zan_show.setImageResource(R.drawable.ico_like_a_nor);
                    }
                    // favor_num and reply_num must parse as ints. A count of zero or less shows a
                    // fixed label instead of the number.
                    if (Integer.parseInt(resultBean.getFavor_num()) > 0) {
                        holder.setText(R.id.zan_num, resultBean.getFavor_num());
                    } else {
                        holder.setText(R.id.zan_num, "赞");
                    }
                    if (Integer.parseInt(resultBean.getReply_num()) > 0) {
                        holder.setText(R.id.comment_num, resultBean.getReply_num());
                    } else {
                        holder.setText(R.id.comment_num, "评论");
                    }
                    // Tags are reset on every bind, so recycled views always carry the position of
                    // the post they show now.
                    user_opt.setOnClickListener(perfectClickListener);
                    user_opt.setTag(position);
                    zan_opt.setOnClickListener(perfectClickListener);
                    zan_opt.setTag(position);
                    comment.setOnClickListener(perfectClickListener);
                    comment.setTag(position);
                }
            };

            dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            emptyWrapper = new EmptyWrapper(dynamicAdapter);
            emptyWrapper.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, dynamicRecyclerView, false));
            dynamicRecyclerView.setAdapter(emptyWrapper);
        }
        // Runs on every result once the adapter exists. A row tap opens DynamicDetailActivity with
        // code 201 and passes the post id, its position as a string under del_position, and refer
        // "1".
        if (dynamicAdapter != null) {
            dynamicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent blog = new Intent(getActivity(), DynamicDetailActivity.class);
                    blog.putExtra("bid", dynamicInfos.get(position).getBid());
                    blog.putExtra("del_position", String.valueOf(position));
                    blog.putExtra("refer", "1");
                    startActivityForResult(blog, 201);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

     /**
      * Any broadcast it receives reloads page one with the spinner showing; type 0 replaces the
      * list. The indicator is only touched while the view is bound.
      */
     private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)     {
                pageIndex=1;
                if (dynamicRefresh!=null){
                    dynamicRefresh.setRefreshing(true);
                }
                dynamicAllPresenter.getDynamicList(pageIndex,0);
            }
        }
    };

    @Override
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public void setDynamicBg(String bg_url,String user_url) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null; the null checks in setDynamicList and in the
        // broadcast receiver depend on this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        // The receiver is registered before super.onStart, and only for the refresh action sent by
        // onActivityResult.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dynamic.RefreshIndex");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Registered again by the next onStart.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }
}
