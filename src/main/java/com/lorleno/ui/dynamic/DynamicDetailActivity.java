/*
 * Shows one post and its paged comments in a RecyclerView whose header view is the post itself.
 * loadAll asks DynamicDetailPresenter for the post and for comment page 1. The presenter answers
 * through setDetailInfo, which fills the header, and setCommentList, which replaces or appends
 * comments. Swipe-to-refresh and a returning comment screen both call loadAll again, and pulling
 * up loads the next page while pageIndex is below pageCount. Taps on the header, the toolbar and
 * the delete dialog all go through one PerfectClickListener that switches on view id.
 */
package com.lorleno.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.lorleno.base.baseadapter.wrapper.HeaderAndFooterWrapper;
import com.lorleno.model.CommentBean;
import com.lorleno.model.ItemDynamicBean;
import com.lorleno.presenter.DynamicDetailPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IDynamicDetailView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 动态详情：列表头是动态本身（点赞、评论、关注发布者），下面是分页的评论。点一条评论是回复评论。
 * 自己的动态可从右上角删除；只有删除后才带 del_position 返回，列表页据此去掉那一行。
 */
public class DynamicDetailActivity extends AppCompatActivity implements IDynamicDetailView {

    @BindView(R.id.detail_back)
    LinearLayout detailBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.detail_option)
    LinearLayout detailOption;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.comment_refresh)
    SwipeRefreshView commentRefresh;
    @BindView(R.id.activity_dynamic_detail)
    LinearLayout activityDynamicDetail;

    private DynamicDetailPresenter dynamicDetailPresenter;
    /**
     * bid identifies the post in every request; del_position is the caller's list row, passed on
     * to the reply screen and returned in the delete result.
     */
    private String bid, del_position;
    /**
     * The latest post data from setDetailInfo; the follow and video taps read it, and both are
     * wired up only in setDetailInfo after it has been set.
     */
    private ItemDynamicBean.ResultBean dynamicInfo;
    /**
     * Backs the comment adapter directly, so setCommentList edits this list in place and then
     * notifies the wrapper.
     */
    private List<CommentBean.ResultBean.RstBean> comments = new ArrayList<>();
    /**
     * Wraps the comment adapter so that position 0 is the post header and the comments follow it.
     */
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * 列表头：动态本身
     */
    private View header;
    /**
     * pageIndex is the last comment page requested and pageCount the page total from the latest
     * answer; both start at 1, so pulling up before the first answer only shows the toast.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * Full-size image URLs handed to BigImgActivity; rebuilt before every viewer launch.
     */
    private ArrayList<String> BigImageList = new ArrayList<>();
    /**
     * The delete confirmation popup, kept so the close and confirm taps can dismiss it.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both extras are read once here and used unchanged by every later request and result.
        bid = getIntent().getStringExtra("bid");
        del_position = getIntent().getStringExtra("del_position");
        dynamicDetailPresenter = new DynamicDetailPresenter(this);
        title.getPaint().setFakeBoldText(true);
        detailBack.setOnClickListener(perfectClickListener);
        // 右上角的删除只对自己的动态显示（setDetailInfo 里打开）
        detailOption.setVisibility(View.GONE);
        detailOption.setOnClickListener(perfectClickListener);

        commentList.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the list as parent but not attached; the wrapper adds it as the header row
        // and setDetailInfo fills it later.
        header = LayoutInflater.from(this).inflate(R.layout.header_dynamic_detail, commentList, false);
        CommonAdapter<CommentBean.ResultBean.RstBean> commentAdapter = new CommonAdapter<CommentBean.ResultBean.RstBean>(this, R.layout.item_comment, comments) {
            @Override
            protected void convert(ViewHolder holder, final CommentBean.ResultBean.RstBean comment, int position) {
                Glide.with(DynamicDetailActivity.this).load(comment.getU_url()).into((ImageView) holder.getView(R.id.comment_user_icon));
                holder.setText(R.id.comment_nickname, comment.getU_nickname());
                holder.setText(R.id.comment_time, comment.getTime_str());
                TextView content = holder.getView(R.id.comment_content);
                content.setText(emojiText(comment.getContent()));
                // Comments without text hide the text view; emojiText turns null content into an
                // empty string.
                content.setVisibility(comment.getContent() == null || comment.getContent().isEmpty() ? View.GONE : View.VISIBLE);
                ImageView img = holder.getView(R.id.comment_img);
                // Only the first image of a comment is shown, and tapping it opens that image's
                // full-size version on its own.
                if (comment.getImages() != null && comment.getImages().size() > 0) {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(DynamicDetailActivity.this).load(comment.getImages().get(0).getZ_image()).into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-null URL makes showBigImage replace BigImageList with this one
                            // image, shown as page 1 of 1.
                            showBigImage(comment.getImages().get(0).getO_image(), 1, 1);
                        }
                    });
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        };
        // 点评论：回复评论（AddReplyActivity 标题为“评论回复”）
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the reply screen with is_reply "1"; the extras are the same whichever
                // comment was tapped.
                addReply("1");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        headerWrapper = new HeaderAndFooterWrapper(commentAdapter);
        headerWrapper.addHeaderView(header);
        commentList.setAdapter(headerWrapper);

        commentRefresh.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
        commentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off right away; the post and comments arrive later through
                // the presenter callbacks.
                loadAll();
                commentRefresh.setRefreshing(false);
            }
        });
        commentRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // With pageCount 3, two pulls request pages 2 and 3 with type 1 (append), and a
                // third pull only shows the toast.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    dynamicDetailPresenter.commentList(bid, String.valueOf(pageIndex), 1);
                } else {
                    MethodUtils.MyToast(DynamicDetailActivity.this, "没有更多评论了");
                }
                commentRefresh.setLoading(false);
            }
        });
        loadAll();
    }

    /**
     * 动态和第一页评论
     */
    private void loadAll() {
        // Resetting pageIndex makes later load-more requests count up from page 1 again after a
        // refresh.
        pageIndex = 1;
        dynamicDetailPresenter.getDynamicInfo(bid, 0);
        // Type 0 tells setCommentList to replace the comments rather than append to them.
        dynamicDetailPresenter.commentList(bid, "1", 0);
    }

    @Override
    public void setDetailInfo(final ItemDynamicBean.ResultBean resultBean, int pos) {
        dynamicInfo = resultBean;
        // This check decides whether the delete button is shown and whether the follow button can
        // appear.
        boolean isMine = LorleNoApplication.getLocalStore().getUserData().getUid().equals(resultBean.getUid());
        detailOption.setVisibility(isMine ? View.VISIBLE : View.GONE);
        Glide.with(this).load(resultBean.getU_url()).into((ImageView) header.findViewById(R.id.list_user_icon));
        TextView nickname = (TextView) header.findViewById(R.id.list_user_nickname);
        nickname.setText(resultBean.getU_nickname());
        nickname.getPaint().setFakeBoldText(true);
        ((TextView) header.findViewById(R.id.list_time)).setText(resultBean.getTime_str());
        TextView content = (TextView) header.findViewById(R.id.content_info);
        content.setText(emojiText(resultBean.getContent()));
        content.setVisibility(resultBean.getContent() == null || resultBean.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        // 没关注发布者时才显示“关注”，关注成功后 followPoster 把它藏起来
        View follow = header.findViewById(R.id.detail_follow);
        follow.setVisibility(!isMine && "0".equals(resultBean.getIsFollow()) ? View.VISIBLE : View.GONE);
        follow.setOnClickListener(perfectClickListener);

        LinearLayout media = (LinearLayout) header.findViewById(R.id.add_media);
        // Cleared first because setDetailInfo runs again on every refresh and would otherwise
        // stack duplicate media views.
        media.removeAllViews();
        if (resultBean.getVideo_url() != null && !resultBean.getVideo_url().isEmpty()) {
            // The horizontal layout is used only when both sizes are given and width exceeds
            // height (for example 1280 by 720); equal sizes use the vertical layout.
            boolean wide = !resultBean.getWidth().isEmpty() && !resultBean.getHeight().isEmpty()
                    && Integer.parseInt(resultBean.getWidth()) > Integer.parseInt(resultBean.getHeight());
            View videoView = LayoutInflater.from(this).inflate(wide ? R.layout.item_dynamic_video_h : R.layout.item_dynamic_video_v, media, false);
            Glide.with(this).load(resultBean.getVideo_screens()).into((ImageView) videoView.findViewById(R.id.item_onePic));
            videoView.findViewById(R.id.item_onePic_All).setOnClickListener(perfectClickListener);
            media.addView(videoView);
        } else if (resultBean.getImages() != null) {
            // 详情里每张图都显示，点哪张就从哪张开始看大图
            for (int i = 0; i < resultBean.getImages().size(); i++) {
                // Pages are 1-based: tapping the third image opens the viewer at page 3.
                final int page = i + 1;
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_dynamic_1, media, false);
                ImageView img = (ImageView) inflate.findViewById(R.id.img_one);
                Glide.with(this).load(resultBean.getImages().get(i).getZ_image()).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is rebuilt on each tap, so it holds this post's images even if
                        // a comment image was viewed before.
                        BigImageList.clear();
                        for (ItemDynamicBean.ResultBean.ImagesBean image : resultBean.getImages()) {
                            BigImageList.add(image.getO_image());
                        }
                        showBigImage(null, page, BigImageList.size());
                    }
                });
                media.addView(inflate);
            }
        }

        ((ImageView) header.findViewById(R.id.show_zan)).setImageResource("1".equals(resultBean.getIslike()) ? R.drawable.ico_like_a_sel : R.drawable.ico_like_a_nor);
        ((TextView) header.findViewById(R.id.zan_num)).setText(Integer.parseInt(resultBean.getFavor_num()) > 0 ? resultBean.getFavor_num() : "赞");
        ((TextView) header.findViewById(R.id.comment_num)).setText(Integer.parseInt(resultBean.getReply_num()) > 0 ? resultBean.getReply_num() : "评论");
        // Wired on each answer, like the counts above, which show the number when it is above zero
        // and the 赞 or 评论 label for "0" (favor_num "12" shows 12).
        header.findViewById(R.id.zan).setOnClickListener(perfectClickListener);
        header.findViewById(R.id.post_comment).setOnClickListener(perfectClickListener);
    }

    @Override
    public void setCommentList(List<CommentBean.ResultBean.RstBean> netList, int pageCount, int type) {
        // The total is stored from every answer, so load-more stops at the latest page count.
        this.pageCount = pageCount;
        // type 0：第一页，替换；其他：下一页，接在后面
        if (type == 0) {
            comments.clear();
        }
        comments.addAll(netList);
        // The wrapper, not the inner adapter, is notified so that positions include the header
        // row.
        headerWrapper.notifyDataSetChanged();
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getContent() {
        return this;
    }

    private PerfectClickListener perfectClickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.detail_back:
                    finish();
                    break;
                case R.id.detail_option:
                    showDelDynamic();
                    break;
                case R.id.detail_follow:
                    dynamicDetailPresenter.followPoster(dynamicInfo.getUid(), v);
                    break;
                case R.id.zan:
                    // The presenter updates the like icon and count in the header directly.
                    dynamicDetailPresenter.favorOpt((ImageView) header.findViewById(R.id.show_zan), (TextView) header.findViewById(R.id.zan_num));
                    break;
                case R.id.post_comment:
                    // A null is_reply means a comment on the post itself, as opposed to "1" from a
                    // comment tap.
                    addReply(null);
                    break;
                case R.id.item_onePic_All:
                    Intent video = new Intent(DynamicDetailActivity.this, VideoViewActivity.class);
                    video.putExtra("videoUrl", dynamicInfo.getVideo_url());
                    startActivity(video);
                    break;
                case R.id.do_option:
                    delDynamic();
                    break;
                case R.id.closedialog:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 评论这条动态（isReply 为 "1" 时是回复评论）；intent_type "2" 让评论页带结果回到本页
     */
    private void addReply(String isReply) {
        Intent reply = new Intent(this, AddReplyActivity.class);
        reply.putExtra("bid", bid);
        reply.putExtra("position", del_position);
        reply.putExtra("intent_type", "2");
        reply.putExtra("is_reply", isReply);
        // Request code 102 is the one onActivityResult checks before reloading.
        startActivityForResult(reply, 102);
    }

    /**
     * imageUrl 不为空时只看这一张，否则看 BigImageList
     */
    private void showBigImage(String imageUrl, int page, int pageTotal) {
        // A null imageUrl keeps the list the caller has already filled.
        if (imageUrl != null) {
            BigImageList.clear();
            BigImageList.add(imageUrl);
        }
        Intent intent = new Intent(this, BigImgActivity.class);
        intent.putStringArrayListExtra("ImageUrl", BigImageList);
        intent.putExtra("page", page);
        intent.putExtra("pageTotal", pageTotal);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评论成功：重新加载动态（评论数）和评论列表
        if (requestCode == 102 && data != null) {
            loadAll();
        }
    }

    private void showDelDynamic() {
        // Reuses the save-image dialog layout with its texts changed to the delete prompt.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_save_image, null);
        ((TextView) inflate.findViewById(R.id.del_content)).setText("确定删除这条动态吗");
        ((TextView) inflate.findViewById(R.id.confirm)).setText("删除");
        inflate.findViewById(R.id.do_option).setOnClickListener(perfectClickListener);
        inflate.findViewById(R.id.closedialog).setOnClickListener(perfectClickListener);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // The popup covers the whole window, and alpha 180 on the layout background dims the page
        // behind it.
        inflate.getBackground().setAlpha(180);
        popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));
        // Anchored to the root layout at the bottom with no offset.
        popupWindow.showAtLocation(activityDynamicDetail, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除自己的动态，成功后带 del_position 返回
     */
    private void delDynamic() {
        // The popup closes before the request is sent; if the server does not report success, the
        // page simply stays open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("bid", bid);
        // Adds the params that GetToken builds from the same map and endpoint, so uid and bid must
        // already be in the map.
        OkHttpUtils.post(Constant.delDynamic)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delDynamic, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (MethodUtils.isNetDataSuccess(s, DynamicDetailActivity.this)) {
                            MethodUtils.MyToast(DynamicDetailActivity.this, "删除成功");
                            Intent intent = new Intent();
                            intent.putExtra("del_position", del_position);
                            // The result is set only on success; leaving the page any other way
                            // returns no del_position.
                            setResult(201, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 内容里的表情（EmojiConfig 里有的）显示成表情图片
     */
    private CharSequence emojiText(String content) {
        // Null content gives an empty string, and the callers hide the text view in that case.
        if (content == null) {
            return "";
        }
        SpannableString sp = new SpannableString(content);
        // Each match is one character from the emoji ranges, either a surrogate pair or a single
        // char; characters missing from either EmojiConfig map stay as plain text.
        Matcher matcher = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uD83E\uDD00-\uD83E\uDDFF]").matcher(content);
        while (matcher.find()) {
            String code = EmojiConfig.decodeMap.get(matcher.group());
            if (code != null && EmojiConfig.sEmojisMap.get(code) != null) {
                Drawable drawable = getResources().getDrawable(EmojiConfig.sEmojisMap.get(code));
                // Bounds of 54 by 54 pixels fix the image size regardless of the drawable's own
                // size.
                drawable.setBounds(0, 0, 54, 54);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from extending onto text inserted at its
                // edges.
                sp.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }
}
