/*
 * Shows a user's own videos with title, cover and category. It registers the edit and delete
 * buttons as child-click targets, so taps on them reach the adapter's item-child click listener
 * along with the row position.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户视频管理
 */

public class VideoManageAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public VideoManageAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_title, item.title);
        ImageView imageView = helper.getView(R.id.iv_video_icon);
        Glide.with(mContext).load(Util.launchUrl(item.title_image)).into(imageView);
        helper.setText(R.id.tv_category_name, item.article_category_name);
        // Registration happens on every bind, so the edit and delete views on each recycled row
        // stay wired to the current position.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_del);
    }
}
