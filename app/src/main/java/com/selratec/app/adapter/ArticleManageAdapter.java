/*
 * Binds an article management row with its title and raw create_time string. The edit and delete
 * views are registered as child clicks, so the hosting screen's child-click listener receives the
 * tapped view and its position.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArticleManageAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public ArticleManageAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_time,item.create_time);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_del);
    }
}
