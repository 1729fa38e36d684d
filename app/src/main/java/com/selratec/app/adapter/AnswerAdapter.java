/*
 * Binds one message of a question thread to a row: header height and label, speaker avatar and
 * name, time, text and an optional grid of attached images. Answer rows (is_answer non-zero) take
 * the speaker from the face, name and type given to setDoctorInfo, falling back to the item's user
 * when that face is empty. Patient follow-up rows hide the avatar and show a fixed label instead.
 * convert reads the setDoctorInfo values, and image taps call the interface, so both setters must
 * run before rows are bound.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.bean.AggregationData;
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

public class AnswerAdapter extends BaseQuickAdapter<AggregationData.AggregationInfoData, BaseViewHolder> {
    /**
     * Receives image taps forwarded from each row's inner image adapter.
     */
    private ImageOnClickInterface interfaces;
    private String face;
    private String name;
    /**
     * A value of 1 labels answers as customer-service answers; any other value labels them as
     * doctor answers.
     */
    private int type;

    public void setOnClickInterface(ImageOnClickInterface interfaces){
        this.interfaces=interfaces;
    }

    public AnswerAdapter(int layoutResId, @Nullable List<AggregationData.AggregationInfoData> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AggregationData.AggregationInfoData item) {
        TextView typeView=helper.getView(R.id.tv_answer_type);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) typeView.getLayoutParams();
        // Follow-up rows get a 25dp header with an empty label; answer rows get a 45dp header to
        // fit the label.
        if(item.is_answer==0){
            layoutParams.height=UIUtils.dip2px(25);
            typeView.setLayoutParams(layoutParams);
            helper.setText(R.id.tv_answer_type,"");
        }else{
            layoutParams.height=UIUtils.dip2px(45);
            typeView.setLayoutParams(layoutParams);
            if(type==1){
                helper.setText(R.id.tv_answer_type,"客服回答");
            }else{
                helper.setText(R.id.tv_answer_type,"医生回答");
            }
        }
        CircleImageView iconView = helper.getView(R.id.iv_answerer_icon);
        if(item.is_answer!=0){
            iconView.setVisibility(View.VISIBLE);
            //回答者为医生
            if(!StringUtils.isEmpty(face)){
                iconView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Util.launchUrl(face)).into(iconView);
                helper.setText(R.id.tv_answerer,name);
            }else if(item.user!=null){
                Glide.with(mContext).load(Util.launchUrl(item.user.face)).into(iconView);
                helper.setText(R.id.tv_answerer,item.user.name);

            }
        }else{
            //隐藏头像
            iconView.setVisibility(View.GONE);
            helper.setText(R.id.tv_answerer,"患者追问");

        }
        TextView view = helper.getView(R.id.tv_time);
        CalendarUtils.setTimeText(item.create_time,view);
        helper.setText(R.id.tv_issue,item.content);
        if(!StringUtils.isEmpty(item.images)){
            helper.setGone(R.id.rv_image,true);
            // Images arrive as one comma-separated string, so "a.jpg,b.jpg" gives two cells.
            // Arrays.asList makes the list fixed-size.
            List<String> images= Arrays.asList(item.images.split(","));
            RecyclerView imageList = helper.getView(R.id.rv_image);
            // Three columns with vertical scrolling turned off, so the grid takes its full height
            // inside the outer list instead of scrolling on its own.
            imageList.setLayoutManager(new GridLayoutManager(mContext,3,LinearLayoutManager.VERTICAL,false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new image adapter is built on each bind, so the views it records belong only to
            // this item's images.
            AskExpertImageAdapter mAdapter=new AskExpertImageAdapter(R.layout.adapter_ask_expert_image,images);
            // Passing the poster's id makes the image adapter show a placeholder to any viewer who
            // is not that user.
            mAdapter.setUserId(String.valueOf(item.user_id));
            imageList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Answer images open for any viewer. Images on a patient follow-up open only
                    // when the stored user_id equals the item's user_id, which matches the
                    // placeholders other viewers see.
                    if(item.is_answer!=0){
                        interfaces.onShowPic( mAdapter.getViews(),mAdapter.getData(),position);
                    }else{
                        if(SharedPreUtils.getString("user_id","").equals(String.valueOf(item.user_id))){
                            interfaces.onShowPic( mAdapter.getViews(),mAdapter.getData(),position);
                        }

                    }

                }
            });
        }else{
            helper.setGone(R.id.rv_image,false);

        }
    }
    /**
     * Sets the answerer data that every later convert call reads. Rows already bound keep the old
     * values until they are bound again.
     */
    public void setDoctorInfo(String face,String name,int type){
        this.face=face;
        this.name=name;
        this.type=type;
    }


    public interface ImageOnClickInterface{

        /**
         * Receives the image views recorded by the inner adapter, the URL list, and the tapped
         * index into both lists.
         */
        void onShowPic(List<View> mViews, List<String> imageUrl,int position);
    }
}
