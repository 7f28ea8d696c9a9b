/*
 * Shows an image from a URL in a Fresco SimpleDraweeView, decoded at the view's size. The
 * two-argument setImage waits, through SizeUtils.forceGetViewSize, until a view with no width or
 * height has been measured, then hands the measured size to the four-argument setImage. That
 * method falls back to a plain setImageURI when a size is still zero, and otherwise builds a
 * resized image request.
 */
package com.cyvoto.doctor.common.util;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具
 */
public class ImageLoader {

    public static void setImage(final String url, final SimpleDraweeView draweeView) {
        if (draweeView.getWidth() == 0 || draweeView.getHeight() == 0) {
            SizeUtils.forceGetViewSize(draweeView, new SizeUtils.onGetSizeListener() {
                @Override
                public void onGetSize(View view) {
                    setImage(url, draweeView, view.getWidth(), view.getHeight());
                }
            });
        } else {
            setImage(url, draweeView, draweeView.getWidth(), draweeView.getHeight());
        }
    }

    public static synchronized void setImage(final String url, final SimpleDraweeView draweeView, final int reWidth, int reHeight) {
        if(reWidth == 0 || reHeight == 0){
            LogUtils.e("tag", "width:"+reWidth+" height:"+reHeight);
            draweeView.setImageURI(Uri.parse("" + url));
        }else{
            ImageRequestBuilder builder = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("" + url))
                    .setResizeOptions(new ResizeOptions(reWidth, reHeight));
            // Passing the current controller as the old one lets Fresco reuse it instead of
            // creating a fresh controller on every call.
            PipelineDraweeController pipe = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController())
                    .setImageRequest(builder.build())
                    .build();
            draweeView.setController(pipe);
        }
    }

    public static void downImage(String url, SimpleDraweeView draweeView){
        // A null or empty url leaves the view showing whatever it already had.
        if(!TextUtils.isEmpty(url)){
            draweeView.setImageURI(url);
        }
    }
}
