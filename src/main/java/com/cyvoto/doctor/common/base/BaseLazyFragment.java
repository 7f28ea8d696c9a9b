/*
 * Adds a presenter and a once-per-view data load to BaseFragment. The presenter is made in
 * onCreate, attached in onCreateView and detached in onDestroyView; the three visibility callbacks
 * each call tryLazyLoad, and the two flags decide whether lazyLoad may run.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP fragment that loads its data only when it is first seen: lazyLoad() runs once the view is
 * set up (after initView) and the fragment is visible, i.e. its user-visible hint is on (ViewPager
 * pages) and it is not hidden (show/hide tabs). It runs again only after the view was destroyed
 * and rebuilt.
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment {
    protected T mPresenter;
    /** The view exists and initView has run. */
    protected boolean isViewInit;
    /** lazyLoad has run for the current view. */
    protected boolean isInitData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so subclasses can use it right after super.onCreate. It may be null.
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attached for every new view, as onDestroyView detaches it, so a rebuilt view gets it
        // again.
        if (mPresenter != null) {
            // Unchecked: the subclass must implement the presenter's view type.
            mPresenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A visibility change that came earlier found no view and did nothing; this call catches
        // it up.
        isViewInit = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before the view exists; the isViewInit check then waits for
        // onActivityCreated.
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isViewInit && !isInitData && getUserVisibleHint() && !isHidden()) {
            // Set before lazyLoad so a visibility change during the load cannot start it a second
            // time.
            isInitData = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isViewInit = false;
        // Both cleared so a view rebuilt after leaving the back stack or a ViewPager loads its
        // data again.
        isInitData = false;
        if (mPresenter != null && mPresenter.isAttachView()) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 创建Presenter对象
     */
    public abstract T createPresenter();

    /**
     * 首次可见时加载数据
     */
    public abstract void lazyLoad();
}
