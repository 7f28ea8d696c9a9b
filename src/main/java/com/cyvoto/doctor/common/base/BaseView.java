package com.cyvoto.doctor.common.base;

/**
 * Contract shared by BaseActivity and BaseFragment.
 */
public interface BaseView {
    /**
     * 初始化View
     */
    void initView();

    /**
     * 显示加载视图
     */
    void showLoading();

    /**
     * 隐藏加载视图
     */
    void hideLoading();


    /**
     * 显示Toast
     * @param text
     */
    void showToast(CharSequence text);
}
