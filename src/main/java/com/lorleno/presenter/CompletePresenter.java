/*
 * Completes a new user's profile: it reads nickname, summary, birthday and gender from the view,
 * obtains an avatar URL or upload key, and posts everything to the profile endpoint. setMoreInfo
 * validates the form and picks the avatar source. A third-party avatar URL goes straight to
 * commitInfo. A picked image goes through getToken, which fetches an upload token and target
 * names, and then UploadImage, which uploads the file and calls commitInfo once every upload has
 * returned a key. The form fields are held in instance fields between setMoreInfo and commitInfo,
 * and uploadList carries the avatar value whose first entry is sent.
 */
package com.lorleno.presenter;

import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.view.interfaceview.ICompleteView;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletePresenter implements ICompletePresenter {
    private ICompleteView completeView;
    /**
     * Avatar values gathered for commitInfo: either the third-party URL or the keys returned by
     * the uploads. Only index 0 is ever sent.
     */
    private ArrayList<String> uploadList;
    private String gender;
    private String nickname;
    private String summary;
    private String birthday;

    public CompletePresenter(ICompleteView completeView
    ) {
        this.completeView = completeView;
        this.uploadList = new ArrayList<>();
    }

    /**
     * Asks for one upload slot ("num" is 1) and reads "code" itself instead of using the shared
     * check. On code 0 it passes the token and the "paths" array of target names to UploadImage.
     * Any other code shows the server's message, and malformed JSON only logs.
     */
    @Override
    public void getToken(final String path) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("num", "1");
        params.put("sct", LorleNoApplication.GetSct());
        OkHttpUtils.get(Constant.imgToken)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.imgToken, completeView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(content);
                            int ResultCode = json.getInt("code");
                            if (0 == ResultCode) {
                                String ImageToken = json.getJSONObject("result").getString("token");
                                JSONArray FileNames = json.getJSONObject("result").getJSONArray("paths");
                                UploadImage(path, ImageToken, FileNames);
                            } else {
                                String message = json.getString("message");
                                completeView.showMsg(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Starts one upload of the same local file for each entry in FileNames, keyed as the entry
     * plus the file's extension. For example, entry "a/b/123" with path "/x/y.jpg" gives key
     * "a/b/123.jpg". The path must contain a dot, because substring is given lastIndexOf's result.
     * The loop only queues uploads; results arrive later through the completion handler.
     */
    private void UploadImage(final String imagePaths, final String ImageToken, final JSONArray FileNames) {
        // Cleared first, on the thread the completions run on, so keys from an earlier attempt are
        // not counted.
        uploadList.clear();
        new Thread() {
            public void run() {
                for (int i = 0; i < FileNames.length(); i++) {
                    try {
                        LorleNoApplication.GetUpLoadManage().put(imagePaths, FileNames.getString(i) + imagePaths.substring(imagePaths.lastIndexOf(".")), ImageToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // A failed upload has no key: the user is told (a refused argument
                                // completes on the upload thread) and nothing is sent.
                                if (!info.isOK()) {
                                    completeView.getContext().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            completeView.showMsg(completeView.getContext().getString(R.string.upload_failed));
                                        }
                                    });
                                    return;
                                }
                                try {
                                    uploadList.add(res.getString("key"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The submit fires only when the number of stored keys equals the
                                // number of target names. For example, with one name, the first
                                // successful key triggers commitInfo. A failed upload or an
                                // unreadable key keeps the count short, so nothing is submitted.
                                if (uploadList.size() == FileNames.length()) {
                                    commitInfo();
                                }
                            }
                        }, new UploadOptions(null, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {

                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return false;
                            }
                        }));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void setMoreInfo(List<LocalMedia> selectList, String thirdFaceUrl) {
        gender = completeView.getGender();
        nickname = completeView.getUserNickname();
        if (nickname.isEmpty()) {
            completeView.showMsg("人在江湖，请输入昵称~");
        } else {
            summary = completeView.getUserSummary();
            if (summary == null || summary.isEmpty()) {
                completeView.showMsg("表偷懒，请输入个性签名~");
            } else {
                birthday = completeView.getBirthday();
                if (birthday.isEmpty()) {
                    completeView.showMsg("请选择生日~");
                } else {
                    if (null != thirdFaceUrl && !thirdFaceUrl.isEmpty() && selectList.size() < 1) {
                        uploadList.add(thirdFaceUrl);
                        commitInfo();
                    } else if (0 < selectList.size()) {
                        // Only the first picked image becomes the avatar; any others are ignored.
                        LocalMedia localMedia = selectList.get(0);
                        String ImagePath = "";
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            ImagePath = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            ImagePath = localMedia.getCompressPath();
                        } else {
                            // 原图
                            ImagePath = localMedia.getPath();
                        }
                        getToken(ImagePath);
                    } else {
                        completeView.showMsg("请选择头像~");
                    }

                }
            }
        }
    }

    /**
     * Sends the form fields saved by setMoreInfo together with the first uploadList entry, so it
     * relies on setMoreInfo having run first. Code 0 moves the view on; any other code shows the
     * server's message.
     */
    private void commitInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        params.put("url", uploadList.get(0));
        params.put("sex", gender);
        params.put("nickname", nickname);
        params.put("summary", summary);
        params.put("birthday", birthday);
        OkHttpUtils.post(Constant.completeInfo)
                .params(params)
                .params(LorleNoApplication.GetToken(params, Constant.completeInfo, completeView.getContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String content, Call call, Response respone) {
                        try {
                            JSONObject json = new JSONObject(content);
                            int ResultCode = json.getInt("code");
                            if (0 == ResultCode) {
                                completeView.turnNext();
                            } else {
                                String message = json.getString("message");
                                completeView.showMsg(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
