/*
 * Binds a video row: the cover image, the title, the category name as the source, and a collect
 * icon chosen by the is_collect flag. The view count appears in both the play-count label and the
 * comment-count view.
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

public class ByVideoAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    public ByVideoAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        ImageView iconView = helper.getView(R.id.iv_video_icon);
        Glide.with(mContext).load(Util.launchUrl( item.title_image)).into(iconView);
        helper.setText(R.id.tv_play_num,item.view+"次播放");
        helper.setText(R.id.tv_video_name,item.title);
        helper.setText(R.id.tv_source,item.article_category_name);
        helper.setText(R.id.tv_comment_num,String.valueOf(item.view));
        ImageView imageView = helper.getView(R.id.iv_collect);
        // Both branches set the icon, so a recycled row never keeps the previous video's collect
        // state.
        if(item.is_collect){
            imageView.setImageResource(R.mipmap.sy_collect);
        }else{
            imageView.setImageResource(R.mipmap.sy_uncollect);
        }
    }
}
