/*
 * Binds article rows in the doctor encyclopedia: title, description and cover image, then an
 * author block. The block is filled from the first source present, in this order: hospital-doctor
 * info, expert info, then the plain author fields. The block is hidden only when both info objects
 * are null and author is empty.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 界面：医生百科
public class ExpertExperAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public ExpertExperAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.description);
        ImageView ivImage = helper.getView(R.id.iv_image);
        Glide.with(mContext).load(Util.launchUrl(item.title_image)).into(ivImage);
        CircleImageView ivIcon = helper.getView(R.id.iv_icon);

        // rl_author is made visible again on each bind, because a recycled row may have been
        // hidden by the last branch.
        helper.setVisible(R.id.rl_author, true);
        // The doctor branch needs hosp_doctor_info, since the line below reads its fields.
        if (item.hosp_doctor_info != null) {
            // The source text is the doctor's name, two spaces, then the professional title.
            helper.setText(R.id.tv_source, item.hosp_doctor_info.name + "  " + item.hosp_doctor_info.professional_title);
            if (!StringUtils.isEmpty(item.hosp_doctor_info.face)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Util.launchUrl(item.hosp_doctor_info.face)).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        } else if (item.expert_info != null) {
            // Expert rows show only the name, with no title.
            helper.setText(R.id.tv_source, item.expert_info.name);
            if (!StringUtils.isEmpty(item.expert_info.face)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Util.launchUrl(item.expert_info.face)).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtils.isEmpty(item.author)) {
                helper.setVisible(R.id.rl_author, true);
                helper.setText(R.id.tv_source, item.author);
                if (!StringUtils.isEmpty(item.author_image)) {
                    ivIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Util.launchUrl(item.author_image)).into(ivIcon);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                // setVisible(false) hides rl_author but keeps its space, and leaves tv_source and
                // the avatar as an earlier bind set them.
                helper.setVisible(R.id.rl_author, false);
            }
        }
    }
}
