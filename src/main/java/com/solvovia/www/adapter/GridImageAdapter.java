/*
 * Drives a draggable grid of picked images in which an entry with an empty path acts as the "add"
 * slot and shows a default picture. Deleting a cell removes it, then appends one empty slot if the
 * list is below the maximum and holds no empty slot yet. Taps on an image cell go, by adapter
 * position, to the listener stored on the adapter, and are ignored while that listener is null.
 */
package com.solvovia.www.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovia.www.R;
import com.solvovia.www.utils.glide.GlideApp;

import java.io.File;
import java.util.List;

public class GridImageAdapter extends BaseItemDraggableAdapter<GridImageAdapter.GridImageBean, BaseViewHolder> {

    /**
     * Caps the number of cells, the empty slot included, and is checked only after a delete; e.g.
     * max 9 with nine photos: deleting one leaves 8, which is below 9 with no empty slot, so an
     * add slot is appended for 9 cells again.
     */
    public int MaxNumber = 9;

    public GridImageAdapterListener mGridImageAdapterListener;

    public GridImageAdapter(int layoutResId,
                            List<GridImageAdapter.GridImageBean> data) {
        super(layoutResId, data);
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        MaxNumber = maxNumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImageBean item) {
        helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read when the click happens, not at bind time, because removals
                // and drags shift positions after binding.
                remove(helper.getAdapterPosition());

                // Scan the remaining items for an existing add slot, so that repeated deletes
                // never append a second one.
                boolean isHaveNull = false;

                for (int i = 0; i < getData().size(); i++) {
                    if ("".equals(getData().get(i).path))
                        isHaveNull = true;
                }
                if (getData().size() < getMaxNumber() && !isHaveNull) {
                    addData(new GridImageBean("", false));
                }
            }
        });

        helper.setOnClickListener(R.id.fiv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGridImageAdapterListener != null) {
                    mGridImageAdapterListener.onclickItem(helper.getAdapterPosition());
                }
            }
        });

        ImageView imageView = helper.getView(R.id.fiv);
        // An empty path marks the add slot: it gets no delete button and shows the default picture
        // instead of a loaded image.
        if (item.path.isEmpty()) {
            helper.setVisible(R.id.delete, false);
            imageView.setImageResource(R.drawable.img_select_default);
        } else {
            helper.setVisible(R.id.delete, true);
            // The corner radius comes from the dp_20 dimension, converted to pixels and truncated
            // to an int.
            GlideApp.with(mContext).load(item.path).transform(new RoundedCorners( (int)mContext.getResources().getDimension(R.dimen.dp_20))).into(imageView);
        }
    }


    public GridImageAdapterListener getmGridImageAdapterListener() {
        return mGridImageAdapterListener;
    }

    public void setmGridImageAdapterListener(GridImageAdapterListener mGridImageAdapterListener) {
        this.mGridImageAdapterListener = mGridImageAdapterListener;
    }

    /**
     * One grid cell; a path of "" makes it the add slot, and only path is read by the adapter's
     * binding.
     */
    public static class GridImageBean {

        File file;

        int reIndex = 0;

        String path;

        boolean isLocalFile;

        public GridImageBean(String path, boolean isLocalFile) {
            this.path = path;
            this.isLocalFile = isLocalFile;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getReIndex() {
            return reIndex;
        }

        public void setReIndex(int reIndex) {
            this.reIndex = reIndex;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isLocalFile() {
            return isLocalFile;
        }

        public void setLocalFile(boolean localFile) {
            isLocalFile = localFile;
        }
    }

    /**
     * Receives the adapter position of a tapped image cell, add slot included.
     */
    public interface GridImageAdapterListener {
        void onclickItem(int position);
    }

}
