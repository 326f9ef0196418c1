/*
 * Shows one news article whose id arrives as the "aid" intent extra. initData fetches the article
 * by GET, and a successful answer is parsed into NewsDetailBean and handed to initView. initView
 * fills the title bar, headline and time, and renders the HTML body in the WebView. Image
 * addresses are scraped from that HTML by GetImageSrc and given to a JavaScript interface. The
 * load-more label keeps the article URL in its tag, and onClick opens that URL in an outside
 * viewer through ACTION_VIEW.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextPaint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.model.NewsDetailBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.webview.MyJavascriptInterface;
import com.lorleno.view.webview.MyWebViewClient;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class NewsDetailActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.id_Title)
    TextView idTitle;
    @BindView(R.id.id_Time)
    TextView idTime;
    @BindView(R.id.id_LoadMore)
    TextView idLoadMore;
    private String aid;
    private ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // With no intent or an empty "aid", no request is sent and the screen keeps its layout
        // defaults.
        if(getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("aid"))){
            aid = getIntent().getStringExtra("aid");

            HashMap<String, String> params = new HashMap<>();
            params.put("aid", aid);
            OkHttpUtils.get(Constant.newsDetail)
                    .params(params)
                    .params(LorleNoApplication.GetToken(params,Constant.newsDetail,this))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The body is parsed only when isNetDataSuccess accepts it; otherwise
                            // initView is never called and the views stay empty.
                            if(MethodUtils.isNetDataSuccess(s,NewsDetailActivity.this)){
                                NewsDetailBean newsDetailBean = GsonUtils.getInstance().fromJson(s, NewsDetailBean.class);
                                initView(newsDetailBean);

                            }
                        }
                    });

        }
    }

    private void initView(NewsDetailBean newsDetailBean) {
        title.setText(newsDetailBean.getResult().getGname());
        rightImage.setVisibility(View.GONE);
        back.setOnClickListener(this);
        TextPaint paint = title.getPaint();
        paint.setFakeBoldText(true);
        WebSettings webSettings = mWebView.getSettings();
        // 设置支持Js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        idTitle.setText(newsDetailBean.getResult().getTitle());
        idTime.setText(newsDetailBean.getResult().getTime_str());
        idLoadMore.setOnClickListener(this);
        // The tag carries the article URL to onClick, which reads it back for the ACTION_VIEW
        // intent.
        idLoadMore.setTag(newsDetailBean.getResult().getUrl());
        // The list is scanned from the same GetHtml output that the WebView loads below, so the
        // addresses match the page's images.
        imageList = GetImageSrc(LorleNoApplication.GetHtml(newsDetailBean.getResult().getContent()));
        // The "imagelistener" interface and MyWebViewClient are attached only when at least one
        // image was found; a page with no images gets neither.
        if(imageList!=null && imageList.size()>0){
            mWebView.addJavascriptInterface(new MyJavascriptInterface(this, imageList), "imagelistener");
            mWebView.setWebViewClient(new MyWebViewClient());
        }
        // Loaded after the image interface is attached, so the page sees it.
        mWebView.loadDataWithBaseURL(null, LorleNoApplication.GetHtml(newsDetailBean.getResult().getContent()), "text/html", "UTF-8", null);
    }

    /**
     获取ImageSrc地址
     */
    private ArrayList<String> GetImageSrc(String htmlstr)
    {
        ArrayList<String> imageSrcList = new ArrayList<String>();
        Pattern p_image;
        Matcher m_image;
        // Group 1 is the optional opening quote and group 2 is an address that ends in one of the
        // listed extensions at a word boundary. For example, <img src="a/b.png" alt="x"> gives
        // group 1 as " and group 2 as a/b.png.
        String regEx_img = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic)\\b)[^>]*>";

        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlstr);
        String quote;
        while (m_image.find())
        {
// 匹配<img>中的src数据
            quote = m_image.group(1);
            String src = "";
            // Without a quote, group 2 can run across spaces to a later extension: for <img
            // src=a.png alt=b.jpg>, group 2 is "a.png alt=b.jpg", and splitting on whitespace
            // keeps "a.png".
            if(quote == null || quote.trim().length()==0){
                src = m_image.group(2).split("\\s+")[0];
            }else{
                src = m_image.group(2);
            }
            imageSrcList.add(src);
        }
        return imageSrcList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.id_LoadMore:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The URL comes from the tag that initView set, so this branch depends on a
                // successful load.
                Uri content_url = Uri.parse(idLoadMore.getTag().toString());
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }
}
