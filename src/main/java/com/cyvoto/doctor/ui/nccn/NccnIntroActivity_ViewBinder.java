/*
 * Binds a NccnIntroActivity. bind delegates to bindActivity, which builds a
 * NccnIntroActivityBinding whose unbind detaches the click listener and views.
 */
package com.cyvoto.doctor.ui.nccn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NccnIntroActivity_ViewBinder implements ViewBinder<NccnIntroActivity> {
    @Override
    public Unbinder bind(Finder finder, NccnIntroActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
    public Unbinder bindActivity(Finder finder, NccnIntroActivity target, Object source) {
        return new NccnIntroActivityBinding<>(target, finder, source);
    }
}
