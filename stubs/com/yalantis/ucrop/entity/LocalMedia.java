// Stand-in for com.yalantis.ucrop.entity.LocalMedia (PictureSelector/uCrop library, not served): one picked
// picture or video, kept as a local file.
package com.yalantis.ucrop.entity;

public class LocalMedia {

    private final String path;
    private final int type;
    private String compressPath;
    private boolean compressed;

    /** type 1 = image, 2 = video. */
    public LocalMedia(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /** Nothing is cropped here. */
    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }
}
