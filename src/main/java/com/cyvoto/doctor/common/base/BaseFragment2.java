package com.cyvoto.doctor.common.base;

/**
 * Lazy-loading MVP fragment of the home tabs and the task lists; see BaseLazyFragment for when
 * lazyLoad() runs. Subclasses read isViewInit / isInitData to know whether their views and data
 * are there.
 */
public abstract class BaseFragment2<T extends BasePresenter> extends BaseLazyFragment<T> {
}
