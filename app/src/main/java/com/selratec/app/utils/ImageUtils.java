package com.selratec.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：下载、压缩(分享缩略图)、保存
 */
public class ImageUtils {
    private static ImageUtils sInstance;

    public static ImageUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUtils();
        }
        return sInstance;
    }

    /**
     * Downloads and decodes an image; runs on a worker thread. Null when it fails.
     */
    public Bitmap returnBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 质量压缩：JPEG quality is lowered until the image is at most 32 KB (the share thumbnail
     * limit) or quality reaches 10.
     */
    public Bitmap compressImage(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > 32 * 1024 && quality > 10) {
            baos.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * Saves as PNG under the app's external pictures folder (or its files folder). Null when it fails.
     */
    public File saveBitmap(Context context, Bitmap bmp) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, generateFileName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            boolean written = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            if (!written) {
                throw new IOException("PNG compress returned false");
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * PNG bytes (the share thumbnail); null when there is no bitmap yet, so the share goes
     * without a thumbnail.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static String generateFileName() {
        return "IMG_" + System.currentTimeMillis();
    }
}
