/*
 * Displays picked images in a grid and, while fewer than maxImgCount are chosen, appends one extra
 * add tile at the end. setImages copies the caller's list and decides whether that tile is needed,
 * and getImages hands back only real images. Each holder reports its click as the image index, or
 * -1 for the add tile.
 */
package com.selratec.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selratec.app.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：图片选择适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private int maxImgCount;//允许选择图片最大数
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;//图片数据源
    private boolean isAdded;//是否额外添加了最后一个图片（事实上不属于数据源）
    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> list) {
        mData = new ArrayList<>(list);
        // At this point mData still holds only the real images. With maxImgCount 9 and 3 images
        // the placeholder is added for 4 rows, while 9 images get no add tile.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // The subList copy drops the trailing placeholder, so callers see 3 images rather than
            // 4 in the example above.
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        // maxImgCount must be set before setImages runs, because setImages compares against it;
        // left at 0, no add tile would ever appear.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedPicViewHolder holder = new SelectedPicViewHolder(mInflater.inflate(R.layout.item_list_image, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private int clickPosition;//点击的索引

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }

        public void bind(int pos) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(pos);
            // The last row is the add tile only when one was appended. Its click position of -1
            // lets the listener tell it apart from a real image index.
            if (isAdded && (pos == getItemCount() - 1 )) {
                iv_img.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            } else {
                // Remote paths load through Glide and local ones through ImagePicker's configured
                // loader. The loader call casts the adapter's context, so that context must be an
                // Activity.
                if(item.path.startsWith("http://") || item.path.startsWith("https://")){
                    Glide.with(mContext).load(item.path)
                            .into(iv_img);
                }else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = pos;
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(view, clickPosition);
        }
    }
}
