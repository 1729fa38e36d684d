/*
 * Shows a list of image URLs as square grid cells and records each bound ImageView at its data
 * position, so callers can fetch the view that matches a tapped index. When a user id is set, only
 * the user whose stored user_id matches sees the real images, and everyone else sees a
 * placeholder. With no user id set, every image loads.
 */
package com.selratec.app.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.utils.SharedPreUtils;
import com.selratec.app.utils.StringUtils;
import com.selratec.app.utils.UIUtils;
import com.selratec.app.utils.Util;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AskExpertImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<View> mViews;
    private String mUserId;

    public AskExpertImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        mViews = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Each cell is one third of (screen width minus 80dp). On a 1080px-wide screen at density
        // 3, 80dp is 240px, giving 280px squares.
        layoutParams.width=(UIUtils.getScreenWidth()- UIUtils.dip2px(80))/3;
        layoutParams.height=(UIUtils.getScreenWidth()- UIUtils.dip2px(80))/3;
        imageView.setLayoutParams(layoutParams);
        if(!StringUtils.isEmpty(mUserId)){
            if(SharedPreUtils.getString("user_id","").equals(mUserId)){
                Glide.with(mContext).load(Util.launchUrl(item)).into(imageView);

            }else{
                Glide.with(mContext).load(R.mipmap.sy_hideimg).into(imageView);

            }

        }else{
            Glide.with(mContext).load(Util.launchUrl(item)).into(imageView);

        }
        // Each view is kept at its data position; a recycled view is cleared from its old slot.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        int oldIndex = mViews.indexOf(imageView);
        if (oldIndex >= 0) {
            mViews.set(oldIndex, null);
        }
        // Padding with nulls lets a later position be stored first, so binding position 2 into an
        // empty list grows it to three entries.
        while (mViews.size() <= position) {
            mViews.add(null);
        }
        mViews.set(position, imageView);
    }

    /**
     * Entries are null for positions not yet bound or whose view has moved to another slot.
     */
    public List<View> getViews() {
        return mViews;
    }

    public void setUserId(String mUserId){
        this.mUserId=mUserId;
    }
}
