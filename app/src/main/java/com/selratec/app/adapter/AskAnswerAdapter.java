/*
 * Binds a question row with an optional reward amount, the question text, a formatted answer count
 * and the creation time, which CalendarUtils writes into the time view.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AskAnswerAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public AskAnswerAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
       if(item.reward>0){
           helper.setGone(R.id.rl_money,true);
           // The reward is divided by 100 and shown with no currency suffix, so 500 shows as 5
           // after formatting.
           helper.setText(R.id.tv_money, Util.formatNumber((double) item.reward/100));
       }else{
           helper.setGone(R.id.rl_money,false);
       }
        helper.setText(R.id.tv_ask,item.content);
        helper.setText(R.id.tv_answer_num,String.format(mContext.getString(R.string.app_sy_answer_amount),item.answer_count));
        TextView view = helper.getView(R.id.tv_time);
        CalendarUtils.setTimeText(item.create_time,view);
    }
}
