/*
 * Shows an app-update prompt on top of the version-check library's dialog activity, replacing the
 * library's own dialog. showVersionDialog sends the installed version name to the update endpoint.
 * On a "0" code it reads the download URL from the nested result and shows a custom BaseDialog.
 * That dialog's update button calls downloadFile only once write-external-storage permission is
 * granted, and its cancel button finishes the activity. The URL and the dialog are shared between
 * the network callback, the click handlers and onDestroy.
 */
package com.lorleno.ui.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.allenliu.versionchecklib.VersionDialogActivity;
import com.allenliu.versionchecklib.callback.CancelClickListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DownloadSuccessListener;
import com.allenliu.versionchecklib.callback.DownloadingListener;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.BaseDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateActivity extends VersionDialogActivity implements CommitClickListener, CancelClickListener, DownloadingListener, DownloadSuccessListener {

    private BaseDialog baseDialog;
    /**
     * downloadurl is filled from the server reply before the dialog is shown, so the update button
     * reads the URL from that same reply.
     */
    private String downloadurl, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);

        // Registering this activity for all four library callbacks routes download progress,
        // success and button clicks to the methods below; apart from the empty success handler,
        // they only log.
        setOnDownloadSuccessListener(this);
        setOnDownloadingListener(this);
        setCommitClickListener(this);
        setCancelClickListener(this);


    }



    @Override
    public void onDownloadSuccess(File file) {

    }

    @Override
    public void onDownloading(float progress) {
        Log.e("CustomVersionDialogActi", "正在下载中...");
    }

    @Override
    public void onCancelClick() {
        Log.e("CustomVersionDialogActi", "取消按钮点击");

    }

    @Override
    public void onCommitClick() {
        Log.e("CustomVersionDialogActi", "确认按钮点击");

    }

    /**
     * Passed as the request code to requestPermissions; onRequestPermissionsResult only logs it
     * and does not compare it.
     */
    private int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    @Override
    public void showVersionDialog() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The version name, not a numeric version code, is sent under the "versionCode" key.
        map.put("versionCode", "" + MethodUtils.getVersionName(this));
        Log.i("版也用", "---------" + MethodUtils.getVersionName(this));

        // The query carries the version map plus the extra parameters GetToken builds from that
        // same map and URL. Only onSuccess is overridden, so a failed request shows nothing and
        // leaves the activity open.
        OkHttpUtils.get(Constant.versionUpdate).params(map).params(LorleNoApplication.GetToken(map, Constant.versionUpdate, this)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    // The code is compared as a string: "0" means an update exists, and any other
                    // value is treated as already up to date, which toasts and closes the
                    // activity.
                    if (jsonObject.getString("code").equals("0")) {
                        String result = jsonObject.getString("result");
                        // result is read as a string and parsed again, so the server may send it
                        // either as a nested object or as an escaped JSON string.
                        JSONObject jsonObjectresult = new JSONObject(result);
                        downloadurl = jsonObjectresult.getString("url");
                        Log.i("版也用", "---------" + downloadurl);
                        baseDialog = new BaseDialog(VersionUpdateActivity.this, R.style.BaseDialog, R.layout.custom_dialog_one_layout);
                        TextView versionsubscribe = (TextView) baseDialog.findViewById(R.id.versionsubscribe);
                        final TextView tv_cancel = (TextView) baseDialog.findViewById(R.id.tv_cancel);
                        TextView tv_update = (TextView) baseDialog.findViewById(R.id.tv_update);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        tv_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 已经授予存储权限才下载（也可以是在下面的申请中刚授予的）
                                if (ContextCompat.checkSelfPermission(VersionUpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    // If permission is still missing, the tap does nothing and the
                                    // dialog stays up, so the user must tap again after granting
                                    // it.
                                    baseDialog.dismiss();
                                    downloadFile(downloadurl);
                                }
                            }
                        });
                        // Permission is requested as the dialog appears, so the system prompt and
                        // the dialog show together.
                        if (ContextCompat.checkSelfPermission(VersionUpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 没有存储权限，向用户申请该权限
                            ActivityCompat.requestPermissions(VersionUpdateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                        baseDialog.show();

                    } else {
                        MethodUtils.MyToast(VersionUpdateActivity.this, "当前版本已经是最新版本");
                        finish();
                    }


                } catch (JSONException e) {
                    // A malformed reply is only printed: no dialog appears and the activity stays
                    // open.
                    e.printStackTrace();
                }
            }


        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (permissions.length > 0 && grantResults.length > 0) {
            // Only the first permission and result are logged, since a single permission is
            // requested.
            Log.i("获取权限--", requestCode + "---" + permissions[0] + "---" + grantResults[0]);
        }

    }

    @Override
    public void showFailDialog() {
    }


    @Override
    public void showLoadingDialog(int currentProgress) {
        super.showLoadingDialog(currentProgress);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The network callback can show the dialog after the user leaves; dismissing here keeps
        // the window from outliving the activity.
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
    }

}
