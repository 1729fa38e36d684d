/*
 * Lets the user type feedback and submit it. The submit click trims the text; if it is empty, a
 * prompt toast is shown and nothing is sent, otherwise the text goes to the presenter. On success
 * the reply's message is shown as a toast and the activity is closed through AppManager.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.FeedbackPresenter;
import com.selratec.app.feature.view.IFeedbackView;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

public class FeedbackActivity extends BaseActivity<IFeedbackView<JsonObject>, FeedbackPresenter> implements IFeedbackView<JsonObject>,
        View.OnClickListener {

    @BindView(R.id.ttv_title)
    TopTitleView mTitleView;
    @BindView(R.id.et_content)
    EditText mContentView; // 内容
    @BindView(R.id.btn_submit)
    Button mSubmitBtn; // 提交

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initWindow(R.color.color_white);
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: // 提交
                String feedback = mContentView.getText().toString().trim();
                // Input made only of whitespace becomes empty after trimming and is rejected here.
                if (StringUtils.isEmpty(feedback)) {
                    UIUtils.showToastSafe("请输入你要反馈的意见");
                    return;
                }
                mPresenter.userFeedback(feedback);
                break;
        }
    }

    @Override
    public void onFeedbackSucceed(JsonObject result) {
        // The toast text is the message field read from the reply's JSON string.
        UIUtils.showToastSafe(JsonUtil.getMsg(result.toString(), "message"));
        AppManager.getAppManager().finishActivity();
    }
}
