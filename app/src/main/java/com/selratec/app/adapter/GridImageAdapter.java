/*
 * Shows the chosen media as a grid of picture cells, followed by one add cell while fewer than
 * selectMax are chosen. setList shares the caller's list rather than copying it, so a delete here
 * also shrinks the caller's list. After a delete the adapter updates the RecyclerView and then
 * calls onDelClick with the removed index. A tap on the add cell goes to the add listener, and a
 * tap on a picture goes to onItemClick with that cell's current adapter position.
 */
package com.selratec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selratec.app.R;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：已选图片/视频的九宫格，末尾是添加按钮，已选满 selectMax 张时不再显示
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * The view type comes from the position alone: the position just past the last item is the add
     * cell, and every other position is a picture.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default limit is 9, so once 9 items are chosen getItemCount drops the add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * 点击添加按钮
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /**
         * Called after the item at position has been removed from the list.
         */
        void onDelClick(int position);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The list is kept, not copied: the caller's list and the grid stay the same.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 items give 4 cells, the last being add, and 9 items give 9 cells and
        // no add cell. An empty list gives a single add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so only the add
        // cell can match it.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.adapter_grid_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImageView.setImageResource(R.drawable.selector_image_add);
            // The holder may be a recycled picture cell, so the badge is hidden here and shown
            // again at 171 on every bind.
            holder.mDelView.setVisibility(View.GONE);
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // 压缩过的显示压缩图
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(mContext).load(path).into(holder.mImageView);
        holder.mDelView.setVisibility(View.VISIBLE);
        holder.mDelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because earlier deletes shift the cells
                // after them. NO_POSITION or an index past the list means this cell no longer maps
                // to an item, so the click is ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    // With selectMax 9 and 9 items there is no add cell. Removing one leaves 8,
                    // which equals selectMax - 1, so the add cell is inserted again at position 8.
                    list.remove(index);
                    notifyItemRemoved(index);
                    // A grid that was full shows its add cell again.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the cells from the removed index onward so they show the items that
                    // moved up.
                    notifyItemRangeChanged(index, getItemCount());
                    if (mItemClickListener != null) {
                        mItemClickListener.onDelClick(index);
                    }
                }
            }
        });
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Holds the picture view and the delete badge of one adapter_grid_image_item cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        ImageView mDelView;

        ViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.iv_img);
            mDelView = view.findViewById(R.id.iv_del);
        }
    }
}
