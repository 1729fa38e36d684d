/*
 * Binds each disease category to a list row. Glide loads the item's icon value as given into the
 * row's image view, and the category name is set as the row text.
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

public class AdvisoryDiseasesClassifyAdapter extends BaseQuickAdapter<DiseaseClassifyData, BaseViewHolder> {
    public AdvisoryDiseasesClassifyAdapter(int layoutResId, @Nullable List<DiseaseClassifyData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseClassifyData item) {
        Glide.with(mContext).load(item.icon).into((ImageView) helper.getView(R.id.iv_classify_icon));
        helper.setText(R.id.tv_classify_name,item.name);

    }
}
