/*
 * Binds expert or followed-user rows with avatar, name, description and a follow button, and
 * forwards button taps to the OnFollowListenter passed into the constructor. The mold value set
 * through setData changes both how the button looks and which id the callback receives.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.selratec.app.R;
import com.selratec.app.bean.ExpertListData;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExpertItemAdapter extends BaseQuickAdapter<ExpertListData, BaseViewHolder> {
    private OnFollowListenter listener;

    public interface OnFollowListenter {
        void onFollowListenter(int id, int position,boolean isFollow);
    }
    /**
     * Read on every bind and every click; when it is 7, every row shows the followed style
     * regardless of is_follow.
     */
    private int mold;
    public ExpertItemAdapter(int layoutResId, @Nullable List<ExpertListData> data, OnFollowListenter listener) {
        super(layoutResId, data);
        this.listener = listener;
    }
    public void setData(int mold){
        this.mold = mold;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExpertListData item) {
        CircleImageView tv_civ_icon = helper.getView(R.id.iv_user_icon);
        Glide.with(mContext).load(Util.launchUrl(item.face)).into(tv_civ_icon);
        helper.setText(R.id.tv_name, item.name);
        // An empty description still writes the label alone, so a recycled row does not keep the
        // previous entry's text.
        if (!StringUtils.isEmpty(item.description))
            helper.setText(R.id.tv_description,"简介："+item.description);
        else helper.setText(R.id.tv_description,"简介：");
        //关注
        if (mold == 7){
            helper.setBackgroundRes(R.id.tv_gz,R.drawable.me_gz_bg_style);
            helper.setText(R.id.tv_gz, R.string.app_sy_str_followed);
        }else if (item.is_follow) {
            helper.setBackgroundRes(R.id.tv_gz, R.drawable.me_gz_bg_style);
            helper.setText(R.id.tv_gz, R.string.app_sy_str_followed);
        } else {
            helper.setText(R.id.tv_gz, R.string.app_sy_str_follow);
            helper.setBackgroundRes(R.id.tv_gz, R.drawable.me_gz_blue_bg_style);
        }
        // Captured once at bind time, so the callback reports the position the row had when it was
        // last bound.
        final int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.tv_gz,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mold 7 the callback gets target_id through Integer.valueOf and always
                // reports isFollow as true. Otherwise it gets user_id and the item's current
                // is_follow flag.
                if (mold == 7){
                    listener.onFollowListenter(Integer.valueOf(item.target_id),position,true);
                }else {
                    listener.onFollowListenter(item.user_id, position,item.is_follow);
                }
            }
        });
    }

}
