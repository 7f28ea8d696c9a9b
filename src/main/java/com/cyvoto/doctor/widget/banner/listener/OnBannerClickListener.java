package com.cyvoto.doctor.widget.banner.listener;

/**
 * Click on a banner page; position indexes the list last passed to CustomBannerView.update.
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
