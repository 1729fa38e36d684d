/*
 * Binds the home page's mixed hot feed, choosing one of four layouts by item type. Type 0 is a
 * labelled question with its answerer, 1 is video, 2 is text with image, and 3 is a reward
 * question with an adopted answer. Each branch reads fields from the entry's getData() payload,
 * resolves image paths with Util.launchUrl and loads them with Glide. A type needs both a
 * registered layout and a branch to be shown. Because rows are recycled, branches reset the
 * visibility of optional views that an earlier bind may have hidden.
 */
package com.selratec.app.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.bean.AllAggregationData;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页热门
 */
public class HomeHotAdapter extends BaseMultiItemQuickAdapter<AllAggregationData, BaseViewHolder> {

    public HomeHotAdapter(List<AllAggregationData> data) {
        super(data);
        addItemType(0, R.layout.adapter_home_hot_txt);
        addItemType(3, R.layout.adapter_ask_item);
        addItemType(1, R.layout.adapter_home_hot_video);
        addItemType(2, R.layout.adapter_home_hot_txt_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllAggregationData item) {

        if (item.getItemType() == 0) {
            // Line breaks are stripped so the question reads as one run after the label. The label
            // prefix is six characters: a space, three label characters and two spaces.
            SpannableStringBuilder builder = new SpannableStringBuilder(" 患者问  "+item.getData().content.replace("\n",""));
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            BackgroundColorSpan bcspan = new BackgroundColorSpan(UIUtils.getColor(R.color.color_hui));
            // Both spans cover indices 0 to 4, which are the leading space, the label and the
            // first trailing space, giving white text on the grey background. The last space stays
            // unstyled as a gap before the question.
            builder.setSpan(bcspan, 0, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(colorSpan, 0, 5,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_issue, builder);
            CircleImageView civ_icon = helper.getView(R.id.iv_answerer_icon);
            //客服答
            if(item.getData().reply_customer_service != null) {
                Glide.with(mContext).load(Util.launchUrl(item.getData().reply_customer_service.face))
                        .into(civ_icon);
                helper.setText(R.id.tv_answerer, item.getData().reply_customer_service.name);
            }

            //医生答
            if(item.getData().reply_hosp_doctor != null){

                helper.setText(R.id.tv_answerer, item.getData().reply_hosp_doctor.name);
                // A doctor without a face keeps the customer-service avatar if one was loaded.
                // With neither, loading null clears the image left by a recycled row.
                if (!StringUtils.isEmpty(item.getData().reply_hosp_doctor.face)){
                    Glide.with(mContext).load(Util.launchUrl(item.getData().reply_hosp_doctor.face))
                            .into(civ_icon);
                }else if (item.getData().reply_customer_service == null){
                    Glide.with(mContext).load((String) null).into(civ_icon);
                }
            }
        } else if (item.getItemType() == 1) {
            ImageView tv_video_icon = helper.getView(R.id.iv_video_icon);
            Glide.with(mContext).load(Util.launchUrl(item.getData().title_image))
                    .into(tv_video_icon);
            helper.setText(R.id.tv_play_num, item.getData().view+"次播放");
            helper.setText(R.id.tv_video_name, item.getData().title);
            helper.setText(R.id.tv_source, item.getData().article_category_name);
            helper.setText(R.id.tv_comment_num, String.valueOf(item.getData().remark));
            ImageView collect = helper.getView(R.id.iv_collect);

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
            // Reset to visible on every bind because the last branch below hides it, and a
            // recycled row would otherwise stay hidden.
            helper.setVisible(R.id.rl_author,true);
            // Attribution priority: first a hospital doctor (positive id and info present), shown
            // as name, two spaces and professional title; then an expert; then a non-empty plain
            // author. With none of these the author block is hidden, and each shown source hides
            // the avatar when it has no image.
            if (item.getData().hosp_doctor_id > 0 && item.getData().hosp_doctor_info!= null) {
                helper.setText(R.id.tv_source, item.getData().hosp_doctor_info.name+"  "+item.getData().hosp_doctor_info.professional_title);
                if (!StringUtils.isEmpty(item.getData().hosp_doctor_info.face)){
                    civ_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Util.launchUrl(item.getData().hosp_doctor_info.face)).into(civ_icon);
                }else {
                    civ_icon.setVisibility(View.GONE);
                }
            }else if (item.getData().expert_id > 0 && item.getData().expert_info != null) {
                helper.setText(R.id.tv_source, item.getData().expert_info.name);
                if (!StringUtils.isEmpty(item.getData().expert_info.face)){
                    civ_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Util.launchUrl(item.getData().expert_info.face)).into(civ_icon);
                }else {
                    civ_icon.setVisibility(View.GONE);
                }
            } else if (!StringUtils.isEmpty( item.getData().author)){
                helper.setVisible(R.id.rl_author,true);
                helper.setText(R.id.tv_source, item.getData().author);
                if (!StringUtils.isEmpty( item.getData().author_image)) {
                    civ_icon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(Util.launchUrl(item.getData().author_image)).into(civ_icon);
                } else {
                    civ_icon.setVisibility(View.GONE);
                }
            } else{
                helper.setVisible(R.id.rl_author,false);
            }

        } else if (item.getItemType() == 3) {
            // The 100.00 literal makes the division floating-point, so a reward of 1250 becomes
            // 12.5 before Util.formatNumber and the 元 suffix.
            helper.setText(R.id.tv_money, Util.formatNumber(item.getData().reward/100.00)+"元");
            helper.setText(R.id.tv_ask, "问："+item.getData().content);
            CircleImageView tv_iv_icon = helper.getView(R.id.iv_icon);
            if (item.getData().adopt_answer_user!= null) {
                if (item.getData().adopt_answer!= null){
                    helper.setText(R.id.tv_answer, item.getData().adopt_answer.content);

                } else {
                    helper.setText(R.id.tv_answer, "");
                }
                // setGone with true shows the answer block, and with false it removes the block
                // from layout as GONE. The answer text is cleared whenever no adopted answer
                // exists.
                helper.setGone(R.id.rl_answer, true);
                Glide.with(mContext).load(Util.launchUrl(item.getData().adopt_answer_user.face))
                        .into(tv_iv_icon);
                helper.setText(R.id.tv_name, item.getData().adopt_answer_user.name);
            } else {
                helper.setText(R.id.tv_answer, "");
                helper.setGone(R.id.rl_answer, false);

            }

        }
    }
}
