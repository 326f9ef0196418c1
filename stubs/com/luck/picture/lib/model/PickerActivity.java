// Part of the stand-in for the PictureSelector library (not served): an invisible activity that starts the
// platform's picker (ACTION_GET_CONTENT), copies each picked item into the cache dir, compresses images when
// asked, and passes the files to PictureConfig's callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    /** Longest side of a compressed image when scaling down is asked for. */
    private static final int MAX_SIDE = 1280;

    private FunctionOptions options;
    private PictureConfig.OnSelectResultCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = PictureConfig.pendingOptions;
        callback = PictureConfig.pendingCallback;
        if (options == null || callback == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(options.type == 2 ? "video/*" : "image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (options.maxSelectNum > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new Thread() {
            @Override
            public void run() {
                final List<LocalMedia> result = collect(uris);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!result.isEmpty()) {
                            callback.onSelectSuccess(result);
                        }
                        finish();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && PictureConfig.pendingCallback == callback) {
            PictureConfig.pendingOptions = null;
            PictureConfig.pendingCallback = null;
        }
    }

    /** The earlier selection of the same type (when more than one is allowed), then the new picks, up to the maximum. */
    private List<LocalMedia> collect(List<Uri> uris) {
        List<LocalMedia> result = new ArrayList<>();
        int max = Math.max(1, options.maxSelectNum);
        if (max > 1 && options.selectMedia != null) {
            for (LocalMedia m : options.selectMedia) {
                if (m.getType() == options.type && result.size() < max) {
                    result.add(m);
                }
            }
        }
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            try {
                result.add(copy(uris.get(i), stamp + "_" + i));
            } catch (IOException e) {
                Log.w("PickerActivity", "could not read " + uris.get(i), e);
            }
        }
        return result;
    }

    private LocalMedia copy(Uri uri, String name) throws IOException {
        String mime = getContentResolver().getType(uri);
        int type = mime != null && mime.startsWith("video/") ? 2
                : mime != null && mime.startsWith("image/") ? 1 : options.type;
        String ext = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
        if (ext == null) {
            String last = uri.getLastPathSegment();
            int dot = last != null ? last.lastIndexOf('.') : -1;
            ext = dot >= 0 && last.length() - dot <= 6 ? last.substring(dot + 1) : (type == 2 ? "mp4" : "jpg");
        }
        File file = new File(getCacheDir(), "picked_" + name + "." + ext);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        LocalMedia media = new LocalMedia(file.getPath(), type);
        if (type == 1 && options.compress) {
            media.setCompressPath(compress(file, name));
        }
        return media;
    }

    /** Re-encodes the image as JPEG (scaled down and at lower quality as the options ask); null when it can't be decoded. */
    private String compress(File source, String name) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int sample = 1;
        if (options.enablePixelCompress) {
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) {
            return null;
        }
        File out = new File(getCacheDir(), "compressed_" + name + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, options.enableQualityCompress ? 80 : 100, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out.getPath();
    }
}
