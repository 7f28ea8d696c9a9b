/*
 * Plugs MyItemView into ButterKnife's ViewBinder contract by returning a MyItemViewUnbinder that
 * performs the view lookups and can later clear them.
 */
package com.cyvoto.doctor.widget.viewloader;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyItemView_ViewBinder implements ViewBinder<MyItemView> {
    @Override
    public Unbinder bind(Finder finder, MyItemView target, Object source) {
        return new MyItemViewUnbinder<>(target, finder, source);
    }
}
