/*
 * Binds video items to list rows. Each row shows a cover image loaded by Glide, the view count
 * with a "次播放" suffix, the title, the category name, a second count field and a collected or
 * uncollected icon.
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
 * 视频列表
 */

public class VideoAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {


    public VideoAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        ImageView videoIconView = helper.getView(R.id.iv_video_icon);
        Glide.with(mContext).load(Util.launchUrl(item.title_image)).into(videoIconView);

        // item.view is joined to the suffix by string concatenation, so a view of 120 displays as
        // "120次播放".
        helper.setText(R.id.tv_play_num, item.view + "次播放");
        helper.setText(R.id.tv_video_name, item.title);
        helper.setText(R.id.tv_source, item.article_category_name);
        helper.setText(R.id.tv_comment_num, String.valueOf(item.view));
        ImageView collectView = helper.getView(R.id.iv_collect);
        // Both states set an icon explicitly, so a recycled row never shows the previous item's
        // collect state.
        if(item.is_collect){
            collectView.setImageResource(R.mipmap.sy_collect);
        }else{
            collectView.setImageResource(R.mipmap.sy_uncollect);
        }
    }
}
