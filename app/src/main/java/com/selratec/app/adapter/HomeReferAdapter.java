/*
 * Shows a fixed strip of four image-only tiles taken from m_refer_pic, with no text, no outside
 * data and no click handling.
 */
package com.selratec.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selratec.app.R;
import com.selratec.app.utils.UIUtils;

/**
 * 推荐转诊适配器
 */
public class HomeReferAdapter extends RecyclerView.Adapter<HomeReferAdapter.HomeClassifyHolder> {

    /**
     * The item count is this array's length, so adding or removing a drawable here is all that
     * changes the number of tiles.
     */
    private int[] m_refer_pic = {R.mipmap.sy_refer1, R.mipmap.sy_refer2, R.mipmap.sy_refer3, R.mipmap.sy_refer4};

    @Override
    public HomeClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UIUtils.inflate(R.layout.layout_home_refer_item);
        HomeClassifyHolder holder = new HomeClassifyHolder(view);

        return holder;
    }

    @Override

    public void onBindViewHolder(HomeClassifyHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return m_refer_pic.length;
    }

    public class HomeClassifyHolder extends RecyclerView.ViewHolder{

        private ImageView item_refer_icon;

        public HomeClassifyHolder(View itemView) {
            super(itemView);

            item_refer_icon = itemView.findViewById(R.id.iv_refer_icon);

        }


        /**
         * The position indexes the outer array directly; the inner holder class reaches that array
         * without a copy.
         */
        public void setData(int position) {
            item_refer_icon.setImageResource(m_refer_pic[position]);
        }
    }
}
