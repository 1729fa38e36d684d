// Stand-in for PictureSelector: the selection settings; forResult picks files from the app's external pictures folder and delivers them to the caller's onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private final int mimeType;
    private int maxSelectNum = 9;
    private int selectionMode = 2;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    // The settings below shape the gallery screen, which this stand-in does not have.

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    /** 1 picks a single file, 2 up to maxSelectNum. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    /**
     * Ignored: no file is compressed, so each LocalMedia keeps a null compressPath and
     * isCompressed false, where the library fills both when compression is on.
     */
    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        return this;
    }

    /**
     * Takes the image (or video) files of getExternalFilesDir(DIRECTORY_PICTURES), in name order,
     * up to maxSelectNum (one in single mode), and hands them to the activity's onActivityResult(requestCode,
     * RESULT_OK, data) on the main thread; with no such files the result is RESULT_CANCELED.
     */
    public void forResult(final int requestCode) {
        final Activity activity = selector.getActivity();
        final ArrayList<LocalMedia> result = new ArrayList<>();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (result.size() >= (selectionMode == 1 ? 1 : maxSelectNum)) {
                    break;
                }
                String name = file.getName();
                boolean wanted = mimeType == PictureMimeType.ofVideo() ? PictureSelector.isVideo(name) : PictureSelector.isImage(name);
                if (file.isFile() && wanted) {
                    result.add(new LocalMedia(file.getAbsolutePath(), PictureSelector.pictureType(name, mimeType), mimeType));
                }
            }
        }
        final Intent data = new Intent();
        data.putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result);
        final int resultCode = result.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        // The files are taken without any user choice and the result is sent at once. It is posted
        // rather than called directly, so it arrives after forResult returns, as it would after a
        // gallery screen closes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
