// Stand-in for PictureSelector: media type constants and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /** Intent extra that carries the selected LocalMedia list. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
