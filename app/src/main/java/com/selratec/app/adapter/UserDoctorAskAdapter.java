/*
 * Fills each consultation row with the replier's avatar and name, the question content and a
 * reply-status label. The replier comes from reply_customer_service or reply_hosp_doctor. The
 * label depends on is_temp_reply and on how many hours have passed since create_time.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.application.Constant;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的问诊
 */

public class UserDoctorAskAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public UserDoctorAskAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        CircleImageView userIconView = helper.getView(R.id.iv_user_icon);
        if(item.reply_customer_service != null){
            Glide.with(mContext).load(Util.launchUrl(item.reply_customer_service.face)).into(userIconView);
            helper.setText(R.id.tv_name, item.reply_customer_service.name);
        }
        // The doctor is checked second, so when both repliers are present the doctor's avatar and
        // name overwrite the customer-service ones. When both are null, the row keeps its previous
        // values.
        if (item.reply_hosp_doctor != null){
            Glide.with(mContext).load(Util.launchUrl(item.reply_hosp_doctor.face)).into(userIconView);
            helper.setText(R.id.tv_name, item.reply_hosp_doctor.name);
        }
        // The order gives priority to no reply. For example, a replied question created 30 hours
        // ago fails the first test, passes hoursBetween > 24 and shows app_sy_over. At exactly 24
        // hours it shows app_sy_reply.
        if(item.is_temp_reply == Constant.IS_NO_REPLY) {
            helper.setText(R.id.tv_reply, R.string.app_sy_no_reply);
        }else if(CalendarUtils.hoursBetween(item.create_time) > 24){
            helper.setText(R.id.tv_reply, R.string.app_sy_over);
        }else{
            helper.setText(R.id.tv_reply, R.string.app_sy_reply);
        }
        helper.setText(R.id.tv_content, item.content);
    }
}
