/*
 * Lets a logged-in user compose a post of text with optional images or a single video and publish
 * it to the server. Commit checks login and the selection, then GetToken fetches an upload token
 * and server file names, UploadImage uploads each file on a background thread, and once every
 * upload result is counted SendMessage posts the text with the uploaded references; with no media,
 * Commit calls SendMessage directly. mSelectPath is shared by the picker callback, the grid
 * adapter, the delete actions and the upload. The emoji panel and soft keyboard are coordinated
 * through SoftKeyboardStateHelper, the emoji toggle and dispatchTouchEvent. Camera and storage
 * permissions are requested one at a time before a picker opens.
 */
package com.lorleno.ui.talktip;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.adapter.FullyGridLayoutManager;
import com.lorleno.adapter.GridImageAdapter;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.EmojiConfig;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.BaseActivity;
import com.lorleno.model.PostTokenBean;
import com.lorleno.ui.dynamic.MyDynamicFragment;
import com.lorleno.ui.mine.LoginActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.LogUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.util.SoftKeyboardStateHelper;
import com.lorleno.util.SystemBarUtils;
import com.lorleno.view.EmojiEditText;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 发布动态
 */

public class PostTalkTipActivity extends BaseActivity {

  private TextView title;
  private LinearLayout back, btngoback, click_right;
  private TextView right_txt;
  private LinearLayout postblog_pic;
  private ImageView postblog_emoji;
  private LinearLayout ll_postEmoji;
  private PopupWindow choicePopupWindow;
  private TextView post_title;
  private TextView post_text;
  private FrameLayout post_video;
  private ImageView video_screen_cut;
  private ImageView video_delete;
  private LinearLayout emoji;
  private LinearLayout viewpager_emoji;
  private ViewPager emoji_content;
  public EmojiEditText id_content;

  /**
   * Both permission requests use this one code, and onRequestPermissionsResult tells the replies
   * apart by the permission name rather than by this value.
   */
  private int MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE = 1;
  private RecyclerView mRecyclerView;
  private int selectMode = 1;//单选或多选
  private int maxSelectNum = 9;//最大选择数
  private boolean isCheckNumMode = false;
  private int selectType = 1;//选择图片还是视频
  private boolean isShow = true;
  private int copyMode = 0;
  private boolean enablePreview = true;
  private boolean isPreviewVideo = true;
  private boolean isCompress = true;
  //PictureSelectorConfig选择图片和视频的参数
  private List<LocalMedia> mSelectPath = new ArrayList<>();//传入需要回传的图片视频路径信息
  private GridImageAdapter adapter;
  /**
   * Holds the response JSON string of each successful upload; its size is compared with the number
   * of server file names to detect that all uploads are done, so GetToken clears it before each
   * upload round.
   */
  private ArrayList<String> uploadList;
  private ProgressDialog progressDialog;
  /**
   * Volatile because the upload library's cancellation signal reads it on another thread while
   * onKeyDown sets it on the UI thread.
   */
  private volatile boolean isCancelled = false;
  /**
   * Tracks the emoji button's toggle state between openEmoji and closeEmoji.
   */
  private boolean ShowImoji = false;
  /**
   * Set from the first video frame in Commit and sent as width and height only for a video post.
   */
  private int VideoScreenWidth;
  private int VideoScreenHeight;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_post_talk_tip);
    InitView();
  }

  private void InitView() {

    title = (TextView) findViewById(R.id.title);
    title.setText("动态");
    click_right = (LinearLayout) findViewById(R.id.click_right);
    back = (LinearLayout) findViewById(R.id.back);
    right_txt = (TextView) findViewById(R.id.right_txt);
    right_txt.setText("发布");
    postblog_pic = (LinearLayout) findViewById(R.id.postblog_pic);
    postblog_emoji = (ImageView) findViewById(R.id.postblog_emoji);
    ll_postEmoji = (LinearLayout) findViewById(R.id.ll_postEmoji);
    // Fake bold draws the title heavier without needing a bold typeface.
    TextPaint tp = title.getPaint();
    tp.setFakeBoldText(true);
    post_text = (TextView) findViewById(R.id.post_text);
    post_video = (FrameLayout) findViewById(R.id.post_video);
    video_screen_cut = (ImageView) findViewById(R.id.video_screen_cut);
    video_delete = (ImageView) findViewById(R.id.video_delete);
    post_video_play = (ImageView) findViewById(R.id.post_video_play);
    viewpager_emoji = (LinearLayout) findViewById(R.id.viewpager_emoji);
    emoji_content = (ViewPager) findViewById(R.id.emoji_content);
    id_content = (EmojiEditText) findViewById(R.id.id_content);
    mRecyclerView = (RecyclerView) findViewById(R.id.postblog_showimage);

    emoji = (LinearLayout) findViewById(R.id.emoji);
    ll_postEmoji.setOnClickListener(perfectclickListener);
    postblog_pic.setOnClickListener(perfectclickListener);
    click_right.setOnClickListener(perfectclickListener);
    back.setOnClickListener(perfectclickListener);
    // The video preview stays hidden until the picker returns a video.
    post_video.setVisibility(View.GONE);
    video_delete.setOnClickListener(perfectclickListener);
    progressDialog = new ProgressDialog(this);
    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(new EmojiFragment());
    // The emoji pager has a single page.
    emoji_content.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
    // Selected images appear in a three-column grid.
    FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(manager);
    // The adapter reports an add click as type 0 and a delete click as type 1 to
    // onAddPicClickListener.
    adapter = new GridImageAdapter(this, onAddPicClickListener);
    mRecyclerView.setAdapter(adapter);
    uploadList = new ArrayList<>();
    id_content.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the colour of the publish label depends on the text; Commit itself does not read
        // it.
        if (s.toString().trim().length() > 0) {
          right_txt.setTextColor(getResources().getColor(R.color.white));
        } else {
          right_txt.setTextColor(getResources().getColor(R.color.buttonUnClicked));
        }
      }
    });

    // The keyboard is requested 50 ms later from the Timer's own thread instead of directly in
    // onCreate.
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        InputMethodManager imm = (InputMethodManager) PostTalkTipActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(id_content, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
    }, 50);
    // The helper watches the root layout and reports keyboard open and close with the keyboard
    // height.
    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.postblog));
    softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
      @Override
      public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        //这里设置表情viewpager的高度，和键盘的高度一样
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) emoji_content.getLayoutParams(); //取得当前定义的组件的高度值（而不是实际高度值）
        LinearLayout.LayoutParams viewpager_emojiLayoutParams = (LinearLayout.LayoutParams) viewpager_emoji.getLayoutParams(); //取得当前定义的组件的高度值（而不是实际高度值）

        // With a navigation bar, the emoji pager is the keyboard height minus the bar height and
        // the outer panel is 72 px less again; for a 900 px keyboard and a 120 px bar that gives
        // 780 and 708. Without one, the pager subtracts the action bar height while the panel
        // subtracts only 72.
        if (SystemBarUtils.hasNavigationBar(PostTalkTipActivity.this)) { //返回true表示有虚拟按键 false无虚拟按键
          linearParams.height = keyboardHeightInPx - SystemBarUtils.getNavigationBarHeight(PostTalkTipActivity.this);
          viewpager_emojiLayoutParams.height = keyboardHeightInPx - SystemBarUtils.getNavigationBarHeight(PostTalkTipActivity.this) - 72;
        } else {
          linearParams.height = keyboardHeightInPx - SystemBarUtils.getActionBarHeight(PostTalkTipActivity.this);
          viewpager_emojiLayoutParams.height = keyboardHeightInPx - 72;
        }
        emoji_content.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
        viewpager_emoji.setLayoutParams(viewpager_emojiLayoutParams);
        //在弹出键盘的时候，让表情栏显示出来，但是表情显示区域不显示
        viewpager_emoji.setVisibility(View.VISIBLE);
        emoji_content.setVisibility(View.GONE);
        // Opening the keyboard always resets the toggle icon to the face image.
        postblog_emoji.setImageResource(R.drawable.face_selector);
      }

      @Override
      public void onSoftKeyboardClosed() {
        // After openEmoji hides the keyboard the pager is still shown, so the panel stays and the
        // icon becomes the keyboard image; a plain keyboard close hides the whole bar.
        if (!emoji_content.isShown()) { //如果表情布局不在可视范围内
          postblog_emoji.setImageResource(R.drawable.face_selector);
          viewpager_emoji.setVisibility(View.GONE);
        } else { //如果表情布局在可视范围内
          postblog_emoji.setImageResource(R.drawable.keyboard_selector);
          viewpager_emoji.setVisibility(View.VISIBLE);
          emoji_content.setVisibility(View.VISIBLE);
        }
      }
    });
    // Tapping the video preview refocuses the text field and reopens the keyboard after 50 ms.
    post_video.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //显示键盘
        id_content.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            InputMethodManager imm = (InputMethodManager) PostTalkTipActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(id_content, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
          }
        }, 50);

      }
    });
  }

  /**
   * Add clicks open the picker with compression off and a 10-second recording limit, reusing
   * whatever selectType and selectMode the last photo or video choice stored; delete clicks drop
   * the item at the given position.
   */
  private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
    @Override
    public void onAddPicClick(int type, int position) {
      switch (type) {
        case 0:
          //添加图片
          FunctionOptions options = new FunctionOptions.Builder()
              .setType(selectType)
              .setCompress(false)
              .setEnablePixelCompress(false)
              .setEnableQualityCompress(false)
              .setMaxSelectNum(maxSelectNum)
              .setSelectMode(selectMode)
              .setShowCamera(isShow)
              .setEnablePreview(enablePreview)
              .setPreviewVideo(isPreviewVideo)
              .setRecordVideoDefinition(1)
              .setRecordVideoSecond(10)
              .setGif(true)
              .setCheckNumMode(isCheckNumMode)
              .setImageSpanCount(4)
              .setSelectMedia(mSelectPath)
              .create();
          // The picker reports back through resultCallback, which replaces mSelectPath.
          PictureConfig.getPictureConfig().init(options).openPhoto(PostTalkTipActivity.this, resultCallback);
          break;
        case 1:
          //删除图片
          mSelectPath.remove(position);
          adapter.notifyDataSetChanged();
          break;
      }
    }
  };

  /**
   * Handles the toolbar buttons, the emoji toggle, the video delete button and the two choices in
   * the popup built by ShowChoice.
   */
  private PerfectClickListener perfectclickListener = new PerfectClickListener() {
    @Override
    protected void onNoDoubleClick(View v) {
      switch (v.getId()) {
        case R.id.postblog_pic:

          ShowChoice();

          break;
        case R.id.back:
          // The keyboard is hidden before finishing so it does not stay open over the previous
          // screen.
          InputMethodManager imm = (InputMethodManager) PostTalkTipActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
          finish();
          break;
        case R.id.click_right:
          Commit();
          break;
        case R.id.video_delete:
          // Removing the video clears the whole selection, since a video post holds one item.
          mSelectPath.clear();
          adapter.notifyDataSetChanged();
          post_video.setVisibility(View.GONE);

          break;
        case R.id.ll_postEmoji:
          // Each click flips ShowImoji and either reopens the keyboard or shows the emoji pager in
          // its place.
          if (ShowImoji) {
            ShowImoji = false;
            closeEmoji();
          } else {
            //更改表情封面显示
            postblog_emoji.setImageResource(R.drawable.keyboard_selector);
            ShowImoji = true;
            openEmoji();
          }


          break;
        // Type is stored so onRequestPermissionsResult can open the right picker later. Camera is
        // checked first and storage second, one request at a time; only when both are already
        // granted does the picker open and the popup close here.
        case R.id.choice_photo:
          //发布图片
          Type = Type_CAMERA;
          if (ContextCompat.checkSelfPermission(PostTalkTipActivity.this,
              android.Manifest.permission.CAMERA) !=
              PackageManager.PERMISSION_GRANTED) {
            // 没有CAMERA授权
            ActivityCompat.requestPermissions(PostTalkTipActivity.this,
                new String[]{Manifest.permission.CAMERA},
                MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);

          } else if
              (ContextCompat.checkSelfPermission(PostTalkTipActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED)

          {
            ActivityCompat.requestPermissions(PostTalkTipActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);
          } else

          {
            //两个权限都成功
            ShowPhotoImage();
            choicePopupWindow.dismiss();
          }


          break;
        // Same permission sequence as the photo choice, ending in the video picker.
        case R.id.choice_video:
          //发布视频
          Type = Type_VIDEO;
          if (ContextCompat.checkSelfPermission(PostTalkTipActivity.this,
              android.Manifest.permission.CAMERA) !=
              PackageManager.PERMISSION_GRANTED) {
            // 没有CAMERA授权
            ActivityCompat.requestPermissions(PostTalkTipActivity.this,
                new String[]{android.Manifest.permission.CAMERA},
                MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);

          } else if
              (ContextCompat.checkSelfPermission(PostTalkTipActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED)

          {
            ActivityCompat.requestPermissions(PostTalkTipActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);
          } else

          {
            //两个权限都成功
            ShowVideo();
            choicePopupWindow.dismiss();
          }
          break;
      }
    }
  };

  /**
   * Not logged in opens the login screen and sends nothing. A single item whose path ends in
   * ".mp4" is posted as a video (type 1); any other selection, such as one "clip.mov", is posted
   * as images (type 0). An empty selection posts text only (type 2, empty key).
   */
  private void Commit() {
    if (!LorleNoApplication.getLocalStore().getLogin()) {
      Intent intent = new Intent();
      intent.setClass(this, LoginActivity.class);
      startActivity(intent);
    } else if (mSelectPath.size() > 0) {
      if (1 == mSelectPath.size() && mSelectPath.get(0).getPath().endsWith(".mp4")) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mSelectPath.get(0).getPath());// videoPath 本地视频的路径
        // The frame's bitmap supplies the width and height later sent with the video post.
        Bitmap bitmap = media.getFrameAtTime();

        VideoScreenHeight = bitmap.getHeight();
        VideoScreenWidth = bitmap.getWidth();
        GetToken(1);
      } else {
        GetToken(0);
      }
    } else {
      SendMessage(2, "");
    }
  }

  /**
   * Asks the server for an upload token and one file name per item, sending the item count and
   * post type plus the signature parameters built by LorleNoApplication.GetToken.
   */
  private void GetToken(final int type) {
    //网络请求
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
    map.put("num", "" + mSelectPath.size());
    map.put("type", "" + type);
    map.put("sct", LorleNoApplication.GetSct());
    OkHttpUtils.get(Constant.getToken)
        .params(map)
        .params(LorleNoApplication.GetToken(map, Constant.getToken, this))
        .execute(new StringCallback() {

          @Override
          public void onSuccess(String s, Call call, Response response) {
            // On a reply that fails the check nothing is uploaded and the screen stays open.
            if (MethodUtils.isNetDataSuccess(s, PostTalkTipActivity.this)) {
              PostTokenBean postTokenBean = GsonUtils.getInstance().fromJson(s, PostTokenBean.class);
              String token = postTokenBean.getResult().getToken();
              List<String> paths = postTokenBean.getResult().getPaths();
              // Clearing here restarts the completion count at zero for this upload round.
              uploadList.clear();
              UploadImage(mSelectPath, token, paths, type);
            }
          }
        });

  }


  /**
   * type 0 图片 1视频 2 只发文字
   */
  private void SendMessage(int type, String key) {
    //网络请求
    Map<String, String> map = new HashMap<String, String>();
    // Builds the post body: uid, the text with emoji codes mapped, fixed source and sct, then
    // media fields depending on type.
    LogUtils.i(LorleNoApplication.getLocalStore().getUserData().getUid());
    map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
    String content_tmp = id_content.getText().toString();
    // The pattern matches a bracketed run such as [105]; each match with an entry in codeMap is
    // replaced everywhere in the text by its mapped value, and unmapped matches stay as typed.
    String REGEX = "\\[[1[0-9]{2}]+\\]";
    Pattern pattern = Pattern.compile(REGEX);
    Matcher matcher = pattern.matcher(content_tmp);
    while (matcher.find()) {
      String group = matcher.group();
      if (EmojiConfig.codeMap.get(group) != null) {
        content_tmp = content_tmp.replace(group, EmojiConfig.codeMap.get(group));
      }
    }
    map.put("content", content_tmp);
    map.put("source", "3");
    map.put("sct", LorleNoApplication.GetSct());
    // For images, imgs is the list's toString form, e.g. "[{...}, {...}]" holding each upload's
    // response JSON.
    if (type == 0) {
      if (uploadList.size() > 0) {
        map.put("imgs", uploadList.toString());
        Log.i("上传图片", uploadList.toString());
      }
    } else if (type == 1) {
      if (uploadList.size() > 0) {
        // The video key gets "_z" before its extension, so "abc.mp4" becomes "abc_z.mp4"; a key
        // with no dot after its first character is sent unchanged.
        if (key.indexOf(".") > 0) {
          String[] parts = key.split("\\.");
          map.put("video_url", parts[0] + "_z." + parts[1]);
        } else {
          map.put("video_url", key);
        }

        map.put("width", String.valueOf(VideoScreenWidth));
        map.put("height", String.valueOf(VideoScreenHeight));
      }
    }
    OkHttpUtils.post(Constant.postDynamic)
        .params(map)
        .params(LorleNoApplication.GetToken(map, Constant.postDynamic, this))
        .execute(new StringCallback() {

          @Override
          public void onSuccess(String s, Call call, Response response) {
            // A successful post returns result code 301 to the caller; finish runs on success and
            // on a failed reply alike.
            if (MethodUtils.isNetDataSuccess(s, PostTalkTipActivity.this)) {
              MethodUtils.MyToast(PostTalkTipActivity.this, "发帖成功");
              Intent intent = new Intent(PostTalkTipActivity.this, MyDynamicFragment.class);
              PostTalkTipActivity.this.setResult(301, intent);
            }
            finish();
          }
        });
  }


  /**
   * One background thread starts an upload per server file name, matching name i with selected
   * item i, so the names must not outnumber the selected items. Images are named with ".png"
   * whatever their source format, and the compressed file is used when the picker produced one;
   * videos get ".mp4".
   */
  private void UploadImage(final List<LocalMedia> imagePaths, final String ImageToken, final List<String> FileNames, final int type) {
    new Thread() {
      @Override
      public void run() {
        for (int i = 0; i < FileNames.size(); i++) {
          String filename = "";
          final String mediapath;
          if (type == 0) {
            filename = FileNames.get(i) + ".png";
            mediapath = imagePaths.get(i).isCompressed() ? imagePaths.get(i).getCompressPath() : imagePaths.get(i).getPath();
          } else {
            filename = FileNames.get(i) + ".mp4";
            mediapath = imagePaths.get(i).getPath();
          }
          // The same token authorises every file in the batch; the upload manager comes from the
          // application object.
          LorleNoApplication.GetUpLoadManage().put(
              mediapath,
              filename,
              ImageToken, new
                  UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject
                        res) {
                      // A failed or cancelled upload (res is null) is not counted, so the post is
                      // not sent. Unless the user cancelled with the back key, they are told and
                      // may publish again; a failure may be reported on the upload thread.
                      if (!info.isOK()) {
                        if (!isCancelled) {
                          runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              progressDialog.dismiss();
                              MethodUtils.MyToast(PostTalkTipActivity.this, getString(R.string.upload_failed));
                            }
                          });
                        }
                        return;
                      }
                      // With three files, the third successful completion makes the count equal
                      // and triggers the send; the send also needs the progress dialog still
                      // showing, so dismissing it from onStop or the back key stops the post. The
                      // key passed on is that of the upload that finished last.
                      uploadList.add(res.toString());
                      if (uploadList.size() == FileNames.size()) {
                        if (progressDialog.isShowing()) {
                          progressDialog.dismiss();
                          SendMessage(type, key);
                        }
                      }
                    }
                  }, new UploadOptions(null, null, false, new UpProgressHandler() {
                // Every progress callback reconfigures the dialog; its progress is the number of
                // finished files, not the percentage, so one of three done shows 1 of max 3. The
                // dialog is first shown from here, before any completion.
                @Override
                public void progress(String key, double percent) {
                  progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                  if (type == 1) {
                    progressDialog.setMessage("正在上传视频,请稍候...");
                  } else if (type == 0) {
                    progressDialog.setMessage("正在上传图片,请稍候...");
                  }
                  progressDialog.setProgress(uploadList.size());
                  progressDialog.setCancelable(true);
                  progressDialog.setProgressNumberFormat("%1d %2d");// 设置自定义进度条显示 形式
                  progressDialog.setMax(imagePaths.size());
                  if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                  }

                }
              }, new UpCancellationSignal() {
                // The upload library polls this; it turns true only when the back key is pressed
                // during an upload.
                @Override
                public boolean isCancelled() {
                  return isCancelled;
                }
              }));
        }
      }
    }.start();
  }

  /**
   * Dismissing here means an upload finishing after the screen stops is no longer sent as a post.
   */
  @Override
  protected void onStop() {
    super.onStop();
    if (progressDialog != null)
      if (progressDialog.isShowing())
        progressDialog.dismiss();
  }

  /**
   * Back hides the emoji bar, cancels any upload whose dialog is showing, and finishes; super
   * still receives the key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      //关闭表情视图
      viewpager_emoji.setVisibility(View.GONE);
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
        isCancelled = true;
      }
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Replies are told apart by permissions[0], and only the first entry is read. A granted camera
   * leads to a storage request if storage is missing; a granted storage opens the picker chosen by
   * Type; any denial closes the popup.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED)
    //处于MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE状态下的回调 验证返回的是否是用户授权状态的码
    {
      if (ContextCompat.checkSelfPermission(PostTalkTipActivity.this,
          Manifest.permission.READ_EXTERNAL_STORAGE) !=
          PackageManager.PERMISSION_GRANTED) //判断是否已经授权
      {
        ActivityCompat.requestPermissions(PostTalkTipActivity.this,
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
            MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE);
      }
    }
    if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) //处于MY_PERMISSIONS_REQUEST_CAMERA_AND_STORAGE状态下的回调 验证返回的是否是用户授权状态的码
    {
      if (Type == Type_CAMERA) {
        ShowPhotoImage();
      } else if (Type == Type_VIDEO) {
        ShowVideo();
      }

      choicePopupWindow.dismiss();
    }
    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
      choicePopupWindow.dismiss();
    }
  }

  /**
   * Hiding the keyboard while the pager is visible makes onSoftKeyboardClosed keep the panel and
   * show the keyboard icon.
   */
  private void openEmoji() {
    viewpager_emoji.setVisibility(View.VISIBLE);
    emoji_content.setVisibility(View.VISIBLE);
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(id_content.getWindowToken(), 0);
  }

  /**
   * The bar stays visible while the keyboard reopens 20 ms later; onSoftKeyboardOpened then
   * resizes the panel and resets the icon.
   */
  private void closeEmoji() {
    emoji_content.setVisibility(View.GONE);
    id_content.requestFocus();

    Timer timer = new Timer();
    viewpager_emoji.setVisibility(View.VISIBLE);
    timer.schedule(new TimerTask() {
      @Override
      public void run() {

        InputMethodManager imm = (InputMethodManager) PostTalkTipActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(id_content, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
    }, 20);
  }

  /**
   * Restores full window opacity undimmed by ShowChoice and plays the popup's exit animation.
   */
  class poponDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
      backgroundAlpha(1f);
      choicePopupWindow
          .getContentView()
          .startAnimation(
              AnimationUtil.createOutAnimation(PostTalkTipActivity.this, 0));
    }
  }

  /**
   * Shows an 800 by 300 px popup centred on the root layout with the window dimmed to 0.7; its two
   * choices route to perfectclickListener. The emoji bar and keyboard are closed so they do not
   * sit under the popup.
   */
  public void ShowChoice() {
    View view = LayoutInflater.from(this).inflate(R.layout.pop_videoimage_choice, null);
    TextView choice_photo = (TextView) view.findViewById(R.id.choice_photo);
    choice_photo.setOnClickListener(perfectclickListener);
    TextView choice_video = (TextView) view.findViewById(R.id.choice_video);
    choice_video.setOnClickListener(perfectclickListener);
    choicePopupWindow = new PopupWindow(view, 800, 300);
    choicePopupWindow.setFocusable(true);
    choicePopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
    backgroundAlpha(0.7f);
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    choicePopupWindow
        .getContentView()
        .startAnimation(
            AnimationUtil.createInAnimation(PostTalkTipActivity.this, 0));

    choicePopupWindow.showAtLocation((View) findViewById(R.id.postblog), Gravity.CENTER, 0, 0);
    choicePopupWindow.setOnDismissListener(new poponDismissListener());

    //关闭表情视图
    viewpager_emoji.setVisibility(View.GONE);
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(id_content.getWindowToken(), 0);

  }

  /**
   * Changes the whole window's alpha through its layout attributes.
   */
  private void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getWindow().setAttributes(lp);
  }

  /**
   * Type records the last popup choice for onRequestPermissionsResult: Type_CAMERA opens the image
   * picker, Type_VIDEO the video picker.
   */
  private int Type = 0;
  private int Type_CAMERA = 0;
  private int Type_VIDEO = 1;
  private ImageView post_video_play;

  /**
   * Stores image mode in selectType and selectMode, so later add clicks on the grid reuse them,
   * and opens the picker with compression on and the current selection preselected.
   */
  public void ShowPhotoImage() {
    selectType = 1;//图片

    selectMode = 1;
    FunctionOptions options = new FunctionOptions.Builder()
        .setType(selectType)//图片或视频选项
        .setCompress(isCompress)
        .setEnablePixelCompress(true)//是否压缩
        .setEnableQualityCompress(true)//是否质量压缩
        .setMaxSelectNum(maxSelectNum)//可选择图片的数量
        .setSelectMode(selectMode)//单选 多选
        .setShowCamera(isShow)//是否显示拍照按钮
        .setEnablePreview(enablePreview)//是否打开预览选项
        .setPreviewVideo(isPreviewVideo)//是否预览视频
        .setRecordVideoDefinition(1)//视频清晰度
        .setRecordVideoSecond(60)//视频录制多少秒
        .setGif(true)//是否显示gif图片
        .setGrade(3)//压缩档次
        .setCheckNumMode(isCheckNumMode)//是否显示数字勾选
        .setImageSpanCount(4)//每行显示个数
        .setSelectMedia(mSelectPath)
        .create();
    PictureConfig.getPictureConfig().init(options).openPhoto(PostTalkTipActivity.this, resultCallback);
  }

  /**
   * Differs from ShowPhotoImage only in the stored selectType and selectMode values.
   */
  public void ShowVideo() {
    selectType = 2;//视频

    selectMode = 2;
    FunctionOptions options = new FunctionOptions.Builder()
        .setType(selectType)//图片或视频选项
        .setCompress(isCompress)
        .setEnablePixelCompress(true)//是否压缩
        .setEnableQualityCompress(true)//是否质量压缩
        .setMaxSelectNum(maxSelectNum)//可选择图片的数量
        .setSelectMode(selectMode)//单选 多选
        .setShowCamera(isShow)//是否显示拍照按钮
        .setEnablePreview(enablePreview)//是否打开预览选项
        .setPreviewVideo(isPreviewVideo)//是否预览视频
        .setRecordVideoDefinition(1)//视频清晰度
        .setRecordVideoSecond(60)//视频录制多少秒
        .setGif(true)//是否显示gif图片
        .setGrade(3)//压缩档次
        .setCheckNumMode(isCheckNumMode)//是否显示数字勾选
        .setImageSpanCount(4)//每行显示个数
        .setSelectMedia(mSelectPath)
        .create();

    PictureConfig.getPictureConfig().init(options).openPhoto(PostTalkTipActivity.this, resultCallback);
  }

  /**
   * The picker's list replaces mSelectPath and the grid. If the first item is of type 2, its path
   * feeds the preview image twice, once with placeholder and error images and once with a
   * half-size thumbnail, and the grid is hidden.
   */
  private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
    @Override
    public void onSelectSuccess(List<LocalMedia> resultList) {


      mSelectPath = resultList;
      adapter.setList(mSelectPath);
      adapter.notifyDataSetChanged();

      //类型2为视频
      if (mSelectPath != null && 2 == mSelectPath.get(0).getType()) {
        String path = mSelectPath.get(0).getPath();
        post_video.setVisibility(View.VISIBLE);

        Glide.with(PostTalkTipActivity.this)
            .load(path)
            .error(R.drawable.icon_empty)
            .placeholder(R.drawable.icon_empty)
            .into(video_screen_cut);
        Glide.with(PostTalkTipActivity.this)
            .load(path)
            .thumbnail(0.5f)
            .into(video_screen_cut);
        mRecyclerView.setVisibility(View.GONE);
      }


    }

  };

  //触摸点在表情区域以外时关闭表情面板和键盘
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every touch event outside the emoji view, moves included, hides both emoji panels and the
    // keyboard, then is delivered through the window with onTouchEvent as fallback; touches inside
    // take the normal path.
    boolean ret;
    int x=(int) ev.getRawX();
    int y=(int) ev.getRawY();
    //如果当前触摸坐标不在表情区域上，则关闭表情面板
    if(isTouchPointOutsideView(emoji,x,y)){
      viewpager_emoji.setVisibility(View.GONE);
      emoji_content.setVisibility(View.GONE);
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(emoji.getWindowToken(), 0);
      }
      ret =getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }else{
      ret= super.dispatchTouchEvent(ev);
    }
    return ret;
  }

  /**
   * 判断x，y是否在此view外
   */
  private boolean isTouchPointOutsideView(View view,int x,int y){
    // Compares raw screen coordinates with the view's on-screen position plus its measured size;
    // edges count as inside and a null view reports false. For a view at y 1500 and 600 high, y
    // 1400 is outside and y 1500 inside.
    boolean rst=false;
    if(view!=null){
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      int left = location[0];
      int top = location[1];
      int right = left +view.getMeasuredWidth();
      int bottom = top +view.getMeasuredHeight();
      if(y<top||y>bottom||x<left||x>right){//触摸点在view外
        rst=true;
      }else{
        rst=false;
      }
    }
    return rst;
  }
}
