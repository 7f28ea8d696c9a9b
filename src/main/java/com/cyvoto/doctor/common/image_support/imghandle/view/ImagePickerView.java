/*
 * Shows picked images in a grid with an extra add cell at the end, and drives picking, cropping
 * and uploading through an ImageHandler. Picker results are appended to imageInfos, which the
 * adapter binds. Each bound cell is registered in mapLoader under its image id, and the handler's
 * upload callbacks use that map to update the right cell. Deleting, retrying and adding go through
 * click listeners set on each bind. The host must pass its results to onActivityResult and call
 * onDestory to cancel pending uploads.
 */
package com.cyvoto.doctor.common.image_support.imghandle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.callback.UploadService;
import com.cyvoto.doctor.common.image_support.imghandle.ImageHandler;
import com.cyvoto.doctor.common.image_support.imghandle.model.ImageInfo2;
import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;
import com.cyvoto.doctor.common.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可以增加的image view
 * 下有个 add image
 * 使用注意 : 该view有个默认的高度 , 需要修改 {@link com.cyvoto.doctor.common.image_support.imghandle.view.ImagePickerView#onMeasure(int, int)}
 */
public class ImagePickerView extends GridView {

    private ImageHandler imageHandler;
    private Context context;
    private ImageAdapter adapter = new ImageAdapter();
    /**
     * Entries move when a cell is rebound to another image and are removed when an image is
     * deleted.
     */
    private Map<String, ImageItemView> mapLoader = new HashMap<>();//图片 id 对应的条目
    private List<ImageInfo2> imageInfos = new ArrayList<>();
    ImagePickListener listener;
    /**
     * Caps how many cells getCount returns, the add cell included, and is passed to the picker as
     * its limit.
     */
    private int maxCount = 9;
    private boolean isDisable;
    /**
     * Upload type given to cropped images; when it is null they get "doctorqualification".
     */
    public String uploadType;
    private ImageItemView[] pickerItemViewLoaders;

    /**
     * Measuring with AT_MOST and a very large size lets GridView take the height of all its rows,
     * so every image shows when the view sits inside a scrolling parent; Integer.MAX_VALUE >> 2
     * keeps the size within the bits a MeasureSpec can hold.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不使用 系统 控件对高度的测量
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }

    public ImagePickerView(Context context) {
        super(context);
        init(context);
    }

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public void disable(boolean disable) {
        isDisable = disable;
    }

    public List<ImageInfo2> getImages() {
        return imageInfos;
    }

    public void setUploadFileApi(UploadService api) {
        if (imageHandler != null) {

            imageHandler.setUploadFileApi(api);
        }
    }

    /**
     * Copies into the existing list instead of keeping the caller's, since the adapter and the
     * handler callbacks work on imageInfos.
     */
    public void setListImage(List<ImageInfo2> imageInfos) {
        this.imageInfos.clear();
        this.imageInfos.addAll(imageInfos);
        adapter.notifyDataSetChanged(this.imageInfos);
    }

    protected void init(Context context) {
        this.context = context;
        // The context is cast to Activity here, so this view has to be created from an Activity.
        imageHandler = new ImageHandler((Activity) context, null);
        imageHandler.imagePicker.setMaxPictures(maxCount);
        pickerItemViewLoaders = new ImageItemView[maxCount];
        imageHandler.setImagHandlerListener(new ImageHandler.Listener() {
            @Override
            public void onPickerReult(boolean ecent, List<ImageInfo2> infos) {
                // New picks are appended after the images already shown.
                imageInfos.addAll(infos);
                adapter.notifyDataSetChanged(imageInfos);
                if (listener != null) {

                    listener.onImageSelected(infos);
                }
            }

            @Override
            public void onImageCropReult(boolean ecent, ImageInfo2 info2) {
                if (uploadType == null) {

                    info2.setUploadType("doctorqualification");
                } else {
                    info2.setUploadType(uploadType);
                }
            }

            @Override
            public void onUploadResult(boolean ecent, ImageInfo2 imageInfo) {
                // The cell is found by image id; null means no cell is bound to this image, for
                // instance after it was deleted, and the result is ignored.
                ImageItemView loader = mapLoader.get(imageInfo.id);
                if (loader == null) {
                    return;
                }
                if (ecent) {
                    loader.setState(UploadItem.STATE_COM);
                    if (listener != null) {

                        listener.onImageUploadSuccess(imageInfo);
                        // The combined success is reported only when every image in the list has
                        // finished uploading.
                        if (isAllComplete()) {
                            listener.onImagesUploadSuccess(imageInfos);
                        }
                    }
                } else {
                    loader.setState(UploadItem.STATE_FAILED);
                    if (listener != null) {

                        listener.onImageUploadFailed(imageInfo);
                    }
                }
                // Rebinding redraws each cell from its item's stored state and progress.
                adapter.notifyDataSetChanged(imageInfos);
            }

            @Override
            public void onUploadProgress(String tag, int progress) {

                // Progress is keyed by the same id that is used in mapLoader.
                ImageItemView loader = mapLoader.get(tag);
                if (loader == null) {
                    return;
                }
                loader.setProgress(progress);
            }
        });
        setAdapter(adapter);
    }

    public void setResultCode(int imageRequestCode, int cropRequestCode) {
        if (imageHandler == null) {
            return;
        }
        // A value of -1 leaves the handler's current request code unchanged.
        if (imageRequestCode != -1) {

            imageHandler.setImageRequestCode(imageRequestCode);
        }
        if (cropRequestCode != -1) {

            imageHandler.cropRequestCode = cropRequestCode;
        }
    }

    public List<ImageInfo2> getImageInfos() {
        return imageInfos;
    }

    /**
     * Returns true for an empty list; for example, three images with one still uploading give
     * false.
     */
    public boolean isAllComplete() {
        boolean allComplete = true;
        for (ImageInfo2 info2 : imageInfos) {
            allComplete = (info2.isUploadComplete() && allComplete);
        }
        return allComplete;
    }

    private void addToMap(ImageInfo2 info2, ImageItemView loader) {
        String id = info2.getId();
        //去掉之前条目的 imageid
        if (loader.imageId != null && mapLoader.get(loader.imageId) == loader) {
            mapLoader.remove(loader.imageId);
        }
        mapLoader.put(id, loader);//关联条目to view
        loader.imageId = id;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        imageHandler.imagePicker.setMaxPictures(this.maxCount);
    }

    public void addImage() {
        // Asks only for the free slots: with maxCount 9 and 3 images, the picker allows 6 more.
        imageHandler.imagePicker.setMaxPictures(maxCount - adapter.list.size());
        imageHandler.imagePicker.pickFromAlbum();
    }

    public ImageHandler getImageHandler() {
        return imageHandler;
    }

    //用于放 图片handler 的result
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (imageHandler != null) {

            imageHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setImagePickViewListener(ImagePickListener imagePickViewListener) {

        listener = imagePickViewListener;
    }

    public void onDestory() {
        // Without a handler or uploader there is nothing to cancel; otherwise every queued and
        // running upload is marked cancelled.
        if (imageHandler == null || imageHandler.imageUpload == null) {

            return;
        }
        imageHandler.imageUpload.cancelAllRequest();
    }

    class ImageAdapter extends BaseAdapter {
        public List<ImageInfo2> list = new ArrayList<>();

        /**
         * Replaces the bound list by reference; every caller here passes imageInfos itself.
         */
        public void notifyDataSetChanged(List<ImageInfo2> lists) {
            list = lists;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The extra cell is the add button; for example, maxCount 9 with 4 images gives 5
            // cells, and with 9 images gives 9, so the add cell is gone.
            int count = Math.min(maxCount, list.size() + 1);
            if (isDisable) {

                // When disabled, only the images are shown, with no add cell.
                count = list.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The add cell always gets a new ImageItemView, so it never reuses a cell that
            // mapLoader may still point to for an image.
            if (convertView == null || position == list.size()) {
                ImageItemView itemView = new ImageItemView(context);
                convertView = itemView.view;
                convertView.setTag(itemView);
                itemView.view = null;
            }
            final ImageItemView loader = (ImageItemView) convertView.getTag();
            // Listeners are set again on every bind because each one captures the position of this
            // bind.
            loader.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be past the end, as on the add cell or after an earlier
                    // removal, so such clicks do nothing.
                    if (position >= imageInfos.size()) {
                        return;
                    }
                    ImageInfo2 info2 = imageInfos.remove(position);
                    // Cancelling by id stops a queued upload, and removing the mapping makes later
                    // callbacks for this image do nothing.
                    imageHandler.imageUpload.cancelRequest(info2.id);
                    mapLoader.remove(info2.id);
                    adapter.notifyDataSetChanged(imageInfos);
                    if (listener != null) {

                        listener.onImageDelete(imageInfos);

                        // Deleting the last unfinished image can leave a fully uploaded set, so
                        // the combined success is reported here as well.
                        if (isAllComplete()) {
                            listener.onImagesUploadSuccess(imageInfos);
                        }
                    }
                }
            });
            loader.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageInfos.size() <= position) {
                        return;
                    }
                    ImageInfo2 imageInfo2 = imageInfos.get(position);
                    // The same item is queued again as an UploadItem, and the cell shows the
                    // preparing state until callbacks arrive.
                    imageHandler.imageUpload.uploadFile(imageInfo2);
                    loader.setState(UploadItem.STATE_PRE);
                    if (listener != null) {

                        listener.onImageUploadRetry(imageInfo2);
                    }
                }
            });
            // 添加图片
            if (position == list.size()) {
                loader.simpleDraweeView.setImageURI("res://com.cyvoto/" + R.mipmap.icon_tianjiatupian);
                loader.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isInterruptted = false;
                        if (listener != null) {
                            // The listener returns true to handle the tap itself and keep the
                            // album from opening.
                            isInterruptted = listener.onImageSelect();
                        }
                        if (!isInterruptted) {
                            addImage();
                        }
                    }
                });
                // Hides the mask, retry and close views on the add cell and drops any image id it
                // held.
                loader.reset();
            }
            // 加载图片
            else {
                ImageInfo2 info2 = list.get(position);
                addToMap(info2, loader);
                if (info2.getSrcPath().startsWith("http")) {
                    ImageLoader.setImage(info2.getSrcPath(), loader.simpleDraweeView);//网图
                } else {

                    ImageLoader.setImage("file://" + info2.getSrcPath(), loader.simpleDraweeView);
                }
                loader.simpleDraweeView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {

                            listener.onImageClick(imageInfos, position);
                        }
                    }
                });
                // Progress and state are restored from the item so that a recycled cell shows this
                // image's upload status.
                loader.setProgress(info2.getProgress());
                loader.setState(info2.getState());

                // 禁用状态
                if (isDisable) {
                    // Hidden after setState, because setState always makes the close button
                    // visible.
                    loader.closeView.setVisibility(GONE);
                }
            }
            return convertView;
        }
    }

}
