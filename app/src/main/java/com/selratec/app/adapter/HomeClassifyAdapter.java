/*
 * Shows a fixed set of category tiles, each pairing an icon with a label from two parallel
 * resource arrays; no data comes from outside and no clicks are handled here. The holder is an
 * inner class, so setData can read both arrays by the bound position.
 */
package com.selratec.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.utils.UIUtils;

/**
 * 类别
 */
public class HomeClassifyAdapter extends RecyclerView.Adapter<HomeClassifyAdapter.HomeClassifyHolder>{

    private int[] m_classify_pic = {R.mipmap.sy_classify1, R.mipmap.sy_classify2, R.mipmap.sy_classify3, R.mipmap.sy_classify4,
            R.mipmap.sy_classify5, R.mipmap.sy_classify6, R.mipmap.sy_classify7, R.mipmap.sy_classify8};

    /**
     * Must stay the same length as m_classify_pic, because the item count comes from this array
     * and each position indexes both arrays. A shorter icon array would throw on the extra
     * positions.
     */
    private int[] m_classify_name = {R.string.app_sy_classify1, R.string.app_sy_classify2, R.string.app_sy_classify3, R.string.app_sy_classify4,
            R.string.app_sy_classify5, R.string.app_sy_classify6, R.string.app_sy_classify7, R.string.app_sy_classify8};

    @Override
    public HomeClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UIUtils.inflate(R.layout.layout_home_classify_item);
        HomeClassifyHolder holder = new HomeClassifyHolder(view);

        return holder;
    }

    @Override

    public void onBindViewHolder(HomeClassifyHolder holder, int position) {
        // The adapter position is passed straight through, so position 0 shows the first icon with
        // the first label.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return m_classify_name.length;
    }

    public class HomeClassifyHolder extends RecyclerView.ViewHolder{

        private ImageView item_classify_icon;
        private TextView item_classify_name;

        public HomeClassifyHolder(View itemView) {
            super(itemView);

            item_classify_icon = itemView.findViewById(R.id.iv_classify_icon);
            item_classify_name = itemView.findViewById(R.id.tv_classify_name);

        }

        public void setData(int position) {
            item_classify_icon.setImageResource(m_classify_pic[position]);
            item_classify_name.setText(m_classify_name[position]);
        }
    }
}
