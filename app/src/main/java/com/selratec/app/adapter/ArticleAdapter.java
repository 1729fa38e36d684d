/*
 * Binds an article row: title, description, cover image and a source line. When the item has
 * hospital-doctor info, the source is the doctor's name and title, and the round icon shows the
 * doctor's face or is hidden if that face is empty. Without that info, the icon is hidden and the
 * source falls back to the author field.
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

public class ArticleAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public ArticleAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_content,item.description);
        ImageView imageView = helper.getView(R.id.iv_image);
        Glide.with(mContext).load(Util.launchUrl( item.title_image)).into(imageView);
        CircleImageView icon = helper.getView(R.id.iv_icon);
        // Every branch sets the icon's visibility, so a recycled row never keeps the icon state of
        // its previous article.
        if (item.hosp_doctor_info!=null){
            icon.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_source,item.hosp_doctor_info.name+"  "+item.hosp_doctor_info.professional_title);
            if(!StringUtils.isEmpty(item.hosp_doctor_info.face)){
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Util.launchUrl(item.hosp_doctor_info.face)).into(icon);
            }else{
                icon.setVisibility(View.GONE);
            }


        }else{
            icon.setVisibility(View.GONE);
            helper.setText(R.id.tv_source,item.author);
        }
    }
}
