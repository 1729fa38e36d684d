/*
 * Second step of asking an expert: receives the question's parameters as a JSON string from the
 * question screen, asks for a reward amount and, on pay, submits the question through
 * AddQuestionPresenter. When the server answers, onAddQuestionSucceed scales the amount by 100 and
 * opens PayActivity with the new question's id. Any return from PayActivity makes this screen set
 * result 200 and finish, which closes the question screen as well.
 */
package com.selratec.app.feature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.selratec.app.R;
import com.selratec.app.base.BaseActivity;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.feature.presenter.AddQuestionPresenter;
import com.selratec.app.feature.view.IAddQuestionView;
import com.selratec.app.log.MyLog;
import com.selratec.app.utils.JsonUtil;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.TopTitleView;
import com.google.gson.JsonObject;

import java.util.Map;

public class AskExpertPayMoneyActivity extends BaseActivity<IAddQuestionView<JsonObject>, AddQuestionPresenter>
        implements IAddQuestionView<JsonObject> {

    @BindView(R.id.title_view)
    TopTitleView mTopTitleView;
    @BindView(R.id.ev_money)
    EditText mMoneyView;
    @BindView(R.id.btn_pay)
    Button mPayBtn;

    private String mParameterStr;
    private Map<String, String> mParameter;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_expert_pay_money);
    }

    @Override
    public AddQuestionPresenter createPresenter() {
        return new AddQuestionPresenter(this);
    }

    @Override
    protected void init() {
        // The map is built once here and is sent to addQuestion as it stands.
        mParameterStr = getIntent().getStringExtra("parameter");
        mParameter = JsonUtil.toMap(mParameterStr);
        mTopTitleView.setActivity(this);
    }

    @Override
    protected void initView() {
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked before the question is submitted, so an empty or non-numeric
                // amount only shows a toast and no question is created.
                String moneyText = mMoneyView.getText().toString();
                if (StringUtils.isEmpty(moneyText) || !isNumber(moneyText)) UIUtils.showToastSafe("请输入悬赏金额"); else mPresenter.addQuestion(mParameter);
            }
        });
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "-3", "1.5" or "1e2", with surrounding
     * whitespace trimmed.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAddQuestionSucceed(JsonObject data) {
        MyLog.e("添加达人问题成功", data.toString());
        String result = JsonUtil.getMsg(data.toString(), "data");
        // An empty data field leaves the screen unchanged, without a toast.
        if (!StringUtils.isEmpty(result)) {
            AggregationData.AggregationInfoData aggregationInfoData = JsonUtil.getResult(result, AggregationData.AggregationInfoData.class);
            // The amount is read from the field again, so an edit made while the request ran is
            // the amount that gets paid.
            if (!StringUtils.isEmpty(mMoneyView.getText().toString())) {
                double moneyD = Double.parseDouble(mMoneyView.getText().toString());
                double money100 = 100;
                moneyD = Util.mul(money100, moneyD);
                // The product from Util.mul is truncated toward zero by the cast, e.g. 1250.7
                // gives 1250.
                int money = (int) moneyD;
                MyLog.e("money", money + "");
                Intent intent = new Intent(this, PayActivity.class);
                // type 3 is the same type sent with the question, and target_id is the id the
                // server returned for it.
                Map<String, String> parameter = mPresenter.getParameter(
                        new String[]{"type", "target_id", "money"},
                        new String[]{String.valueOf(3), String.valueOf(aggregationInfoData.id), String.valueOf(money)}
                );
                intent.putExtra("parameter", JsonUtil.toJson(parameter));

                intent.putExtra("id", aggregationInfoData.id);
                intent.putExtra("type", aggregationInfoData.type);
                intent.putExtra("reply_id", aggregationInfoData.reply_id);
                UIUtils.startActivityForResult(intent, 200);
            } else {
                UIUtils.showToastSafe("请输入悬赏金额");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code closes this screen, including Back from PayActivity, and always reports
        // 200 so the question screen finishes too.
        if (requestCode == 200) {
            setResult(200);
            finish();
        }
    }
}
