/*
 * Binds answer rows for users who already have a role. Each row gets a type label chosen from
 * is_answer and the stored role, the answerer's avatar and name, the time, the content, and a
 * nested three-column grid of attached images. Image taps are forwarded to the listener set with
 * setOnClickInterface, along with the nested adapter's views and URLs.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

// 已有角色后，全部回答的适配器
public class DoctorRoleAnswerAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    private ImageOnClickInterface interfaces;
    // 当前用户的角色
    private final int mRole = SharedPreUtils.getInt("role", -1);

    public DoctorRoleAnswerAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId, data);
    }

    public interface ImageOnClickInterface {
        void onShowPic(List<View> mImageViews, List<String> mImgUrls, int position);
    }

    public void setOnClickInterface(ImageOnClickInterface interfaces) {
        this.interfaces = interfaces;
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        // is_answer 0 labels a follow-up question. Otherwise the label depends on role 3 or role
        // 1, and any other role leaves the label text unchanged.
        if (item.is_answer == 0) {
            helper.setText(R.id.tv_answer_type, "追问");
        } else {
            if (mRole == 3) {
                helper.setText(R.id.tv_answer_type, "医生回答");
            } else if (mRole == 1) { //我是客服
                helper.setText(R.id.tv_answer_type, "客服回答");
            }
        }
        CircleImageView ivIcon = helper.getView(R.id.iv_answerer_icon);
        if (item.user != null) {
            Glide.with(mContext).load(Util.launchUrl(item.user.face)).into(ivIcon);
            helper.setText(R.id.tv_answerer, item.user.name);
        }
        CalendarUtils.setTimeText(item.create_time, (TextView) helper.getView(R.id.tv_time));
        helper.setText(R.id.tv_issue, item.content);
        if (!StringUtils.isEmpty(item.images)) {
            // Images show only when a non-empty user_id is stored; without one, the grid is hidden
            // even when the item has images.
            if (!StringUtils.isEmpty(SharedPreUtils.getString("user_id", ""))) {
                helper.setGone(R.id.rv_image, true);
                // images is a comma-separated URL list; with three columns, three entries fill one
                // grid row and four take two.
                List<String> mDatas = Arrays.asList(item.images.split(","));
                RecyclerView rvIcon = helper.getView(R.id.rv_image);
                // Vertical scrolling is turned off so the grid lays out all its rows inside the
                // outer list instead of scrolling on its own.
                rvIcon.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                AskExpertImageAdapter mAdapter = new AskExpertImageAdapter(R.layout.adapter_ask_expert_image, mDatas);
                mAdapter.setNewData(mDatas);
                rvIcon.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // interfaces must be set before any image is tapped, since it is called
                        // without a null check.
                        interfaces.onShowPic(mAdapter.getViews(), mAdapter.getData(), position);
                    }
                });
            } else {
                helper.setGone(R.id.rv_image, false);
            }
        } else {
            helper.setGone(R.id.rv_image, false);
        }

    }
}
