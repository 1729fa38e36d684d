/*
 * Adapter over whole AggregationData items whose convert step binds nothing, so each row shows
 * only what its layout defines.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.bean.AggregationData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoctorListAdapter extends BaseQuickAdapter<AggregationData, BaseViewHolder> {

    public DoctorListAdapter(int layoutResId, @Nullable List<AggregationData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData item) {

    }
}
