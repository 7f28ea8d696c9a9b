/*
 * Adds a presenter to BaseFragment. The presenter is created in onCreate through createPresenter,
 * attached in onCreateView before the view is inflated, and detached in onDestroyView. Because
 * attaching happens on each view creation, a recreated view reattaches the same presenter.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMvpFragment<V extends BaseView,T extends BasePresenter<V>> extends BaseFragment {
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            // The cast is only checked against BaseView, so the subclass must implement V for the
            // presenter's calls on its view to work.
            mPresenter.attachView((V) this);
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        // Skips the detach when there is no presenter or its view is already gone.
        if (mPresenter != null && mPresenter.isAttachView()) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }



    /**
     * 创建Presenter对象
     * @return
     */
    public abstract T createPresenter();
}
