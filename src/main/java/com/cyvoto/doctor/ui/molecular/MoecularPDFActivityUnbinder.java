/*
 * Binds the PDF activity's container FrameLayout by id when constructed, and clears it on unbind
 * under Butter Knife's Unbinder contract.
 */
package com.cyvoto.doctor.ui.molecular;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MoecularPDFActivityUnbinder<T extends MoecularPDFActivity> implements Unbinder {
  protected T target;

  public MoecularPDFActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mPdfContainer = finder.findRequiredViewAsType(source, R.id.pdf_container, "field 'mPdfContainer'", FrameLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbind works once: target is nulled at the end, so a second call throws here instead of
    // touching a detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPdfContainer = null;

    this.target = null;
  }
}
