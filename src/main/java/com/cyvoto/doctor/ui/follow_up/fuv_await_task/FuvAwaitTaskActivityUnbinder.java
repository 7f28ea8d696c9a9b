/*
 * Fills the view pager and flag-view fields of a FuvAwaitTaskActivity from a source view when
 * constructed, and nulls them again in unbind. The findRequired calls fail at construction if
 * either id is missing from the source.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.IndexViewPager;

public class FuvAwaitTaskActivityUnbinder<T extends FuvAwaitTaskActivity> implements Unbinder {
    protected T target;

    public FuvAwaitTaskActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", IndexViewPager.class);
        target.mViewFlag = finder.findRequiredView(source, R.id.view_flag, "field 'mViewFlag'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by dropping target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewpager = null;
        target.mViewFlag = null;

        this.target = null;
    }
}
