/*
 * Shows a paged list of news items loaded through NewsPresenter, with pull-to-refresh and
 * load-more on a SwipeRefreshView. onCreate requests page 1 for the local user's uid. The
 * presenter answers through setNewsList, which stops both progress indicators, stores pageCount
 * and then appends to newsList or replaces it, depending on Type. The adapter is built over
 * newsList on the first response and only notified after that. Tapping a row opens its detail by
 * aid, and tapping a picture opens the item's full-size images. Leaving by the header's back
 * button or the back key hands the first item's title back to the caller.
 */
package com.lorleno.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.ui.BigImgActivity;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.NewsBean;
import com.lorleno.presenter.NewsPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.INewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the INewsView for NewsPresenter, so the presenter's results come back through
 * setNewsList and getContext.
 */
public class NewsActivity extends AppCompatActivity implements View.OnClickListener, INewsView {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshView)
    SwipeRefreshView mSwipeRefreshView;
    /**
     * Created on the first setNewsList call and reused after that. It reads newsList directly, so
     * a change to that list only needs a notify.
     */
    CommonAdapter<NewsBean.ResultEntity.RstEntity> commonAdapter;
    private NewsPresenter newsPresenter;
    /**
     * The adapter holds this list object, so it must never be reassigned; a refresh clears it and
     * fills it again instead.
     */
    private ArrayList<NewsBean.ResultEntity.RstEntity> newsList = new ArrayList<>();
    /**
     * Last page requested, reset to 1 by pull-to-refresh and raised by one on each load-more
     * request.
     */
    private int pageIndex = 1;
    /**
     * Total number of pages from the last response; load-more only requests a page while pageIndex
     * is below it.
     */
    private int pageCount = 1;
    // 0:下拉刷新 1上拉加载更多
    private int Type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        initHeader();
        // The presenter is given this activity as its view; the request on the next line reports
        // back through setNewsList.
        newsPresenter = new NewsPresenter(this);
        newsPresenter.getNewsList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex));
        mSwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 with Type 0 makes the response replace the whole list
                // instead of adding to it, and a later load-more continues from page 2.
                pageIndex = 1;
                Type = 0;
                newsPresenter.getNewsList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex));
            }
        });

        mSwipeRefreshView.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Type is set back to 1 here because an earlier refresh may have left it at 0.
                // Example: after a refresh that reports pageCount 4, three load-more events
                // request pages 2, 3 and 4, and the fourth only shows the toast.
                if (pageIndex < pageCount) {
                    Type = 1;
                    pageIndex++;
                    newsPresenter.getNewsList(LorleNoApplication.getLocalStore().getUserData().getUid(), String.valueOf(pageIndex));
                } else {
                    MethodUtils.MyToast(NewsActivity.this, "没有更多数据了");
                }
            }
        });

        mSwipeRefreshView.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));

    }

    /**
     * Only back gets a click listener and the right image is hidden, so onClick handles the back
     * case alone.
     */
    private void initHeader() {
        back.setOnClickListener(this);
        title.setText("资讯");
        title.getPaint().setFakeBoldText(true);//加粗
        rightImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The result is set only when at least one item has loaded; with an empty list the
                // caller gets the default result. Otherwise the caller receives code 200 with the
                // title of the first item under "newsTitle".
                if (newsList.size() > 0) {
                    Intent intent = new Intent(this, MsgFragment.class);
                    intent.putExtra("newsTitle", newsList.get(0).getTitle());
                    setResult(200, intent);
                }
                finish();
                break;
        }

    }

    /**
     * Shared by every picture listener. Each tap clears it and fills it with the tapped item's
     * full-size image URLs before handing it to BigImgActivity.
     */
    private ArrayList<String> bigImageList = new ArrayList<>();

    @Override
    public void setNewsList(NewsBean newsBean) {
        // Both indicators are switched off whichever gesture started the request, including the
        // first load from onCreate.
        if (mSwipeRefreshView.isRefreshing()) {
            mSwipeRefreshView.setRefreshing(false);
        }
        mSwipeRefreshView.setLoading(false);
        // Integer.parseInt throws NumberFormatException if the page count is not a number.
        pageCount = Integer.parseInt(newsBean.getResult().getPageCount());
        List<NewsBean.ResultEntity.RstEntity> dataList = newsBean.getResult().getRst();
        // Type 1 adds this page after the pages already shown; any other value replaces the list
        // with this page alone.
        if (Type == 1) {
            newsList.addAll(dataList);
        } else {
            newsList.clear();
            newsList.addAll(dataList);
        }
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        } else {
            // convert runs on every bind, including rows recycled from another item, so each call
            // must set every text and picture it uses.
            commonAdapter = new CommonAdapter<NewsBean.ResultEntity.RstEntity>(this, R.layout.item_news_list, newsList) {
                @Override
                protected void convert(ViewHolder holder, final NewsBean.ResultEntity.RstEntity newsBean, int position) {
                    holder.setText(R.id.id_summary, newsBean.getTitle());
                    holder.setText(R.id.id_article_Time, newsBean.getTime_str());
                    ArrayList<String> newsImageList = new ArrayList<>();
                    final FrameLayout item_onePic_All = holder.getView(R.id.item_onePic_All);
                    final ImageView item_onePic = holder.getView(R.id.item_onePic);
                    final ImageView item_two_pic1 = holder.getView(R.id.item_two_pic1);
                    final ImageView item_two_pic2 = holder.getView(R.id.item_two_pic2);
                    final ImageView id_Image1 = holder.getView(R.id.id_Image1);
                    final ImageView id_Image2 = holder.getView(R.id.id_Image2);
                    final ImageView id_Image3 = holder.getView(R.id.id_Image3);
                    ImageView view = holder.getView(R.id.pic_more_shadow);

                    // The layout follows i_show_tpl. tpl_onepic reads one image, tpl_twopic two
                    // and tpl_morepic three. Fewer images than that makes images.get throw
                    // IndexOutOfBoundsException. A recycled row first drops the pictures and taps
                    // of the item it showed before, so with null images or any other template it
                    // shows no picture.
                    item_onePic_All.setVisibility(View.GONE);
                    for (ImageView picture : new ImageView[]{item_onePic, item_two_pic1, item_two_pic2, id_Image1, id_Image2, id_Image3}) {
                        Glide.clear(picture);
                        picture.setImageDrawable(null);
                        picture.setOnClickListener(null);
                    }
                    if (newsBean.getImages() != null) {
                        final List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                        // The template is compared by calling equals on getI_show_tpl(), so an
                        // item that has images but a null template throws NullPointerException
                        // here.
                        if (newsBean.getI_show_tpl().equals("tpl_onepic")) {
                            item_onePic_All.setVisibility(View.VISIBLE);
                            Glide.with(NewsActivity.this).load(images.get(0).getZ_image()).into(item_onePic);
                            item_onePic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    // "page" is the 1-based position of the tapped picture among
                                    // the item's images, and "pageTotal" counts all of the item's
                                    // images, not only those shown. Example: in a three-picture
                                    // row, tapping the third picture sends page 3 with pageTotal 3
                                    // or more.
                                    bundle.putInt("page", 1);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (newsBean.getI_show_tpl().equals("tpl_twopic")) {
                            item_onePic_All.setVisibility(View.GONE);
                            Glide.with(NewsActivity.this).load(images.get(0).getZ_image()).into(item_two_pic1);
                            Glide.with(NewsActivity.this).load(images.get(1).getZ_image()).into(item_two_pic2);
                            item_two_pic1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    bundle.putInt("page", 1);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                            item_two_pic2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    // Same as the first picture's handler, except that the viewer
                                    // opens at page 2.
                                    bundle.putInt("page", 2);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                        } else if (newsBean.getI_show_tpl().equals("tpl_morepic")) {
                            item_onePic_All.setVisibility(View.GONE);
                            // Only the first three images are shown, so an item with five images
                            // shows three, while the viewer still receives all five.
                            Glide.with(NewsActivity.this).load(images.get(0).getZ_image()).into(id_Image1);
                            Glide.with(NewsActivity.this).load(images.get(1).getZ_image()).into(id_Image2);
                            Glide.with(NewsActivity.this).load(images.get(2).getZ_image()).into(id_Image3);
                            id_Image1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    bundle.putInt("page", 1);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                            id_Image2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    bundle.putInt("page", 2);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            });
                            id_Image3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bigImageList.clear();
                                    List<NewsBean.ResultEntity.RstEntity.ImagesEntity> images = newsBean.getImages();
                                    for (int i = 0; i < images.size(); i++) {
                                        bigImageList.add(images.get(i).getO_image());
                                    }
                                    Intent intent = new Intent(mContext, BigImgActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putStringArrayList("ImageUrl", bigImageList);
                                    bundle.putInt("page", 3);
                                    bundle.putInt("pageTotal", bigImageList.size());
                                    intent.putExtras(bundle);
                                     startActivity(intent);
                                }
                            });
                        }
                    }
                }
            };
            // position indexes newsList directly, which matches the adapter rows because the
            // adapter was built over that same list.
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                    intent.putExtra("aid", newsList.get(position).getAid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(commonAdapter);
        }

    }

    /**
     * Hands this activity to the presenter as the INewsView's Activity.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key repeats the header's back button: it reports the first title when there is
        // one, then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (newsList.size() > 0) {
                Intent intent = new Intent(this, MsgFragment.class);
                intent.putExtra("newsTitle", newsList.get(0).getTitle());
                setResult(200, intent);
            }
            finish();
            // Returning false without calling super skips the default back handling; finish has
            // already closed the screen.
            return false;
        }

        return super.onKeyDown(keyCode, event);

    }
}
