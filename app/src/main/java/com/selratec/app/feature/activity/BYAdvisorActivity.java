/*
 * Shows a static layout with a title bar tied to this screen and a white window color.
 * createPresenter returns null, so no presenter is made, and the view and data hooks do nothing.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.widgets.TopTitleView;

public class BYAdvisorActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_advisor);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {

    }
}
