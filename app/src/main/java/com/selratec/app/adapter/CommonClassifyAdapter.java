/*
 * Plain RecyclerView adapter for classify entries. Each entry is built from a drawable resource ID
 * and a string resource ID at the same index in two parallel arrays.
 */
package com.selratec.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selratec.app.R;
import com.selratec.app.utils.UIUtils;

public class CommonClassifyAdapter extends RecyclerView.Adapter<CommonClassifyAdapter.CommonClassifyHolder> {

    /**
     * Both arrays hold resource IDs. The name array must be at least as long as the icon array,
     * because the item count comes from the icon array alone.
     */
    public int[] mIconArray, mNameArray;

    public CommonClassifyAdapter(int[] iconArray, int[] nameArray) {
        mIconArray = iconArray;
        mNameArray = nameArray;
    }

    @Override
    public CommonClassifyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated through UIUtils.inflate with only the layout ID; no parent ViewGroup
        // is passed.
        return new CommonClassifyHolder(UIUtils.inflate(R.layout.layout_home_classify_item));
    }

    @Override
    public void onBindViewHolder(CommonClassifyHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mIconArray.length == 0 ? 0 : mIconArray.length;
    }

    public class CommonClassifyHolder extends RecyclerView.ViewHolder {

        private final ImageView mItemIconView;
        private final TextView mItemNameView;

        public CommonClassifyHolder(View itemView) {
            super(itemView);

            mItemIconView = itemView.findViewById(R.id.iv_classify_icon);
            mItemNameView = itemView.findViewById(R.id.tv_classify_name);
        }

        public void setData(int position) {
            mItemIconView.setImageResource(mIconArray[position]);
            mItemNameView.setText(mNameArray[position]);
        }
    }
}
