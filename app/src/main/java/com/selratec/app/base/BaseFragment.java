package com.selratec.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selratec.app.base.mvp.IView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类. mContext is the host activity from onAttach on. The page is built in onCreate:
 * the layout of getContentViewId is inflated and bound, then initContentView (which usually calls
 * setLoadSir), createPresenter with the presenter attached to this fragment, initView and initData
 * run in that order; onCreateView hands the built view over. So a subclass's onCreate finds the
 * views bound once super.onCreate has returned. onVisible runs each time the fragment becomes
 * visible to the user.
 */
public abstract class BaseFragment<V extends IView, P extends BasePresenter<V>> extends SupportFragment implements IView {
    protected BaseActivity mContext;
    protected P mPresenter;
    protected LoadService loadService;
    private View mRootView;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        mContext = (BaseActivity) context;
        super.onAttach(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = LayoutInflater.from(mContext).inflate(getContentViewId(), null);
        mUnbinder = ButterKnife.bind(this, mRootView);
        initContentView();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadService != null ? loadService.getLoadLayout() : mRootView;
        // A view kept from an earlier onCreateView may still sit in the old container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public abstract int getContentViewId();

    public abstract void initContentView();

    public abstract P createPresenter();

    protected abstract void initView();

    public void initData() {
    }

    /**
     * Puts the page under LoadSir, which shows the loading page until loadService.showSuccess; a
     * tap on a state page calls reload.
     */
    protected void setLoadSir() {
        loadService = LoadSir.getDefault().register(mRootView, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                reload(v);
            }
        });
    }

    /**
     * 重新加载 (LoadSir retry); does nothing unless overridden.
     */
    public void reload(View v) {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onVisible();
    }

    /**
     * 每次对用户可见时调用; does nothing unless overridden.
     */
    protected void onVisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onError() {
    }
}
