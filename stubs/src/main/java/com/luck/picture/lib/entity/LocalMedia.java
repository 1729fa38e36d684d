// Stand-in for PictureSelector: one selected image or video file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String pictureType;
    private int mimeType;
    private boolean compressed;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType, int mimeType) {
        this.path = path;
        this.pictureType = pictureType;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /** PictureConfig.TYPE_IMAGE or TYPE_VIDEO. */
    public int getMimeType() {
        return mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /**
     * Always null here, since nothing in this stub sets it.
     */
    public String getCompressPath() {
        return compressPath;
    }
}
