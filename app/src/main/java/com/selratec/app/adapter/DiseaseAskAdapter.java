/*
 * Binds a row in the list of everyone's questions, showing an optional reward badge and the
 * question text prefixed with 问：.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 所有人的提问的适配器
public class DiseaseAskAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public DiseaseAskAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // 奖励金额
        if (item.reward > 0) {
            helper.setGone(R.id.rl_money, true);
            // reward is in hundredths and gets the 元 suffix here: 300 reaches formatNumber as 3.0
            // before 元 is appended, and a reward of 0 or below hides the badge.
            helper.setText(R.id.tv_money, Util.formatNumber((double) item.reward / 100) + "元");
        } else {
            helper.setGone(R.id.rl_money, false);
        }
        helper.setText(R.id.tv_ask, "问：" + item.content);

    }
}
