/*
 * Shows one user's feed of posts, with a collapsing header that holds that user's cover, avatar
 * and nickname, and lets the owner change the cover. initView asks OtherDynamicPresenter for page
 * 1. The presenter calls back through IOtherDynamicView: setDynamicBg fills the header, and
 * setDynamicList merges each page into dynamicInfos. The RecyclerView adapter reads dynamicInfos
 * through an EmptyWrapper. One shared PerfectClickListener handles every clickable view, finding
 * the post through the position stored in the view's tag. onActivityResult applies what child
 * screens report (new comment, deletion, new background) back onto dynamicInfos, or reloads from
 * page 1.
 */
package com.lorleno.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.EmojiConfig;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.EmptyWrapper;
import com.lorleno.model.DynamicBean;
import com.lorleno.model.FavorBean;
import com.lorleno.presenter.OtherDynamicPresenter;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.XCRoundImageViewByXfermode;
import com.lorleno.view.interfaceview.IOtherDynamicView;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class DynamicActivity extends AppCompatActivity implements IOtherDynamicView {

    @BindView(R.id.dynamic_list)
    RecyclerView dynamicRecyclerView;
    @BindView(R.id.dynamic_refresh)
    SwipeRefreshView dynamicRefresh;
    @BindView(R.id.user_icon)
    XCRoundImageViewByXfermode userIcon;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.dynamic_cover)
    ImageView dynamicCover;
    @BindView(R.id.header_block)
    LinearLayout headerBlock;
    @BindView(R.id.dynamic_back)
    LinearLayout dynamicBack;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.back_ico)
    ImageView backIco;
    @BindView(R.id.nickname_opt)
    LinearLayout nicknameOpt;
    /**
     * Backing list for the adapter built in setDynamicList. Every path that changes it (paging,
     * likes, replies, deletion, reload) must then call notifyDataSetChanged on emptyWrapper for
     * the rows to update.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicInfos = new ArrayList<>();
    /**
     * Last inflated video block; reassigned each time convert binds a post that has a video.
     */
    private View videoView;
    private CommonAdapter<DynamicBean.ResultBean.RstBean> dynamicAdapter;
    /**
     * 1-based page last requested; reset to 1 on refresh and reload, and increased only by the
     * load-more listener.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the latest setDynamicList call; load-more stops once pageIndex reaches
     * it.
     */
    private int pageCount = 1;
    private OtherDynamicPresenter otherDynamicPresenter = new OtherDynamicPresenter(this);
    /**
     * Shared URL list handed to the big-image and background screens; it is cleared and refilled
     * before each launch, so it holds only the list for the last one opened.
     */
    private ArrayList<String> BigImageList;
    /**
     * Uid of the user whose feed is shown, taken from the launching intent; compared with the
     * logged-in uid to decide owner-only behavior.
     */
    private String mOtherUid = "";
    /**
     * Null until the first setDynamicList call builds the adapter; later calls only notify it,
     * which is how the code tells a first bind from an update.
     */
    private EmptyWrapper emptyWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the annotated fields find their views.
        // initView must come after both, because it uses those fields straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public Context getContent() {
        return this;
    }

    private void initView() {
        BigImageList = new ArrayList<>();
        // May be null if the launcher did not supply "other_uid"; the owner check below tests for
        // null before comparing.
        final String otherUid = getIntent().getStringExtra("other_uid");
        mOtherUid = otherUid;
        otherDynamicPresenter = new OtherDynamicPresenter(this);
        pageIndex = 1;
        // Starts from an empty list so the first page, requested with type 1 (append), fills the
        // list alone.
        dynamicInfos.clear();
        otherDynamicPresenter.getDynamicList(otherUid, pageIndex, 1);
        dynamicRefresh.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color),getResources().getColor(R.color.App_Theme_Color));
        dynamicRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and passes 0 as the last argument where the
                // other loads pass 1. setDynamicList replaces the whole list when its type is 0
                // and appends otherwise.
                pageIndex = 1;
                otherDynamicPresenter.getDynamicList(otherUid, pageIndex, 0);
                dynamicRefresh.setRefreshing(false);
            }
        });
        dynamicRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with pageCount 3, loads at pageIndex 1 and 2 request pages 2 and 3. At
                // 3 only the "no more data" toast is shown.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    otherDynamicPresenter.getDynamicList(otherUid, pageIndex, 1);
                    dynamicRefresh.setLoading(false);
                } else {
                    MethodUtils.MyToast(DynamicActivity.this, "没有更多数据了");
                }
            }
        });
        dynamicBack.setOnClickListener(perfectClickListener);
        userIcon.setOnClickListener(perfectClickListener);
        // Only the logged-in user viewing their own feed gets a clickable cover, which opens the
        // background chooser; both uids are null-checked before equals.
        if (LorleNoApplication.getLocalStore().getUserData().getUid() != null && mOtherUid != null && LorleNoApplication.getLocalStore().getUserData().getUid().equals(mOtherUid)) {
            dynamicCover.setOnClickListener(perfectClickListener);
        }
        // Switches the header look only at the two ends of the scroll. Between them the last style
        // stays in place.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and goes negative as it
                // collapses. Example: with a total range of 300, an offset of -300 means fully
                // collapsed, so the compact nickname bar is shown and made clickable.
                if (-verticalOffset == appBarLayout.getTotalScrollRange()) {
                    nicknameOpt.setVisibility(View.VISIBLE);
                    nicknameOpt.setOnClickListener(perfectClickListener);
                    headerBlock.setBackgroundColor(getResources().getColor(R.color.vercode_col));
                    backIco.setImageResource(R.drawable.ico_back_white);
                    userNickname.setTextColor(getResources().getColor(R.color.createroom_title));
                } else if (verticalOffset == 0) {
                    nicknameOpt.setVisibility(View.GONE);
                    headerBlock.setBackgroundResource(R.drawable.navshadow_bg);
                    backIco.setImageResource(R.drawable.ico_back_white);
                    userNickname.setTextColor(getResources().getColor(R.color.createroom_title));
                }
            }
        });
    }

    @Override
    public void setDynamicBg(String bg_url, String user_url, String nickname) {
        // Called by the presenter with the header data. Glide loads both images into the header
        // views, and the nickname is drawn with fake bold.
        Glide.with(DynamicActivity.this).load(bg_url).into(dynamicCover);
        Glide.with(DynamicActivity.this).load(user_url).into(userIcon);
        userNickname.setText(nickname);
        TextPaint paint = userNickname.getPaint();
        paint.setFakeBoldText(true);
    }

    @Override
    public void setDynamicList(List<DynamicBean.ResultBean.RstBean> dynamicList, int pagecount, int type) {
        // Stored on every page, so a later response can change how far load-more may go.
        this.pageCount = pagecount;
        // Clears both progress spinners whatever the result, so neither stays on after data
        // arrives.
        if (dynamicRefresh != null) {
            if (dynamicRefresh.isRefreshing()) {
                dynamicRefresh.setRefreshing(false);
            }
            dynamicRefresh.setLoading(false);
        }
        // Type 0 (refresh) swaps in the new page as the whole list. Any other value appends, which
        // is how pages 2 and up grow the feed.
        if (type == 0) {
            dynamicInfos.clear();
            this.dynamicInfos.addAll(0, dynamicList);
        } else {
            this.dynamicInfos.addAll(dynamicList);
        }
        // The adapter is built only once. Later pages only mutate dynamicInfos, the list passed to
        // it, and notify the wrapper.
        if (emptyWrapper != null) {
            emptyWrapper.notifyDataSetChanged();
        } else {
            // Binds one post row. Views are recycled, so every field is set on each bind, and the
            // media area is emptied before one block is added.
            dynamicAdapter = new CommonAdapter<DynamicBean.ResultBean.RstBean>(this, R.layout.item_dynamic, dynamicInfos) {
                @Override
                protected void convert(ViewHolder holder, final DynamicBean.ResultBean.RstBean resultBean, int position) {
                    LinearLayout user_opt = (LinearLayout) holder.getView(R.id.user_info);
                    ImageView userIco = (ImageView) holder.getView(R.id.list_user_icon);
                    LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.add_media);
                    LinearLayout zan_opt = (LinearLayout) holder.getView(R.id.zan);
                    ImageView zan_show = (ImageView) holder.getView(R.id.show_zan);
                    LinearLayout comment = (LinearLayout) holder.getView(R.id.post_comment);
                    TextView content_info = (TextView) holder.getView(R.id.content_info);
                    TextView userNickname = (TextView) holder.getView(R.id.list_user_nickname);
                    BigImageList.clear();
                    // Views are reused between posts, so media added for an earlier post must be
                    // removed before this one's block goes in.
                    linearLayout.removeAllViews();
                    Glide.with(DynamicActivity.this).load(resultBean.getU_url()).into(userIco);
                    userNickname.setText(resultBean.getU_nickname());
                    TextPaint paint = userNickname.getPaint();
                    paint.setFakeBoldText(true);
                    holder.setText(R.id.list_time, resultBean.getTime_str());
                    // Empty or null content hides the text view, so a recycled row shows no stale
                    // text.
                    if (resultBean.getContent() != null && !resultBean.getContent().equals("")) {
                        content_info.setVisibility(View.VISIBLE);
                        String content_tmp = resultBean.getContent();
                        SpannableString sp = new SpannableString(content_tmp);
                        // Matches single characters or surrogate pairs in the listed ranges. Each
                        // match that decodeMap and sEmojisMap resolve to a drawable is drawn as an
                        // inline image over the same characters; other matches stay as plain text.
                        String reg = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]|[\uD83E\uDD00-\uD83E\uDDFF]";
                        Pattern pattern = Pattern.compile(reg);
                        Matcher matcher = pattern.matcher(content_tmp);
                        while (matcher.find()) {
                            String group = matcher.group();
                            if (EmojiConfig.decodeMap.get(group) != null) {
                                String code = EmojiConfig.decodeMap.get(group);
                                if (code != null && EmojiConfig.sEmojisMap.get(code) != null && getResources().getDrawable(EmojiConfig.sEmojisMap.get(code)) != null) {
                                    Drawable drawable = getResources().getDrawable(EmojiConfig.sEmojisMap.get(code));
                                    // Fixed 60×60 px bounds; ImageSpan needs bounds set, or the
                                    // drawable would take no space.
                                    drawable.setBounds(0, 0, 60, 60);
                                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                    sp.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                        content_info.setText(sp);
                    } else {
                        content_info.setVisibility(View.GONE);
                    }
                    // Only one media block per post, chosen in priority order: video when both
                    // screenshot and URL are non-empty, then a chat-room card, then images.
                    if (!resultBean.getVideo_screens().isEmpty() && !resultBean.getVideo_url().isEmpty()) {
                        // Chooses the landscape layout only when both sizes are present and width
                        // is greater. For example, 1280×720 gives _h, while 720×1280, equal sizes
                        // or an empty width give _v. Non-numeric sizes would throw
                        // NumberFormatException from parseInt.
                        if (!resultBean.getWidth().isEmpty() && !resultBean.getHeight().isEmpty() && Integer.parseInt(resultBean.getWidth()) > Integer.parseInt(resultBean.getHeight())) {
                            videoView = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_video_h, null);
                        } else {
                            videoView = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_video_v, null);
                        }
                        FrameLayout videoAll = (FrameLayout) videoView.findViewById(R.id.item_onePic_All);
                        ImageView videoScreen = (ImageView) videoView.findViewById(R.id.item_onePic);
                        Glide.with(DynamicActivity.this).load(resultBean.getVideo_screens()).into(videoScreen);
                        videoAll.setOnClickListener(perfectClickListener);
                        // The adapter position is stored as a tag so the shared listener can find
                        // this post (case item_onePic_All).
                        videoAll.setTag(position);
                        linearLayout.addView(videoView);
                    } else if (resultBean.getIsChatRoom().equals("1") && resultBean.getRoominfo() != null) {
                        View inflate = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_group, null);
                        LinearLayout group_info = (LinearLayout) inflate.findViewById(R.id.group_info);
                        ImageView group_ico = (ImageView) inflate.findViewById(R.id.group_ico);
                        TextView group_name = (TextView) inflate.findViewById(R.id.group_name);
                        TextView game_qu = (TextView) inflate.findViewById(R.id.game_qu);
                        TextView game_info = (TextView) inflate.findViewById(R.id.game_info);
                        Glide.with(DynamicActivity.this).load(resultBean.getRoominfo().getGame_url()).into(group_ico);
                        group_name.setText(resultBean.getRoominfo().getName());
                        game_qu.setText(resultBean.getRoominfo().getQu());
                        // Member count shown with the "人" suffix.
                        game_info.setText(resultBean.getRoominfo().getNum() + "人");
                        group_info.setOnClickListener(perfectClickListener);
                        // Tagged with the position for the group_info case of the click listener.
                        group_info.setTag(position);
                        linearLayout.addView(inflate);
                    } else if (!resultBean.getPic_num().equals("") && resultBean.getImages().size() > 0) {
                        if (resultBean.getImages().size() == 1) {
                            BigImageList.clear();
                            View inflate = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_1, null);
                            View img = inflate.findViewById(R.id.img_one);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    // One image: the viewer opens on page 1 of 1.
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 1);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });

                        } else if (resultBean.getImages().size() == 2) {
                            View inflate = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_2, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(1).getZ_image()).into((ImageView) img_two);
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both handlers build the same two-URL list and differ only in
                                    // the 1-based start page: 1 for the first thumbnail, 2 for the
                                    // second.
                                    BigImageList.clear();
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    BigImageList.add(resultBean.getImages().get(1).getO_image());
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
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    BigImageList.add(resultBean.getImages().get(1).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    intent.putExtra("page", 2);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });
                        } else if (resultBean.getImages().size() >= 3) {
                            // Three or more images show the first three thumbnails. Any beyond
                            // that are shown only by the overlay on the third tile.
                            View inflate = LayoutInflater.from(DynamicActivity.this).inflate(R.layout.item_dynamic_3, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            View img_three = inflate.findViewById(R.id.item_onePic);
                            View one_more = inflate.findViewById(R.id.pic_more_ico);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(1).getZ_image()).into((ImageView) img_two);
                            Glide.with(DynamicActivity.this).load(resultBean.getImages().get(2).getZ_image()).into((ImageView) img_three);
                            // The overlay drawable is chosen by total count: 4 through 9 images
                            // map in order to pic_more1 through pic_more6, so 4 gives pic_more1
                            // and 9 gives pic_more6. Exactly three hides the overlay.
                            if (resultBean.getImages().size() > 3) {
                                one_more.setVisibility(View.VISIBLE);
                                if (resultBean.getImages().size() == 4) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more1).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 5) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more2).into((ImageView) one_more);

                                } else if (resultBean.getImages().size() == 6) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more3).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 7) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more4).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 8) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more5).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 9) {
                                    Glide.with(DynamicActivity.this).load(R.drawable.pic_more6).into((ImageView) one_more);
                                }
                            } else {
                                one_more.setVisibility(View.GONE);
                            }
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    // Every image goes to the viewer, not just the three shown, so
                                    // tapping the third thumbnail of a 5-image post opens page 3
                                    // of 5.
                                    for (int i = 0; i < resultBean.getImages().size(); i++) {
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
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    for (int i = 0; i < resultBean.getImages().size(); i++) {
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
                                    Intent intent = new Intent(DynamicActivity.this, BigImgActivity.class);
                                    for (int i = 0; i < resultBean.getImages().size(); i++) {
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
                    // Filled heart only when islike is exactly "1"; any other value shows the
                    // empty one.
                    if (resultBean.getIslike().equals("1")) {
                        zan_show.setImageResource(R.drawable.ico_like_a_sel);
                    } else {
                        zan_show.setImageResource(R.drawable.ico_like_a_nor);
                    }
                    // Counts above zero show the number, otherwise the label text. Example: "0"
                    // shows "赞" and "12" shows 12. The count must parse as an int, or parseInt
                    // throws.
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
                    // Each clickable area carries its position so the single shared listener can
                    // act on the right post.
                    user_opt.setOnClickListener(perfectClickListener);
                    user_opt.setTag(position);
                    zan_opt.setOnClickListener(perfectClickListener);
                    zan_opt.setTag(position);
                    comment.setOnClickListener(perfectClickListener);
                    comment.setTag(position);
                }
            };
            // Runs once, on the first data set, together with wrapping the adapter.
            dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            emptyWrapper = new EmptyWrapper<>(dynamicAdapter);
            // Inflated with the RecyclerView as parent but not attached, so its layout params
            // apply; EmptyWrapper shows it when dynamicInfos is empty.
            emptyWrapper.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, dynamicRecyclerView, false));
            dynamicRecyclerView.setAdapter(emptyWrapper);
        }
        if (dynamicAdapter != null) {
            // The listener is reattached on every page; each time it reads dynamicInfos at tap
            // time, so it sees the current list.
            dynamicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent blog = new Intent(DynamicActivity.this, DynamicDetailActivity.class);
                    // Opens the post detail with its id and position. Request code 201 makes
                    // onActivityResult remove that position when the detail screen returns it.
                    blog.putExtra("bid", dynamicInfos.get(position).getBid());
                    blog.putExtra("del_position", String.valueOf(position));
                    blog.putExtra("refer", "2");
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
     * Initialized with the instance, before onCreate runs, so it is ready when initView and
     * convert attach it. It dispatches on view id and gets any row position from the view's tag.
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                case R.id.nickname_opt:
                    // Uses the header's uid (mOtherUid): the logged-in user's own id opens their
                    // personal card, any other opens the other-user card.
                    if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(mOtherUid)) {
                        Intent intent = new Intent(DynamicActivity.this, PersonalCardActivity.class);
                        intent.putExtra("uid", mOtherUid);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DynamicActivity.this, OtherUserCardActivity.class);
                        intent.putExtra("uid", mOtherUid);
                        startActivity(intent);
                    }
                    break;
                case R.id.dynamic_cover:
                    ShowBgChose();
                    break;
                case R.id.dynamic_back:
                    DynamicActivity.this.finish();
                    break;
                // Tapping the popup's dimmed body or its close button dismisses the chooser. The
                // window lives in the static ChangebgUtil.popupWindow set by ShowBgChose.
                case R.id.chosebody:
                case R.id.closedialog:
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.online_bg:
                    //点击跳转到在线背景列表页面
                    Intent bgIntent = new Intent(DynamicActivity.this, OnlineBgActivity.class);
                    bgIntent.putExtra("type", "3");
                    // Request code 501; when a result with data comes back, the feed reloads from
                    // page 1.
                    startActivityForResult(bgIntent, 501);
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.local_bg:
                    //点击选择图片
                    showImg();
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.zan:
                    // The tag was set in convert to the row's adapter position.
                    final int position_zan = (int) v.getTag();
                    // Captured as final because the async callback needs it: 1 means already
                    // liked, so the unlike URL is used, and any other number means like.
                    // Non-numeric islike throws here.
                    final int type = Integer.parseInt(dynamicInfos.get(position_zan).getIslike());
                    String url;
                    if (1 == type) {
                        url = Constant.delfavor;
                    } else {
                        url = Constant.favor;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    map.put("bid", dynamicInfos.get(position_zan).getBid());
                    PostRequest postRequest = OkHttpUtils.post(url).params(map);
                    // Adds the token parameters computed by GetToken over the same map and URL,
                    // then posts asynchronously.
                    postRequest.params(LorleNoApplication.GetToken(map, url, DynamicActivity.this)).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (MethodUtils.isNetDataSuccess(s, DynamicActivity.this)) {
                                FavorBean favorBean = GsonUtils.getInstance().fromJson(s, FavorBean.class);
                                // Flips islike opposite to the request just sent, and takes the
                                // new count from the server's result field instead of counting
                                // locally.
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
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case R.id.post_comment:
                    // Request code 102 with the position as a string; onActivityResult parses it
                    // back to bump that post's reply count.
                    int position_comment = (int) v.getTag();
                    Intent reply = new Intent(DynamicActivity.this, AddReplyActivity.class);
                    reply.putExtra("bid", dynamicInfos.get(position_comment).getBid());
                    reply.putExtra("position", String.valueOf(position_comment));
                    reply.putExtra("intent_type", "2");
                    startActivityForResult(reply, 102);
                    break;
                case R.id.user_info:
                    int position = (int) v.getTag();
                    // The post author's uid, not the header uid, decides between personal and
                    // other-user card.
                    if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(dynamicInfos.get(position).getUid())) {
                        Intent intent = new Intent(DynamicActivity.this, PersonalCardActivity.class);
                        intent.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DynamicActivity.this, OtherUserCardActivity.class);
                        intent.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(intent);
                    }
                    break;
                case R.id.item_onePic_All:
                    int position_video = (int) v.getTag();
                    // Plays the video of the post whose tag was set on its video block.
                    String videoUrl = dynamicInfos.get(position_video).getVideo_url();
                    Intent video = new Intent(DynamicActivity.this, VideoViewActivity.class);
                    video.putExtra("videoUrl", videoUrl);
                    startActivity(video);
                    break;
                case R.id.group_info:
                    int position_group = (int) v.getTag();
                    // "0" opens the room detail. "1" and "2" only show toasts (room full, group
                    // dissolved). Any other value does nothing.
                    String chatgroup_type = dynamicInfos.get(position_group).getChatgroup_type();
                    if (chatgroup_type.equals("0")) {
                        Intent room = new Intent(DynamicActivity.this, RoomDetailActivity.class);
                        room.putExtra("roomId", dynamicInfos.get(position_group).getRoominfo().getChatRoomId());
                        startActivity(room);
                    } else if (chatgroup_type.equals("1")) {
                        MethodUtils.MyToast(DynamicActivity.this, "该群人数已满");
                    } else if (chatgroup_type.equals("2")) {
                        MethodUtils.MyToast(DynamicActivity.this, "该群已经解散了");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data are ignored entirely, including results the child closed without
        // setting any.
        if (data != null) {
            switch (requestCode) {
                case 102:
                    // From the reply screen (102): the returned position string is parsed and that
                    // post's reply count goes up by one. For example, "4" becomes "5".
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    int oldReplyNum = Integer.parseInt(dynamicInfos.get(position).getReply_num());
                    dynamicInfos.get(position).setReply_num(String.valueOf(oldReplyNum + 1));
                    emptyWrapper.notifyDataSetChanged();
                    break;
                case 201:
                    // From the detail screen (201): removes the post at the returned position. It
                    // assumes the list has not shifted since the detail screen was opened.
                    int del_position = Integer.parseInt(data.getStringExtra("del_position"));
                    dynamicInfos.remove(del_position);
                    emptyWrapper.notifyDataSetChanged();
                    break;
                case 501:
                // Background changed online (501) or from a local image (601): the list is cleared
                // and shown empty, then page 1 is requested with type 1, which appends to the
                // now-empty list.
                case 601:
                    //重新加载数据
                    pageIndex = 1;
                    dynamicInfos.clear();
                    if (emptyWrapper != null) {
                        emptyWrapper.notifyDataSetChanged();
                    }
                    otherDynamicPresenter.getDynamicList(mOtherUid, pageIndex, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the full-screen background chooser. Its four tappable views route to the shared
     * listener, and the window is kept in a static field so those handlers can dismiss it.
     */
    public void ShowBgChose() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.change_bg, null);
        //找到相关View (选择视图)
        RelativeLayout chosebody = (RelativeLayout) inflate.findViewById(R.id.chosebody);
        chosebody.setOnClickListener(perfectClickListener);
        LinearLayout online_bg = (LinearLayout) inflate.findViewById(R.id.online_bg);
        online_bg.setOnClickListener(perfectClickListener);
        LinearLayout local_bg = (LinearLayout) inflate.findViewById(R.id.local_bg);
        local_bg.setOnClickListener(perfectClickListener);
        LinearLayout closedialog = (LinearLayout) inflate.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(perfectClickListener);

        ChangebgUtil.popupWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ChangebgUtil.popupWindow.setFocusable(true);
        // Giving the window a background drawable along with focus lets it be dismissed by the
        // back key or an outside touch.
        ChangebgUtil.popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // 180 of 255 alpha makes the popup's background about 70% opaque, dimming the page behind.
        inflate.getBackground().setAlpha(180);    //设置背景半透明
        ChangebgUtil.popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));
        // Anchored to userIcon only for its window token; gravity BOTTOM with a match-parent size
        // fills the screen.
        ChangebgUtil.popupWindow.showAtLocation(userIcon, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Opens the picture picker with the shared options. The first selected image path goes to
     * BgDetailActivity with request code 601, whose result reloads the feed.
     */
    public void showImg() {
        PictureConfig.getPictureConfig().init(InitImgOptions.options)
                .openPhoto(DynamicActivity.this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> list) {
                        BigImageList.clear();
                        Intent intent = new Intent(DynamicActivity.this, BgDetailActivity.class);
                        // Uses only the first selected item; the viewer is opened on page 1 of 1
                        // with type "3".
                        BigImageList.add(list.get(0).getPath());
                        intent.putStringArrayListExtra("ImageUrl", BigImageList);
                        intent.putExtra("page", 1);
                        intent.putExtra("pageTotal", BigImageList.size());
                        intent.putExtra("type", "3");
                        startActivityForResult(intent, 601);
                    }
                });
    }

}
