/*
 * Holds its view only through a WeakReference, so the presenter never keeps a screen alive.
 * attachView replaces any earlier reference, detachView clears it, and isAttachView reports
 * whether a live view remains.
 */
package com.cyvoto.doctor.common.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> {
    private Reference<T> mReference;

    public void attachView(T view) {
        mReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }

    public boolean isAttachView() {
        return mReference != null && mReference.get() != null;
    }

    public T getView() {
        // Check isAttachView first: before attach or after detach mReference is null and this
        // throws, and once the view is collected it returns null.
        return mReference.get();
    }

}
