/*
 * Shows each user in a fan list as a Glide-loaded avatar and a name, and marks the delete button
 * as a child view whose clicks the adapter reports.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;

import com.selratec.app.R;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FansManageAdapter extends BaseQuickAdapter<ExpertListData, BaseViewHolder> {

    public FansManageAdapter(int layoutResId, @Nullable List<ExpertListData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListData item) {
        CircleImageView tv_civ_icon = helper.getView(R.id.iv_user_icon);
        Glide.with(mContext).load(Util.launchUrl(item.face)).into(tv_civ_icon);
        helper.setText(R.id.tv_name, item.name);
        // This is registered on every bind, and a tap on this view reaches the item-child-click
        // listener set on the adapter rather than being handled here.
        helper.addOnClickListener(R.id.tv_delete_fans);
    }
}
