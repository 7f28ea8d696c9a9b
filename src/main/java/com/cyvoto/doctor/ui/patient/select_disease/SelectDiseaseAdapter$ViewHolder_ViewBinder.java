/*
 * The same delegation for the disease row holder. bind forwards to bindHolder, which creates a
 * SelectDiseaseViewHolderBinder; that binder fills tvName from the source view and is returned as
 * the Unbinder that clears it.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDiseaseAdapter$ViewHolder_ViewBinder implements ViewBinder<SelectDiseaseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectDiseaseAdapter.ViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, SelectDiseaseAdapter.ViewHolder target, Object source) {
    return new SelectDiseaseViewHolderBinder<>(target, finder, source);
  }
}
