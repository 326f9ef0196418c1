/*
 * Collects a feedback text plus an optional picked picture and submits them to the feedback
 * endpoint. Commit checks the text, then either sends it at once or first asks the token endpoint
 * for an upload token and target names. UploadImage then hands each file to the application's
 * upload manager from a background thread. Each successful upload result is appended to
 * uploadList, and once it holds one entry per returned name the joined list goes to SendMessage as
 * the imgs parameter. The single ProgressDialog is configured and shown from the upload progress
 * callback and dismissed on completion or failure.
 */
package com.lorleno.ui.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.adapter.GridImageAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.PostTokenBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.StringUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.feedContent)
    EditText feedContent;
    @BindView(R.id.feedTxtNum)
    TextView feedTxtNum;
    @BindView(R.id.addPic)
    ImageView addPic;
    @BindView(R.id.pic_num)
    TextView picNum;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.commit)
    ImageView commit;
    private GridImageAdapter adapter;
    /**
     * Holds the picker's latest result. Commit uses its size to decide whether an upload happens,
     * and GetToken sends that size as num.
     */
    private List<LocalMedia> mSelectPath = new ArrayList<>();
    /**
     * Collects each upload result as JSON text, in completion order. It is created in initConfig,
     * so onCreate must run before any upload completes.
     */
    private ArrayList<String> uploadList;
    /**
     * One dialog serves every upload in a batch: progress calls restyle and show it, and
     * completion or failure dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * The upload cancellation signal reads this from outside the main thread, so it is volatile to
     * make a write from another thread visible there.
     */
    private volatile boolean isCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initHeader();
        commit.setOnClickListener(this);
        addPic.setOnClickListener(this);
        feedContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole text, spaces included: typing 25 characters shows 25/400. Only
                // the label changes here.
                feedTxtNum.setText(s.toString().length() + "/400");
            }
        });
        // Runs before any click can reach Commit, which depends on progressDialog and uploadList
        // existing.
        initConfig();
    }

    private void initConfig() {
        progressDialog = new ProgressDialog(this);
        uploadList = new ArrayList<>();
    }

    private void initHeader() {
        title.setText("意见反馈");
        rightImage.setVisibility(View.GONE);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                Commit();
                break;
            case R.id.addPic:
                // The picked picture replaces the add tile; it is uploaded on commit.
                PictureConfig.getPictureConfig().init(InitImgOptions.options).openPhoto(this, new PictureConfig.OnSelectResultCallback() {
                    @Override
                    public void onSelectSuccess(List<LocalMedia> resultList) {
                        // The selection must hold at least one item, since the first path is
                        // loaded into the tile. picNum shows the count against 1, for example 1/1.
                        mSelectPath = resultList;
                        Glide.with(FeedBackActivity.this).load(mSelectPath.get(0).getPath()).into(addPic);
                        picNum.setText(mSelectPath.size() + "/1");
                    }
                });
                break;
        }
    }

    private void Commit() {
        // trim makes a whitespace-only entry count as empty, so three spaces are refused with a
        // toast and nothing is sent.
        if (feedContent.getText().toString().trim().equals("")) {
            MethodUtils.MyToast(this, "请输入内容！");
        } else {
            // With a picture, the token is requested with type 0, which UploadImage treats as
            // images (.png from the compressed path). Without one, the text is sent at once with
            // type 2 and an empty key, so no imgs parameter is added.
            if (mSelectPath.size() > 0) {
                GetToken(0);
            } else {
                SendMessage(2, "");
            }
        }
    }

    private void GetToken(final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // With one selected picture num is 1. The returned paths list, not this count, decides how
        // many uploads the loop starts.
        map.put("num", mSelectPath.size() + "");
        map.put("type", type + "");
        map.put("sct", LorleNoApplication.GetSct());
        // The second params call adds the values LorleNoApplication.GetToken returns for this same
        // map and URL.
        OkHttpUtils.get(Constant.getToken)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.getToken, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a response accepted by MethodUtils.isNetDataSuccess is parsed;
                        // otherwise the chain stops and no feedback is sent.
                        if (MethodUtils.isNetDataSuccess(s, FeedBackActivity.this)) {
                            PostTokenBean postTokenBean = GsonUtils.getInstance().fromJson(s, PostTokenBean.class);
                            String token = postTokenBean.getResult().getToken();
                            // UploadImage pairs returned name i with selected file i, so the names
                            // list should not be longer than the selection.
                            List<String> fileNames = postTokenBean.getResult().getPaths();
                            UploadImage(mSelectPath, token, fileNames, type);
                        }
                    }
                });
    }

    /**
     * 提交反馈内容
     *
     * @param key 上传结果信息，为空时不附带图片
     */
    private void SendMessage(int type, String key) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        LogUtils.i(LorleNoApplication.getLocalStore().getUserData().getUid());
        // The untrimmed text is sent, so spaces the user typed at either end are kept.
        map.put("summary", feedContent.getText().toString());
        // key is the list text built from upload results, such as [{...}] for one picture; an
        // empty key leaves imgs out.
        if (!StringUtils.isNullOrEmpty(key)) {
            map.put("imgs", key);
            LogUtils.i(key);
        }
        OkHttpUtils.get(Constant.feedBack)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.feedBack, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The screen closes only after the server accepts the feedback; on a
                        // refused response the user stays on the page and can retry.
                        if (MethodUtils.isNetDataSuccess(s, FeedBackActivity.this)) {
                            MethodUtils.MyToast(FeedBackActivity.this, "您的意见已经反馈给我们的工作人员，会尽快处理");
                            finish();
                        }
                    }
                });
    }

    private void UploadImage(final List<LocalMedia> imagePaths, final String ImageToken, final List<String> FileNames, final int type) {
        // The loop only starts the uploads; results arrive later through the handlers, so
        // completion order need not match loop order.
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < FileNames.size(); i++) {
                    final String filename;
                    final String mediapath;
                    // Type 0 uploads the compressed copy as name.png, and any other type uploads
                    // the original path as name.mp4. Example: returned name abc with type 0
                    // becomes abc.png.
                    if (type == 0) {
                        filename = FileNames.get(i) + ".png";
                        mediapath = imagePaths.get(i).getCompressPath();
                    } else {
                        filename = FileNames.get(i) + ".mp4";
                        mediapath = imagePaths.get(i).getPath();
                    }
                    // Every file in the batch uses the one token obtained by GetToken.
                    LorleNoApplication.GetUpLoadManage().put(mediapath, filename, ImageToken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // A failed upload (res is null then) sends nothing and tells the user;
                                    // a rejected file is reported on this upload thread, not the main one.
                                    if (!info.isOK()) {
                                        // runOnUiThread runs the dismissal and the toast on the
                                        // main thread; any results already in uploadList stay
                                        // there.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                MethodUtils.MyToast(FeedBackActivity.this, getString(R.string.upload_failed));
                                            }
                                        });
                                        return;
                                    }
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                    uploadList.add(res.toString());
                                    // Counts results against the returned names: with two names,
                                    // the second success makes the size 2 and triggers the send.
                                    // The isShowing check ties the send to the dialog having been
                                    // shown by a progress callback and still being open.
                                    if (uploadList.size() == FileNames.size() && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        // ArrayList.toString joins the JSON texts as [a, b], and
                                        // that string becomes the imgs parameter.
                                        SendMessage(type, uploadList.toString());
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(String key, double percent) {
                            // Runs on every progress report and reapplies the whole dialog setup
                            // each time, including show.
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            //增加一个分段进度条，显示百分比
                            if (type == 1) {
                                progressDialog.setMessage("正在上传视频,请稍候...");
                            } else if (type == 0) {
                                progressDialog.setMessage("正在上传图片,请稍候...");
                            }
                            // The bar counts finished files, not the reported percent: with two
                            // files and one done it reads 1 of 2.
                            progressDialog.setProgress(uploadList.size());
                            progressDialog.setCancelable(true);//设置是否可以通过点击Back键取消
                            // Prints the current and maximum counts as two numbers separated by a
                            // space.
                            progressDialog.setProgressNumberFormat("%1d %2d");
                            progressDialog.setMax(imagePaths.size());
                            progressDialog.show();
                        }
                    }, new UpCancellationSignal() {
                        @Override
                        public boolean isCancelled() {
                            // The upload manager polls this to decide whether to abort, so each
                            // check sees the flag's value at that moment.
                            return FeedBackActivity.this.isCancelled;
                        }
                    }));
                }
            }
        }.start();
    }
}
