// Stand-in for PictureSelector: opens no gallery; selection results come from the app's external pictures folder, previews go to the system viewer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return mActivity;
    }

    /** Starts a selection of images (PictureMimeType.ofImage()) or videos (ofVideo()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The preview has no theme of its own; the style is ignored. */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /** Shows the image at position with the system viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (position >= 0 && position < medias.size()) {
            view(medias.get(position).getPath(), "image/*");
        }
    }

    /** Plays the video with the system viewer. */
    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    private void view(String path, String type) {
        if (path == null) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No viewer on the device: nothing is shown, as when the user backs out of a preview.
        }
    }

    /** The media a selection delivered to onActivityResult; empty when the intent has none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Object extra = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                result.addAll((List<LocalMedia>) extra);
            }
        }
        return result;
    }

    static boolean isVideo(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv") || lower.endsWith(".webm");
    }

    static boolean isImage(String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    static String pictureType(String name, int mimeType) {
        String lower = name.toLowerCase();
        String extension = lower.substring(lower.lastIndexOf('.') + 1);
        if (mimeType == PictureMimeType.ofVideo()) {
            return "video/" + extension;
        }
        return "image/" + ("jpg".equals(extension) ? "jpeg" : extension);
    }
}
