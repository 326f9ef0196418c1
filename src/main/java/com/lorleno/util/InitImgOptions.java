/*
 * Holds one static FunctionOptions setup for the picture selector. It is built once, when the
 * class loads, from the static defaults above it; the instance fields are not read by the builder.
 */
package com.lorleno.util;

import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.model.FunctionOptions;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class InitImgOptions {

    private int copyMode = 0;

    private  static int selectMode = 2;
    private static int maxSelectNum = 1;
    private static boolean isCheckNumMode = false;
    private static int selectType = 1;
    private static boolean isShow = true;
    private static boolean enablePreview = true;
    private static boolean isPreviewVideo = true;
    private static boolean isCompress=   true;
    /**
     * Passed as the starting selection; it is empty when the class loads.
     */
    private static List<LocalMedia> mSelectPath = new ArrayList<>();
    private ArrayList<String> uploadList;

    /**
     * Static initializers run in order, so the fields above already hold their values here, and
     * changing those fields later does not alter options. With these values the selector takes at
     * most one item, shows four columns and records videos of up to 60 seconds.
     */
    public static FunctionOptions options = new FunctionOptions.Builder()
            .setType(selectType)
            .setCompress(isCompress)
            .setEnablePixelCompress(true)
            .setEnableQualityCompress(true)
            .setMaxSelectNum(maxSelectNum)
            .setSelectMode(selectMode)
            .setShowCamera(isShow)
            .setEnablePreview(enablePreview)
            .setPreviewVideo(isPreviewVideo)
            .setRecordVideoDefinition(1)
            .setRecordVideoSecond(60)
            .setGif(true)
            .setGrade(3)//图片压缩分级
            .setCheckNumMode(isCheckNumMode)
            .setImageSpanCount(4)
            .setSelectMedia(mSelectPath)
            .create();
    private RecyclerView mRecyclerView;
}
