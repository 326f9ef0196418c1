/*
 * Shows a paged list of notifications, which DynamicMsgPresenter fetches and returns through
 * setMsgList. pageIndex and pageCount are shared by three paths. Pull-to-refresh resets pageIndex
 * to 1 and requests with type 0 so the list is replaced. Load-more raises pageIndex and requests
 * with type 1 so the page is appended. setMsgList stores the server's pageCount, which gates
 * further loads. The adapter and the item-click handler read the same msgs list.
 */
package com.lorleno.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.EmptyWrapper;
import com.lorleno.model.DynamicMsgBean;
import com.lorleno.presenter.DynamicMsgPresenter;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.SwipeRefreshView;
import com.lorleno.view.interfaceview.IDynamicMsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态通知：别人对我的动态的点赞和评论，分页。点一条打开那条动态的详情。
 */
public class DynamicMsgActivity extends AppCompatActivity implements IDynamicMsgView {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.msg_list)
    RecyclerView msgList;
    @BindView(R.id.msg_refresh)
    SwipeRefreshView msgRefresh;

    private DynamicMsgPresenter dynamicMsgPresenter;
    /**
     * Backing list for msgAdapter. It is only cleared and appended to, never reassigned, so the
     * adapter keeps seeing the current contents.
     */
    private List<DynamicMsgBean.ResultBean.RstBean> msgs = new ArrayList<>();
    private EmptyWrapper emptyWrapper;
    /**
     * 1-based number of the last page requested.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the latest response. It starts at 1, so a load-more before any reply
     * toasts that there is no more data. Example: with pageCount 3, two loads fetch pages 2 and 3,
     * and a third load only toasts.
     */
    private int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_msg);
        // Must follow setContentView, because binding looks the views up in the window that the
        // layout has just filled.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("动态通知");
        title.getPaint().setFakeBoldText(true);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonAdapter<DynamicMsgBean.ResultBean.RstBean> msgAdapter = new CommonAdapter<DynamicMsgBean.ResultBean.RstBean>(this, R.layout.item_dynamic_msg, msgs) {
            @Override
            protected void convert(ViewHolder holder, DynamicMsgBean.ResultBean.RstBean msg, int position) {
                Glide.with(DynamicMsgActivity.this).load(msg.getU_url()).into((ImageView) holder.getView(R.id.msg_user_icon));
                holder.setText(R.id.msg_nickname, msg.getU_nickname());
                // type "1" 点赞，"2" 评论（content 是评论内容）
                holder.setText(R.id.msg_content, "1".equals(msg.getType()) ? "赞了你的动态" : msg.getContent());
                holder.setText(R.id.msg_time, msg.getTime_str());
                // 右边预览那条动态：有图显示第一张图，没图显示文字
                ImageView blogImage = holder.getView(R.id.msg_blog_image);
                TextView blogContent = holder.getView(R.id.msg_blog_content);
                // A null or empty blog_image counts as no image, and the blog text is shown in its
                // place.
                boolean hasImage = msg.getBlog_image() != null && !msg.getBlog_image().isEmpty();
                blogImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
                blogContent.setVisibility(hasImage ? View.GONE : View.VISIBLE);
                if (hasImage) {
                    Glide.with(DynamicMsgActivity.this).load(msg.getBlog_image()).into(blogImage);
                }
                // The text is set even while the view is hidden, so a recycled row never keeps an
                // older item's text.
                blogContent.setText(msg.getBlog_content());
            }
        };
        msgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent blog = new Intent(DynamicMsgActivity.this, DynamicDetailActivity.class);
                // position indexes msgs directly, and the row's bid is passed to
                // DynamicDetailActivity under the key "bid".
                blog.putExtra("bid", msgs.get(position).getBid());
                startActivity(blog);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        msgList.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper, not msgAdapter, is what msgList shows, so change notifications go through
        // emptyWrapper.
        emptyWrapper = new EmptyWrapper(msgAdapter);
        emptyWrapper.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, msgList, false));
        msgList.setAdapter(emptyWrapper);

        dynamicMsgPresenter = new DynamicMsgPresenter(this);
        // The first load asks for page 1 with type 0, the same as a refresh.
        dynamicMsgPresenter.getMsg(pageIndex, 0);
        msgRefresh.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color));
        msgRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                dynamicMsgPresenter.getMsg(pageIndex, 0);
                // The spinner is hidden as soon as the request is made, not when setMsgList runs.
                msgRefresh.setRefreshing(false);
            }
        });
        msgRefresh.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (pageIndex < pageCount) {
                    pageIndex++;
                    dynamicMsgPresenter.getMsg(pageIndex, 1);
                } else {
                    MethodUtils.MyToast(DynamicMsgActivity.this, "没有更多数据了");
                }
                // Loading is reset in both branches, so a no-more-data swipe also ends the loading
                // state.
                msgRefresh.setLoading(false);
            }
        });
    }

    @Override
    public void setMsgList(List<DynamicMsgBean.ResultBean.RstBean> netList, int pageCount, int type) {
        // pageCount is overwritten on every response, appends included.
        this.pageCount = pageCount;
        // type 0：第一页，替换；其他：下一页，接在后面
        if (type == 0) {
            msgs.clear();
        }
        // netList must not be null, because addAll throws on null.
        msgs.addAll(netList);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public Context getContent() {
        return this;
    }
}
