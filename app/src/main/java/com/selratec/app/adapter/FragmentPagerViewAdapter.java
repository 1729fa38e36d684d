/*
 * Serves a caller-supplied list of fragments, plus optional titles, to a view pager, and keeps no
 * state beyond the two lists. setData must be called before the pager asks for getCount, since the
 * count comes straight from the page list.
 */
package com.selratec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selratec.app.base.BaseFragment;

import java.util.List;

public class FragmentPagerViewAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> mPageList;
    private List<String> pageTitle;

    public FragmentPagerViewAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<BaseFragment> list) {
        this.mPageList = list;
    }

    public void setPageTitle(List<String> pageTitle){
        this.pageTitle=pageTitle;
    }

    @Override
    public int getCount() {
        return mPageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mPageList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty title list needs an entry for every page index, while a null or empty one
        // falls back to the default title.
        if (pageTitle != null && pageTitle.size() > 0) {
            return pageTitle.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    /**
     * 触发重新加载Fragment对象
     *
     * @param object
     * @return POSITION_UNCHANGED：表示数据没改变
     * POSITION_NONE：  表示数据改变了
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
