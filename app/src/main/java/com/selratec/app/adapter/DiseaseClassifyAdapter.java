/*
 * Binds each category in the left-hand column of the disease encyclopedia with its icon and name.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.DiseaseClassifyData;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 疾病百科左侧标题适配器
public class DiseaseClassifyAdapter extends BaseQuickAdapter<DiseaseClassifyData, BaseViewHolder> {

    public DiseaseClassifyAdapter(int layoutResId, @Nullable List<DiseaseClassifyData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseClassifyData item) {
        ImageView ivIcon = helper.getView(R.id.iv_classify_icon);
        // Most rows in these adapters load their images through Util.launchUrl, but this icon
        // value goes to Glide as it is.
        Glide.with(mContext).load(item.icon).into(ivIcon);
        helper.setText(R.id.tv_classify_name, item.name);
    }
}
