/*
 * Fills inquiry rows with a status label, the asker's sex and age, the creation time and the
 * question text, each formatted through string resources.
 */
package com.selratec.app.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InquiryAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    /**
     * This is not a row index but a value set from outside through setPosition that selects one
     * status for every row. Values 0, 1 and 2 pick a label, and any other value leaves tv_state as
     * the recycled row had it.
     */
    private int position;
    public InquiryAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        if (position == 0){
            helper.setText(R.id.tv_state, R.string.app_sy_wait_reply);
        }else if (position == 1){
            helper.setText(R.id.tv_state, R.string.app_sy_reply);
        }else if (position == 2){
            helper.setText(R.id.tv_state, R.string.app_sy_over);
        }
        helper.setText(R.id.tv_info,  mContext.getString(R.string.app_sy_sex_age, item.sex == 1 ? "男" : "女", item.age));
        helper.setText(R.id.tv_time, item.create_time);
        helper.setText(R.id.tv_content, mContext.getString(R.string.app_sy_question_content, item.content));
    }

    /**
     * Changing the value does not refresh rows already shown; the caller must notify the adapter
     * for them to rebind.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
