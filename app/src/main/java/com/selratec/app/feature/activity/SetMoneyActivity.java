/*
 * Lets a doctor set two prices, one for a normal question and one for a quick question. initData
 * loads the doctor's current data through DoctorPresenter, and onDoctorInfoSucceed shows the old
 * prices and locks the normal-price field when pricing is unified. On submit, both prices are
 * converted to hundredths and sent through a second presenter, UpdateCostPresenter, which init
 * attaches and onDestroy detaches. A successful update shows the server message and closes the
 * screen.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannedString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.feature.presenter.DoctorPresenter;
import com.selratec.app.feature.presenter.UpdateCostPresenter;
import com.selratec.app.feature.view.IDoctorInfoView;
import com.selratec.app.feature.view.IUpdateCostView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

/**
 * Description: 设置价格
 */

public class SetMoneyActivity extends BaseActivity<IDoctorInfoView<JsonObject>, DoctorPresenter> implements IDoctorInfoView<JsonObject>, IUpdateCostView<JsonObject> {

    @BindView(R.id.top_title_view)
    TopTitleView mTitleView;
    @BindView(R.id.et_cost_money)
    EditText mCostMoneyView; //修改普通提问价格
    @BindView(R.id.tv_common_money)
    TextView mCommonMoney; //普通提问原价
    @BindView(R.id.et_quick_money)
    EditText mQuickMoneyView; //修改快问快答价格
    @BindView(R.id.tv_quick_money)
    TextView mQuickMoney; //快问快答原价
    @BindView(R.id.btn_submit_audit)
    Button mSubmitAuditBtn;

    /**
     * Null until the doctor data arrives, so an early submit treats the normal price as editable
     * and requires it.
     */
    private ExpertListData mDoctorInfo;
    /**
     * Created and attached by hand in init, because the base class manages only the main
     * presenter.
     */
    private UpdateCostPresenter mCostPresenter;
    private String mUserId;


    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money);
        initWindow(R.color.color_white);
    }

    @Override
    public DoctorPresenter createPresenter() {
        return new DoctorPresenter(this);
    }

    @Override
    protected void init() {
        mUserId = SharedPreUtils.getString("user_id", "");
        mCostPresenter = new UpdateCostPresenter(this);
        mCostPresenter.attachView(this);

        mTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mSubmitAuditBtn.setOnClickListener(new View.OnClickListener() {
            // These fields persist across clicks, but each path that reaches updateCost assigns
            // both values first.
            int cost;
            int quick;
            @Override
            public void onClick(View view) {
                String costValue = mCostMoneyView.getText().toString(); //普通提问价格
                String quickValue = mQuickMoneyView.getText().toString(); //快问快答价格

                if (mDoctorInfo != null && mDoctorInfo.is_unitary == 1) {
                    // With unified pricing the server's stored cost, already in hundredths, is
                    // reused and the field is ignored.
                    cost = mDoctorInfo.cost;
                } else {
                    mCostMoneyView.setEnabled(true);
                    if (StringUtils.isEmpty(costValue)) {
                        UIUtils.showToastSafe("请设置普通提问的价格");
                        return;
                    }

                    try {
                        // The cast to int drops any fraction: "12.5" gives 1250, and "abc" is
                        // caught as NumberFormatException.
                        cost = (int) Util.mul(Double.valueOf(costValue), 100);
                    } catch (NumberFormatException e) {
                        UIUtils.showToastSafe("请设置普通提问的价格");
                        return;
                    }
                }

                if (StringUtils.isEmpty(quickValue)) {
                    UIUtils.showToastSafe("请设置快问快答的价格");
                    return;
                }

                try {
                    quick = (int) Util.mul(Double.valueOf(quickValue), 100);
                } catch (NumberFormatException e) {
                    UIUtils.showToastSafe("请设置快问快答的价格");
                    return;
                }

                // Both values must be positive: a quick price of "0" yields 0 and shows the
                // message, while any price under 0.01 also becomes 0 after the cast.
                if (quick > 0 && cost > 0) { //如果有一个为0 就提示“金额不能小于0元”
                    mCostPresenter.updateCost(cost, quick);
                } else {
                    UIUtils.showToastSafe("金额不能小于0元");
                }
            }
        });
    }

    @Override
    public void initData() {
        if (!StringUtils.isEmpty(mUserId)) { //如果存在的话，就是获取用户信息（价格那些）
            // Integer.valueOf throws if the stored id is not a plain integer.
            mPresenter.doctorInfoData(Integer.valueOf(mUserId), 1, "");
        }
    }

    @Override
    public void onDoctorInfoSucceed(JsonObject object) {
        MyLog.e("获取到的医生信息", object.toString());
        // The "data" member of the reply is parsed into ExpertListData, and the click handler then
        // reads its cost and is_unitary values.
        mDoctorInfo = JsonUtil.getResult(JsonUtil.getMsg(object.toString(), "data"), ExpertListData.class);
        // Prices arrive in hundredths: a cost of 1500 is passed to formatNumber as 15.0.
        mCommonMoney.setText("原价：" + Util.formatNumber((double) mDoctorInfo.cost / 100));
        mQuickMoney.setText("原价：" + Util.formatNumber((double) mDoctorInfo.quick_cost / 100));

        // 1表示是统一收费 不允许修改
        if (mDoctorInfo.is_unitary == 1) {
            mCostMoneyView.setHint(new SpannedString("您无权修改金额"));
            mCostMoneyView.setEnabled(false);
        } else {
            mCostMoneyView.setEnabled(true);
        }
    }

    @Override
    public void onUpdateCostSucceed(JsonObject object) {
        UIUtils.showToastSafe(JsonUtil.getMsg(object.toString(), "message"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCostPresenter != null) {
            // Detaching here pairs with attachView in init, so the extra presenter releases this
            // activity when it is destroyed.
            mCostPresenter.detachView();
        }
    }
}
