/*
 * The entry point Butter Knife calls to bind the task fragment; it returns a fresh unbinder that
 * performs the lookups in its constructor.
 */
package com.cyvoto.doctor.ui.molecular;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MolecularTaskFragment_ViewBinder implements ViewBinder<MolecularTaskFragment> {
  @Override public Unbinder bind(Finder finder, MolecularTaskFragment target,
      Object source) {
    return new MolecularTaskFragmentUnbinder<>(target, finder, source);
  }
}
