/*
 * Serves a list of BasePage objects to a ViewPager, using each page's root view as the page
 * object. It attaches a page's presenter to its view when the page is created and detaches it when
 * the page is destroyed. The activity reference is stored but not read by any shown method.
 */
package com.selratec.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePage;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private BaseActivity mActivity;

    public ViewPagerAdapter(BaseActivity activity) {
        mActivity = activity;
    }


    /**
     * Stays null until setData runs, and getCount dereferences it, so setData must be called
     * before the pager uses this adapter.
     */
    private List<BasePage> mPageList;

    /**
     * Only replaces the reference. If the list changes after the pager is attached, the caller
     * must call notifyDataSetChanged.
     */
    public void setData(List<BasePage> pageList) {
        this.mPageList = pageList;

    }

    @Override
    public int getCount() {
        return mPageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the root view itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BasePage page = mPageList.get(position);
        // The presenter is attached only when both it and the page's view exist. destroyItem
        // undoes this with detachView.
        if (mPageList.get(position).mPresenter != null && mPageList.get(position).getView() != null) {
            mPageList.get(position).mPresenter.attachView(mPageList.get(position).getView());
        }
        container.addView(page.mRootView);
        return page.mRootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mPageList.get(position).mPresenter != null) {
            // Detaching on destroy keeps the presenter from holding a view that has been removed
            // from the pager.
            mPageList.get(position).mPresenter.detachView();
        }
        container.removeView((View) object);
    }
}
