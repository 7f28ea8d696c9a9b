/*
 * Shows image sources in a grid of square cells whose edge comes from the screen width and the
 * grid's span count, loading each image through ImageLoader with a resize query added to its URI.
 * By default a tap opens ViewPagerActivity with every item's URI and the tapped index.
 * setOnItemClickListener replaces that behavior entirely, and passing null disables taps. The
 * adapter must sit in a RecyclerView with a GridLayoutManager, because onCreateViewHolder captures
 * the parent and binding casts its layout manager. setItems only swaps the reference, so the
 * caller must notify afterwards.
 */
package com.cyvoto.doctor.ui.common.image;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.image_support.ViewPagerActivity;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.ImageUriSource;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用图片网格适配器
 */
public class ImageGridAdapter<T extends ImageUriSource> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private ItemClickListener<T> itemClickListener;
    /**
     * May be null; getItemCount then reports 0, so binding never reads it.
     */
    private List<T> items;

    /**
     * 图片数据
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public ImageGridAdapter(Context context) {
        this.context = context;
        // The default listener ignores the tapped item and rebuilds the URI list from all items on
        // every tap, so the gallery opens at the tapped position within the whole grid.
        itemClickListener = new ItemClickListener<T>() {
            @Override
            public void itemClick(View view, T t, int position) {
                if (items != null && items.size() != 0) {
                    List<String> uris = new ArrayList<>();
                    for (ImageUriSource info : items) {
                        uris.add(info.getImageUri());
                    }
                    ViewPagerActivity.startActivity(ImageGridAdapter.this.context, uris, position);
                }
            }
        };
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_radius, parent, false);
        // Kept so that binding can read the span count; each inflation overwrites it with the
        // parent it was called with.
        recyclerView = (RecyclerView) parent;
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageViewHolder imgVH = (ImageViewHolder) holder;

        // The cast fails unless the layout manager is a GridLayoutManager.
        int columnCount = ((GridLayoutManager) (recyclerView.getLayoutManager())).getSpanCount();
        // Square cell edge: for example, ScreenUtils.getScreenWidth() returning 1080 with 3 spans gives 360.
        int width = ScreenUtils.getScreenWidth() / columnCount;
        String imagePath;

        //如果uri里面有问号带参数
        if (items.get(position).getImageUri().contains("?")) {
            // A URI that already has a query gets the parameter appended with &, otherwise ?
            // starts the query; for example, a.jpg at width 360 becomes
            // a.jpg?x-oss-process=image/resize,w_360,h_360.
            imagePath = items.get(position).getImageUri() + "&x-oss-process=image/resize,w_" + width + ",h_" + width;
        } else {
            imagePath = items.get(position).getImageUri() + "?x-oss-process=image/resize,w_" + width + ",h_" + width;
        }

        LogUtils.e("缩率图", "" + imagePath);

        // Width and height are both the cell edge, which keeps each cell square.
        ImageLoader.setImage(imagePath, imgVH.image, width, width);
        // A new listener is set on every bind and captures the position from that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(view, items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    //item类
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv);
        }
    }
}
