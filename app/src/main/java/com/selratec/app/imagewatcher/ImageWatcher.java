/*
 * A full-screen picture viewer built from a ViewPager inside a FrameLayout. The setters install a
 * Loader, an optional error image, an index provider and a loading view provider. show then builds
 * a PictureAdapter whose pages each ask the Loader for their picture, links the index provider to
 * page changes, and takes focus so the back key reaches dispatchKeyEvent. Closing only removes the
 * viewer from its parent.
 */
package com.selratec.app.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 大图查看: a full-window black pager over the activity, one picture per page, started at the
 * tapped thumbnail. A tap on a picture or the back key closes it. Shown by ImageWatcherHelper.
 */
public class ImageWatcher extends FrameLayout {

    /**
     * Loads one picture and reports it to the callback.
     */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    /**
     * The position indicator laid over the pager.
     */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    /**
     * The view shown on a page while its picture loads.
     */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    /**
     * Fills the whole viewer; any index view is added after it and so is drawn on top.
     */
    private final ViewPager mPager;
    /**
     * Must be set before show, because instantiateItem calls it with no null check.
     */
    private Loader mLoader;
    /**
     * 0 means no error image, so a failed page stays blank.
     */
    private int mErrorImageRes;
    private IndexProvider mIndexProvider;
    private LoadingUIProvider mLoadingUIProvider;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // Focusable in touch mode, so requestFocus in show succeeds and key events come here.
        setFocusableInTouchMode(true);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setLoader(Loader loader) {
        mLoader = loader;
    }

    void setErrorImageRes(int errorImageRes) {
        mErrorImageRes = errorImageRes;
    }

    void setIndexProvider(IndexProvider indexProvider) {
        mIndexProvider = indexProvider;
    }

    void setLoadingUIProvider(LoadingUIProvider loadingUIProvider) {
        mLoadingUIProvider = loadingUIProvider;
    }

    /**
     * Shows urls starting at the page whose key in group is the clicked thumbnail.
     */
    void show(ImageView clicked, SparseArray<ImageView> group, final List<Uri> urls) {
        int index = group.indexOfValue(clicked);
        // Example: with group {3: a, 5: b} and b clicked, indexOfValue gives 1 and keyAt(1) gives
        // 5, so paging starts at page 5; a thumbnail not in group starts at page 0.
        final int position = index < 0 ? 0 : group.keyAt(index);
        mPager.setAdapter(new PictureAdapter(urls));
        if (mIndexProvider != null) {
            addView(mIndexProvider.initialView(getContext()));
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int page) {
                    mIndexProvider.onPageChanged(ImageWatcher.this, page, urls);
                }
            });
            // Called directly because setCurrentItem to the page already shown, such as 0, does
            // not fire onPageSelected.
            mIndexProvider.onPageChanged(this, position, urls);
        }
        mPager.setCurrentItem(position);
        requestFocus();
    }

    private void dismiss() {
        // A second dismiss, or one before the viewer was added, does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both key down and key up, so the activity never sees it; the viewer
        // closes on the up event. Other keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class PictureAdapter extends PagerAdapter {

        private final List<Uri> mUrls;

        PictureAdapter(List<Uri> urls) {
            mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's FrameLayout is both the view and the key object that instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(getContext());
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Without a provider there is no loading view, and stopLoading skips it.
            final View loadingView = mLoadingUIProvider == null ? null : mLoadingUIProvider.initialView(getContext());
            if (loadingView != null) {
                page.addView(loadingView);
                mLoadingUIProvider.start(loadingView);
            }
            // The callback captures this page's imageView and loadingView, so a result lands on
            // the page that asked for it.
            mLoader.load(getContext(), mUrls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageView.setImageDrawable(resource);
                    stopLoading(loadingView);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // The loader's errorDrawable is not used; only the resource set through
                    // setErrorImageRes is shown.
                    if (mErrorImageRes != 0) {
                        imageView.setImageResource(mErrorImageRes);
                    }
                    stopLoading(loadingView);
                }
            });
            container.addView(page);
            return page;
        }

        private void stopLoading(View loadingView) {
            if (loadingView != null) {
                mLoadingUIProvider.stop(loadingView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page built by instantiateItem once the pager lets it go.
            container.removeView((View) object);
        }
    }
}
