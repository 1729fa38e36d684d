package com.selratec.app.base;

import android.view.View;

import com.selratec.app.base.mvp.IView;

import butterknife.ButterKnife;

/**
 * ViewPager 页面基类：the constructor builds the page view with initLayout, binds its views, makes
 * the presenter and calls initView. ViewPagerAdapter adds mRootView and attaches mPresenter to
 * getView().
 */
public abstract class BasePage {
    protected BaseActivity mActivity;
    public View mRootView;
    public BasePresenter mPresenter;

    public BasePage(BaseActivity activity) {
        this.mActivity = activity;
        mRootView = initLayout();
        ButterKnife.bind(this, mRootView);
        mPresenter = createPresenter();
        initView();
    }

    public abstract View initLayout();

    protected abstract void initView();

    public abstract void initData(int position, boolean isCustom);

    public abstract BasePresenter createPresenter();

    /**
     * The page itself when it implements a view interface, otherwise null.
     */
    public IView getView() {
        return this instanceof IView ? (IView) this : null;
    }
}
