package com.selratec.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.selratec.app.application.AppManager;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.StringUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类. A subclass calls super.onCreate, then setContentView, then initWindow. Once the
 * content view is set, this class binds the views, makes the presenter with createPresenter,
 * attaches it to the activity and calls init, initView and initData, in that order. The presenter
 * is detached in onDestroy; extra presenters a subclass makes are its own to detach.
 */
public abstract class BaseActivity<V extends IView, P extends BasePresenter<V>> extends SupportActivity implements IView {
    protected P mPresenter;
    protected LoadService loadService;
    private Unbinder mUnbinder;

    /**
     * 当前前台 Activity: the most recently created activity that is still alive.
     */
    public static Activity getForegroundActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        init();
        initView();
        initData();
    }

    public abstract P createPresenter();

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 状态栏颜色
     */
    protected void initWindow(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Puts the content under LoadSir, which shows the loading page until loadService.showSuccess;
     * a tap on a state page calls reload. A non-empty title becomes the activity title.
     */
    protected void setLoadSir(String title) {
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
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

    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onError() {
    }
}
