// Stand-in for com.luck.picture.lib.model.FunctionOptions (PictureSelector library, not served): the options
// of one pick. With the platform's picker only the type, the maximum count, compression and the earlier
// selection take effect; the other options concern the library's own screens and are accepted unused.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class FunctionOptions {

    int type = 1;
    int maxSelectNum = 9;
    boolean compress;
    boolean enablePixelCompress;
    boolean enableQualityCompress;
    List<LocalMedia> selectMedia = new ArrayList<>();

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder() {
        }

        /** 1 = images, 2 = videos. */
        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        /** Scale large images down when compressing. */
        public Builder setEnablePixelCompress(boolean enable) {
            options.enablePixelCompress = enable;
            return this;
        }

        /** Lower the JPEG quality when compressing. */
        public Builder setEnableQualityCompress(boolean enable) {
            options.enableQualityCompress = enable;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            options.maxSelectNum = maxSelectNum;
            return this;
        }

        /** The earlier selection; with more than one allowed, new picks are added to it. */
        public Builder setSelectMedia(List<LocalMedia> selectMedia) {
            options.selectMedia = selectMedia;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setPreviewVideo(boolean previewVideo) {
            return this;
        }

        public Builder setRecordVideoDefinition(int definition) {
            return this;
        }

        public Builder setRecordVideoSecond(int seconds) {
            return this;
        }

        public Builder setGif(boolean gif) {
            return this;
        }

        public Builder setGrade(int grade) {
            return this;
        }

        public Builder setCheckNumMode(boolean checkNumMode) {
            return this;
        }

        public Builder setImageSpanCount(int spanCount) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
