/*
 * Fills a question row with the adopted answerer's avatar and name, the answer count in a
 * formatted string, and the question content. Glide loads the avatar from the address built by
 * Util.launchUrl into a circular view.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 提问或回复数被采纳数的适配器
 */

public class QuestionAdoptAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public QuestionAdoptAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        CircleImageView userIconView = helper.getView(R.id.iv_user_icon);
        // With no adopted answerer, the avatar and name are not set, so a recycled row keeps
        // whatever the earlier item put there.
        if(item.adopt_answer_user != null){
            Glide.with(mContext).load(Util.launchUrl(item.adopt_answer_user.face)).into(userIconView);
            helper.setText(R.id.tv_name, item.adopt_answer_user.name);
        }
        // The answer count is passed as the single argument to the app_sy_answer_count format
        // string.
        helper.setText(R.id.tv_adopt_num, String.format(mContext.getString(R.string.app_sy_answer_count), item.answer_count));
        helper.setText(R.id.tv_content, item.content);
    }
}
