/*
 * Started through newInstance, which builds the intent from the top tracked activity and passes
 * the asker's name as an extra. init sets the title, and initView builds the message from that
 * extra and wires the back button. The button finishes every activity AppManager tracks, this one
 * included, and then starts DoctorRoleActivity with the new-task flag.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;

/**
 * Doctor side: tells the doctor the answer to the asker's question was released. Its button goes
 * back to a fresh DoctorRoleActivity, closing the answer screens behind it.
 */
public class AnswerSucceedActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.tv_content)
    TextView mContentView;
    @BindView(R.id.btn_back)
    Button mBackBtn;

    /**
     * @param name the asker's name
     */
    public static void newInstance(String name) {
        // The intent's context is the top activity AppManager tracks, which is null when no
        // activity is open.
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), AnswerSucceedActivity.class);
        intent.putExtra("name", name);
        UIUtils.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_succeed);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        mTitleView.setTitle("回答成功");
    }

    @Override
    protected void initView() {
        // If the name extra is missing, the message reads "null" in its place, since string
        // concatenation turns a null String into "null".
        mContentView.setText("您已成功回答" + getIntent().getStringExtra("name") + "的问题");
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishAllActivity();
                // finishAllActivity only asks each activity to finish, so this activity is still
                // usable here as the intent's context.
                Intent i = new Intent(AnswerSucceedActivity.this, DoctorRoleActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.startActivity(i);
            }
        });
    }

    @Override
    public void initData() {

    }
}
