/*
 * Binds doctor-list rows from ExpertListData in one of two modes chosen by setDoctorType. Type 2
 * shows a proficiency line and a fixed job label. Any other type shows title, hospital, division
 * and price.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.utils.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 医生列表
public class DoctorAdapter extends BaseQuickAdapter<ExpertListData, BaseViewHolder> {
    // 列表类型，为 2 时显示擅长领域
    private int type;

    public DoctorAdapter(int layoutResId, @Nullable List<ExpertListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListData item) {
        ImageView ivIcon = helper.getView(R.id.iv_user_icon);
        Glide.with(mContext).load(Util.launchUrl(item.face)).into(ivIcon);
        helper.setText(R.id.tv_doctor_name, item.name);
        helper.setText(R.id.tv_score, item.score);
        // type starts at 0, so rows use the hospital layout until setDoctorType(2) is called.
        if (type == 2) {
            helper.setText(R.id.tv_unit, "擅长：" + item.proficient);
            helper.setText(R.id.tv_job, "备好孕");
        } else {
            helper.setText(R.id.tv_job, item.professional_title);
            helper.setText(R.id.tv_unit, item.hospital);
            helper.setText(R.id.tv_departments, item.division);
            // cost is in hundredths, so 9900 reaches formatNumber as 99.0 and is shown after ￥.
            helper.setText(R.id.tv_price, "￥" + Util.formatNumber((double) item.cost / 100));
        }
    }

    /**
     * Changing the type does not rebind rows that are already shown. Call it before data appears,
     * or notify the adapter afterwards.
     */
    public void setDoctorType(int type) {
        this.type = type;
    }
}
