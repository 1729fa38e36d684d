// Stand-in for PictureSelector: media kinds and the picture-type string to kind mapping.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }

    /** "video..." (for example "video/mp4") gives TYPE_VIDEO; anything else TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
