/*
 * Collects a reward amount for a target and sends the user on to PayActivity. newInstance opens
 * this screen from the current activity with request code 200 and passes a target id and type. The
 * pay click turns the typed amount into hundredths and passes type, target id and amount to
 * PayActivity as JSON. When PayActivity reports code 200, this screen returns the same code to its
 * caller and closes.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.math.BigDecimal;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.application.AppManager;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.base.BasePresenter;
import com.selratec.app.base.mvp.IView;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.widgets.TopTitleView;

/**
 * Description: 打赏
 */
public class RewardActivity extends BaseActivity<IView, BasePresenter<IView>> implements IView {

    @BindView(R.id.tb_title)
    TopTitleView mTitleView; //标题
    @BindView(R.id.ev_money)
    EditText mMoneyView; //金额
    @BindView(R.id.btn_pay)
    Button mPayBtn;

    /**
     * Both fields are -1 when the opening Intent lacks the extra.
     */
    private int mTarget_id;
    private int mType;

    /**
     * 打开打赏界面
     * @param target_id
     * @param type
     */
    public static void newInstance(int target_id, int type) {
        Intent intent = new Intent(AppManager.getAppManager().currentActivity(), RewardActivity.class);
        intent.putExtra("target_id", target_id);
        intent.putExtra("type", type);
        // Request code 200 is the same value that onActivityResult here checks for PayActivity.
        UIUtils.startActivityForResult(intent, 200);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        initWindow(R.color.color_white);
    }

    @Override
    public BasePresenter<IView> createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected void init() {
        mTarget_id = getIntent().getIntExtra("target_id", -1);
        mType = getIntent().getIntExtra("type", -1);

        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String money = mMoneyView.getText().toString();
                /**
                 * 点击之后跳转到支付界面，支付后再进行赠送的逻辑
                 */
                if (!StringUtils.isEmpty(money)) {
                    // The amount is converted to hundredths. For example, "5" becomes 500.
                    int v_money;
                    try {
                        // intValueExact rejects amounts with leftover fractions or outside int
                        // range: "12.34" becomes 1234, but "0.005" becomes 0.5 and throws
                        // ArithmeticException; text such as "abc" throws NumberFormatException.
                        v_money = new BigDecimal(money).multiply(BigDecimal.valueOf(100)).intValueExact();
                    } catch (NumberFormatException | ArithmeticException e) {
                        UIUtils.showToastSafe("请您输入正确的悬赏金额");
                        return;
                    }
                    Intent intent = new Intent(RewardActivity.this, PayActivity.class);

                    // The keys and values arrays are parallel, so their order must match; the
                    // money value is the hundredths figure, for example "1234".
                    String[] keys = new String[] {"type", "target_id", "money"};
                    String[] values = new String[] {String.valueOf(mType), String.valueOf(mTarget_id), String.valueOf(v_money)};
                    // The target id and type are also sent as separate extras, alongside the JSON
                    // parameter.
                    intent.putExtra("target_id", mTarget_id);
                    intent.putExtra("type", mType);
                    intent.putExtra("parameter", JsonUtil.toJson(mPresenter.getParameter(keys, values)));
                    UIUtils.startActivityForResult(intent, 200);
                } else {
                    UIUtils.showToastSafe("请您输入悬赏金额");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as a cancelled payment, leave this screen open so the user can try
        // again.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }
}
