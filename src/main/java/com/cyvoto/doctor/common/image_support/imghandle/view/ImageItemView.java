/*
 * Holds the views of one grid cell: the image, a mask drawn over it during upload, and retry and
 * close buttons. setProgress shrinks the mask as the upload advances. setState shows or hides the
 * mask and the retry button to match the item's state, and reset clears the cell for use as the
 * add button.
 */
package com.cyvoto.doctor.common.image_support.imghandle.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.image_support.imghandle.upload.UploadItem;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 一个上传图片的错误提示的条目
 */
public class ImageItemView {

    public ViewGroup view;
    public SimpleDraweeView simpleDraweeView;
    public SimpleDraweeView maskView;
    public ImageView retryView;
    public ImageView closeView;
    /**
     * 该loader 当前load 的 image
     */
    public String imageId;
    public int index;

    /**
     * Whether the mask currently has all four corners rounded; setMaskRound changes the rounding
     * only when the wanted shape differs from this.
     */
    private boolean rounded = true;


    private Context context;

    public ImageItemView(Context context) {
        this.context = context;
        view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_image_picker, null, false);
        closeView = (ImageView) view.findViewById(R.id.item_picker_close);
        maskView = (SimpleDraweeView) view.findViewById(R.id.item_picker_mask);
        retryView = (ImageView) view.findViewById(R.id.item_picker_retry);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.item_picker_img);
    }

    /**
     * Passing true rounds all four corners; passing false squares the top two and keeps the bottom
     * two rounded.
     */
    private void setMaskRound(boolean notRnd) {
        if (notRnd != rounded) {
            if (!rounded) {

                float[] corners = maskView.getHierarchy().getRoundingParams().getCornersRadii();
                // Index 7 is the bottom-left vertical radius in Fresco's radii array; the bottom
                // corners stay rounded in both shapes, so the radius read here survives every
                // switch.
                float radius = corners[7];
                maskView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, radius, radius));
            } else {
                float[] corners = maskView.getHierarchy().getRoundingParams().getCornersRadii();
                float radius = corners[7];
                maskView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(0, 0, radius, radius));
            }
            rounded = notRnd;
        }

    }

    public void setProgress(int i) {
        // Below 5% the mask covers almost the whole image and gets all corners rounded; from 5%
        // on, its top corners are square.
        setMaskRound(i < 5);
        // Before layout the width is 0 and the height is left unchanged; otherwise, for example,
        // width 200 at 40% gives a height of 120.
        if (maskView.getWidth() != 0)
            ViewUtils.setViewHeight(maskView, maskView.getWidth() * (100 - i) / 100);
    }

    public void setState(int state) {
        closeView.setVisibility(View.VISIBLE);
        if (state == UploadItem.STATE_FAILED) {//失败
            retryView.setVisibility(View.VISIBLE);
            // A failed item gets a mask as high as it is wide, covering the whole square.
            ViewUtils.setViewHeight(maskView, maskView.getWidth());
            
            setMaskRound(true);
        } else if (state == UploadItem.STATE_COM) {//成功
            retryView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        } else {//准备中
            retryView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        retryView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        // Clearing imageId means a later addToMap does not remove a mapping for the image this
        // cell used to show.
        imageId = null;
    }
}
