package com.selratec.app.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片查看器的配置与入口: set up once per activity, then show() opens an ImageWatcher over the
 * whole window.
 */
public class ImageWatcherHelper {

    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private int mStatusBarHeight;
    private int mErrorImageRes;
    private ImageWatcher.IndexProvider mIndexProvider;
    private ImageWatcher.LoadingUIProvider mLoadingUIProvider;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /**
     * The viewer lies under the status bar; its content starts below this height.
     */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(@DrawableRes int errorImageRes) {
        mErrorImageRes = errorImageRes;
        return this;
    }

    public ImageWatcherHelper setIndexProvider(ImageWatcher.IndexProvider indexProvider) {
        mIndexProvider = indexProvider;
        return this;
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider loadingUIProvider) {
        mLoadingUIProvider = loadingUIProvider;
        return this;
    }

    /**
     * Opens the viewer on urls, starting at the picture of the clicked thumbnail; group holds
     * the thumbnails by position.
     */
    public void show(ImageView clicked, SparseArray<ImageView> group, List<Uri> urls) {
        ImageWatcher imageWatcher = new ImageWatcher(mActivity);
        imageWatcher.setLoader(mLoader);
        imageWatcher.setErrorImageRes(mErrorImageRes);
        imageWatcher.setIndexProvider(mIndexProvider);
        imageWatcher.setLoadingUIProvider(mLoadingUIProvider);
        imageWatcher.setPadding(0, mStatusBarHeight, 0, 0);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(imageWatcher,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageWatcher.show(clicked, group, urls);
    }
}
