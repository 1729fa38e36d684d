/*
 * Screen for entering a new nickname. BaseActivity binds the title, the edit box and the submit
 * button, init sets the title and initView wires the button. On submit the trimmed text is
 * checked: if it is empty a toast appears and the screen stays open. Otherwise the text goes back
 * as the nick_name extra with result code 300, and the screen closes.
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
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.BhyEditText;
import com.selratec.app.widgets.TopTitleView;

/**
 * -------------------------------------------------
 * 修改昵称
 * -------------------------------------------------
 * Nothing is sent here: the new nickname goes back to UserInfoActivity, whose submit sends it.
 */
public class AlterUserInfoActivity extends BaseActivity<IView, BasePresenter<IView>>
        implements IView, View.OnClickListener {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_name)
    BhyEditText mNickNameView;
    @BindView(R.id.btn_submit)
    Button mSubmitBtn;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because setContentView binds the views and then runs init,
        // initView and initData, so mTitleView is bound before init uses it.
        setContentView(R.layout.activity_alter_user_info);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        // A plain BasePresenter: this screen sends no requests, but BaseActivity still attaches
        // and detaches it.
        return new BasePresenter<>(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void init() {
        mTitleView.setActivity(this);
        mTitleView.setTitle("修改昵称");
    }

    @Override
    protected void initView() {
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Trimming first means a name made only of spaces counts as empty.
                String nickName = mNickNameView.getText().toString().trim();
                if (StringUtils.isEmpty(nickName)) {
                    UIUtils.showToastSafe("请输入您的昵称");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("nick_name", nickName);
                // UserInfoActivity reads the nickname for request 200 with result 300.
                setResult(300, mIntent);
                finish();
                break;
        }
    }

}
