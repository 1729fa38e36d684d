/*
 * Lets the user edit an expert description and sends it through the presenter. Once the presenter
 * reports success, the text goes back to the calling screen as a result and this screen closes.
 * Nothing is loaded when the screen opens, so the field starts as the layout leaves it.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.ExpertDescriptionPresenter;
import com.selratec.app.feature.view.IExpertDescriptionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.BhyEditText;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

/**
 * -------------------------------------------------
 * 悉知：达人简介
 * -------------------------------------------------
 */
public class ExpertDescriptionActivity extends BaseActivity<IExpertDescriptionView<JsonObject>, ExpertDescriptionPresenter>
        implements IExpertDescriptionView<JsonObject>, View.OnClickListener {


    @BindView(R.id.topTitle)
    TopTitleView mTitleView;
    @BindView(R.id.et_description)
    BhyEditText mDescriptionView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_description);
        initWindow(R.color.color_white);
    }

    @Override
    public ExpertDescriptionPresenter createPresenter() {
        return new ExpertDescriptionPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mSubmitBtn.setOnClickListener(this);
    }

    /**
     * 修改达人简介成功
     *
     * @param result
     */
    @Override
    public void onUpdateDescription(JsonObject result) {
        MyLog.e("提交简介成功", result.toString());
        // The text is read from the field again here rather than kept from the submit. It is
        // returned under the key description with result code 200, which the calling screen reads.
        Intent mIntent = new Intent();
        mIntent.putExtra("description", mDescriptionView.getText().toString().trim());
        setResult(200, mIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String content = mDescriptionView.getText().toString().trim();
                // Trimmed text that is empty, such as only spaces, is rejected with a toast and no
                // request is sent.
                if (StringUtils.isEmpty(content)) {
                    UIUtils.showToastSafe("请填写您的简介内容");
                    return;
                }
                mPresenter.updateExpertDescription(content);
                break;
        }
    }

}
