/*
 * Listens to a ViewPager's page changes and to a pull-to-refresh layout's UI events, keeping the
 * refresh layout and banner view it was built with. Only the position callback does anything: it
 * records whether the refresh header is pulled. Every page callback is empty.
 */
package com.cyvoto.doctor.widget;

import android.support.v4.view.ViewPager;

import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrUIHandler;
import com.cyvoto.doctor.common.widget.ptr.indicator.PtrIndicator;

public class RefreshBannerListener implements ViewPager.OnPageChangeListener, PtrUIHandler {
    private CustomBannerView bannerView;
    private CustomRefreshLayout refreshLayout;
    private boolean pulled;

    public RefreshBannerListener(CustomRefreshLayout refreshLayout, CustomBannerView bannerView  ) {
        this.refreshLayout = refreshLayout;
        this.bannerView = bannerView;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // True whenever the header is pulled at all (any nonzero percent), false once it is back
        // at rest.
        pulled = (ptrIndicator.getCurrentPercent() != 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
