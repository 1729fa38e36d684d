/*
 * Binds a saved online-class row with a cover image, a title and a category name, and keeps the
 * ll_item_data block hidden.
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

// 收藏的在线课堂
public class CollectVideoAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public CollectVideoAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // setVisible(false) makes ll_item_data invisible rather than gone, so it still takes up
        // its space. It is hidden on every bind, so recycled rows never show it.
        helper.setVisible(R.id.ll_item_data, false);

        ImageView ivIcon = helper.getView(R.id.iv_video_icon);
        Glide.with(mContext).load(Util.launchUrl(item.title_image)).into(ivIcon);
        helper.setText(R.id.tv_video_name, item.title);
        helper.setText(R.id.tv_source, item.article_category_name);
    }
}
