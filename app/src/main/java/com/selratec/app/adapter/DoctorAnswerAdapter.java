/*
 * Binds doctor-answer rows with the asker's avatar, name, content and date. When the adapter is
 * built with tag 1, each row also gets a countdown line whose icon and colour follow how long the
 * question has waited. For question_type 1, the wait in hours picks one of three states; other
 * types always get the urgent style and a different countdown from CalendarUtils.
 */
package com.selratec.app.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

// 医生回答
public class DoctorAnswerAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    // 为 1 时显示距离回答的剩余时间
    private final int tag;

    public DoctorAnswerAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data, int tag) {
        super(layoutResId, data);
        this.tag = tag;
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        CircleImageView ivIcon = helper.getView(R.id.iv_icon);
        // item.user must be non-null here, since its face and name are read directly.
        Glide.with(mContext).load(Util.launchUrl(item.user.face)).into(ivIcon);
        helper.setText(R.id.tv_name, item.user.name);
        helper.setText(R.id.tv_content, item.content);
        // The date text is the first 11 characters of create_time with every dash turned into a
        // dot, so create_time needs at least 11 characters.
        helper.setText(R.id.tv_date, item.create_time.substring(0, 11).replace("-", "."));

        if (tag == 1) {
            helper.setGone(R.id.tv_time, true);
            TextView textView = helper.getView(R.id.tv_time);
            // question_type 为 1 时按已等待的小时数切换图标和颜色
            if (item.question_type == 1) {
                // Under 18 hours uses the wait icon and green, 18 up to 21 uses the warn icon and
                // yellow, and 21 or more uses the urgent icon and red; for example, 19 hours takes
                // the middle branch. hoursBetween is called again for each test.
                if (CalendarUtils.hoursBetween(item.create_time) < 18) {
                    Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.sy_doctor_answer_wait);
                    // setCompoundDrawables needs bounds already set on the drawable, so each one
                    // is given its minimum width and height first.
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    textView.setCompoundDrawables(nav_up, null, null, null);
                    helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_green_light));
                } else if (CalendarUtils.hoursBetween(item.create_time) >= 18 && CalendarUtils.hoursBetween(item.create_time) < 21) {
                    Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.sy_doctor_answer_warn);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    textView.setCompoundDrawables(nav_up, null, null, null);
                    helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_yellow_light));
                } else if (CalendarUtils.hoursBetween(item.create_time) >= 21) {
                    Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.sy_doctor_answer_urgent);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    textView.setCompoundDrawables(nav_up, null, null, null);
                    helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_red_light));
                }
                helper.setText(R.id.tv_time, "距离回答还有" + CalendarUtils.getDistanceTime(item.create_time));
            } else { // 其他类型，红色
                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.sy_doctor_answer_urgent);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                textView.setCompoundDrawables(nav_up, null, null, null);
                helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.color_red_light));
                helper.setText(R.id.tv_time, "距离回答还有" + CalendarUtils.getThreeDistanceTime(item.create_time));
            }
        } else {
            // For any other tag, tv_time is removed from the layout, so no countdown shows.
            helper.setGone(R.id.tv_time, false);
        }

    }
}
