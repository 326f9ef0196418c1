/*
 * Screen where the user writes a comment on the post given by the "bid" extra, with an optional
 * single image and an emoji panel that takes the keyboard's place. Text edits and image picks both
 * re-run the same check, which attaches the commit listener only when there is text or an image.
 * Sending runs through replyPost. With no image it calls addComment directly. With an image it
 * goes through getToken and UploadImage, whose completion callback calls addComment once every
 * returned path name has uploaded. Keyboard callbacks, the emoji button and touches outside the
 * emoji area all change the visibility of viewpagerEmoji and replyEmojiContent, which decides
 * whether the keyboard or the emoji pager is showing.
 */
package com.lorleno.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.adapter.MyFragmentPagerAdapter;
import com.lorleno.app.Constant;
import com.lorleno.app.EmojiConfig;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.ui.talktip.EmojiFragment;
import com.lorleno.util.InitImgOptions;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.util.SoftKeyboardStateHelper;
import com.lorleno.util.SystemBarUtils;
import com.lorleno.view.EmojiEditText;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReplyActivity extends AppCompatActivity {

    @BindView(R.id.btngoback)
    LinearLayout btngoback;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.post_text)
    TextView postText;
    @BindView(R.id.id_commit)
    LinearLayout idCommit;
    @BindView(R.id.id_content)
    EmojiEditText idContent;
    @BindView(R.id.post_image)
    ImageView postImage;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.post_image_all)
    RelativeLayout postImageAll;
    @BindView(R.id.postblog_pic)
    LinearLayout postblogPic;
    @BindView(R.id.change_icon)
    ImageView changeIcon;
    @BindView(R.id.postblog_emoji)
    LinearLayout postblogEmoji;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.reply_emoji_content)
    ViewPager replyEmojiContent;
    @BindView(R.id.viewpager_emoji)
    LinearLayout viewpagerEmoji;
    @BindView(R.id.emoji)
    LinearLayout emoji;
    @BindView(R.id.postblog)
    LinearLayout postblog;
    /**
     * Picked images. The picker callback replaces this list as a whole, and only index 0 is read
     * or removed. When it is empty and the text is empty, commit is disabled.
     */
    private List<LocalMedia> mSelectPath = new ArrayList<>();
    /**
     * Toggled only by the emoji button: true means the last press opened the panel, so the next
     * press closes it and brings the keyboard back.
     */
    private boolean ShowImoji = false;
    /**
     * Filled by the upload completion handler with one bracketed response per uploaded key.
     * getToken clears it before each round. When its size reaches the number of returned path
     * names, the comment is posted.
     */
    private ArrayList<String> uploadList;
    private String is_reply = "-1";
    private ArrayList<Fragment> fragmentList;
    /**
     * bid is sent as the post id of the comment. position is not used here and is only echoed back
     * in the result intent after a successful post.
     */
    private String bid, position;
    /**
     * Read after a successful post to choose the result code and intent target. "1" and "2" are
     * the only values handled.
     */
    private String intent_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reply);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the launch extras, builds the one-page emoji pager, wires the commit-enable check to
     * text changes, asks for the keyboard shortly after start and links keyboard state to the
     * emoji area.
     */
    private void initView() {
        Intent intent = getIntent();
        bid = intent.getStringExtra("bid");
        position = intent.getStringExtra("position");
        intent_type = intent.getStringExtra("intent_type");
        // The null check comes first because getStringExtra returns null for a missing extra, and
        // calling equals on null would throw.
        if (intent.getStringExtra("is_reply") != null) {
            if (intent.getStringExtra("is_reply").equals("1")) {//是回复动态评论
                textView.setText("评论回复");
            }
        }
        textView.getPaint().setFakeBoldText(true);
        uploadList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.add(new EmojiFragment());
        replyEmojiContent.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        idContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so on its own the
                // result would lag one keystroke behind. For example, clearing the last character
                // still sees non-empty text here. afterTextChanged below repeats the check on the
                // new text and has the final say.
                if (mSelectPath.size() == 0 && idContent.getText().toString().isEmpty()) {
                    postText.setTextColor(getResources().getColor(R.color.confirm_def));
                    idCommit.setOnClickListener(null);
                } else {
                    postText.setTextColor(getResources().getColor(R.color.white));
                    idCommit.setOnClickListener(perfectclickListener);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as checkCommit, run on the edited text: no image and no text clears
                // the commit listener and greys the label, otherwise the listener is attached.
                if (mSelectPath.size() == 0 && idContent.getText().toString().isEmpty()) {
                    postText.setTextColor(getResources().getColor(R.color.confirm_def));
                    idCommit.setOnClickListener(null);
                } else {
                    postText.setTextColor(getResources().getColor(R.color.white));
                    idCommit.setOnClickListener(perfectclickListener);
                }
            }
        });
        // Delayed by 50 ms on a Timer thread so the request reaches the input method after the
        // layout and focus are set up. This makes the keyboard open as the screen appears.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(idContent, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 50);

        // Watches postblog for keyboard open and close, and keeps the emoji area in step with the
        // keyboard.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(postblog);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Sizes the emoji pager and its container from the reported keyboard height, so
                // the panel later fills the same space. For example, a 800 px keyboard with a 100
                // px navigation bar gives the pager 700 and the container 628. Without a
                // navigation bar, the pager subtracts the action bar height instead.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) replyEmojiContent.getLayoutParams();// 获取当前控件的布局对象
                LinearLayout.LayoutParams viewpager_emojiLayoutParams = (LinearLayout.LayoutParams) viewpagerEmoji.getLayoutParams();
                if (SystemBarUtils.hasNavigationBar(AddReplyActivity.this)) {
                    linearParams.height = keyboardHeightInPx - SystemBarUtils.getNavigationBarHeight(AddReplyActivity.this);
                    viewpager_emojiLayoutParams.height = keyboardHeightInPx - SystemBarUtils.getNavigationBarHeight(AddReplyActivity.this) - 72;
                } else {
                    linearParams.height = keyboardHeightInPx - SystemBarUtils.getActionBarHeight(AddReplyActivity.this);
                    viewpager_emojiLayoutParams.height = keyboardHeightInPx - 72;
                }
                replyEmojiContent.setLayoutParams(linearParams);// 使设置好的布局参数应用到控件
                viewpagerEmoji.setLayoutParams(viewpager_emojiLayoutParams);
                // The container stays visible to hold the keyboard's space while the pager itself
                // is hidden, because the keyboard is what is showing.
                viewpagerEmoji.setVisibility(View.VISIBLE);
                replyEmojiContent.setVisibility(View.GONE);
                changeIcon.setImageResource(R.drawable.face_selector);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // If the pager is not shown, the keyboard simply closed, so the empty space is
                // dropped. If it is shown, the emoji button closed the keyboard to open the panel,
                // so the icon switches to the keyboard image and both views stay visible.
                if (!replyEmojiContent.isShown()) {//键盘关闭
                    changeIcon.setImageResource(R.drawable.face_selector);
                    viewpagerEmoji.setVisibility(View.GONE);
                } else {
                    changeIcon.setImageResource(R.drawable.keyboard_selector);
                    viewpagerEmoji.setVisibility(View.VISIBLE);
                    replyEmojiContent.setVisibility(View.VISIBLE);
                }
            }
        });
        // perfectclickListener is set by a field initializer, which runs when the activity object
        // is built, so it already exists when onCreate reaches here.
        btngoback.setOnClickListener(perfectclickListener);
        postblogPic.setOnClickListener(perfectclickListener);
        postblogEmoji.setOnClickListener(perfectclickListener);
    }

    /**
     * Touches for which isTouchPointOutsideView is true hide the emoji area and the keyboard before
     * being delivered. If the window doesn't consume such a touch, it falls back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean res;
        int x = (int) ev.getRawX(); //获取当前x坐标
        int y = (int) ev.getRawY(); //获取当前y坐标
        // Coordinates are raw screen values, matching the screen-based bounds that
        // isTouchPointOutsideView reads.
        if (isTouchPointOutsideView(emoji, x, y)) {
            viewpagerEmoji.setVisibility(View.GONE);
            replyEmojiContent.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(emoji.getWindowToken(), 0);
            }
            //如果此event手势轨迹事件没在响应这个手势的view上
            if (getWindow().superDispatchTouchEvent(ev)) {
                //如果父节点在响应这次手势事件
                res = true;
            } else {
                //如果父节点没有响应此次onTouch事件
                res = onTouchEvent(ev);
            }
        } else {
            // Touches inside the emoji area take the normal dispatch path and leave the panel and
            // keyboard as they are.
            res = super.dispatchTouchEvent(ev);
        }
        return res;
    }

    /**
     * Compares a screen point with the view's on-screen rectangle built from its measured size. A
     * null view counts as inside, so nothing gets hidden.
     */
    private boolean isTouchPointOutsideView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges count as inside. For example, with left 0 and measured width 100, x = 100 is
        // inside and x = 101 is outside.
        if (y < top || y > bottom || x < left || x > right) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the emoji container and finishes, and the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewpagerEmoji.setVisibility(View.GONE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the picture picker with the shared options. On success it shows the first picked
     * image, re-runs the commit check and arms the delete button.
     */
    public void showImg() {
        PictureConfig
                .getPictureConfig().init(InitImgOptions.options).openPhoto(this, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                postImageAll.setVisibility(View.VISIBLE);
                // indexOfChild returns -1 when postImage is absent. Deleting an image removes the
                // view, so it has to be added back before it can show a new pick.
                if (postImageAll.indexOfChild(postImage) <= -1) {
                    postImageAll.addView(postImage);
                }
                // The picker's list replaces any earlier selection. Only entry 0 is displayed,
                // uploaded or deleted.
                mSelectPath = list;
                String ico = mSelectPath.get(0).getPath();
                Glide.with(AddReplyActivity.this).load(ico).into(postImage);
                checkCommit();
                llDel.setOnClickListener(perfectclickListener);
            }
        });
    }

    /**
     * Shared commit-enable rule: with neither an image nor text, the listener is cleared so taps
     * on commit do nothing. Otherwise it is attached and the label turns white.
     */
    private void checkCommit() {
        if (mSelectPath.size() == 0 && idContent.getText().toString().isEmpty()) {
            postText.setTextColor(getResources().getColor(R.color.confirm_def));
            idCommit.setOnClickListener(null);
        } else {
            postText.setTextColor(getResources().getColor(R.color.white));
            idCommit.setOnClickListener(perfectclickListener);
        }
    }

    private PerfectClickListener perfectclickListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            {
                // Dispatches on view id. The commit, delete, picture and emoji buttons all share
                // this one listener.
                switch (v.getId()) {
                    case R.id.btngoback:
                        finish();
                        break;
                    case R.id.id_commit:
                        replyPost();
                        break;
                    case R.id.ll_del:
                        // Undoes showImg: the view is removed, which showImg checks for, and entry
                        // 0 is dropped, so checkCommit may disable commit again if the text is
                        // empty.
                        postImageAll.removeView(postImage);
                        postImageAll.setVisibility(View.GONE);
                        mSelectPath.remove(0);
                        checkCommit();
                        break;
                    case R.id.postblog_pic:
                        viewpagerEmoji.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The emoji container and keyboard are hidden before the picker opens, so
                        // neither is left over when the user returns.
                        imm.hideSoftInputFromWindow(idContent.getWindowToken(), 0); //强制隐藏键盘
                        showImg();
                        break;
                    case R.id.postblog_emoji:
                        // The flag alternates: the first press opens the panel and shows the
                        // keyboard icon, and the second press closes it and refocuses the text.
                        if (ShowImoji) {
                            ShowImoji = false;
                            closeEmoji();
                        } else {
                            changeIcon.setImageResource(R.drawable.keyboard_selector);
                            ShowImoji = true;
                            openEmoji();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Chooses the send path. With a picked image, the upload runs first and addComment is called
     * from its completion. Without one, the comment is posted at once.
     */
    private void replyPost() {
        if (mSelectPath.size() > 0) {
            LocalMedia media = mSelectPath.get(0);
            String path = "";
            // Picks the file matching the processing applied. Cropped only uses the crop path.
            // Compressed, with or without cropping, uses the compressed path. Otherwise the
            // original path is used. For example, isCut true and isCompressed true falls to the
            // second branch.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            getToken(path);
        } else {
            addComment();
        }
    }

    /**
     * Builds the reply parameters from bid, the stored user id, optional text and the optional
     * uploaded image, then posts them signed. On success it sets a result for the caller and
     * finishes.
     */
    private void addComment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", bid);
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        if (!idContent.getText().toString().equals("")) {
            String content_tmp = idContent.getText().toString();
            // Each bracketed code matched by this pattern is replaced with its value from
            // EmojiConfig.codeMap. Matches with no entry stay as typed.
            String REGEX = "\\[[1[0-9]{2}]+\\]";
            Pattern pattern = Pattern.compile(REGEX);
            Matcher matcher = pattern.matcher(content_tmp);
            while (matcher.find()) {
                String group = matcher.group();
                if (EmojiConfig.codeMap.get(group) != null) {
                    content_tmp = content_tmp.replace(group, EmojiConfig.codeMap.get(group));
                }
            }
            // The content parameter is only sent when the box has text, so an image-only reply
            // carries no content key.
            params.put("content", content_tmp);
        }
        if (mSelectPath.size() > 0) {
            // Only the first upload response is sent, even when uploadList holds more.
            params.put("imgs", uploadList.get(0));
        }
        OkHttpUtils.post(Constant.replyBlog)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.replyBlog, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Errors are left to isNetDataSuccess, and the screen stays open unless it
                        // reports success.
                        if (MethodUtils.isNetDataSuccess(s, AddReplyActivity.this)) {
                            MethodUtils.MyToast(AddReplyActivity.this, "评论成功");
                            Intent intent = new Intent();
                            // "1" returns result code 101 and "2" returns 102, each carrying
                            // position back. Any other value, or none, finishes without setting a
                            // result.
                            if (intent_type != null) {
                                if (intent_type.equals("1")) {//我的动态界面
                                    intent.setClass(AddReplyActivity.this, MyDynamicFragment.class);
                                    intent.putExtra("position", position);
                                    setResult(101, intent);
                                } else if (intent_type.equals("2")) {//动态详情
                                    intent.setClass(AddReplyActivity.this, DynamicActivity.class);
                                    intent.putExtra("position", position);
                                    setResult(102, intent);
                                }
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * Asks the server for one upload token ("num" = "1") and the path names to store under. On
     * code 0 it starts UploadImage with the prepared local path. Any other code shows the server
     * message. A malformed response is only printed.
     */
    public void getToken(final String path) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("num", "1");
        map.put("sct", LorleNoApplication.GetSct());
        OkHttpUtils.get(Constant.imgToken)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.imgToken, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                String token = jsonObject.getJSONObject("result").getString("token");
                                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("paths");
                                // Emptied before each upload round so a result from an earlier send
                                // is not counted toward this one.
                                uploadList.clear();
                                UploadImage(path, token, jsonArray);
                            } else {
                                MethodUtils.MyToast(AddReplyActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs the uploads on a new background thread. It puts the same local file once for each
     * server path name, using the token from getToken.
     */
    private void UploadImage(final String imagePaths, final String ImageToken, final JSONArray FileNames) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < FileNames.length(); i++) {
                    try {
                        // The storage key is the server name plus the local file's extension,
                        // taken from its last dot. For example, name "x" with path "/a/b.jpg"
                        // gives "x.jpg".
                        LorleNoApplication.GetUpLoadManage().put(imagePaths, FileNames.getString(i) + imagePaths.substring(imagePaths.lastIndexOf(".")), ImageToken,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // A failed upload (res is null) posts nothing and says so. A
                                        // failure may be reported on the upload thread.
                                        if (!info.isOK()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MethodUtils.MyToast(AddReplyActivity.this, getString(R.string.upload_failed));
                                                }
                                            });
                                            return;
                                        }
                                        // Each successful upload adds its response wrapped in
                                        // brackets. Which path name it came from is not recorded.
                                        uploadList.add("[" + res.toString() + "]");
                                        // Posting waits until the count of successes equals the
                                        // number of path names. With one name, the first success
                                        // triggers addComment.
                                        if (uploadList.size() == FileNames.length()) {
                                            addComment();
                                        }
                                    }
                                }, new UploadOptions(null, null, false,
                                        new UpProgressHandler() {
                                            // Upload progress is ignored.
                                            public void progress(String key, double percent) {
                                            }
                                        }, new UpCancellationSignal() {
                                            public boolean isCancelled() {
                                                // Uploads are never cancelled from here.
                                                return false;
                                            }
                                        }
                                )
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /*开启表情*/
    private void openEmoji() {
        // Shows both the container and the pager, then hides the keyboard. The keyboard-closed
        // callback then sees the pager shown and keeps the panel.
        viewpagerEmoji.setVisibility(View.VISIBLE);
        replyEmojiContent.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(idContent.getWindowToken(), 0);
    }

    /*关闭表情*/
    private void closeEmoji() {
        // Hides the pager but keeps the container visible, so its space is held until the keyboard
        // reopens 20 ms later on a Timer thread and the keyboard-open callback hides the
        // container's pager again.
        replyEmojiContent.setVisibility(View.GONE);
        idContent.requestFocus();
        Timer timer = new Timer();
        viewpagerEmoji.setVisibility(View.VISIBLE);
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(idContent, InputMethodManager.SHOW_FORCED);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 20);
    }

}
