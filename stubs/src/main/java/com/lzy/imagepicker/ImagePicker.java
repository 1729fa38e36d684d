// Stand-in for ImagePicker: the shared picker settings; its image loader draws paths and URLs with Glide.
package com.lzy.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * A fixed Glide loader. The library's ImagePicker holds whatever loader the app passes to
     * setImageLoader.
     */
    private final ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Object model = path.startsWith("http://") || path.startsWith("https://") ? path : new File(path);
            Glide.with(activity).load(model).into(imageView);
        }
    };

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
