/*
 * Binds a saved-question row: an optional reward badge, the question text prefixed with 问：, the
 * asker's avatar and name, and a formatted creation time.
 */
package com.selratec.app.adapter;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;

// 收藏的提问
public class CollectAskAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {

    public CollectAskAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // A ParseException from the date formatting clears only the time text; fields set before it
        // stay in place.
        try {
            // 奖励金额
            if (item.reward > 0) {
                // The boolean passed to setGone means visible: true shows rl_money and false
                // removes it from the layout.
                helper.setGone(R.id.rl_money, true);
                // reward is held in hundredths, so it is divided by 100 before formatting; for
                // example, a reward of 1250 reaches Util.formatNumber as 12.5.
                helper.setText(R.id.tv_money, Util.formatNumber((double) item.reward / 100));
            } else {
                helper.setGone(R.id.rl_money, false);
            }
            helper.setText(R.id.tv_content, "问：" + item.content);
            CircleImageView ivIcon = helper.getView(R.id.iv_icon);
            Glide.with(mContext).load(Util.launchUrl(item.user_face)).into(ivIcon);
            helper.setText(R.id.tv_name, item.user_name);
            helper.setText(R.id.tv_time, Util.dealDateFormat(item.create_time));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, "");
        }
    }
}
