/*
 * Shows the post section of a search. The initializer sets section "3", the title and the row
 * layout, and rows() returns the blogs list. convert() fills a row and picks which media view to
 * show, and open() passes the post's bid to the detail screen.
 */
package com.lorleno.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.SearchMutilBean;
import com.lorleno.ui.dynamic.DynamicDetailActivity;

import java.util.List;

/** All posts found for the keyword; a row opens DynamicDetailActivity. */
public class SearchDynamicActivity extends SearchResActivity {
    {
        // Overwrites the superclass defaults during construction, before onCreate uses them.
        category = "3";
        titleId = R.string.search_dynamics;
        rowLayout = R.layout.item_search_info_dynamic;
    }

    @Override
    protected List<?> rows(SearchMutilBean.ResultBean result) {
        return result.getBlogs();
    }

    /** Avatar, name, time and text; a video shows its cover, pictures their first one. */
    @Override
    protected void convert(ViewHolder holder, Object row) {
        SearchMutilBean.ResultBean.BlogsBean blog = (SearchMutilBean.ResultBean.BlogsBean) row;
        Glide.with(this).load(blog.getU_url()).into((ImageView) holder.getView(R.id.dynamic_user_ico));
        holder.setText(R.id.dyn_nickname, blog.getU_nickname());
        holder.setText(R.id.dyn_time, blog.getTime_str());
        holder.setText(R.id.dyn_content, blog.getContent());
        // A non-empty video_screens value wins, so a post that has both a video cover and pictures
        // shows only the cover.
        boolean video = !blog.getVideo_screens().isEmpty();
        boolean pictures = blog.getImages() != null && !blog.getImages().isEmpty();
        // addMedia is visible whenever either media view is; with neither, all three are GONE and
        // the row holds only text.
        holder.getView(R.id.addMedia).setVisibility(video || pictures ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_onePic_All).setVisibility(video ? View.VISIBLE : View.GONE);
        holder.getView(R.id.pic_one).setVisibility(!video && pictures ? View.VISIBLE : View.GONE);
        if (video) {
            Glide.with(this).load(blog.getVideo_screens()).into((ImageView) holder.getView(R.id.item_onePic));
        } else if (pictures) {
            // Only the first picture is loaded, from its o_image field.
            Glide.with(this).load(blog.getImages().get(0).getO_image()).into((ImageView) holder.getView(R.id.pic_one));
        }
    }

    @Override
    protected void open(Object row) {
        Intent intent = new Intent(this, DynamicDetailActivity.class);
        intent.putExtra("bid", ((SearchMutilBean.ResultBean.BlogsBean) row).getBid());
        startActivity(intent);
    }
}
