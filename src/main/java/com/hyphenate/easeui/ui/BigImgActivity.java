/*
 * Full-screen image viewer: the launching intent supplies a list of image URLs, a 1-based starting
 * page and a page total, and a ViewPager shows one zoomable PhotoView per URL loaded through
 * Glide. Paging updates the "n/total" caption and the page field, tapping a photo closes the
 * screen, and the more button opens a bottom popup. Choosing the save option there takes the URL
 * for the current page, fetches the full-size bitmap on a worker thread, writes it as a JPEG,
 * registers it with the media store and reports the result in a toast on the UI thread.
 */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.hyphenate.easeui.view.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImgActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener, View.OnClickListener {

    /**
     * Number of pages the pager reports, read from the intent; getCount returns it in place of the
     * list size.
     */
    private int pageTotal;

    /**
     * Overwritten by every instantiateItem call, so it holds the most recently built page's view,
     * which is not necessarily the visible one.
     */
    private PhotoView zoom_image_view;

    private HackyViewPager mHackyViewPager;

    HackyViewPager veryImageViewpager;

    TextView veryImageViewpagerText;

    private PopupWindow popupWindow;

    ArrayList<String> imageUrl;

    /**
     * 1-based index of the shown image, kept in step with the pager by onPageSelected and used to
     * pick the URL to save.
     */
    private int page;

    LinearLayout llBack, llMore;

    ImageView topOperation;

    ImageView ivImagedetailBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        // Views must be looked up first because initView attaches listeners to them and writes the
        // caption.
        findId();
        initView();
    }

    private void findId() {
        ivImagedetailBack = (ImageView) findViewById(R.id.iv_imagedetail_back);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        topOperation = (ImageView) findViewById(R.id.top_operation);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        veryImageViewpager = (HackyViewPager) findViewById(R.id.very_image_viewpager);
        veryImageViewpagerText = (TextView) findViewById(R.id.very_image_viewpager_text);
    }

    private void initView() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llMore.setOnClickListener(this);
        // The extras must be present; a missing "page" or "pageTotal" key reads as 0.
        Bundle bundle = this.getIntent().getExtras();
        page = bundle.getInt("page");
        pageTotal = bundle.getInt("pageTotal");
        imageUrl = bundle.getStringArrayList("ImageUrl");
        // Same view id as veryImageViewpager, so both fields refer to one pager.
        mHackyViewPager = (HackyViewPager) findViewById(R.id.very_image_viewpager);
        mHackyViewPager.setOnPageChangeListener(this);
        //左右滑动每张图之间的间距
        mHackyViewPager.setPageMargin(getResources()
                .getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        veryImageViewpagerText.setText(page + "/" + pageTotal);
        mHackyViewPager.setAdapter(new ViewPagerAdapter());
        // Converts the 1-based page to the pager's 0-based index: page 2 of 5 shows "2/5" and
        // opens item 1.
        mHackyViewPager.setCurrentItem(page - 1);


    }

    /**
     * viewpager的适配器
     */
    class ViewPagerAdapter extends PagerAdapter {
        LayoutInflater inflater = getLayoutInflater();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.group_viewpager_very_image, container, false);
            zoom_image_view = (PhotoView) view.findViewById(R.id.zoom_image_view);
            final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);
            spinner.setVisibility(View.VISIBLE);
            spinner.setClickable(false);
            String imageUri = (String) getItem(position);
            zoom_image_view.getHeight();
            BigImgActivity.this.getWindowManager().getDefaultDisplay().getHeight();
            //这里用的是Glide  你可以用四大图片框架任你选
            Glide.with(BigImgActivity.this)
                    .load(imageUri)
                    .into(zoom_image_view);

            spinner.setVisibility(View.GONE);
            zoom_image_view.setOnPhotoTapListener(BigImgActivity.this);
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(view, 0);
            return view;
        }

        Object getItem(int position) {
            // Indexes the URL list by pager position, so pageTotal must not exceed the list size.
            return imageUrl.get(position);
        }

        @Override
        public int getCount() {
            // An empty or null list gives no pages regardless of pageTotal; with three URLs and
            // pageTotal 3 the pager has three pages.
            return imageUrl == null || imageUrl.size() == 0 ? 0 : pageTotal;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 becomes "1/5" and sets page to 1, matching the 1-based value read at startup.
        veryImageViewpagerText.setText((position+1) + "/" + pageTotal);
        // page 从 1 开始计数
        page=position+1;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        // Every call, whatever the flag, also closes the activity.
        super.setFinishOnTouchOutside(finish);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // R.id.chosebody is registered with this listener too but matches no branch, so taps on it
        // do nothing here.
        if (id == R.id.ll_more) {
            showBottomMenu();
        } else if (id == R.id.do_option) {
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
            // page is 1-based, hence the minus one to reach the list entry.
            downLoadBitMap(imageUrl.get(page-1));
        } else if (id == R.id.closedialog) {
            if (popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Glide's get() blocks, so the fetch runs on a worker thread. The toast is shown once the save
     * has finished or failed.
     */
    private void downLoadBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false when Glide is interrupted or fails, so either exception leads to the
                // failure toast.
                boolean saved = false;
                try {
                    Bitmap bitmap = Glide.with(BigImgActivity.this)
                            .load(url)
                            .asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    saved = saveImageToGallay(bitmap);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the UI-thread runnable can only capture
                // effectively final values.
                final boolean ok = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BigImgActivity.this, ok ? "保存成功" : getString(R.string.big_img_save_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean saveImageToGallay(Bitmap bitmap) {
        //保存路径
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        // The image goes into this app-specific directory; appDir below is only created, not
        // written to.
        File saveDir = getExternalFilesDir(localPath);
        File appDir = new File(localPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named by the current time in milliseconds, so two saves in the same millisecond would
        // target the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(saveDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), fileName, null);
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(imageFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure ends up as false, which downLoadBitMap turns into the failure
            // toast.
            return false;
        }
    }

    private void showBottomMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_image, null);
        RelativeLayout chosebody = (RelativeLayout) view.findViewById(R.id.chosebody);
        chosebody.setOnClickListener(this);
        LinearLayout do_option = (LinearLayout) view.findViewById(R.id.do_option);
        do_option.setOnClickListener(this);
        LinearLayout closedialog = (LinearLayout) view.findViewById(R.id.closedialog);
        closedialog.setOnClickListener(this);

        // Covers the whole screen and takes focus so its buttons receive input before the pager.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Alpha 180 out of 255 dims the area behind the menu; the layout's root must define a
        // background or this call fails.
        view.getBackground().setAlpha(180);
        popupWindow.getContentView().startAnimation(AnimationUtil.createInAnimation(this, 0));
        // The ll_back view serves only as the anchor that supplies the window; placement comes
        // from Gravity.BOTTOM.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_back), Gravity.BOTTOM, 0, 0);
    }
}
