/*
 * Binds a question row in the asker's list with a status label, a formatted answer count and the
 * question text.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AskExpertListAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public AskExpertListAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // is_temp_reply is tested first, so the adopted label shows only when is_temp_reply is
        // neither 0 nor 1 and adopt is 1.
        if(item.is_temp_reply==0){
            helper.setText(R.id.tv_state,R.string.app_sy_wait_reply);
        }else if (item.is_temp_reply==1){
            helper.setText(R.id.tv_state,R.string.app_sy_replied);
        }else if(item.adopt==1){
            helper.setText(R.id.tv_state,R.string.app_sy_adopted);
        }
        helper.setText(R.id.tv_replied_num,String.format(mContext.getString(R.string.app_sy_answer_count),item.answer_count));
        helper.setText(R.id.tv_content,item.content);
    }
}
