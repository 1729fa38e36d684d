/*
 * Shows a fixed screen whose one button leaves the current activity stack: it asks AppManager to
 * finish all activities, then starts MainActivity. A plain BasePresenter is created, and the init
 * and data hooks do nothing.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.UIUtils;

public class AuditActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

    @BindView(R.id.btn_back)
    Button mBackBtn;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
                Intent i = new Intent(AuditActivity.this, MainActivity.class);
                // The new-task flag lets MainActivity start even when the caller's context is not
                // an Activity; this call passes no Context of this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.startActivity(i);
            }
        });
    }

    @Override
    public void initData() {

    }
}
