// Stand-in for com.luck.picture.lib.model.PictureConfig (PictureSelector library, not served): opens the
// platform's own picker (through PickerActivity) and hands the picked files to the callback.
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static final PictureConfig INSTANCE = new PictureConfig();

    /** The pick in progress, read by PickerActivity. */
    static FunctionOptions pendingOptions;
    static OnSelectResultCallback pendingCallback;

    private FunctionOptions options = new FunctionOptions.Builder().create();

    public static PictureConfig getPictureConfig() {
        return INSTANCE;
    }

    public PictureConfig init(FunctionOptions options) {
        this.options = options;
        return this;
    }

    public void openPhoto(Activity activity, OnSelectResultCallback callback) {
        pendingOptions = options;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PickerActivity.class));
    }
}
