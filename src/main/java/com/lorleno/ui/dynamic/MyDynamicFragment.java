/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more, with
 * DynamicPresenter fetching pages and calling back through IDynamicView. Each request carries a
 * page index and a type flag: 0 replaces the list and 1 appends to it. setDynamicList merges each
 * page into the shared dynamicInfos list that the adapter renders. convert binds each row, picks
 * one media block for it and tags its clickable views with the row position. One
 * PerfectClickListener routes those clicks by view id, and activity results or local broadcasts
 * then edit the list in place or reload page 1.
 */
package com.lorleno.ui.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.hyphenate.easeui.utils.AnimationUtil;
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
import com.lorleno.presenter.DynamicPresenter;
import com.lorleno.ui.home.RoomDetailActivity;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.ui.mine.PersonalCardActivity;
import com.lorleno.ui.talktip.PostTalkTipActivity;
import com.lorleno.util.ChangebgUtil;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IDynamicView;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements IDynamicView so the presenter can push page counts and pages of rows back into this
 * fragment, which it was constructed with.
 */
public class MyDynamicFragment extends BaseFragment implements IDynamicView {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the two bound views
     * below are usable only between those calls.
     */
    Unbinder unbinder;
    @BindView(R.id.dynamic_list)
    RecyclerView dynamicRecyclerView;
    @BindView(R.id.dynamic_refresh)
    SwipeRefreshView dynamicRefresh;
    /**
     * Scratch list reused by every image click and by showImg. Each use clears it, refills it with
     * that click's paths and passes it as the ImageUrl extra, so it only holds the most recent
     * selection.
     */
    private ArrayList<String> BigImageList;
    /**
     * Backing list for the adapter. Positions stored as view tags and sent in intents index into
     * this list, so every change to it is followed by a notify on emptyWrapper.
     */
    private List<DynamicBean.ResultBean.RstBean> dynamicInfos = new ArrayList<>();
    private CommonAdapter<DynamicBean.ResultBean.RstBean> dynamicAdapter;
    /**
     * The adapter actually set on the RecyclerView; it wraps dynamicAdapter and is given
     * empty_view, so notifications go through it rather than dynamicAdapter.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Created here and again in onActivityCreated, so each activity creation works with a fresh
     * presenter bound to this view.
     */
    DynamicPresenter dynamicPresenter = new DynamicPresenter(this);
    /**
     * 1-based page last requested; every full reload resets it to 1 and only the load listener
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the presenter, set by setPageCount or setDynamicList. Starting at 1 means
     * load-more requests nothing before the first response arrives.
     */
    private int pageCount = 1;
    /**
     * Holds the video block inflated by the most recent bind; each video row overwrites it before
     * adding it to its own media container.
     */
    private View videoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_dynamic_mine, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reset here so a recreated activity starts again from page 1 with an empty list before
        // the first request goes out.
        BigImageList = new ArrayList<>();
        dynamicPresenter = new DynamicPresenter(this);
        pageIndex = 1;
        dynamicInfos.clear();
        // Type 0 selects the replace branch in setDynamicList.
        dynamicPresenter.getDynamicList(pageIndex, 0);
        // The same theme color is passed twice, so the spinner shows a single color.
        dynamicRefresh.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources().getColor(R.color.App_Theme_Color));
        dynamicRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 and asks for a replace.
                pageIndex = 1;
                dynamicPresenter.getDynamicList(pageIndex, 0);
                // Hides the spinner right away; setDynamicList also stops it when the page
                // arrives.
                dynamicRefresh.setRefreshing(false);
            }
        });

        dynamicRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with pageCount 3 and pageIndex 2, page 3 is requested with type 1 and
                // appended; at pageIndex 3 only the toast is shown and nothing is requested.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    dynamicPresenter.getDynamicList(pageIndex, 1);
                    dynamicRefresh.setLoading(false);
                } else {
                    MethodUtils.MyToast(getActivity(), "没有更多数据了");
                }
            }
        });
    }

    @Override
    public void setPageCount(int pageCount) {
        // Lets the presenter update the page total apart from a page of data.
        this.pageCount = pageCount;
    }

    /**
     * Required by IDynamicView; the body is empty, so background URLs sent here have no effect in
     * this fragment.
     */
    @Override
    public void setDynamicBg(String bg_url, String user_url) {

    }

    /**
     * Receives one page from the presenter. Type 0 (first load, pull-to-refresh, reloads after
     * results or broadcasts) replaces dynamicInfos, and any other value (load-more) appends. It
     * also stores pagecount and stops both spinners.
     */
    @Override
    public void setDynamicList(final List<DynamicBean.ResultBean.RstBean> dynamicList, int pagecount, int type) {
        pageCount = pagecount;
        // Bound views are null after the unbinder runs, so spinner calls are skipped when a page
        // arrives after the view is gone.
        if (dynamicRefresh != null) {
            if (dynamicRefresh.isRefreshing()) {
                dynamicRefresh.setRefreshing(false);
            }
            dynamicRefresh.setLoading(false);
        }
        if (type == 0) {
            dynamicInfos.clear();
            // The list was just cleared, so inserting at 0 gives the same order as a plain addAll.
            dynamicInfos.addAll(0, dynamicList);
        } else {
            dynamicInfos.addAll(dynamicList);
        }

        // The adapter and its wrapper are created on the first response for each view (a recreated
        // view gets its own). Later responses just notify, because the adapter reads dynamicInfos
        // directly. While the view is unbound, only the list is updated.
        if (emptyWrapper != null && dynamicRecyclerView != null && dynamicRecyclerView.getAdapter() == emptyWrapper) {
            emptyWrapper.notifyDataSetChanged();
        } else if (dynamicRecyclerView != null) {
            dynamicAdapter = new CommonAdapter<DynamicBean.ResultBean.RstBean>(getActivity(), R.layout.item_dynamic, dynamicInfos) {
                @Override
                protected void convert(ViewHolder holder, DynamicBean.ResultBean.RstBean resultBean, int position) {
                    LinearLayout user_opt = holder.getView(R.id.user_info);
                    ImageView userIco = holder.getView(R.id.list_user_icon);
                    LinearLayout linearLayout = holder.getView(R.id.add_media);
                    LinearLayout zan_opt = holder.getView(R.id.zan);
                    ImageView zan_show = holder.getView(R.id.show_zan);
                    LinearLayout comment = holder.getView(R.id.post_comment);
                    TextView content_info = holder.getView(R.id.content_info);
                    TextView userNickname = holder.getView(R.id.list_user_nickname);
                    linearLayout.removeAllViews();
                    // The avatar is loaded through Glide with the activity as context.
                    Glide.with(getActivity()).load(resultBean.getU_url()).into(userIco);
                    userNickname.setText(resultBean.getU_nickname());
                    // Fake bold is applied to the nickname's own paint on every bind, so it stays
                    // bold on recycled rows.
                    TextPaint paint = userNickname.getPaint();
                    paint.setFakeBoldText(true);

                    holder.setText(R.id.list_time, resultBean.getTime_str());


                    // Null or empty content hides the text view entirely instead of showing a
                    // blank line.
                    if (resultBean.getContent() != null && !resultBean.getContent().equals("")) {
                        content_info.setVisibility(View.VISIBLE);
                        String content_tmp = resultBean.getContent();
                        SpannableString sp = new SpannableString(content_tmp);
                        // Each match is a single character from the listed ranges. It is replaced
                        // by an image only if it maps through decodeMap to a code, and that code
                        // maps through sEmojisMap to a drawable resource; unmapped characters stay
                        // as text.
                        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uD83E\uDD00-\uD83E\uDDFF]";


                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(content_tmp);

                        while (matcher.find()) {
                            String group = matcher.group();
                            if (EmojiConfig.decodeMap.get(group) != null) {
                                String code = EmojiConfig.decodeMap.get(group);
                                if (code != null) {
                                    if (EmojiConfig.sEmojisMap.get(code) != null) {
                                        if (getResources().getDrawable(EmojiConfig.sEmojisMap.get(code)) != null) {
                                            Drawable drawable = getResources().getDrawable(EmojiConfig.sEmojisMap.get(code));
                                            // A drawable starts with zero bounds and would draw
                                            // nothing inside an ImageSpan, so a fixed 54 by 54
                                            // pixel box is set.
                                            drawable.setBounds(0, 0, 54, 54);
                                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                            // The span covers exactly the matched characters, so
                                            // the image is drawn in their place while the
                                            // underlying text stays unchanged.
                                            sp.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                }
                            }
                        }
                        content_info.setText(sp);
                    } else {
                        content_info.setVisibility(View.GONE);
                    }


                    // Only one media block is shown, chosen in this order: video when both the
                    // screenshot and the video URL are non-empty, else a chat room when
                    // getIsChatRoom() is "1" and room info exists, else images. A row matching
                    // none of these shows no media.
                    if (resultBean.getVideo_screens().isEmpty() == false && resultBean.getVideo_url().isEmpty() == false) {
                        // A frame wider than it is tall picks the horizontal layout; equal sizes
                        // or missing width or height fall to the vertical one. Example: width
                        // "1280" and height "720" give item_dynamic_video_h.
                        if (resultBean.getWidth().isEmpty() == false && resultBean.getHeight().isEmpty() == false
                                && Integer.parseInt(resultBean.getWidth()) > Integer.parseInt(resultBean.getHeight())) {
                            videoView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_video_h, null);
                        } else {
                            videoView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_video_v, null);
                        }
                        FrameLayout videoAll = videoView.findViewById(R.id.item_onePic_All);
                        ImageView videoScreen = videoView.findViewById(R.id.item_onePic);
                        Glide.with(getActivity()).load(resultBean.getVideo_screens()).into(videoScreen);
                        videoAll.setOnClickListener(perfectClickListener);
                        // The position tag is read back in the item_onePic_All case of the click
                        // listener to find the video URL.
                        videoAll.setTag(position);
                        linearLayout.addView(videoView);
                    } else if (resultBean.getIsChatRoom().equals("1") && resultBean.getRoominfo() != null) {
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_group, null);
                        LinearLayout group_info = inflate.findViewById(R.id.group_info);
                        ImageView group_ico = inflate.findViewById(R.id.group_ico);
                        TextView group_name = inflate.findViewById(R.id.group_name);
                        TextView game_qu = inflate.findViewById(R.id.game_qu);
                        TextView game_info = inflate.findViewById(R.id.game_info);
                        Glide.with(getActivity()).load(resultBean.getRoominfo().getGame_url()).into(group_ico);
                        group_name.setText(resultBean.getRoominfo().getName());
                        game_qu.setText(resultBean.getRoominfo().getQu());
                        // The room's count is shown with a fixed suffix appended.
                        game_info.setText(resultBean.getRoominfo().getNum() + "人");
                        group_info.setOnClickListener(perfectClickListener);
                        group_info.setTag(position);
                        linearLayout.addView(inflate);
                    } else if (resultBean.getPic_num().equals("") == false && resultBean.getImages().size() > 0) {
                        if (resultBean.getImages().size() == 1) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_1, null);
                            View img = inflate.findViewById(R.id.img_one);
                            Glide.with(getActivity()).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The thumbnails use getZ_image URLs, while the viewer gets
                                    // getO_image URLs.
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    // page is 1-based and picks the image the viewer opens on;
                                    // pageTotal equals the size of the list passed.
                                    intent.putExtra("page", 1);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });
                        } else if (resultBean.getImages().size() == 2) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_2, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            Glide.with(getActivity()).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            Glide.with(getActivity()).load(resultBean.getImages().get(1).getZ_image()).into((ImageView) img_two);
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                            img_two.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    BigImageList.add(resultBean.getImages().get(0).getO_image());
                                    BigImageList.add(resultBean.getImages().get(1).getO_image());
                                    intent.putStringArrayListExtra("ImageUrl", BigImageList);
                                    // The same two-image list is sent, but the viewer opens on the
                                    // second image.
                                    intent.putExtra("page", 2);
                                    intent.putExtra("pageTotal", BigImageList.size());
                                    startActivity(intent);
                                }
                            });
                        } else if (resultBean.getImages().size() >= 3) {
                            // Three or more images use a fixed three-thumbnail layout showing the
                            // first three.
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_3, null);
                            View img = inflate.findViewById(R.id.img_one);
                            View img_two = inflate.findViewById(R.id.img_two);
                            View img_three = inflate.findViewById(R.id.item_onePic);
                            View one_more = inflate.findViewById(R.id.pic_more_ico);
                            Glide.with(getActivity()).load(resultBean.getImages().get(0).getZ_image()).into((ImageView) img);
                            Glide.with(getActivity()).load(resultBean.getImages().get(1).getZ_image()).into((ImageView) img_two);
                            Glide.with(getActivity()).load(resultBean.getImages().get(2).getZ_image()).into((ImageView) img_three);
                            // Above three images, pic_more_ico is shown with a drawable chosen by
                            // the total: 4 gives pic_more1, and so on up to 9, which gives
                            // pic_more6. Counts above 9 make it visible but load no drawable.
                            if (resultBean.getImages().size() > 3) {
                                one_more.setVisibility(View.VISIBLE);
                                if (resultBean.getImages().size() == 4) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more1).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 5) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more2).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 6) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more3).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 7) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more4).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 8) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more5).into((ImageView) one_more);
                                } else if (resultBean.getImages().size() == 9) {
                                    Glide.with(getActivity()).load(R.drawable.pic_more6).into((ImageView) one_more);
                                }
                            } else {
                                one_more.setVisibility(View.GONE);
                            }
                            linearLayout.addView(inflate);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
                                    // Every image is passed, not just the three shown, so the
                                    // viewer can page through the whole post.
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
                                public void onClick(View view) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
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
                                public void onClick(View view) {
                                    BigImageList.clear();
                                    Intent intent = new Intent(getActivity(), BigImgActivity.class);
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

                    // A getIslike() of "1" shows the selected icon; any other value shows the
                    // normal one.
                    if (resultBean.getIslike().equals("1")) {
                        zan_show.setImageResource(R.drawable.ico_like_a_sel);
                    } else {
                        zan_show.setImageResource(R.drawable.ico_like_a_nor);
                    }
                    // Counts are parsed as ints, and zero or less shows a fixed label instead of
                    // the number. Example: "3" shows 3, while "0" shows the label.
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

                    // These three views share the fragment's click listener; their tags carry the
                    // adapter position that the listener uses to index dynamicInfos.
                    user_opt.setOnClickListener(perfectClickListener);
                    user_opt.setTag(position);

                    zan_opt.setOnClickListener(perfectClickListener);
                    zan_opt.setTag(position);


                    comment.setOnClickListener(perfectClickListener);
                    comment.setTag(position);
                }
            };
            // The layout manager is set only when the adapter is first created for this view.
            dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            emptyWrapper = new EmptyWrapper<>(dynamicAdapter);
            // Inflated with the RecyclerView as parent but not attached, so its layout params are
            // built for the RecyclerView.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, dynamicRecyclerView, false);

            emptyWrapper.setEmptyView(emptyView);
            dynamicRecyclerView.setAdapter(emptyWrapper);
        }

        // This runs on every response, so the row click listener is replaced each time by an
        // equivalent one.
        if (dynamicAdapter != null) {
            dynamicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Opens the post's detail screen with request code 201; del_position is sent
                    // as a string and parsed back when the result returns.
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

    @Override
    public Context getContent() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an Intent are handled. resultCode is not checked, so any
        // returned data triggers the updates below.
        if (data == null) {
            return;
        }


        switch (requestCode) {
            case 201:
                // 201 comes from the detail screen: the index sent in the detail intent comes back
                // and that row is removed locally, without a reload.
                int del_position = Integer.parseInt(data.getStringExtra("del_position"));
                dynamicInfos.remove(del_position);
                emptyWrapper.notifyDataSetChanged();
                break;
            case 101:
                // 101 comes from the reply screen: the position sent in the reply intent comes
                // back and that row's reply count rises by one, e.g. "4" becomes "5".
                int position = Integer.parseInt(data.getStringExtra("position"));
                int oldReplyNum = Integer.parseInt(dynamicInfos.get(position).getReply_num());
                dynamicInfos.get(position).setReply_num(String.valueOf(oldReplyNum + 1));
                emptyWrapper.notifyDataSetChanged();
                break;

            // Results from posting (301), the online background screen (501) and the background
            // detail screen (601) all reload page 1 with the spinner shown; setDynamicList stops
            // it. Request 401 has no case, so its result changes nothing here.
            case 301:
            case 501:
            case 601:
                pageIndex = 1;
                dynamicRefresh.setRefreshing(true);
                dynamicPresenter.getDynamicList(pageIndex, 0);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, which is why setDynamicList and the
        // receiver check them before use.
        unbinder.unbind();
    }


    @Override
    public void onStart() {
        // Registered on every start and unregistered on every stop. Any broadcast with this action
        // reloads the first page.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dynamic.RefreshIndex");
        // LocalBroadcastManager only delivers broadcasts sent through it within this app's
        // process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        super.onStart();

    }

    @Override
    public void onStop() {
        // Paired with the registration in onStart, so the receiver is never left registered after
        // the fragment stops.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onStop();
    }

    /**
     * Only checks that the intent is non-null and ignores its extras. The spinner is shown only if
     * the view is still bound, but the request is sent either way.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                pageIndex = 1;
                if (null != dynamicRefresh) {
                    dynamicRefresh.setRefreshing(true);
                }

                dynamicPresenter.getDynamicList(pageIndex, 0);
            }
        }
    };

    /**
     * Builds a full-screen popup with online and local background choices and stores it in the
     * static ChangebgUtil.popupWindow so the click cases can dismiss it. It is shown at the bottom
     * of this fragment's view.
     */
    public void ShowBgChose() {
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.change_bg, null);
        RelativeLayout chosebody = inflate.findViewById(R.id.chosebody);
        chosebody.setOnClickListener(perfectClickListener);
        final LinearLayout online_bg = inflate.findViewById(R.id.online_bg);
        online_bg.setOnClickListener(perfectClickListener);
        final LinearLayout local_bg = inflate.findViewById(R.id.local_bg);
        local_bg.setOnClickListener(perfectClickListener);
        LinearLayout closedialog = inflate.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(perfectClickListener);
        ChangebgUtil.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, together with the BitmapDrawable background, lets the popup take touch and
        // key events as a separate window.
        ChangebgUtil.popupWindow.setFocusable(true);
        ChangebgUtil.popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Alpha 180 of 255 leaves the layout's own background about 71 percent opaque, so the
        // screen behind shows through dimly.
        inflate.getBackground().setAlpha(180);
        ChangebgUtil.popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), 0));
        ChangebgUtil.popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Every click in this fragment arrives at onNoDoubleClick and is dispatched by view id; row
     * cases read the position from the tag set in convert.
     */
    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.user_icon:
                    // 我自己的生活圈
                    Intent intent = new Intent(getActivity(), DynamicActivity.class);
                    // Passes the logged-in user's own uid as other_uid.
                    intent.putExtra("other_uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    startActivity(intent);
                    break;
                case R.id.post_dynamic:
                    startActivityForResult(new Intent(getActivity(), PostTalkTipActivity.class), 301);
                    break;
                case R.id.dynamic_msg:
                    startActivityForResult(new Intent(getActivity(), DynamicMsgActivity.class), 401);
                    break;
                case R.id.post_comment:
                    // The tag is the adapter position set in convert; it is also sent as a string
                    // so the 101 result can find the row.
                    int position_comment = (int) v.getTag();
                    Intent reply = new Intent(getActivity(), AddReplyActivity.class);
                    reply.putExtra("bid", dynamicInfos.get(position_comment).getBid());
                    reply.putExtra("position", String.valueOf(position_comment));
                    reply.putExtra("intent_type", "1");
                    startActivityForResult(reply, 101);
                    break;
                case R.id.user_info:
                    int position = (int) v.getTag();
                    // The logged-in uid is compared with the row's uid to choose between the
                    // personal card and another user's card.
                    if (LorleNoApplication.getLocalStore().getUserData().getUid().equals(dynamicInfos.get(position).getUid())) {
                        Intent card = new Intent(getActivity(), PersonalCardActivity.class);
                        card.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(card);
                    } else {
                        Intent card = new Intent(getActivity(), OtherUserCardActivity.class);
                        card.putExtra("uid", dynamicInfos.get(position).getUid());
                        startActivity(card);
                    }
                    break;
                case R.id.zan:
                    final int position_zan = (int) v.getTag();
                    // The current flag picks the endpoint: "1" calls delfavor and flips the flag
                    // to "0" on success; anything else calls favor and flips it to "1". The
                    // position and type are captured, so the callback updates the row that was
                    // clicked.
                    final int type = Integer.parseInt(dynamicInfos.get(position_zan).getIslike());
                    String url;
                    if (type == 1) {
                        url = Constant.delfavor;
                    } else {
                        url = Constant.favor;
                    }

                    final HashMap<String, String> map = new HashMap<>();
                    map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                    map.put("bid", dynamicInfos.get(position_zan).getBid());
                    // Posts the uid and bid, plus the extra params that GetToken builds from the
                    // same map and URL.
                    OkHttpUtils.post(url)
                            .params(map)
                            .params(LorleNoApplication.GetToken(map, url, getActivity()))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    //返回成功
                                    if (MethodUtils.isNetDataSuccess(s, getActivity())) {
                                        FavorBean favorBean = GsonUtils.getInstance().fromJson(s, FavorBean.class);
                                        if (type == 1) {
                                            dynamicInfos.get(position_zan).setIslike("0");
                                        } else {
                                            dynamicInfos.get(position_zan).setIslike("1");
                                        }
                                        // The response result becomes the new count. Example:
                                        // result "12" stores favor_num "12", and the row then
                                        // shows 12 beside the selected icon.
                                        if (favorBean.getResult().equals("0")) {
                                            dynamicInfos.get(position_zan).setFavor_num("0");
                                        } else {
                                            dynamicInfos.get(position_zan).setFavor_num(favorBean.getResult());
                                        }
                                        // The whole list is redrawn through the wrapper so the
                                        // bound row picks up the new flag and count.
                                        emptyWrapper.notifyDataSetChanged();
                                    }
                                }
                            });


                    break;
                case R.id.item_onePic_All:
                    // 视频播放
                    int position_video = (int) v.getTag();
                    // The URL is read from the list at click time, using the position tag set on
                    // the video frame.
                    String videoUrl = dynamicInfos.get(position_video).getVideo_url();
                    Intent video = new Intent(getActivity(), VideoViewActivity.class);
                    video.putExtra("videoUrl", videoUrl);
                    startActivity(video);
                    break;
                case R.id.group_info:
                    int position_group = (int) v.getTag();
                    String chatgroup_type = dynamicInfos.get(position_group).getChatgroup_type();
                    // Only type "0" opens the room, using its chat room id; "1" and "2" show a
                    // toast, and other values do nothing.
                    if (chatgroup_type.equals("0")) {
                        // 聊天室
                        Intent room = new Intent(getActivity(), RoomDetailActivity.class);
                        room.putExtra("roomId", dynamicInfos.get(position_group).getRoominfo().getChatRoomId());
                        startActivity(room);
                    } else if (chatgroup_type.equals("1")) {
                        MethodUtils.MyToast(getActivity(), "该群人数已满");
                    } else if (chatgroup_type.equals("2")) {
                        MethodUtils.MyToast(getActivity(), "该群已经解散了");
                    }
                    break;
                case R.id.closedialog:
                case R.id.chosebody:
                    // Dismisses the shared popup only if one exists and is showing, so a repeated
                    // click is a no-op.
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.online_bg:
                    // The online background screen uses request code 501, whose result reloads
                    // page 1; the popup is closed after launching it.
                    startActivityForResult(new Intent(getActivity(), OnlineBgActivity.class), 501);
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.local_bg:
                    // Starts the local picker first, then closes the popup.
                    showImg();
                    if (ChangebgUtil.popupWindow != null && ChangebgUtil.popupWindow.isShowing()) {
                        ChangebgUtil.popupWindow.dismiss();
                    }
                    break;
                case R.id.dynamic_cover:
                    ShowBgChose();
                    break;
            }
        }
    };


    public void showImg() {
        // Opens the picture picker configured with the shared InitImgOptions; selection arrives in
        // onSelectSuccess.
        PictureConfig.getPictureConfig().init(InitImgOptions.options).openPhoto(getActivity(), new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                BigImageList.clear();
                Intent intent = new Intent(getActivity(), BgDetailActivity.class);
                // Only the first picked item's local path is used, and BgDetailActivity is started
                // with request code 601, whose result reloads page 1.
                BigImageList.add(resultList.get(0).getPath());
                intent.putStringArrayListExtra("ImageUrl", BigImageList);
                intent.putExtra("page", 1);
                intent.putExtra("pageTotal", BigImageList.size());
                startActivityForResult(intent, 601);
            }
        });
    }
}
