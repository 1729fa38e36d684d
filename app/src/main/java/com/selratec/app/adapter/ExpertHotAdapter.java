/*
 * Binds mixed aggregated feed entries to rows, picking one of three layouts by each entry's item
 * type and filling it from the entry's getData() payload. The constructor registers type 3 with
 * the text layout, type 1 with the video layout and type 2 with the text-and-image layout. convert
 * then branches on the same numbers, so a new type needs both a registration and a branch. Images
 * load through Glide after Util.launchUrl turns each stored path into a loadable address.
 */
package com.selratec.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpertHotAdapter extends BaseMultiItemQuickAdapter<AllAggregationData, BaseViewHolder> {
    public ExpertHotAdapter(List<AllAggregationData> data) {
        super(data);
        // Each type number registered here must match a branch in convert, and an entry whose type
        // has no registered layout cannot be inflated.
        addItemType(3, R.layout.adapter_expert_hot_txt);
        addItemType(1, R.layout.adapter_expert_hot_video);
        addItemType(2, R.layout.adapter_expert_hot_txt_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAggregationData item) {
        if (item.getItemType() == 1) {
            ImageView tv_video_icon = helper.getView(R.id.iv_video_icon);
            Glide.with(mContext).load(Util.launchUrl(item.getData().title_image))
                    .into(tv_video_icon);
            helper.setText(R.id.tv_play_num, item.getData().view+"次播放");
            helper.setText(R.id.tv_video_name, item.getData().title);
            helper.setText(R.id.tv_source, item.getData().article_category_name);
            helper.setText(R.id.tv_comment_num, String.valueOf(item.getData().view));
            ImageView collect = helper.getView(R.id.iv_collect);

            // The collect icon is set in both branches so a recycled row never keeps the previous
            // entry's state.
            if (item.getData().is_collect) {
                collect.setImageResource(R.mipmap.sy_collect);
            } else {
                collect.setImageResource(R.mipmap.sy_uncollect);
            }
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.tv_title, item.getData().title);
            helper.setText(R.id.tv_content, item.getData().description);
            ImageView imageView = helper.getView(R.id.iv_image);
            Glide.with(mContext).load(Util.launchUrl(item.getData().title_image)).into(imageView);
            CircleImageView civ_icon = helper.getView(R.id.iv_icon);
            // Attribution prefers the expert, showing the expert's name and face when expert_info
            // exists. Otherwise it shows the plain author name, with the avatar shown only when an
            // author image exists and hidden otherwise.
            if (item.getData().expert_info != null) {
                helper.setText(R.id.tv_source, item.getData().expert_info.name);
                civ_icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Util.launchUrl(item.getData().expert_info.face)).into(civ_icon);
            } else {

                helper.setText(R.id.tv_source, item.getData().author);
                if (!StringUtils.isEmpty( item.getData().author_image)) {
                    civ_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Util.launchUrl(item.getData().author_image)).into(civ_icon);
                } else {
                    civ_icon.setVisibility(View.GONE);
                }
            }

        } else if (item.getItemType() == 3) {
            // Dividing by the literal 100.00 keeps the fraction, so a reward of 1250 becomes 12.5
            // before Util.formatNumber and the 元 suffix are applied.
            helper.setText(R.id.tv_money, Util.formatNumber(item.getData().reward/100.00)+"元");
            helper.setText(R.id.tv_ask, "问："+item.getData().content);
            CircleImageView tv_iv_icon = helper.getView(R.id.iv_icon);
            // The answer block and user info show only when an adopted answerer exists. Without an
            // adopt_answer the answer text is cleared.
            if (item.getData().adopt_answer_user!= null) {

                if (item.getData().adopt_answer!= null){
                    helper.setText(R.id.tv_answer, item.getData().adopt_answer.content);

                } else {
                    helper.setText(R.id.tv_answer, "");
                }
                // setGone with true makes the user info block visible, and with false it hides the
                // block as GONE so it takes no space.
                helper.setGone(R.id.rl_user_info, true);
                Glide.with(mContext).load(Util.launchUrl(item.getData().adopt_answer_user.face))
                        .into(tv_iv_icon);
                helper.setText(R.id.tv_name, item.getData().adopt_answer_user.name);
            } else {
                helper.setText(R.id.tv_answer, "");
                helper.setGone(R.id.rl_user_info, false);

            }

        }
    }
}
