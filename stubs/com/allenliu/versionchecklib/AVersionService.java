// Stand-in for com.allenliu.versionchecklib.AVersionService (versionchecklib library, not served): a service
// that asks the URL of the VersionParams it is started with (extra VERSION_PARAMS_KEY) and hands the answer
// to onResponses on the main looper; showVersionDialog starts the activity that shows the update.
package com.allenliu.versionchecklib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AVersionService extends Service {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    static final OkHttpClient CLIENT = new OkHttpClient();

    private VersionParams versionParams;
    private Call call;

    /** Called on the main looper with the body the version URL answered. */
    public abstract void onResponses(AVersionService service, String response);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VersionParams params = intent != null ? (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY) : null;
        if (params == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        versionParams = params;
        requestVersion();
        return START_NOT_STICKY;
    }

    private void requestVersion() {
        Request request;
        try {
            // Only the URL and the method reach the request in this stub: requestParams and
            // httpHeaders are not sent, and a POST carries an empty form, while the library adds
            // the params and headers to the version request.
            Request.Builder builder = new Request.Builder().url(versionParams.requestUrl);
            if (versionParams.requestMethod == HttpRequestMethod.POST) {
                builder.post(new FormBody.Builder().build());
            }
            request = builder.build();
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.w("AVersionService", "bad version url " + versionParams.requestUrl);
            stopSelf();
            return;
        }
        if (call != null) {
            call.cancel();
        }
        call = CLIENT.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                Log.w("AVersionService", "version check failed", e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    Log.w("AVersionService", "version check answered HTTP " + response.code());
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onResponses(AVersionService.this, body);
                    }
                });
            }
        });
    }

    /** Starts the download activity (VersionParams' custom class) with the update's URL, title and text. */
    public void showVersionDialog(String downloadUrl, String title, String updateMsg) {
        Class<?> activity = versionParams != null ? versionParams.customDownloadActivityClass : VersionDialogActivity.class;
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(VersionDialogActivity.DOWNLOAD_URL, downloadUrl);
        intent.putExtra(VersionDialogActivity.TITLE, title);
        intent.putExtra(VersionDialogActivity.UPDATE_MSG, updateMsg);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
