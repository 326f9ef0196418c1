// Stand-in for com.allenliu.versionchecklib.VersionDialogActivity (versionchecklib library, not served): shows
// the update (showVersionDialog, overridable), downloads the new version with OkHttp into the cache dir and
// reports progress, success and failure through the listeners on the main looper; a finished download goes to
// the platform's installer.
package com.allenliu.versionchecklib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.allenliu.versionchecklib.callback.CancelClickListener;
import com.allenliu.versionchecklib.callback.CommitClickListener;
import com.allenliu.versionchecklib.callback.DownloadSuccessListener;
import com.allenliu.versionchecklib.callback.DownloadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class VersionDialogActivity extends Activity {

    static final String DOWNLOAD_URL = "downloadUrl";
    static final String TITLE = "title";
    static final String UPDATE_MSG = "updateMsg";

    private String downloadUrl;
    private String title;
    private String updateMsg;

    private CommitClickListener commitClickListener;
    private CancelClickListener cancelClickListener;
    private DownloadingListener downloadingListener;
    private DownloadSuccessListener downloadSuccessListener;

    private ProgressDialog loadingDialog;
    private Call downloadCall;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadUrl = getIntent().getStringExtra(DOWNLOAD_URL);
        title = getIntent().getStringExtra(TITLE);
        updateMsg = getIntent().getStringExtra(UPDATE_MSG);
        if (savedInstanceState == null) {
            showVersionDialog();
        }
    }

    public void setCommitClickListener(CommitClickListener listener) {
        this.commitClickListener = listener;
    }

    public void setCancelClickListener(CancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    public void setOnDownloadingListener(DownloadingListener listener) {
        this.downloadingListener = listener;
    }

    public void setOnDownloadSuccessListener(DownloadSuccessListener listener) {
        this.downloadSuccessListener = listener;
    }

    /** Asks whether to update; confirm downloads downloadUrl, cancel closes the screen. */
    public void showVersionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(updateMsg)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commitClickListener != null) {
                            commitClickListener.onCommitClick();
                        }
                        downloadFile(downloadUrl);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelClickListener != null) {
                            cancelClickListener.onCancelClick();
                        }
                        finish();
                    }
                })
                .show();
    }

    /** Shows the download progress in percent. */
    public void showLoadingDialog(int currentProgress) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setMessage("正在下载...");
            loadingDialog.setMax(100);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setProgress(currentProgress);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Tells that the download failed; retry downloads again, cancel closes the screen. */
    public void showFailDialog() {
        new AlertDialog.Builder(this)
                .setMessage("下载失败")
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(downloadUrl);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /** Downloads url into the cache dir; progress, success and failure arrive on the main looper. */
    public void downloadFile(String url) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            failed();
            return;
        }
        List<String> segments = request.url().pathSegments();
        String name = segments.get(segments.size() - 1);
        // This stub always saves into the cache dir, named after the URL's last path segment or
        // update.apk when that segment is empty, while the library saves to the download path set
        // through VersionParams.
        final File file = new File(getCacheDir(), name.isEmpty() ? "update.apk" : name);
        showLoadingDialog(0);
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        downloadCall = AVersionService.CLIENT.newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            failed();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, file);
                } catch (IOException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            failed();
                        }
                    });
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        install(file);
                        if (downloadSuccessListener != null) {
                            downloadSuccessListener.onDownloadSuccess(file);
                        }
                    }
                });
            }
        });
    }

    private void save(Response response, File file) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        final int percent = lastPercent;
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingDialog(percent);
                                if (downloadingListener != null) {
                                    downloadingListener.onDownloading(percent);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /** Hands the downloaded file to the platform's installer (through the app's FileProvider). */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void failed() {
        dismissLoading();
        showFailDialog();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Runs r on the main looper unless the screen is gone by then. */
    private void onMain(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    r.run();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        dismissLoading();
        super.onDestroy();
    }
}
