/*
 * Binds an answered question to a row: a fixed prefix plus the question text, and the answerer's
 * name and avatar from either the customer-service reply or the hospital-doctor reply. When both
 * replies are present, the doctor block runs second. Its name then always replaces the
 * customer-service name, and its face replaces the avatar when the face is non-empty.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AdvisoryIssueAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public AdvisoryIssueAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_issue,"问： "+item.content);
        CircleImageView iconView = helper.getView(R.id.iv_answerer_icon);
        if(item.reply_customer_service!=null){
            Glide.with(mContext).load(Util.launchUrl(item.reply_customer_service.face)).into(iconView);
            helper.setText(R.id.tv_answerer,item.reply_customer_service.name);
        }
        if(item.reply_hosp_doctor!=null){
            // The doctor's name and professional title are joined with two spaces, so a name "A"
            // and title "B" give "A  B".
            helper.setText(R.id.tv_answerer,item.reply_hosp_doctor.name+"  "+item.reply_hosp_doctor.professional_title);
            if(!StringUtils.isEmpty(item.reply_hosp_doctor.face)){
                Glide.with(mContext).load(Util.launchUrl(item.reply_hosp_doctor.face)).into(iconView);
            }else if(item.reply_customer_service==null){
                Glide.with(mContext).load((String) null).into(iconView);
            }

        }
    }
}
