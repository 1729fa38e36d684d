/*
 * Binds a question row with an optional reward badge. When an adopted answer exists, it also shows
 * a block with that answer's text and the answering user's avatar and name.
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

public class AskAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public AskAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // A zero or negative reward hides the badge. Otherwise the amount in hundredths is divided
        // by 100, so 1000 shows as 10 before formatting and the yuan suffix.
        if(item.reward<=0){
            helper.setGone(R.id.rl_money,false);
        }else{
            helper.setGone(R.id.rl_money,true);
            helper.setText(R.id.tv_money,Util.formatNumber((double) item.reward/100)+"元");
        }
        helper.setText(R.id.tv_ask,item.content);
        // Assumes adopt_answer_user is set whenever adopt_answer is. rl_answer is shown or hidden
        // on every bind, so a recycled row matches its current question.
        if(item.adopt_answer!=null){
            helper.setGone(R.id.rl_answer,true);
            helper.setText(R.id.tv_answer,item.adopt_answer.content);
            CircleImageView iconView = helper.getView(R.id.iv_icon);
            Glide.with(mContext).load(Util.launchUrl(item.adopt_answer_user.face)).into(iconView);
            helper.setText(R.id.tv_name,item.adopt_answer_user.name);

        }else{
            helper.setGone(R.id.rl_answer,false);
        }



    }
}
