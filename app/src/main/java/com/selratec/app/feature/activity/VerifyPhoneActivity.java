/*
 * Checks a code for the phone passed in by the caller, then moves on to SetPayPasswordActivity.
 * Name, ID card number and phone come from the launching intent; the typed code goes with the name
 * and card number to UpdateAmountPresenter. The code button makes the same call with an empty code
 * and starts a countdown on the button. When the presenter answers through updateAmount, the next
 * screen opens, and its result 200 is passed back to this screen's caller before it finishes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.feature.presenter.UpdateAmountPresenter;
import com.selratec.app.feature.view.IUpdateAmountView;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.TimeCountUtil;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

public class VerifyPhoneActivity extends BaseActivity<IUpdateAmountView<JsonObject>, UpdateAmountPresenter> implements IUpdateAmountView<JsonObject> {

    @BindView(R.id.title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_code)
    EditText mCodeView;
    @BindView(R.id.tv_phone)
    SuperTextView mPhoneView;
    @BindView(R.id.btn_auth_code)
    TextView mAuthCodeView;
    /**
     * Read from the intent in init and sent with every presenter call.
     */
    private String mName;
    private String mId_card_no;
    private String phone;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        initWindow(R.color.color_white);
    }

    @Override
    public UpdateAmountPresenter createPresenter() {
        return new UpdateAmountPresenter(this);
    }

    @Override
    protected void init() {
        mName = getIntent().getStringExtra("name");
        mId_card_no = getIntent().getStringExtra("id_card_no");
        phone = getIntent().getStringExtra("phone");
        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mTitleView.getRightTitle().setVisibility(View.VISIBLE);
        mTitleView.getRightTitle().setTextColor(getResources().getColor(R.color.color_blue));
        mTitleView.getRightTitle().setText(R.string.app_sy_next);
        // The Next title action submits only a non-blank trimmed code; blank input shows a toast
        // instead.
        mTitleView.getRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeView.getText().toString().trim();
                if (!StringUtils.isEmpty(code)){
                    mPresenter.updateAmount(code, mName, mId_card_no);
                }else{
                    UIUtils.showToastSafe("请输入正确的验证码");
                }
            }
        });

        mPhoneView.setRightString(phone);

        mAuthCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same presenter call with an empty code, then a TimeCountUtil countdown on this
                // button with 60000 and 1 as its arguments.
                mPresenter.updateAmount("", mName, mId_card_no);
            new TimeCountUtil(VerifyPhoneActivity.this, 60000, 1, mAuthCodeView).start();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateAmount(JsonObject jsonObject) {
        // Request code 200 is the one checked in onActivityResult.
        UIUtils.startActivityForResult(SetPayPasswordActivity.class, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 200 request with a 200 result closes this screen, passing 200 on to its own
        // caller; any other result leaves it open.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }
}
