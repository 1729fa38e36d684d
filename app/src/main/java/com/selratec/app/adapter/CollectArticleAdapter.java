/*
 * Binds a saved-article list row. Title, description and cover image come straight from the item.
 * The author line takes its avatar and name from expert fields when expert_id is positive,
 * otherwise from hospital-doctor fields.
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

// 收藏的科普文章
public class CollectArticleAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    /**
     * Passes the layout and the initial list, which may be null, on to BaseQuickAdapter.
     */
    public CollectArticleAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    /**
     * Rows are recycled, so every branch sets the icon's visibility itself; an item with neither
     * expert_id nor hosp_doctor_id above zero hides the icon and clears the source text.
     */
    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.description);
        ImageView ivImage = helper.getView(R.id.iv_image);
        // The cover URL goes through Util.launchUrl before Glide loads it, while the avatar
        // branches below load user_face and author_image as they are.
        Glide.with(mContext).load(Util.launchUrl(item.title_image)).into(ivImage);
        CircleImageView ivIcon = helper.getView(R.id.iv_icon);

        if (item.expert_id > 0) {
            if (!StringUtils.isEmpty(item.user_face)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.user_face).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_source, item.user_name);
        } else if (item.hosp_doctor_id > 0) {
            // This branch shows the avatar only when both author_image and author are non-empty.
            // The source text is set to author either way, so an empty author leaves a blank name.
            if (!StringUtils.isEmpty(item.author_image) && !StringUtils.isEmpty(item.author)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.author_image).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_source, item.author);
        } else {
            ivIcon.setVisibility(View.GONE);
            helper.setText(R.id.tv_source, "");
        }
    }
}
