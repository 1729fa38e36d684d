/*
 * Binds one answer to an expert question: a best-answer label or an adopt button, the answer text,
 * the author's avatar and name, the time and an optional image grid. setData supplies the
 * question's adopt state, the asker's id and the adopt listener, and setOnClickInterface supplies
 * the image tap handler. Binding and clicks read these values, so both setters must run before
 * rows appear. Tapping adopt passes this answer's id to the listener, which handles what follows.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
import com.selratec.app.engine.SpacesItemDecoration;
import com.selratec.app.utils.CalendarUtils;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.selratec.app.widgets.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class AskExpertAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    private ImageOnClickInterface interfaces;
    /**
     * A value of 0 means the question has no adopted answer yet, which is what lets the adopt
     * button appear.
     */
    private int adopt;
    /**
     * The asker's id. It is compared with the stored user_id so that only the asker sees the adopt
     * button.
     */
    private int userID;
    private OnQuestionAdoptListenter listener;

    public void setOnClickInterface(ImageOnClickInterface interfaces){
        this.interfaces=interfaces;
    }

    public void setData(int adopt,int userId,OnQuestionAdoptListenter listener){
        this.adopt=adopt;
        this.userID=userId;
        this.listener=listener;
    }
    public AskExpertAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final AggregationData.AggregationInfoData item) {
        // An adopted answer always shows the best-answer label, even to the asker. The adopt
        // button appears on other answers only while nothing is adopted and the current user is
        // the asker.
        if(item.adopt==1){
            helper.setText(R.id.tv_best,"最佳答案");
            helper.setGone(R.id.tv_best,true);
        }else if(adopt==0&&String.valueOf(userID).equals(SharedPreUtils.getString("user_id",""))){
            // tv_best acts as a checkable view here: its text becomes the adopt prompt, and a
            // click reports this answer's id.
            helper.setChecked(R.id.tv_best,true);
            helper.setText(R.id.tv_best,"采纳为最佳答案");
            helper.setOnClickListener(R.id.tv_best, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdopt(item.id);

                }
            });
        } else{
            helper.setGone(R.id.tv_best,false);
        }
        helper.setText(R.id.tv_issue,item.content);
        CircleImageView iconView = helper.getView(R.id.iv_answerer_icon);
        // Without a user or a face, the icon and name are cleared so a recycled view shows nothing stale.
        if(item.user!=null){
            if(!StringUtils.isEmpty(item.user.face)){
                Glide.with(mContext).load(Util.launchUrl(item.user.face)).into(iconView);
            }else{
                Glide.with(mContext).clear(iconView);
            }
            helper.setText(R.id.tv_answerer,item.user.name);
        }else{
            Glide.with(mContext).clear(iconView);
            helper.setText(R.id.tv_answerer,"");
        }

        TextView view = helper.getView(R.id.tv_time);
        CalendarUtils.setTimeText(item.create_time,view);
        RecyclerView imageList = helper.getView(R.id.rv_image);
        if(!StringUtils.isEmpty(item.images)){
            imageList.setVisibility(View.VISIBLE);
            // Three fixed columns with vertical scrolling off, so the grid sizes to all its cells
            // inside the outer list.
            imageList.setLayoutManager(new GridLayoutManager(mContext,3,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The decoration is added once per list view, so a recycled list keeps a single spacing.
            if(imageList.getTag(R.id.rv_image)==null){
                imageList.addItemDecoration(new SpacesItemDecoration(UIUtils.dip2px(5)));
                imageList.setTag(R.id.rv_image,Boolean.TRUE);
            }
            // The comma-separated string gives one cell per part, so "a,b,c" fills exactly one row
            // of three.
            final List<String> images= Arrays.asList(item.images.split(","));
            // No user id is passed to this image adapter, so every image loads its real URL for
            // any viewer.
            final AskExpertImageAdapter mAdapter=new AskExpertImageAdapter(R.layout.adapter_ask_expert_image,images);
            imageList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes both the views recorded by this item's own image
                    // adapter and its URL list.
                    interfaces.onShowPic( mAdapter.getViews(),mAdapter.getData(),position);

                }
            });
        }else{
            imageList.setVisibility(View.GONE);
        }
    }

    public interface ImageOnClickInterface{
        void onShowPic(List<View> mViews, List<String> imageUrl,int position);
    }

    /**
     * 采纳最佳答案
     */
    public interface OnQuestionAdoptListenter{

        /**
         * Receives the id of the answer being adopted.
         */
        void onAdopt(int id);
    }
}
