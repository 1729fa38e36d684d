/*
 * Binds a question summary row: its text, an answer-count label shown only when the count is
 * positive, and a reward badge shown only when the reward is positive.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnswersListAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public AnswersListAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        if(item.answer_count>0){
            helper.setGone(R.id.tv_reply,true);
            helper.setText(R.id.tv_reply,String.format(mContext.getString(R.string.app_sy_answer_count),item.answer_count));
        }else{
            helper.setGone(R.id.tv_reply,false);
        }
        if(item.reward>0){
            helper.setGone(R.id.rl_money,true);
            // The reward is stored in hundredths and divided by 100 for display, so 250 becomes
            // 2.5 before Util.formatNumber and the yuan suffix are applied.
            helper.setText(R.id.tv_money,Util.formatNumber((double) item.reward/100)+"元");
        }else{
            helper.setGone(R.id.rl_money,false);

        }
        helper.setText(R.id.tv_content,item.content);
    }
}
