/*
 * Supplies banner slides as Fresco drawee views and loads each slide's picture from a BannerInfo's
 * image address.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.BannerInfo;
import com.cyvoto.doctor.widget.banner.loader.BannerLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class BannerImageLoader implements BannerLoader<ImageView> {

	@Override
	public ImageView createImageView(Context context) {
		// The inflated root must be a SimpleDraweeView or the cast fails; with no parent passed,
		// no layout params come from one.
		return (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.item_image_banner, null);
	}

	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		SimpleDraweeView view = (SimpleDraweeView) imageView;
		// Any other path type leaves the view showing what it had.
		if (path instanceof BannerInfo) {
			view.setImageURI(Uri.parse("" + ((BannerInfo) path).getImage()));
		}
	}
}
