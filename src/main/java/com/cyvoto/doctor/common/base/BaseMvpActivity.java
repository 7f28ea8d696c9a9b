/*
 * Gives an MVP activity one presenter for its whole life, made after BaseActivity's onCreate and
 * detached before BaseActivity's onDestroy.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;

/**
 * Activity twin of BaseMvpFragment: the presenter is created and attached in onCreate, before the
 * subclass sets its layout, and detached in onDestroy.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; every use checks for that.
        mPresenter = createPresenter();
        // Without a presenter the activity runs as a plain BaseActivity.
        if (mPresenter != null) {
            // Unchecked: the subclass must implement the presenter's view type.
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches only while attached, so a presenter already detached elsewhere is left as it
        // is.
        if (mPresenter != null && mPresenter.isAttachView()) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 创建Presenter对象
     * @return
     */
    public abstract P createPresenter();
}
