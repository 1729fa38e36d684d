/*
 * Collects a name and an identity number, checks them, and forwards them to VerifyPhoneActivity
 * together with the phone number received in the launching intent. The next button in the title
 * bar runs the checks. A result of 200 from the verification screen is handed back to this
 * screen's caller, and this screen then closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;

public class OpenBalanceActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText mNameView;
    @BindView(R.id.et_IDCare)
    EditText mIDCareNOView;
    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    private String phone;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_balance);
        initWindow(R.color.color_white);
    }

    @Override
    protected void init() {
        // Can be null if the launching intent has no "phone" extra; it is forwarded unchanged.
        phone = getIntent().getStringExtra("phone");
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mTitleView.getRightTitle().setVisibility(View.VISIBLE);
        mTitleView.getRightTitle().setTextColor(getResources().getColor(R.color.color_blue));
        mTitleView.getRightTitle().setText(R.string.app_sy_next);
        mTitleView.getRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: empty name, then empty
                // number, then a number that fails the pattern, each with its own toast.
                if (StringUtils.isEmpty(mNameView.getText().toString())) {
                    UIUtils.showToastSafe("请输入您的真实姓名");
                } else if (StringUtils.isEmpty(mIDCareNOView.getText().toString())) {
                    UIUtils.showToastSafe("请输入您的身份证号");
                } else if (!mIDCareNOView.getText().toString().matches("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")) {
                    UIUtils.showToastSafe("请输入正确的身份证号");
                } else {
                    Intent intent = new Intent(OpenBalanceActivity.this, VerifyPhoneActivity.class);
                    intent.putExtra("name", mNameView.getText().toString());
                    intent.putExtra("id_card_no", mIDCareNOView.getText().toString());
                    intent.putExtra("phone", phone);
                    // Request code 200 is the one onActivityResult matches.
                    UIUtils.startActivityForResult(intent, 200);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 200; a cancel or any other result
        // leaves this screen open for another try.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}
