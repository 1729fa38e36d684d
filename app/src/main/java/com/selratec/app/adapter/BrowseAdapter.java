package com.selratec.app.adapter;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片浏览适配器: one page per photo path; each page's transition name is its path.
 */
public class BrowseAdapter extends PagerAdapter {

    private Activity mActivity;
    private List<String> mPhotoPathList;
    private View mPrimaryItem;

    public BrowseAdapter(Activity activity, List<String> photoPathList) {
        this.mActivity = activity;
        this.mPhotoPathList = photoPathList;
    }

    /**
     * The page now shown, the shared element of the return transition.
     */
    public View getPrimaryItem() {
        return mPrimaryItem;
    }

    @Override
    public int getCount() {
        return mPhotoPathList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        ViewCompat.setTransitionName(imageView, mPhotoPathList.get(position));
        Glide.with(mActivity).load(mPhotoPathList.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (mPrimaryItem == null) {
            // The activity postponed its enter transition until the first page is there.
            ActivityCompat.startPostponedEnterTransition(mActivity);
        }
        mPrimaryItem = (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
