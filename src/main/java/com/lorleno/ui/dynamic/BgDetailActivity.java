/*
 * Shows the image paths passed in the launching Intent as a swipeable, zoomable gallery, and can
 * upload the first of them to Qiniu storage as a background picture. Tapping the more button
 * starts a chain of calls: getToken fetches an upload token and a list of target names,
 * UploadImage uploads the file once per name on a worker thread, and once every upload has
 * returned a key, modifyBg saves the first key to the user profile. The "type" extra, read in
 * initView, decides which profile field modifyBg sets and which result Intent is returned with
 * code 601 before the activity finishes. initView must run after ButterKnife.bind, because it uses
 * the bound views.
 */
package com.lorleno.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.HackyViewPager;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.ui.mine.MineFragment;
import com.lorleno.util.MethodUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BgDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    //标题栏图片，更多按钮
    @BindView(R.id.iv_imagedetail_back)
    ImageView ivImagedetailBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    //标题栏
    @BindView(R.id.top_operation)
    TextView topOperation;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    private HackyViewPager mHackyViewPager;
    //viewpager页数
    private int page;
    /**
     * Page count taken from the extras. It is the counter's denominator and, when imageUrl is
     * non-empty, also the adapter's item count.
     */
    private int pageTotal;
    private PhotoView zoom_image_view;

    //这个图片地址
    ArrayList<String> imageUrl;
    //保存修改上传七牛成功的地址
    private ArrayList<String> uploadList = new ArrayList<>();
    @BindView(R.id.very_image_viewpager)
    HackyViewPager veryImageViewpager;
    @BindView(R.id.very_image_viewpager_text)
    TextView veryImageViewpagerText;
    /**
     * Chooses the profile field and the result in modifyBg: "2" sets the personal background, and
     * any other value sets the dynamic background. "3" and the remaining values differ only in the
     * class of the result Intent. The value stays "1" when the extra is absent.
     */
    private String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_detail);
        ButterKnife.bind(this);
        initView();
    }
    //获取七牛token
    public void getToken(final String path) {
        GetRequest gets = OkHttpUtils.get(Constant.imgToken);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("num", "1");
        map.put("sct", LorleNoApplication.GetSct());
        gets.params(map);
        // The same map is sent as request params and also handed to LorleNoApplication.GetToken,
        // whose returned params are added too, so every entry must be in the map before this call.
        gets.params(LorleNoApplication.GetToken(map, Constant.imgToken, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // Only code 0 goes on to upload. In that case "result" holds the token
                            // and a "paths" array with one upload name per entry; for any other
                            // code the server's message is shown as a toast.
                            if (jsonObject.getInt("code") == 0) {
                                String token = jsonObject.getJSONObject("result").getString("token");
                                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("paths");
                                // Emptied before each upload round so a key from an earlier tap is
                                // neither counted nor saved.
                                uploadList.clear();
                                //上传图片路径
                                UploadImage(path, token, jsonArray);
                            } else {
                                MethodUtils.MyToast(BgDetailActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uploads the same local file once for each name in FileNames, on a new thread so the loop
     * does not block the UI. Each key is the name plus the file's extension, so name "a1" with
     * path "/sdcard/x.jpg" gives key "a1.jpg". Completion callbacks collect the returned keys into
     * uploadList.
     */
    private void UploadImage(final String imagePaths, final String ImageToken, final JSONArray FileNames) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < FileNames.length(); i++) {
                    try {
                        //上传七牛
                        LorleNoApplication.GetUpLoadManage().put(imagePaths, FileNames.getString(i)
                                        + imagePaths.substring(imagePaths.lastIndexOf(".")),
                                ImageToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // A failed upload (res is null) saves nothing and says so. A
                                        // failure may be reported on the upload thread.
                                        if (!info.isOK()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MethodUtils.MyToast(BgDetailActivity.this, getString(R.string.upload_failed));
                                                }
                                            });
                                            return;
                                        }
                                        try {
                                            uploadList.add(res.getString("key"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // With one name, the first successful callback triggers
                                        // modifyBg. With several names, only the callback that
                                        // makes the count equal to the number of names triggers
                                        // it.
                                        if (uploadList.size() == FileNames.length())
                                            modifyBg();
                                    }
                                }, new UploadOptions(null, null, false
                                        , pictureProgressHandler, pictureUpCancellationSignal));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    /**
     * A progress handler that does nothing and a cancellation signal that always returns false;
     * both are passed to every upload through UploadOptions.
     */
    UpProgressHandler pictureProgressHandler = new UpProgressHandler() {
        @Override
        public void progress(String s, double v) {

        }
    };
    UpCancellationSignal pictureUpCancellationSignal = new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return false;
        }
    };
    //修改背景接口
    private void modifyBg() {
        // Only the first collected key is sent, so when there are several upload names the other
        // keys are kept in uploadList but are not written to the profile.
        PostRequest post = OkHttpUtils.post(Constant.modifyUserInfo);
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        if(type.equals("2")){//个人背景
            data.put("bei_url", uploadList.get(0));
        }else{//动态背景
            data.put("proflie_url", uploadList.get(0));
        }
        post.params(data);
        post.params(LorleNoApplication.GetToken(data, Constant.modifyUserInfo, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // On success the three branches differ only in their toast text and the
                        // class of the result Intent. Each one returns result code 601 and then
                        // finishes the activity.
                        if (MethodUtils.isNetDataSuccess(s, BgDetailActivity.this)) {
                            if(type.equals("2")){//个人背景
                                MethodUtils.MyToast(BgDetailActivity.this,"个性背景设置成功");
                                Intent it=new Intent(BgDetailActivity.this,MineFragment.class);
                                setResult(601,it);
                            }else if(type.equals("3")){//动态背景
                                MethodUtils.MyToast(BgDetailActivity.this,"动态背景设置成功");
                                Intent it=new Intent(BgDetailActivity.this,DynamicActivity.class);
                                setResult(601,it);
                            }else{
                                MethodUtils.MyToast(BgDetailActivity.this,"动态背景设置成功");
                                Intent i=new Intent(BgDetailActivity.this,MyDynamicFragment.class);
                                setResult(601,i);
                            }
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里对传过来的图片路径进行上传七牛
                getToken(imageUrl.get(0));
            }
        });
        //接收传过来的图片信息
        Bundle bundle = getIntent().getExtras();
        // An int extra that is missing reads as 0, which would make the counter show "0/0".
        page = bundle.getInt("page");
        pageTotal = bundle.getInt("pageTotal");
        imageUrl= bundle.getStringArrayList("ImageUrl");
        if(bundle.getString("type")!=null){
            type=bundle.getString("type");
        }
        // This uses the same id as the bound veryImageViewpager, so both fields refer to the same
        // pager view.
        mHackyViewPager = (HackyViewPager) findViewById(R.id.very_image_viewpager);
        mHackyViewPager.setOnPageChangeListener(this);
        mHackyViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin));
        veryImageViewpagerText.setText(page + "/" + pageTotal);
        mHackyViewPager.setAdapter(new ViewPagerAdapter());
        // Pager items are 0-based, so page 3 of 5 opens item 2.
        mHackyViewPager.setCurrentItem(page - 1);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The counter shows position+1, so position 0 of 5 reads "1/5".
        veryImageViewpagerText.setText((position+1) + "/" + pageTotal);
        page = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The adapter registers this activity on every page, so any tap on an image closes the
        // viewer.
        finish();
    }

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
        // Besides applying the framework setting, calling this closes the activity at once.
        finish();
    }

    /**
     * 图片适配器
     */
    class ViewPagerAdapter extends PagerAdapter {
        LayoutInflater inflater=getLayoutInflater();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.group_viewpager_very_image, container, false);
            // Each page that is built overwrites this field, so it points to the most recently
            // created page, not necessarily the visible one.
            zoom_image_view = (PhotoView) view.findViewById(R.id.zoom_image_view);
            ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);
            spinner.setVisibility(View.VISIBLE);
            spinner.setClickable(false);
            // 图片地址
            String url = (String) getItem(position);
            //图片高于屏幕时裁剪，否则居中显示
            if (zoom_image_view.getHeight() >getWindowManager().getDefaultDisplay().getHeight()) {
                zoom_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else {
                zoom_image_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            Glide.with(BgDetailActivity.this).load(url).into(zoom_image_view);
            spinner.setVisibility(View.GONE);
            //点击图片退出
            zoom_image_view.setOnPhotoTapListener(BgDetailActivity.this);
            // Now just add PhotoView to ViewPager and return it
            container.addView(view, 0);
            return view;
        }

        @Override
        public int getCount() {
            // Returns zero when there are no URLs and pageTotal otherwise, so getItem relies on
            // pageTotal not exceeding the size of imageUrl.
            return null == imageUrl || imageUrl.size() == 0 ? 0 : pageTotal;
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
        Object getItem(int position) {
            return imageUrl.get(position);
        }

    }
}
